// Stand-in for ThinkingData core's digest helpers: lower-case hex digests of UTF-8 text.
package cn.thinkingdata.core.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class MessageDigestUtils {
    private static String digest(String algorithm, String text) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String calculateSHA256(String text) {
        return digest("SHA-256", text);
    }

    public static String calculateMD5(String text) {
        return digest("MD5", text);
    }
}
