/*
 * Singleton that works on VigameLoader.mActivity, which must be set before any call. openWebDialog
 * builds a WebView and a Dialog around it on that Activity. downloadApp gives the URL to the
 * system DownloadManager, which is reached through that Activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.libVigame.VigameLoader;

/**
 * Opens web pages in a dialog over the game's Activity, and downloads apps with the system's
 * download manager.
 */
public class WebViewManager {
    private static final WebViewManager instance = new WebViewManager();

    public static WebViewManager getInstance() {
        return instance;
    }

    public void openInnerUrl(String url) {
        // No title is passed, so the dialog is shown without a title bar.
        openWebDialog(url, null);
    }

    /**
     * Shows the page in a dialog, titled when a title is given. Returns false, showing nothing,
     * when there is no URL.
     */
    public boolean openWebDialog(String url, String title) {
        if (url == null || url.length() == 0) {
            return false;
        }
        Activity activity = VigameLoader.mActivity;
        WebView webView = new WebView(activity);
        // Setting a WebViewClient makes the WebView load clicked links itself instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        Dialog dialog = new Dialog(activity);
        if (title == null) {
            // requestWindowFeature must run before setContentView, which comes after both
            // branches. Otherwise the dialog throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog.setTitle(title);
        }
        dialog.setContentView(webView);
        dialog.show();
        return true;
    }

    public void downloadApp(String url) {
        DownloadManager manager = (DownloadManager) VigameLoader.mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        manager.enqueue(request);
    }
}
