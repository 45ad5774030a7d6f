/*
 * Argument and null checks that throw with a message built by String.format; the private helpers
 * can instead log and return false, but both public checks ask for throwing.
 */
package unnamed;

import java.util.IllegalFormatException;

public final class Preconditions {

    public static void checkArgument(boolean expression, String errorMsgTemplate) {
        // The single empty-string argument fills one %s in the template; for example, "bad %s"
        // becomes "bad ".
        checkCondition(expression, true, errorMsgTemplate, "");
    }

    public static void checkNotNull(Object object, String errorMsgTemplate) {
        checkObject(object, true, errorMsgTemplate, "");
    }

    private static boolean checkCondition(boolean condition, boolean throwException, String template,
                                          Object... args) {
        if (condition) {
            return true;
        }
        String message = formatMessage(template, args);
        if (throwException) {
            throw new IllegalArgumentException(message);
        }

        // Reached only when throwException is false, which neither public method passes.
        AdLog.logDebug("", message);
        return false;
    }

    private static boolean checkObject(Object object, boolean throwException, String template,
                                       Object... args) {
        if (object != null) {
            return true;
        }
        String message = formatMessage(template, args);
        if (throwException) {
            throw new NullPointerException(message);
        }

        AdLog.logDebug("", message);
        return false;
    }

    /**
     * @param template 模板
     * @param args     参数
     * @return 返回正常的字符串
     */
    private static String formatMessage(String template, Object... args) {
        // A null template becomes the text "null" before formatting.
        template = String.valueOf(template);
        try {
            return String.format(template, args);
        } catch (IllegalFormatException ife) {
            AdLog.logDebug("", "AdUnion preconditions had a format exception: " + ife.getMessage());
            // A template that cannot be formatted, such as one using %d against the string
            // argument, is returned unchanged.
            return template;
        }
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }
}
