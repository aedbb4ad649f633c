/*
 * Holds one diff delta and encodes it to, or decodes it from, protocol-buffer bytes by way of
 * Wire; PatchProto nests these bytes, and the static setters fill a message that newBuilder wraps.
 */
package proto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** One stored delta: type (field 1), original location (field 2), revised location (field 3). */
public final class DeltaProto {
    /**
     * The defaults match an empty wire message: CHANGE and two empty locations.
     */
    private DeltaType type = DeltaType.CHANGE;
    private LocationProto original = new LocationProto();
    private LocationProto revised = new LocationProto();

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(new DeltaProto());
    }

    public static void setType(DeltaProto message, DeltaType type) {
        message.type = type;
    }

    public static void setOriginal(DeltaProto message, LocationProto original) {
        message.original = original;
    }

    public static void setRevised(DeltaProto message, LocationProto revised) {
        message.revised = revised;
    }

    public DeltaType getType() {
        return type;
    }

    public LocationProto getOriginal() {
        return original;
    }

    public LocationProto getRevised() {
        return revised;
    }

    byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Type number 0 (CHANGE) is left out, because an absent field decodes to CHANGE; DELETE
        // gives the bytes 08 01.
        if (type.number != 0) {
            Wire.writeTag(out, 1, Wire.VARINT);
            Wire.writeVarint(out, type.number);
        }
        // Both locations are always written, even when empty, so an empty DELETE encodes as 08 01
        // 12 00 1A 00.
        Wire.writeBytes(out, 2, original.toBytes());
        Wire.writeBytes(out, 3, revised.toBytes());
        return out.toByteArray();
    }

    static DeltaProto read(Wire.Reader r) throws IOException {
        DeltaProto m = new DeltaProto();
        while (r.more()) {
            int tag = (int) r.varint();
            if (tag == (1 << 3 | Wire.VARINT)) {
                // Numbers outside DeltaType fall back to CHANGE.
                m.type = DeltaType.forNumber((int) r.varint());
            } else if (tag == (2 << 3 | Wire.LENGTH_DELIMITED)) {
                m.original = LocationProto.read(r.sub());
            } else if (tag == (3 << 3 | Wire.LENGTH_DELIMITED)) {
                m.revised = LocationProto.read(r.sub());
            } else {
                // Unknown fields are skipped by their wire type, which is the low three bits of
                // the tag.
                r.skip(tag & 7);
            }
        }
        return m;
    }
}
