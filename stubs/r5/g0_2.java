// Stand-in for a byte deserializer interface of an unidentified library under its shipped short name: b turns bytes back into a value.
package r5;

public interface g0_2 {

  Object b(byte[] bytes);
}
