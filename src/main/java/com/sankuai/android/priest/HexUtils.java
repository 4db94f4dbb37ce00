/*
 * Converts between byte arrays and uppercase hexadecimal text, two digits per byte with the high
 * nibble first. toHex builds its text one byte at a time through appendHexByte, and fromHex
 * reverses that pairing.
 */
package com.sankuai.android.priest;

/**
 * Hexadecimal encoding where each byte is represented by two hexadecimal digits.
 */
public class HexUtils {
    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }

        // Capacity is exact, since every byte adds two characters.
        StringBuffer result = new StringBuffer(2 * data.length);

        for (int i = 0; i < data.length; i++) {
            appendHexByte(result, data[i]);
        }

        return result.toString();
    }

    /**
     * Adds the hex values of the given byte to the given buffer.
     * 
     */
    public static void appendHexByte(StringBuffer buffer, byte b) {
        // The 0x0f mask drops sign-extended bits, so byte -1 (0xFF) gives index 15 ('F') rather
        // than a negative index.
        buffer.append("0123456789ABCDEF".charAt((b >> 4) & 0x0f));
        buffer.append("0123456789ABCDEF".charAt(b & 0x0f));
    }

    /**
     * Decodes a hexadecimal string into bytes.
     * @param data hexadecimal string
     * @return the decoded bytes, or null if the string is empty
     */
    public static byte[] fromHex(String data) {
        if (data.length() < 1) {
            return null;
        } else {
            byte[] result = new byte[data.length() / 2];
            for (int i = 0; i < data.length() / 2; i++) {
                // Each digit is parsed alone in base 16, so either case is accepted, and a non-hex
                // character throws NumberFormatException.
                int high = Integer.parseInt(data.substring(i * 2, i * 2 + 1), 16);
                int low = Integer.parseInt(data.substring(i * 2 + 1, i * 2 + 2), 16);
                // The sum ranges 0 to 255 and is narrowed to a byte, so "FF" becomes -1.
                result[i] = (byte) (high * 16 + low);
            }
            return result;
        }
    }
}
