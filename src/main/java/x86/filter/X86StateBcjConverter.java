/*
 * Scans for bytes E8 or E9 and rewrites the following 4-byte little-endian operand by subtracting
 * the instruction's stream position. processedBytes starts at 5, the instruction length, so the
 * position used is that of the instruction's end. prevMask records in its bits which of the
 * preceding three bytes were also E8 or E9 candidates, and it is used to skip ambiguous operands.
 * Both fields persist between calls, and up to four trailing bytes are left unconverted.
 */
package x86.filter;

/**
 * Converts the 32-bit targets of E8/E9 call and jump instructions, keeping a mask of recent candidates between calls.
 */
public final class X86StateBcjConverter implements BranchConverter {

    /**
     * Both tables are indexed by a 3-bit prevMask value.
     */
    public static final boolean[] MASK_ALLOWED = {true, true, true, false, true, false, false, false};
    public static final int[] MASK_TO_BIT_NUMBER = {0, 1, 2, 2, 3, 3, 3, 3};
    public int prevMask;
    public int processedBytes;

    public X86StateBcjConverter() {
        prevMask = 0;
        // An instruction at stream offset 0 therefore has 5 subtracted from its operand.
        processedBytes = 5;
    }

    @Override
    public final int convert(final int startPos, final byte[] buffer, final int size) {
        int pos = startPos;
        int prevPos = pos - 1;
        // A candidate needs four operand bytes after it, so the last usable index is size +
        // startPos - 5.
        final int fence = size + startPos - 5;
        while (pos <= fence) {
            if ((buffer[pos] & 0xFE) != 0xE8) {
                pos++;
                continue;
            }
            {
                int offset = pos - prevPos;
                prevPos = pos;
                // In case offset > 3 then prevMask is set to 0.
                // Otherwise shifts by (offset - 1) bits with removing bits out.
                if ((offset & -4) != 0) {
                    prevMask = 0;
                } else {
                    prevMask = (prevMask << ((offset - 1))) & 7;
                }
            }
            // When a recent candidate's bytes overlap this operand, the candidate is skipped if
            // the mask is disallowed or the overlapping byte is 0x00 or 0xFF.
            if (prevMask != 0 && (!MASK_ALLOWED[prevMask] ||
                    ((buffer[pos + 4 - MASK_TO_BIT_NUMBER[prevMask]]) & 0xFF) == 0 ||
                    (buffer[pos + 4 - MASK_TO_BIT_NUMBER[prevMask]]& 0xFF) == 255)) {
                prevMask = (prevMask << 1) | 1;
                pos++;
                continue;
            }
            // Only operands whose top byte is 0x00 or 0xFF, meaning targets within ±16 MB, are
            // treated as branches.
            if ((buffer[pos + 4]& 0xFF) != 0 &&
                    (buffer[pos + 4]& 0xFF) != 255) {
                prevMask = (prevMask << 1) | 1;
                pos++;
                continue;
            }
            int dst = (buffer[pos + 1] & 0xFF) | ((buffer[pos + 2] & 0xFF) << 8) |
                    ((buffer[pos + 3] & 0xFF) << 16) | ((buffer[pos + 4] & 0xFF) << 24);
            // Example: with processedBytes 5, startPos 0, pos 10 and an operand of 0x100, src =
            // 256 - 15 = 241.
            int src = dst - (processedBytes + pos - startPos);
            // While a recent candidate's byte in src would be 0x00 or 0xFF, the low bits are
            // flipped and the subtraction is repeated.
            while (prevMask != 0) {
                int index = MASK_TO_BIT_NUMBER[prevMask] * 8;
                if ((((src >>> (24 - index))& 0xFF) != 0) &&
                        (((src >>> (24 - index))& 0xFF) != 255))
                    break;
                dst = src ^ ((1 << (32 - index)) - 1);
                src = dst - (processedBytes + pos - startPos);
            }
            buffer[pos + 1] = (byte) src;
            buffer[pos + 2] = (byte) (src >>> 8);
            buffer[pos + 3] = (byte) (src >>> 16);
            // Bit 24 is sign-extended into the top byte, giving 0xFF when it is set and 0x00 when
            // it is clear.
            buffer[pos + 4] = (byte) (~(((src >>> 24) & 1) - 1));
            pos += 5;
        }
        int cPos = pos - startPos;
        // The mask is shifted by the distance from the last candidate to the stopping point, or
        // cleared when that distance is 4 or more, so the next call continues the same state.
        prevMask = ((pos - prevPos) & -4) == 0 ? (prevMask << ((pos - prevPos) - 1)) : 0;
        processedBytes += cPos;
        return cPos;
    }
}
