/*
 * One ShapeSet built at class load from two CornerShapes.rounded(4) shapes followed by one
 * rounded(0).
 */
package app.ui.typography;

import shapes.CornerShapes;

import theme.ShapeSet;

public final class AppSpacing {

    public static final ShapeSet spacing;

    static {
        float size = 4;
        spacing = new ShapeSet(CornerShapes.rounded(size), CornerShapes.rounded(size), CornerShapes.rounded(0));
    }
}
