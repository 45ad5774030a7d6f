/*
 * Integer constants for vertical alignment: top, center and bottom.
 */
package unnamed;

public interface VerticalAlign {

    int TOP = 0;

    int CENTER = 1;

    int BOTTOM = 2;
}
