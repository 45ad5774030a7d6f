/*
 * Formats the error texts sent to listeners.
 */
package unnamed;

/**
 * Builds the error messages that reach the listeners.
 */
public class ErrorFactory {
    /**
     * create("native", "timeout") gives "native ad error: timeout".
     */
    public static String create(String adType, String msg) {
        return adType + " ad error: " + msg;
    }

    /**
     * create("splash", 3, "no fill") gives "splash ad error: code 3, no fill".
     */
    public static String create(String adType, int code, String msg) {
        return adType + " ad error: code " + code + ", " + msg;
    }

    public static String classMissingMessage(String className) {
        return "SDK class not found: " + className;
    }

    public static String createMissingPlatform(String platformName) {
        return "No adapter for platform " + platformName;
    }
}
