/*
 * Derives a persistent device identifier. A comma-separated string of build properties is
 * assembled once when the class loads. On the first call it is combined with the Android ID, the
 * 12/24-hour setting and the install time of the phone package, then hashed with MD5, formatted as
 * a dashed UUID-style string and stored in preferences. Later calls reuse the stored value, and
 * getDeviceId returns an MD5 of it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;

public class DeviceIdentifier {

    /**
     * Base fingerprint string, with every field followed by a comma; the static block below
     * appends ABI, security patch and hardware fields to it.
     */
    static String deviceInfo = Build.VERSION.CODENAME + "," + Build.VERSION.INCREMENTAL + "," + Build.VERSION.RELEASE
            + "," + Build.VERSION.SDK + "," + Build.VERSION.SDK_INT + ",";

    static {
        // ABI lists exist only from API 21, so older releases get a single placeholder field
        // instead of three lists.
        if (Build.VERSION.SDK_INT >= 21) {
            if (Build.SUPPORTED_32_BIT_ABIS.length != 0) {
                for (int i = 0; i < Build.SUPPORTED_32_BIT_ABIS.length; i++) {
                    deviceInfo = deviceInfo + Build.SUPPORTED_32_BIT_ABIS[i] + ",";
                }
            } else {
                deviceInfo = deviceInfo + "unkonwn" + ",";
            }

            if (Build.SUPPORTED_64_BIT_ABIS.length != 0) {
                for (int i = 0; i < Build.SUPPORTED_64_BIT_ABIS.length; i++) {
                    deviceInfo = deviceInfo + Build.SUPPORTED_64_BIT_ABIS[i] + ",";
                }
            } else {
                deviceInfo = deviceInfo + "unkonwn" + ",";
            }

            if (Build.SUPPORTED_ABIS.length != 0) {
                for (int i = 0; i < Build.SUPPORTED_ABIS.length; i++) {
                    deviceInfo = deviceInfo + Build.SUPPORTED_ABIS[i] + ",";
                }
            } else {
                deviceInfo = deviceInfo + "unkonwn" + ",";
            }
        } else {
            deviceInfo = deviceInfo + "unkonwn" + ",";
        }

        // Security patch and base OS exist from API 23; below that, one placeholder stands for
        // both, so the field count differs by API level.
        if (Build.VERSION.SDK_INT >= 23) {
            deviceInfo = deviceInfo + Build.VERSION.SECURITY_PATCH + ",";
            deviceInfo = deviceInfo + Build.VERSION.BASE_OS + ",";
        } else {
            deviceInfo = deviceInfo + "unkonwn" + ",";
        }

        deviceInfo = deviceInfo + Build.TIME + "," + Build.SERIAL + "," + Build.getRadioVersion() + "," + Build.BOOTLOADER + ","
                + Build.FINGERPRINT + "," + Build.HARDWARE + "," + Build.BOARD + "," + Build.BRAND + "," + Build.CPU_ABI + "," +
                Build.CPU_ABI2 + "," + Build.DEVICE + "," + Build.HOST + "," + Build.ID + "," + Build.MANUFACTURER + "," +
                Build.MODEL + "," + Build.PRODUCT + "," + Build.TAGS + "," + Build.TYPE + "," + Build.USER + "," + Build.DISPLAY + ",";
    }

    /**
     * 获取设备di
     *
     * @return String
     */
    public static String getDeviceId(Context context) {

        // Stays empty if the phone package is missing; otherwise it holds that package's
        // first-install time in milliseconds as decimal text.
        String packageInfo = "";
        try {
            packageInfo += context.getApplicationContext().getPackageManager()
                    .getPackageInfo("com.android.phone",
                            0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Hashes the stored UUID string again, giving a 32-character lowercase hex id.
        return Md5Util.md5(getOrCreateUuid(context, packageInfo));
    }

    public static String getOrCreateUuid(Context context, String packageInfo) {
        // The literal "empty" is the default that means no UUID has been saved yet; once one is
        // stored, the device fields below are no longer read.
        String uuid = UuidStore.getPreference(context, "uuid", "empty");
        if (uuid.trim().equals("empty")) {
            String data = deviceInfo;

            data += Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID) + ",";
            data += Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
            data += "," + packageInfo;

            String hashHex = computeHash(data);
            // Splits the 32-character hex hash into 8-4-4-4-12 groups; for example, a hash
            // starting "0123456789abcdef" becomes "01234567-89ab-cdef-" followed by the remaining
            // groups.
            uuid = hashHex.substring(0, "00000000".length()) + "-"
                    + hashHex.substring(8, 8 + "0000".length()) + "-"
                    + hashHex.substring(12, 12 + "0000".length()) + "-"
                    + hashHex.substring(16, 16 + "0000".length()) + "-"
                    + hashHex.substring(20);
            // Persisting the UUID means later calls return this same value, whatever the build or
            // settings values are at that time.
            UuidStore.putPreference(context, "uuid", uuid);
        }
        return uuid;
    }

    /**
     * 产生MD5摘要
     */
    private static String md5Hex(String s) {
        // Uppercase table, so this path yields uppercase hex while bytesToHex yields lowercase.
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] strTemp = s.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // The >>> operator binds tighter than &, so the high nibble is taken; for byte -1
                // the int 0xFFFFFFFF shifts to 0x0FFFFFFF, and masking leaves 15, giving 'F'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            // Any failure, such as the algorithm being unavailable, yields null instead of a hash.
            return null;
        }
    }

    private static String computeHash(String data) {
        String hash = "";
        // From API 26 the digest is hex-encoded in lowercase by bytesToHex; older releases and the
        // exception path use md5Hex, which is uppercase, so the stored UUID's letter case depends
        // on the API level at first run.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] result = digest.digest(data.getBytes());
                hash = bytesToHex(result);
            } catch (Exception e) {
                hash = md5Hex(data);
                e.printStackTrace();
            }
        } else {
            hash = md5Hex(data);
        }
        return hash;
    }

    private static String bytesToHex(final byte[] b) {
        StringBuffer sb = new StringBuffer();
        try {
            for (int i = 0; i < b.length; ++i) {
                int v = b[i];
                // Maps a signed byte to 0..255; for example, -1 becomes 255 and prints "ff".
                if (v < 0) v += 256;             // [-128,-1]和[0,127]的数字的hex值正好都和[128, 255]、[0, 127]一一相同
                // Pads single-digit values so every byte gives two characters; for example, 10
                // gives "0a".
                if (v < 16) sb.append("0");
                sb.append(Integer.toHexString(v));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
