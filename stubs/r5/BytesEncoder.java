// Stand-in for the byte serializer half of gRPC's metadata marshallers (gRPC is not a dependency here): toBytes turns a value into bytes.
package r5;

import java.io.Serializable;

public interface BytesEncoder {

  byte[] toBytes(Serializable value);
}
