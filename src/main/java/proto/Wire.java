/*
 * Writes and reads protocol-buffer wire data: the write methods append tags, varints and
 * length-prefixed bytes to a stream, and Reader walks a byte range, handing nested messages off as
 * bounded sub-readers.
 */
package proto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Protocol-buffer wire format: varints and length-delimited fields, enough for the patch messages. */
final class Wire {
    static final int VARINT = 0;
    static final int LENGTH_DELIMITED = 2;

    private Wire() {
    }

    static void writeTag(ByteArrayOutputStream out, int field, int wireType) {
        // The tag packs the field and the type, so field 2 with type 2 gives 18.
        writeVarint(out, (field << 3) | wireType);
    }

    static void writeVarint(ByteArrayOutputStream out, long value) {
        // Writes seven bits per byte, lowest first, with the high bit set on every byte but the
        // last, so 300 becomes AC 02; the >>> shift lets a negative value end after ten bytes.
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    static void writeBytes(ByteArrayOutputStream out, int field, byte[] bytes) {
        writeTag(out, field, LENGTH_DELIMITED);
        // The prefix counts bytes, so writeString's UTF-8 gives a byte length, not a char count.
        writeVarint(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    static void writeString(ByteArrayOutputStream out, int field, String s) {
        writeBytes(out, field, s.getBytes(StandardCharsets.UTF_8));
    }

    /** A cursor over an encoded message. */
    static final class Reader {
        private final byte[] data;
        private int pos;
        /**
         * end is exclusive; pos moves forward as values are read.
         */
        private final int end;

        Reader(byte[] data, int from, int end) {
            this.data = data;
            this.pos = from;
            this.end = end;
        }

        boolean more() {
            return pos < end;
        }

        long varint() throws IOException {
            long result = 0;
            int shift = 0;
            // At most ten bytes are read, and a high bit still set after them raises "malformed
            // varint".
            while (shift < 64) {
                if (pos >= end) {
                    throw new IOException("truncated message");
                }
                byte b = data[pos++];
                result |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
                shift += 7;
            }
            throw new IOException("malformed varint");
        }

        Reader sub() throws IOException {
            int length = (int) varint();
            // The length must fit in what remains of this reader, so a sub-reader never reaches
            // past its parent.
            if (length < 0 || pos + length > end) {
                throw new IOException("truncated message");
            }
            Reader r = new Reader(data, pos, pos + length);
            pos += length;
            return r;
        }

        String string() throws IOException {
            Reader r = sub();
            return new String(data, r.pos, r.end - r.pos, StandardCharsets.UTF_8);
        }

        void skip(int wireType) throws IOException {
            switch (wireType) {
                case VARINT: varint(); break;
                // Types 1 and 5 are fixed 8-byte and 4-byte values; the group types 3 and 4 raise
                // IOException.
                case 1: pos += 8; break;
                case LENGTH_DELIMITED: sub(); break;
                case 5: pos += 4; break;
                default: throw new IOException("unknown wire type " + wireType);
            }
        }
    }
}
