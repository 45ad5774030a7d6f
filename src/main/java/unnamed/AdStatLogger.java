/*
 * Writes info logs under tags starting with AdStat_, which HostExample filters on to print
 * mediation steps.
 */
package unnamed;

import android.util.Log;

import com.mob4399.adunion.core.model.AdPosition;

/**
 * Logs which platform served a load, and each failed try with the position that is current.
 */
public class AdStatLogger {
    public static void logLoadSuccess(String tag, AdPosition position) {
        Log.i("AdStat_" + tag, "loaded from " + position);
    }

    /**
     * current and position may differ, so both are written: the position that failed and the one
     * the loader holds.
     */
    public static void logLoadFailure(String tag, int retryCount, AdPosition current, AdPosition position, String message) {
        Log.i("AdStat_" + tag, "try " + retryCount + " failed on " + position + " (current " + current + "): " + message);
    }
}
