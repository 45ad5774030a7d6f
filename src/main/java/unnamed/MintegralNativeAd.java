/*
 * Loads a Mintegral native advanced ad through MTGNativeAdvancedHandler and hands its view group
 * to an AuNativeAdListener. load stores the activity, listener and position, resolves the view
 * size, builds a new configured handler and starts loading if a handler exists. This object is the
 * handler's listener. On success the view group taken at creation time is detached from any
 * earlier parent and given to the listener, and impressions and clicks are reported as events as
 * well as passed on. Each load overwrites the fields, so an instance tracks one ad at a time.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.mintegral.msdk.out.MTGMultiStateEnum;
import com.mintegral.msdk.out.MTGNativeAdvancedHandler;
import com.mintegral.msdk.out.NativeAdvancedAdListener;
import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

import org.json.JSONObject;

public class MintegralNativeAd implements NativeAdvancedAdListener, NativeAdapter {
    private AuNativeAdListener listener;
    private Activity activity;
    private AdPosition position;
    private MTGNativeAdvancedHandler handler = null;
    /**
     * Taken from the handler right after creation, before load, and this same object is what
     * onLoadSuccessed delivers.
     */
    private ViewGroup adViewGroup;
    /**
     * These defaults are used when no size is given, or when the size holds MATCH_PARENT as its
     * width or WRAP_CONTENT as its height.
     */
    private int adWidth = 480;
    private int adHeight = 320;

    @Override
    public void load(Activity activity, AdPosition position, NativeAdSize size, AuNativeAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.position = position;
        // Must run before createHandler, which passes adWidth and adHeight to setNativeViewSize.
        applyAdSize(activity,size);
        createHandler(activity, position);

        // An exception in createHandler is only printed, so this check keeps load from running
        // when no handler was ever built.
        if (handler != null){
            handler.load();
        }
    }
    //应用广告尺寸
    private void applyAdSize (Activity activity, NativeAdSize size){
        // A null size keeps the current values: 480 by 320 on first use, or whatever the last
        // sized load set.
        if (size ==  null){
            return;
        }
        // Only MATCH_PARENT for width and WRAP_CONTENT for height fall back to 480 and 320. Any
        // other value, 0 included, is passed through unchanged.
        if (size.getWidth() == ViewGroup.LayoutParams.MATCH_PARENT ){
            adWidth = 480;
        }
        else{
            // For example, a size of 600 by WRAP_CONTENT gives 600 by 320.
            adWidth = size.getWidth();
        }
        if (size.getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT ){
            adHeight = 320;
        }
        else {
            adHeight = size.getHeight();
        }
    }
    //创建原生广告对象
    private void createHandler(Activity activity, AdPosition position){
        try {
            handler = new MTGNativeAdvancedHandler(activity,position.placementId,position.positionId);
            handler.setNativeViewSize(adWidth,adHeight);
            handler.setCloseButtonState(MTGMultiStateEnum.positive);
            handler.setPlayMuteState(1);
            handler.autoLoopPlay(3);
            // Styles the title with left padding 15, a yellow background, font size 15 and red
            // text, and gives the media content left padding 60.
            JSONObject object = new JSONObject("{\"list\": [{\n" +
                    "\"target\": \"title\",\n" +
                    "\"values\": {\n" +
                    "\"paddingLeft\": 15,\"backgroundColor\": \"yellow\",\n" +
                    "                    \"fontSize\": 15,\n" +
                    "                    \"color\": \"red\"\n" +
                    "                  }\n" +
                    "              },{\n" +
                    "                  \"target\": \"mediaContent\",\n" +
                    "\n" +
                    "                  \"values\": {\n" +
                    "                      \"paddingLeft\": 60\n" +
                    "                  }\n" +
                    "              }]\n" +
                    "            }");
            handler.setViewElementStyle(object);
            //创建好对象就可以获取媒体视图
            adViewGroup = handler.getAdViewGroup();
            handler.setAdListener(this);

        } catch (Exception e ){
            e.printStackTrace();
        }
    }
    @Override
    public void closeFullScreen() {
        //NOT USED
    }
    @Override
    public void onLoadFailed(String msg) {
        if (listener !=  null){
            listener.onNativeAdError( ErrorFactory.create("Native",msg));
        }
    }
    @Override
    public void onLoadSuccessed() {
        // An Android view can have only one parent, so the view is detached to let the app add it
        // to its own container, as on a repeat load.
        if (adViewGroup != null && adViewGroup.getParent() !=null){
            ((ViewGroup)adViewGroup.getParent()).removeView(adViewGroup);
        }
        if (listener !=  null){
            listener.onNativeAdLoaded(adViewGroup);
            // Called only when a listener is present, after it has the view.
            handler.onResume();
        }
    }
    @Override
    public void onLogImpression() {
        if (listener != null){
            listener.onNativeAdExposure();
            AdEventReporter.reportExposure(position,"4");
        }
    }
    @Override
    public void onClick() {
        if (listener != null){
            listener.onNativeAdClicked();
            AdEventReporter.reportClick(position,"4");
        }
    }
    @Override
    public void onLeaveApp() {
        //NOT USED
    }
    @Override
    public void showFullScreen() {
    }
    @Override
    public void onClose() {
        if (listener !=  null){
            listener.onNativeAdClosed();
        }
    }
}
