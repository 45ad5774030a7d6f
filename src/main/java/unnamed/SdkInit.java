/*
 * Sets ad logging's debug output from the app build's debug flag.
 */
package unnamed;

public class SdkInit {
    public static void init() {
        AdLog.setDebug(AppBuildConfig.DEBUG);
    }
}
