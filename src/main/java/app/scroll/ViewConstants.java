/*
 * Non-instantiable class with no fields or methods beyond its private constructor.
 */
package app.scroll;

public final class ViewConstants {

    private ViewConstants() {}
}
