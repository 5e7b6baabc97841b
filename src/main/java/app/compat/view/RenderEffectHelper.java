/*
 * Removes any render effect from a view by setting it to null.
 */
package app.compat.view;

import android.view.View;

public final class RenderEffectHelper {

    public static void clearRenderEffect(View view) {
        view.setRenderEffect(null);
    }
}
