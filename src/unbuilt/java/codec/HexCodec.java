/*
 * Maps each byte to two characters from a 16-character table, high nibble first, and can pass the
 * result to LineWrapper for wrapping.
 */
package codec;

/**
 * Upper-case hex codec with optional line wrapping.
 */
public abstract class HexCodec {

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b0 : bytes) {
            // Masking first keeps negative bytes in the range 0 to 255. For example, byte -1
            // becomes 255, with high and low nibbles both 15, giving FF.
            short unsigned = (short) (b0 & 0xFF);
            short high = (byte) (unsigned >> 4);
            short low = (byte) (unsigned & 0x0F);
            sb.append(Alphabet.charAt(high));
            sb.append(Alphabet.charAt(low));
        }
        return sb.toString();
    }

    public static String toWrappedHex(byte[] bytes, int lineWidth, String prefix, boolean addClose) {
        return LineWrapper.wrap(toHex(bytes), lineWidth, prefix, addClose);
    }

    private static final String Alphabet = "0123456789ABCDEF";
}
