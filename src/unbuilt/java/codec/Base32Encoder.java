/*
 * Turns bytes into text by reading 5-byte blocks and emitting one alphabet character for each 5
 * bits, which is 8 characters per full block. The last block is zero-filled. Its count of real
 * bytes decides, through paddingLength, how many trailing characters are dropped. Those slots are
 * filled with '=' only when padding is on. Lower-casing is applied to each character after lookup,
 * so the alphabet string itself is used exactly as given.
 */
package codec;

import java.io.ByteArrayOutputStream;

/**
 * Base32 encoder with configurable alphabet, padding and case.
 */
public class Base32Encoder {
    /**
     * Indexed with values 0 to 31, so it needs at least 32 characters, or charAt throws
     * StringIndexOutOfBoundsException.
     */
    private final String alphabet;
    private final boolean padding;
    private final boolean lowerCase;

    public Base32Encoder(String alphabet, boolean padding, boolean lowerCase) {
        this.alphabet = alphabet;
        this.padding = padding;
        this.lowerCase = lowerCase;
    }

    /**
     * Number of padding characters of an 8-character group whose 5-byte block
     * holds only the given number of input bytes.
     */
    private static int paddingLength(int availableBytes) {
        // The counts follow from n bytes needing ceil(8n/5) characters. One byte (8 bits) needs 2,
        // leaving 6 as padding. Three bytes (24 bits) need 5, leaving 3. Four bytes (32 bits) need
        // 7, leaving 1. The -1 default is never reached from encode, because each block there
        // holds 1 to 5 real bytes.
        return switch (availableBytes) {
            case 1 -> 6;
            case 2 -> 4;
            case 3 -> 3;
            case 4 -> 1;
            case 5 -> 0;
            default -> -1;
        };
    }

    public String encode(byte[] bytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // (length + 4) / 5 rounds up. For example, 12 bytes give 3 blocks, and the last block
        // holds 2 real bytes. An empty array gives no blocks and an empty result.
        for (int blockIndex = 0, blocks = (bytes.length + 4) / 5; blockIndex < blocks; blockIndex++) {
            // Bytes are kept unsigned, 0 to 255, in shorts so the right shifts below bring in no
            // sign bits.
            short[] bytesToWrite = new short[5];
            int availableBytes = 5;

            for (int i = 0; i < 5; i++) {
                int srcIndex = blockIndex * 5 + i;
                if (srcIndex < bytes.length) {
                    int unsigned = bytes[srcIndex] & 0xFF;
                    bytesToWrite[i] = (short) unsigned;
                } else {
                    // Missing bytes are zero, so the bits the last real character borrows from
                    // past the input are zeros.
                    bytesToWrite[i] = 0;
                    --availableBytes;
                }
            }

            int paddingChars = paddingLength(availableBytes);

            // With 2 real bytes, paddingChars is 4, so only characters 0 to 3 are written.
            // Character 3 takes the last bit of byte 1 and four zero bits from the filled byte 2.
            for (int i = 0; i < 8 - paddingChars; i++) {
                // Each case takes the next 5 bits of the 40-bit block, most significant first.
                // Character 0 is the top 5 bits of byte 0. Character 1 is the low 3 bits of byte 0
                // plus the top 2 of byte 1, and so on, up to character 7, which is the low 5 bits
                // of byte 4.
                switch (i) {
                    case 0: {
                        // Example: the lone byte 0x66 (01100110) gives index 12 here and index 24
                        // in case 1, followed by 6 padding slots.
                        int tmp = (byte) (bytesToWrite[0] >> 3);
                        int idx = tmp & 31;
                        char ch = alphabet.charAt(idx);
                        // Lower-casing runs after the lookup, so it changes only the letters in
                        // the alphabet and leaves digits and symbols as they are.
                        if (lowerCase) ch = Character.toLowerCase(ch);
                        // ByteArrayOutputStream.write keeps only the low 8 bits of each char
                        // written.
                        out.write(ch);
                        break;
                    }
                    case 1: {
                        int tmp = ((bytesToWrite[0] & 7) << 2) | ((bytesToWrite[1] >> 6) & 3);
                        int idx = tmp & 31;
                        char ch = alphabet.charAt(idx);
                        if (lowerCase) ch = Character.toLowerCase(ch);
                        out.write(ch);
                        break;
                    }
                    case 2: {
                        int tmp = (bytesToWrite[1] >> 1) & 31;
                        int idx = tmp & 31;
                        char ch = alphabet.charAt(idx);
                        if (lowerCase) ch = Character.toLowerCase(ch);
                        out.write(ch);
                        break;
                    }
                    case 3: {
                        int tmp = ((bytesToWrite[1] & 1) << 4) | ((bytesToWrite[2] >> 4) & 15);
                        int idx = tmp & 31;
                        char ch = alphabet.charAt(idx);
                        if (lowerCase) ch = Character.toLowerCase(ch);
                        out.write(ch);
                        break;
                    }
                    case 4: {
                        int tmp = ((bytesToWrite[2] & 15) << 1) | ((bytesToWrite[3] >> 7) & 1);
                        int idx = tmp & 31;
                        char ch = alphabet.charAt(idx);
                        if (lowerCase) ch = Character.toLowerCase(ch);
                        out.write(ch);
                        break;
                    }
                    case 5: {
                        int tmp = (bytesToWrite[3] >> 2) & 31;
                        int idx = tmp & 31;
                        char ch = alphabet.charAt(idx);
                        if (lowerCase) ch = Character.toLowerCase(ch);
                        out.write(ch);
                        break;
                    }
                    case 6: {
                        int tmp = ((bytesToWrite[3] & 3) << 3) | (((bytesToWrite[4] >> 5)) & 7);
                        int idx = tmp & 31;
                        char ch = alphabet.charAt(idx);
                        if (lowerCase) ch = Character.toLowerCase(ch);
                        out.write(ch);
                        break;
                    }
                    case 7: {
                        int tmp = (bytesToWrite[4]) & 31;
                        int idx = tmp & 31;
                        char ch = alphabet.charAt(idx);
                        if (lowerCase) ch = Character.toLowerCase(ch);
                        out.write(ch);
                        break;
                    }
                }
            }

            // Without padding the output ends after the last real character, so its length need
            // not be a multiple of 8.
            if (padding) {
                for (int j = 0, n = paddingChars; j < n; j++) {
                    out.write('=');
                }
            }

        }
        // The collected bytes are decoded with the platform default charset.
        return out.toString();
    }
}
