/*
 * Digests bytes with MessageDigest and renders them as hex: a file is read in 8 KB chunks, a
 * string is hashed as its UTF-8 bytes.
 */
package com.melratra.ucar.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits: of a file (compared with an ad's imgMd5) and of a
 * string (used as a cache file name).
 */
public class MD5Util {

    public static String getFileMD5String(File file) {
        MessageDigest digest = md5();
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } catch (IOException e) {
            // An unreadable or missing file raises this unchecked exception instead of returning a
            // digest.
            throw new UncheckedIOException(e);
        }
        return hex(digest.digest());
    }

    public static String getStringMD5(String str) {
        // Fixing UTF-8 makes the same address give the same file name on every device.
        return hex(md5().digest(str.getBytes(StandardCharsets.UTF_8)));
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking makes the byte unsigned, so -1 becomes "ff" instead of a sign-extended
            // value, and %02x pads 10 to "0a".
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
