package feature;

/** A feature that may or may not be supported on this device. */
public interface Feature {
}
