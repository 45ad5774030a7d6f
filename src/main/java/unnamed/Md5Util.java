/*
 * Returns the MD5 of a string's default-charset bytes as 32 lowercase hex digits, or an empty
 * string for null or empty input or a missing algorithm.
 */
package unnamed;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuilder ret = new StringBuilder();
        try {
            byte[] byteArray = MessageDigest.getInstance("MD5").digest(str.getBytes());
            for (byte b : byteArray) {
                // Masking turns the signed byte into 0..255; for example, -16 gives 240 and "f0",
                // while 5 gives "5", which is padded below to "05".
                int val = b & 0xff;
                String hex = Integer.toHexString(val);
                if (hex.length() == 1) {
                    ret.append("0").append(hex);
                } else {
                    ret.append(hex);
                }
            }
            return ret.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
