/*
 * Reports whether a class name cannot be loaded through Class.forName, returning true when the
 * lookup fails.
 */
package unnamed;

public class ClassChecker {
    public static boolean isClassMissing(String className) {
        Class cls = null;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null == cls;
    }
}
