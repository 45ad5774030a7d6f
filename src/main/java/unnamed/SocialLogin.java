/*
 * Wraps SocialManager login and user-info calls, and SocialManagerNative mini program, page and
 * share calls, behind static methods. Login and user-info results reach the callback as a string
 * map: the result's own fields, or a map holding only retCode "0" when the result is null.
 * loginAndUpdateInfo chains the two steps, requests user info only after a login with retCode 1,
 * and treats info without an openid as failure.
 */
package unnamed;

import com.libSocial.SocialManager;
import com.libSocial.SocialManagerNative;

import java.util.HashMap;

public class SocialLogin {

    public interface SocialResultCallback {
        void onResult(HashMap<String, String> result);
    }

    public static boolean isSupportWx() {
        SocialManager manager = SocialManager.getInstance();
        // Checks agent type 1, the same type that openMiniProgram passes when launching.
        return manager.isSupportSocialAgent(1);
    }

    public static boolean isSupportLogin(int loginType) {
        SocialManager manager = SocialManager.getInstance();
        return manager.isSupportSocialAgent(loginType);
    }

    public static void login(int loginType, SocialResultCallback callback) {
        SocialManager manager = SocialManager.getInstance();

        manager.login(loginType, new SocialResultListener() {

            @Override
            public void onResult(SocialResult result) {
                HashMap<String, String> map = new HashMap<>();
                if (result != null) {
                    // getHashMap is given the empty map to fill; a null result reports retCode "0"
                    // instead.
                    result.getHashMap(map);
                    callback.onResult(map);
                } else {
                    map.put("retCode", "0");
                    callback.onResult(map);
                }
            }
        });
    }

    public static void updateUserInfo(int loginType, SocialResultCallback callback) {
        SocialManager manager = SocialManager.getInstance();

        manager.updateUserInfo(loginType, new SocialResultListener() {

            @Override
            public void onResult(SocialResult result) {
                HashMap<String, String> map = new HashMap<>();
                if (result != null) {
                    result.getHashMap(map);
                    callback.onResult(map);
                } else {
                    map.put("retCode", "0");
                    callback.onResult(map);
                }
            }
        });
    }

    public static void loginAndUpdateInfo(int loginType, final SocialResultCallback callback) {

        // The same failure map instance is passed on every failure path of this call.
        final HashMap<String, String> defaultMap = new HashMap<>();
        defaultMap.put("retCode", "0");

        final SocialManager manager = SocialManager.getInstance();

        manager.login(loginType, new SocialResultListener() {

            @Override
            public void onResult(SocialResult result) {

                // Any retCode other than 1, and a null result, ends the flow here without calling
                // updateUserInfo.
                if (result == null || result.getRetCode() != 1) { // 登录失败
                    callback.onResult(defaultMap);
                    return;
                }

                // Runs only after a successful login; because it is nested, the two requests never
                // overlap.
                manager.updateUserInfo(loginType, new SocialResultListener() {

                    @Override
                    public void onResult(SocialResult result) {
                        if (result == null) {
                            callback.onResult(defaultMap);
                            return;
                        }

                        HashMap<String, String> map = new HashMap<>();
                        result.getHashMap(map);

                        // A user-info result with a missing or empty openid counts as failure.
                        // Example: an openid of "" sends the retCode "0" map instead of the
                        // fetched fields.
                        if (map.get("openid") == null || map.get("openid").length() <= 0) {
                            callback.onResult(defaultMap);
                            return;
                        }

                        callback.onResult(map);
                    }
                });
            }
        });
    }

    public static void openMiniProgram(String path, String userName) {
        // path is the first string argument and userName the second; ActionRouter supplies the
        // ad's linkUrl and param.
        SocialManagerNative.launchMiniProgram(1, path, userName);
    }

    public static void openFBPage(String id, String url) {
        SocialManagerNative.launchPage(3, id, url);
    }

    public static void share(HashMap<String, String> params) {
        SocialManagerNative.share(params);
    }
}
