/*
 * Holds a delta's line position and its lines, encoding each line as its own field-2 entry so
 * their order is kept, and decodes through Wire.
 */
package proto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Where a delta applies: the line position (field 1) and the lines (field 2). */
public final class LocationProto {
    private int position;
    private final List<String> lines = new ArrayList<>();

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(new LocationProto());
    }

    public static void setPosition(LocationProto message, int position) {
        message.position = position;
    }

    public static void addLines(LocationProto message, String line) {
        message.lines.add(line);
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns the stored list itself, so changes to it change the message.
     */
    public List<String> getLinesList() {
        return lines;
    }

    byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Position 0 is omitted and decodes back to 0; position 3 with the one line "a" encodes as
        // 08 03 12 01 61.
        if (position != 0) {
            Wire.writeTag(out, 1, Wire.VARINT);
            Wire.writeVarint(out, position);
        }
        for (String line : lines) {
            Wire.writeString(out, 2, line);
        }
        return out.toByteArray();
    }

    static LocationProto read(Wire.Reader r) throws IOException {
        LocationProto m = new LocationProto();
        while (r.more()) {
            int tag = (int) r.varint();
            if (tag == (1 << 3 | Wire.VARINT)) {
                m.position = (int) r.varint();
            } else if (tag == (2 << 3 | Wire.LENGTH_DELIMITED)) {
                // Each field-2 entry appends one line, in the order met.
                m.lines.add(r.string());
            } else {
                // Other fields are skipped by their wire type.
                r.skip(tag & 7);
            }
        }
        return m;
    }
}
