package codec;

import java.io.ByteArrayOutputStream;

/**
 * Base64 encoder with a standard and a URL-safe alphabet; the URL-safe variant omits padding.
 */
public abstract class Base64Codec {

    /**
     * Encodes with the standard alphabet, which keeps '=' padding, before handing the text to
     * LineWrapper.
     */
    public static String encodeWrapped(byte[] bytes, int width, String prefix, boolean addClose) {
        return LineWrapper.wrap(encode(bytes), width, prefix, addClose);
    }

    public static String encode(byte[] bytes) {
        return encodeBase64Variant(bytes, false);
    }

    /**
     * Encodes 3-byte groups into four 6-bit indexes. Index 64 marks a slot that lies past the
     * input.
     */
    public static String encodeBase64Variant(byte[] bytes, boolean urlOnly) {
        String alphabet;
        if (!urlOnly) {
            alphabet = Standard;
        } else {
            alphabet = URLSafe;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // (length + 2) / 3 rounds up, and an empty array yields an empty string.
        for (int block = 0, blocks = (bytes.length + 2) / 3; block < blocks; block++) {
            short[] input = new short[3];
            for (int i = 0; i < 3; i++) {
                int idx = block * 3 + i;
                if (idx < bytes.length) {
                    int unsigned = bytes[idx] & 0xFF;
                    input[i] = (short) unsigned;
                } else {
                    // -1 marks a missing byte. Each -1 is tested before its value would enter a
                    // shift.
                    input[i] = -1;
                }
            }
            short[] output = new short[4];
            output[0] = (short) (input[0] >> 2);
            // Example: the single byte 0x4D (77) gives output[0] = 19 and output[1] = (77 & 3) <<
            // 4 = 16, and then two slots of 64.
            if (input[1] == -1) {
                output[1] = (short) ((input[0] & 3) << 4);
            } else {
                output[1] = (short) (((input[0] & 3) << 4) + (input[1] >> 4));
            }
            // A missing second byte leaves two padding slots. A missing third byte leaves one, in
            // output[3].
            if (input[1] == -1) {
                output[3] = 64;
                output[2] = 64;
            } else if (input[2] == -1) {
                output[2] = (short) ((input[1] & 15) << 2);
                output[3] = 64;
            } else {
                output[2] = (short) (((input[1] & 15) << 2) + (input[2] >> 6));
                output[3] = (short) (input[2] & 63);
            }
            for (short ch : output) {
                // Index 64 is written only for the standard alphabet, whose 65th character is '='.
                // The URL-safe alphabet has only 64 characters, so padding slots are skipped
                // there.
                if (ch != 64 || !urlOnly) {
                    out.write(alphabet.charAt(ch));
                }
            }
        }
        return out.toString();
    }

    private static final String Standard =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
    private static final String URLSafe =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
}
