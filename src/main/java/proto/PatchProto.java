/*
 * Holds a patch's deltas and turns them into bytes with c() or back into deltas with parseFrom,
 * storing each delta as a length-delimited field 1.
 */
package proto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A stored diff patch: its deltas (field 1, repeated), in protocol-buffer wire format. */
public final class PatchProto {
    private final List<DeltaProto> deltas = new ArrayList<>();

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(new PatchProto());
    }

    public static void addDeltas(PatchProto message, DeltaProto delta) {
        message.deltas.add(delta);
    }

    public List<DeltaProto> getDeltasList() {
        return deltas;
    }

    /** The encoded message. */
    public byte[] c() {
        // An empty patch encodes to zero bytes, and parseFrom of an empty array gives an empty
        // patch.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (DeltaProto delta : deltas) {
            Wire.writeBytes(out, 1, delta.toBytes());
        }
        return out.toByteArray();
    }

    public static PatchProto parseFrom(byte[] data) throws IOException {
        PatchProto m = new PatchProto();
        // Truncated or malformed input ends with an IOException from Wire.
        Wire.Reader r = new Wire.Reader(data, 0, data.length);
        while (r.more()) {
            int tag = (int) r.varint();
            if (tag == (1 << 3 | Wire.LENGTH_DELIMITED)) {
                m.deltas.add(DeltaProto.read(r.sub()));
            } else {
                // Unknown fields are skipped, so other fields can appear without breaking parsing.
                r.skip(tag & 7);
            }
        }
        return m;
    }
}
