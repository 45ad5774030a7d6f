/*
 * Wraps the attribute map of one ad element and exposes typed getters over it. It also declares
 * the ActionListener callbacks that AdConfig.handleClick dispatches to.
 */
package unnamed;

import java.util.HashMap;

public class AdItem {

    public interface ActionListener {
        void onOpenUrl(String linkUrl);
        void onOpenMiniProgram(String linkUrl, String param);
        void onOpenMarket(String param);
        void onOpenDownload(String linkUrl);
        void onOpenApp(String param);
    }

    /**
     * Stored as given, without copying, so getParams returns the same map the parser filled.
     */
    HashMap<String, String> params;
    public static final int Type_Icon = 0;
    public static final int Type_Plist = 1;
    public static final int Type_Spine = 2;
    public static final int Type_Video = 3;

    public AdItem(HashMap<String, String> params) {
        this.params = params;
    }

    public String getIcon() {
        return getValue("icon");
    }

    /**
     * Only Type_Icon or Type_Video is ever returned. Example: the icon "clip.mp4" has ".mp4" at
     * index 4, giving Type_Video; an icon that starts with ".mp4" has index 0 and stays Type_Icon.
     */
    public int getType() {
        int type = Type_Icon;

        // 视频
        String icon = getIcon();
        int index = icon.indexOf(".mp4");
        if (index > 0) {
            return Type_Video;
        }

        return type;
    }

    public String getLinkUrl() {
        return getValue("linkUrl");
    }

    public String getOpen() {
        return getValue("open");
    }

    public String getDesc() {
        return getValue("desc");
    }

    public String getImage() {
        return getValue("image");
    }

    public String getTitle() {
        return getValue("title");
    }

    public String getOpenParam() {
        return getValue("param");
    }

    public String getValue(String key) {
        // Missing keys yield an empty string, so no getter returns null.
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
