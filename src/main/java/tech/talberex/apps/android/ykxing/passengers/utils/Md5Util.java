/*
 * Hashes text with MD5 and returns 32 lower-case hex characters, two for each of the 16 digest
 * bytes.
 */
package tech.talberex.apps.android.ykxing.passengers.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * Lower-case hex MD5 of the string's UTF-8 bytes.
     */
    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask b & 0xff turns the signed byte into 0..255, so byte -1 prints as ff
                // rather than ffffffff, and %02x gives 10 as 0a, keeping two characters per byte.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
