// Stand-in for a byte serializer interface of an unidentified library under its shipped short name: a turns a value into bytes.
package r5;

import java.io.Serializable;

public interface d0_2 {

  byte[] a(Serializable value);
}
