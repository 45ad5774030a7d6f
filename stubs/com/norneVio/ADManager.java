package com.norneVio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.libVigame.VigameLoader;
import com.libVigame.VigameLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the game framework's ad manager: puts each view into VigameLoader.mActivity's
 * content at once, in a holder at the given place, keeps it under its tag and removes it again on
 * closeAd.
 */
public class ADManager {
    private static final String TAG = "ADManager";
    private static ADManager instance;
    public final Map<String, View> views = new LinkedHashMap<>();

    public static ADManager getInstance() {
        if (instance == null) {
            instance = new ADManager();
        }
        return instance;
    }

    public void addView(String tag, View view) {
        addView(tag, view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void addView(String tag, View view, FrameLayout.LayoutParams params) {
        closeAd(tag);
        // A holder takes the given place, so the view keeps its own layout params inside it.
        FrameLayout holder = new FrameLayout(VigameLoader.mActivity);
        holder.addView(view);
        ViewGroup content = VigameLoader.mActivity.findViewById(android.R.id.content);
        content.addView(holder, params);
        views.put(tag, view);
        VigameLog.i(TAG, "addView " + tag);
    }

    public void addPlaque(View view, ADParam param, FrameLayout.LayoutParams params) {
        addView("plaque", view, params);
    }

    public void closeAd(String tag) {
        View view = views.remove(tag);
        if (view != null && view.getParent() != null) {
            ViewGroup holder = (ViewGroup) view.getParent();
            holder.removeView(view);
            if (holder.getParent() != null) {
                ((ViewGroup) holder.getParent()).removeView(holder);
            }
            VigameLog.i(TAG, "closeAd " + tag);
        }
    }

    public void onADTJ(ADParam param, int event, int result) {
        VigameLog.i(TAG, "onADTJ id=" + (param == null ? "-" : param.getId()) + " event=" + event + " result=" + result);
    }

    public void resetGameFocus() {
        VigameLog.i(TAG, "resetGameFocus");
    }
}
