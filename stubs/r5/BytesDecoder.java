// Stand-in for the byte deserializer half of gRPC's metadata marshallers (gRPC is not a dependency here): parseBytes turns bytes back into a value.
package r5;

public interface BytesDecoder {

  Object parseBytes(byte[] bytes);
}
