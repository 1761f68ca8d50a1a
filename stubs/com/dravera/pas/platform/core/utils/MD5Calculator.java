// Stand-in for com.dravera.pas.platform.core.utils.MD5Calculator (outside component): MD5 digests and hex conversion.
package com.dravera.pas.platform.core.utils;

import java.io.UnsupportedEncodingException;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Calculator {
    public static byte[] calculateMD5(String text) throws NoSuchAlgorithmException, DigestException {
        return MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // The MD5 of both arrays one after the other; a null array counts as empty.
    public static byte[] calculateMD5(byte[] first, byte[] second) throws NoSuchAlgorithmException, DigestException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        if (first != null) {
            md.update(first);
        }
        if (second != null) {
            md.update(second);
        }
        return md.digest();
    }

    public static String toMD5HexStr(String text) throws UnsupportedEncodingException {
        try {
            return toHexString(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    // Shortens a hex checksum to its last eight digits.
    public static String stripCRC(String hexCrc) {
        return hexCrc.length() <= 8 ? hexCrc : hexCrc.substring(hexCrc.length() - 8);
    }
}
