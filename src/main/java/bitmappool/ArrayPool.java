package bitmappool;

/** Pool of reusable byte arrays that image header parsing may borrow from. */
public interface ArrayPool {
}
