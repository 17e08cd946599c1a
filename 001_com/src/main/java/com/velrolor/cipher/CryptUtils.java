package com.velrolor.cipher;

/**
 * 类: CryptUtils <br>
 * 描述: 密文字节与字符串的互转（小写十六进制） <br>
 */
public class CryptUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private CryptUtils() {
    }

    /** The first len bytes of buf as lower-case hex, two characters a byte. */
    public static String toString(byte[] buf, int len) {
        if (buf == null || len < 0 || len > buf.length) {
            throw new IllegalArgumentException("len " + len + " outside the buffer");
        }
        char[] out = new char[len * 2];
        for (int i = 0; i < len; i++) {
            out[2 * i] = HEX[(buf[i] >> 4) & 0x0F];
            out[2 * i + 1] = HEX[buf[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * The bytes of a hex string (either case), the reverse of toString. Returns null only for input
     * that can't be decoded: null, an odd length, or a character that isn't a hex digit.
     */
    public static byte[] toByte(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
