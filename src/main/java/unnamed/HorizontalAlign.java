/*
 * Integer constants for horizontal alignment: left, center and right.
 */
package unnamed;

public interface HorizontalAlign {

    int LEFT = 0;

    int CENTER = 1;

    int RIGHT = 2;
}
