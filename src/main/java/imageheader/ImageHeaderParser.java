package imageheader;

import java.io.IOException;
import java.io.InputStream;

import bitmappool.ArrayPool;

/** Reads an image's type and EXIF orientation from the start of its data. */
public interface ImageHeaderParser {
    /** The orientation when the header has none. */
    int UNKNOWN_ORIENTATION = -1;

    ImageType getType(InputStream is) throws IOException;

    int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException;

    enum ImageType {
        GIF, JPEG, RAW, PNG_A, PNG, WEBP_A, WEBP, UNKNOWN
    }
}
