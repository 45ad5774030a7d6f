/*
 * One implementation per platform; NativeAdapterFactory creates and caches them, and callers get
 * results only through the listener.
 */
package unnamed;

import android.app.Activity;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

/**
 * Per-platform native ad: load fetches one ad of the given size and reports through the listener.
 */
public interface NativeAdapter {
    void load(Activity activity, AdPosition position, NativeAdSize size, AuNativeAdListener listener);
}
