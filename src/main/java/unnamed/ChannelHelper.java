/*
 * Reads channel values from MmChnlManager, mapping null to an empty string. It also keeps a single
 * static listener, which is notified each time onMMChnlChanged is called.
 */
package unnamed;

import com.libVigame.MmChnlManager;

public class ChannelHelper {

    public interface ChannelChangeListener {
        void onChanged();
    }

    public static String getValueForKey(String key) {
        String value = MmChnlManager.nativeGetValue(key);
        return value == null ? "" : value;
    }

    public static void setMMChnlChangeListener(ChannelChangeListener listener) {
        // Replaces any earlier listener; passing null stops notifications.
        changeListener = listener;
    }

    private static ChannelChangeListener changeListener = null;

    public static void onMMChnlChanged() {
        if (changeListener != null) {
            changeListener.onChanged();
        }
    }
}
