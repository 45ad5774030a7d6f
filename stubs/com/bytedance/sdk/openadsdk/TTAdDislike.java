package com.bytedance.sdk.openadsdk;

/** Stand-in for the TouTiao (Pangle) ad SDK's dislike dialog. */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
