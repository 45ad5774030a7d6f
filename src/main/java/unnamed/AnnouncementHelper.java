/*
 * Opens a web dialog with a fixed title at the URL read from the headline channel value, and
 * returns openWebDialog's result.
 */
package unnamed;

import com.libVigame.MmChnlManager;

public class AnnouncementHelper {

    public static String getUrl() {
        return MmChnlManager.nativeGetValue("headline");
    }

    public static boolean open() {
        WebViewManager manager = WebViewManager.getInstance();
        return manager.openWebDialog(getUrl(), "最新公告");
    }
}
