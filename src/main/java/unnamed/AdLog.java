/*
 * Writes info-level logcat lines only after setDebug(true), since the flag starts false; both log
 * methods drop null or empty messages and tag output with a module-specific prefix.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

public class AdLog {
    private static boolean debugEnabled;

    public static void setDebug(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void logInfo(String module, String message) {
        if (debugEnabled && !TextUtils.isEmpty(message)) {
            Log.i("AdUnion_" + module, message);
        }
    }

    public static void logDebug(String module, String message) {
        if (debugEnabled && !TextUtils.isEmpty(message)) {
            Log.i("AdUnion_" + module, message);
        }
    }
}
