package com.landarix.printkit.util;

/**
 * CRC16 校验
 */
public class CRC16 {

    /**
     * CRC-16/XMODEM: polynomial 0x1021, initial value 0, no reflection.
     */
    public static int CRC16_XMODEM(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    /**
     * 16 位值转 2 字节, high byte first
     */
    public static byte[] int2Bytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}
