/*
 * Static holder that AD4399API fills on init; getContext returns null until then.
 */
package unnamed;

import android.content.Context;

/**
 * The application context, kept when the SDK is initialised, and the SDK's version.
 */
public class AppContext {
    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static String getSdkVersion() {
        return AppBuildConfig.VERSION_NAME;
    }
}
