/*
 * Static pass-through layer over PHManagetNative. Callback, tag, alias and notification count
 * calls are forwarded unchanged, with no state or checks of its own.
 */
package unnamed;

import com.libPH.PHManagetNative;

import java.util.HashMap;

public class PushHelper {

    public static void setCustomerActionCallback(PHManagetNative.CustomerCallback listener) {
        PHManagetNative.setCustomerActionCallback(listener);
    }

    public static void setCustomerExtraCallback(PHManagetNative.CustomerCallback listener) {
        PHManagetNative.setCustomerExtraCallback(listener);
    }

    public static void addTags(HashMap<String, String> tags) {
        PHManagetNative.addTag(tags);
    }

    public static void removeTag(HashMap<String, String> tags) {
        PHManagetNative.removeTag(tags);
    }

    public static void resetTag() {
        PHManagetNative.resetTag();
    }

    /**
     * alias and time go to PHManagetNative.addAlias as given, with no validation here.
     */
    public static void addAlias(String alias, int time) {
        PHManagetNative.addAlias(alias, time);
    }

    public static void setDisplayNotificationNumber(int num) {
        PHManagetNative.setDisplayNotificationNumber(num);
    }
}
