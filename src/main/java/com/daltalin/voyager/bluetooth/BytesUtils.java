package com.daltalin.voyager.bluetooth;

/**
 * Hex text for the frames exchanged with the vehicle.
 */
public class BytesUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * The bytes as upper-case hex, two digits each: {0xAA, 0x0F, 0x00, 0x0C, 0xBB} gives
     * "AA0F000CBB".
     */
    public static String BytesToString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift drops sign extension: 0xAA >> 4 is 0xFFFFFFFA, and & 0x0f
            // leaves 0x0A.
            builder.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return builder.toString();
    }

    /**
     * The reverse of BytesToString: "AA0F000CBB" gives the five bytes AA 0F 00 0C BB.
     */
    public static byte[] StringToBytes(String hex) {
        // An odd length drops the last digit: "ABC" gives one byte AB. A non-hex pair throws
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // The cast wraps values above 127: "AA" parses to 170 and is stored as -86.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
