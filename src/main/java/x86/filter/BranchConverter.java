package x86.filter;

/**
 * Interface for implementation of converters that work both for encoding and decoding.
 *
 * @see x86.filter.X86BcjConverter
 * @see x86.filter.X86StateBcjConverter
 */
public interface BranchConverter {

    /**
     * Converts source bytes of the given size started from start index.
     *
     * @param ip start index in the buffer
     * @param buffer data buffer to work with
     * @param size data size
     * @return actual amount of converted bytes
     */
    int convert(final int ip, final byte[] buffer, final int size);
}
