/*
 * Singleton that opens links through the Activity the host stored in VigameLoader.mActivity.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.libVigame.VigameLoader;

/**
 * Opens a link in the app market, or whatever app handles it.
 */
public class AppMarketManager {
    private static final AppMarketManager instance = new AppMarketManager();

    public static AppMarketManager getInstance() {
        return instance;
    }

    public void openMarket(String link) {
        // If no installed app handles the link, startActivity throws ActivityNotFoundException.
        VigameLoader.mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
