/*
 * Turns bytes into lowercase hex text, high half first, so the text is always twice the array's
 * length.
 */
package encoding;

/**
 * Writes bytes as lowercase hexadecimal text, two digits a byte.
 */
public final class ByteEncoder
{
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private ByteEncoder()
    {
    }

    public static String encode(final byte[] bytes)
    {
        final char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++)
        {
            // The mask drops the sign bits the shift keeps: byte -1 shifts to -1, masks to 15,
            // giving 'f'.
            chars[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = DIGITS[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
