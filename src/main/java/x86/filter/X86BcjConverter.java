/*
 * Walks the buffer in 16-byte bundles whose low 5 bits of the first byte pick an OPCODE_MASKS
 * entry. The three bits of that entry select which 41-bit slots, starting at bits 5, 46 and 87,
 * are examined. Matching slots have a 21-bit branch field rewritten by subtracting the bundle's
 * stream position, and processedBytes carries that position across calls.
 */
package x86.filter;

/**
 * Converts the branch targets found in 16-byte instruction bundles from absolute to relative addresses.
 */
public final class X86BcjConverter implements BranchConverter {

    /**
     * Only first-byte values 16 to 31 enable any slot, and bit n of an entry enables slot n.
     */
    public static final int[] OPCODE_MASKS = {
            0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
            4,4,6,6,0,0,7,7,4,4,0,0,4,4,0,0
    };
    public int processedBytes = 0;

    @Override
    public final int convert(final int startPos, final byte[] buffer, final int size) {
        // The last start index that still has 16 bytes; with size below 16 the loop never runs and
        // 0 is returned.
        final int fence = startPos + size - 16;
        int iPos, cPos;
        for (iPos = startPos; iPos <= fence; iPos += 16) {
            int opcodeIndex = buffer[iPos] & 0x1f;
            int mask = OPCODE_MASKS[opcodeIndex];
            for (int bitCounter = 0, bufOffset = 5; bitCounter < 3; bitCounter++, bufOffset += 41) {
                if (((mask >>> bitCounter) & 1) == 0) {
                    continue;
                }
                // For slot 1, bufOffset 46 gives byte 5 and bit 6.
                int bufferOffset = bufOffset >>> 3;
                int bitOffset = bufOffset & 7;
                long instr = 0;
                // Six little-endian bytes hold the 41-bit slot even at the largest shift, because
                // 7 + 41 = 48 bits.
                for (int j = 0; j < 6; j++) {
                    instr |= (buffer[iPos + j + bufferOffset] & 0xFFL) << (8 * j);
                }
                long instNorm = instr >>> bitOffset;
                // A slot qualifies when bits 37 to 40 equal 5 and bits 9 to 11 are zero.
                if (((instNorm >>> 37) & 0x0f) == 5 && ((instNorm >>> 9) & 0x07) == 0) {
                    int src = (int) ((instNorm >>> 13) & 0xfffff) |
                            (((int) (instNorm >>> 36) & 1) << 20);
                    // The 21-bit field counts 16-byte bundles, so it is scaled to bytes, reduced
                    // by the bundle position, and shifted back.
                    src <<= 4;
                    long longAddress = (src - (processedBytes + iPos - startPos));
                    longAddress = (longAddress >>> 4);
                    instNorm &= ~0x11ffffe000L;
                    instNorm |= (longAddress & 0xfffffL) << 13;
                    instNorm |= (longAddress & 0x100000L) << 16; // sign bit
                    instNorm <<= bitOffset;
                    // Keeps the low bitOffset bits, which belong to the preceding data, unchanged.
                    instr &= (1 << bitOffset) - 1;
                    instr |= instNorm;
                    for (int j = 0; j < 6; j++)
                        buffer[iPos + j + bufferOffset] = (byte)(instr >>> (j * 8));
                }
            }
        }
        // The count is a multiple of 16, and a tail shorter than a bundle is left for the next
        // call.
        cPos = iPos - startPos;
        processedBytes += cPos;
        return cPos;
    }
}
