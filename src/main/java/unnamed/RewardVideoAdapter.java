/*
 * Contract for one platform's reward video ad: load it for a position with a listener, then show
 * it.
 */
package unnamed;

import android.app.Activity;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

public interface RewardVideoAdapter {
    void load(Activity activity, AdPosition position, OnAuRewardVideoAdListener listener);

    void show(Activity activity, AdPosition position);
}
