package com.velrolor.api;

/**
 * 类: OlymUtils <br>
 * 描述: 字节数组的复制与十六进制显示 <br>
 */
public class OlymUtils {

    private OlymUtils() {
    }

    /** A copy of the array, or null for null. */
    public static byte[] clone(byte[] data) {
        return data == null ? null : data.clone();
    }

    /** Lower-case hex of the array; "null" for null. */
    public static String toString(byte[] data) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0x0F, 16)).append(Character.forDigit(b & 0x0F, 16));
        }
        return sb.toString();
    }
}
