/*
 * Builds the HTTP headers sent with each request: a User-Agent of the form
 * "Android;<brand>_<model>;<release>;<width>*<height>;" followed by the SDK token and version, and
 * a "di" header carrying the device id.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.norneVio.ADAgents.Ad4399NativeAgent;

import java.util.HashMap;
import java.util.Map;

public class HeaderBuilder {
    public static Map<String, String> getHeaders(Context context) {

        String phoneModel = Build.BRAND + "_" + Build.MODEL;
        String screenSize = Ad4399NativeAgent.getScreenWidth(context) + "*" + Ad4399NativeAgent.getScreenHeight(context);
        String os = Build.VERSION.RELEASE;
        String sdkVersion = AppContext.getSdkVersion();
        String userAgent = "Android;" + phoneModel + ";" + os + ";" + screenSize + ";" + "AdUnion4399/" + sdkVersion;

        HashMap<String, String> requestHeader = new HashMap<>();
        requestHeader.put("User-Agent", userAgent);
        requestHeader.put("di", DeviceIdentifier.getDeviceId(context));
        // Computes the device id a second time just for the log line, reading preferences and
        // hashing again.
        AdLog.logInfo("SDK", DeviceIdentifier.getDeviceId(context));
        return requestHeader;
    }

}
