/*
 * Routes ad click actions to concrete handlers: each ActionListener callback forwards to a private
 * helper that uses WebViewManager, SocialLogin, AppMarketManager or the package manager of
 * VigameLoader.mActivity. AdConfig.handleClick(item) creates a fresh instance for each click, and
 * the class holds no state of its own.
 */
package unnamed;

import android.content.Intent;

import com.libVigame.VigameLoader;

public class ActionRouter implements AdItem.ActionListener {

    @Override
    public void onOpenUrl(String linkUrl) {
        openUrl(linkUrl);
    }

    @Override
    public void onOpenMiniProgram(String linkUrl, String param) {
        openMiniProgram(linkUrl, param);
    }

    @Override
    public void onOpenMarket(String param) {
        openMarket(param);
    }

    @Override
    public void onOpenDownload(String linkUrl) {
        downloadApp(linkUrl);
    }

    /**
     * Starts the installed app whose package name is param. Nothing opens when the package manager
     * has no launch intent for it.
     */
    @Override
    public void onOpenApp(String param) {
        openApp(param);
    }

    private void openUrl(String url) {
        // Null or empty URLs are dropped here rather than handed to WebViewManager.
        if (url == null || url.length() <= 0) {
            return;
        }

        WebViewManager manager = WebViewManager.getInstance();

        manager.openInnerUrl(url);
    }

    private void openMiniProgram(String linkUrl, String param) {
        // The ad's linkUrl becomes the first argument, the path, and its param the second.
        SocialLogin.openMiniProgram(linkUrl, param);
    }

    private void openMarket(String linkUrl) {
        AppMarketManager manager = AppMarketManager.getInstance();

        manager.openMarket(linkUrl);
    }

    private void openApp(String packageName) {
        // mActivity is dereferenced directly, so it must be set before any app action arrives.
        Intent intent = VigameLoader.mActivity.getPackageManager().getLaunchIntentForPackage(packageName);

        if (intent != null) {
            VigameLoader.mActivity.startActivity(intent);
        }
    }

    private void downloadApp(String url) {
        WebViewManager manager = WebViewManager.getInstance();

        manager.downloadApp(url);
    }
}
