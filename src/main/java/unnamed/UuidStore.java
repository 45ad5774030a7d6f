/*
 * Reads and writes string values in a private preferences file named "ad_uuid"; writes use apply,
 * so memory is updated at once and the disk write happens in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class UuidStore {
    public static String getPreference(Context context, String key, String defaultValue) {
        final SharedPreferences settings = context.getSharedPreferences("ad_uuid", Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }

    public static void putPreference(Context context, String key, String value) {
        final SharedPreferences settings = context.getSharedPreferences("ad_uuid", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = settings.edit();
        ed.putString(key, value);
        ed.apply();
    }
}
