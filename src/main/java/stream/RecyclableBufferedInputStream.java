package stream;

import java.io.BufferedInputStream;
import java.io.InputStream;

import bitmappool.ArrayPool;

/** A buffered stream with mark/reset over a stream that lacks it; the pool is kept for its buffers. */
public class RecyclableBufferedInputStream extends BufferedInputStream {
    private final ArrayPool byteArrayPool;

    public RecyclableBufferedInputStream(InputStream in, ArrayPool byteArrayPool) {
        super(in, 64 * 1024);
        this.byteArrayPool = byteArrayPool;
    }
}
