/*
 * Parses an XML ad configuration into typed ad lists, extra key/value parameters, a game name list
 * and enabled positions, then turns shows and clicks on those ads into reports and actions.
 * loadXml must run first; the getters return whatever the last parse filled in, and a list stays
 * null until its tag has been seen. handleClick reports the click through the adClick extra
 * parameter, then dispatches on the ad's open attribute to an ActionListener, by default an
 * ActionRouter.
 */
package unnamed;

import android.util.Xml;

import com.vigame.xyx.XYXNative;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdConfig {

    /**
     * The last string passed to loadXml, kept so that a repeat call with identical XML skips
     * parsing.
     */
    private String loadedXml;

    private ArrayList<String> gameList = new ArrayList<>();
    private ArrayList<AdItem> itemList;
    private ArrayList<AdItem> videoList;
    private ArrayList<AdItem> toolList;
    private ArrayList<AdItem> popList;
    private HashMap<String, String> extraParams;
    private ArrayList<String> positionList = new ArrayList<String>();

    public void loadXml(String xml) {

        if (this.loadedXml != null && this.loadedXml.equals(xml))
            return;

        // Only itemList and extraParams are reset before parsing. videoList, toolList and popList
        // keep their earlier values unless their tag appears again, and gameList and positionList
        // are appended to.
        itemList = null;
        extraParams = null;

        XmlPullParser parser = Xml.newPullParser();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(xml.getBytes());

        try {
            parser.setInput(inputStream, "utf-8");

            // The container opened by the most recent list tag. Each closing ad tag appends its
            // item here, so an ad that appears before any list tag is dropped.
            ArrayList<AdItem> list = null;
            AdItem item = null;
            int type = parser.getEventType();
            // True between the extraparam tags; any start tag in that span is read as a parameter
            // name, with its text as the value.
            boolean extraParam = false;

            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:

                        String name = parser.getName();

                        if ("adlist".equals(name)) {
                            // <adlist>
                            list = new ArrayList<AdItem>();
                            itemList = list;
                        } else if ("videolist".equals(name)) {
                            // <videolist>
                            list = new ArrayList<AdItem>();
                            videoList = list;
                        } else if ("toollist".equals(name)) {
                            // <toollist>
                            list = new ArrayList<AdItem>();
                            toolList = list;
                        } else if ("poplist".equals(name)) {
                            // <poplist>
                            list = new ArrayList<AdItem>();
                            popList = list;
                        } else if ("ad".equals(name)) {
                            // <ad>
                            HashMap<String, String> params = new HashMap<String, String>();

                            int count = parser.getAttributeCount();

                            for (int i = 0; i < count; i++) {
                                String key = parser.getAttributeName(i);
                                String value = parser.getAttributeValue(i);

                                params.put(key, value);
                            }

                            item = new AdItem(params);
                        } else if ("extraparam".equals(name)) {
                            // <extraparam></extraparam>
                            extraParams = new HashMap<String, String>();
                            extraParam = true;
                        } else if (extraParam) {
                            // <a></a>
                            String value = parser.nextText();
                            extraParams.put(name, value);
                        } else if ("gamelist".equals(name)) {
                            // <gamelist>a,b</gamelist>
                            String value = parser.nextText();
                            if (value.length() > 0) {
                                // Example: the text "a,b" yields the entries a and b; empty text
                                // adds nothing.
                                String[] gameArray = value.split(",");
                                if (gameArray.length > 0) {
                                    Collections.addAll(this.gameList, gameArray);
                                }
                            }
                        } else if ("adposition".equals(name)) {
                            // <adposition name="splash"/>
                            String value = parser.getAttributeValue(null, "name");
                            // Tags without a name attribute are skipped.
                            if (value != null && this.positionList != null)
                                this.positionList.add(value);
                        }

                        break;
                    case XmlPullParser.END_TAG:

                        name = parser.getName();

                        if ("ad".equals(name)) {
                            // </ad>
                            if (list != null)
                                list.add(item);
                        } else if ("extraparam".equals(name)) {
                            // </extraparam>
                            extraParam = false;
                        }

                        break;
                }

                type = parser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Set even after a parse error, so the same malformed XML is not parsed again and the
        // partial results stay in place.
        this.loadedXml = xml;
    }

    public ArrayList<String> getGameList() {
        return this.gameList;
    }

    public ArrayList<AdItem> getItemList() {
        return itemList;
    }

    public ArrayList<AdItem> getVideoList() {
        return videoList;
    }

    public ArrayList<AdItem> getToolList() {
        return toolList;
    }

    public ArrayList<AdItem> getPopList() {
        return popList;
    }

    /**
     * Returns null both before any extraparam block has been parsed and for unknown keys.
     */
    public String getExtraParam(String key) {
        if (extraParams == null)
            return null;
        return extraParams.get(key);
    }

    public void exposureShow(AdItem item) {
        String icon = item.getIcon();

        String show = getExtraParam("adShow");

        // No report is sent when the configuration has no adShow parameter.
        if (show == null || icon == null)
            return;

        XYXNative.exposure(show, icon);
    }

    protected void reportClick(AdItem item) {
        String icon = item.getIcon();

        String click = getExtraParam("adClick");

        // Same reporting call as exposureShow, but it takes its first argument from adClick.
        if (click == null || icon == null)
            return;

        XYXNative.exposure(click, icon);
    }

    public void handleClick(AdItem item) {
        // A new ActionRouter is created for each click to handle the default actions.
        ActionRouter router = new ActionRouter();

        handleClick(item, router);
    }

    public void handleClick(AdItem item, AdItem.ActionListener listener) {
        String label = item.getOpen();

        // The click is reported before the listener check, so it is counted even when no listener
        // is given.
        reportClick(item);

        if (listener == null)
            return;

        // Dispatches on the ad's open attribute. A missing attribute reads as an empty string and,
        // like any unknown label, triggers nothing. Example: open="app" with param set to a
        // package name launches that app through onOpenApp.
        if ("url".equals(label)) {
            listener.onOpenUrl(item.getLinkUrl());
        } else if ("miniProgram".equals(label)) {
            listener.onOpenMiniProgram(item.getLinkUrl(), item.getOpenParam());
        } else if ("market".equals(label)) {
            listener.onOpenMarket(item.getLinkUrl());
        } else if ("download".equals(label)) {
            listener.onOpenDownload(item.getLinkUrl());
        } else if ("app".equals(label)) {
            listener.onOpenApp(item.getOpenParam());
        }
    }

    /**
     * Case-insensitive linear search, so a position listed as splash matches "Splash"; a null name
     * never matches.
     */
    public boolean isPositionEnabled(String name) {
        for (int i = 0; i < this.positionList.size(); ++i) {
            if (this.positionList.get(i).equalsIgnoreCase(name)) {
                return true;
            }
        }

        return false;
    }
}
