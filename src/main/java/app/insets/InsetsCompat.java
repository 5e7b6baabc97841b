/*
 * Static helpers over WindowInsets.Builder: one empty method and one that sets the insets for a
 * type mask.
 */
package app.insets;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class InsetsCompat {
    public static void noop() {
        // Intentionally empty.
    }

    public static void setInsets(WindowInsets.Builder builder, int type, Insets insets) {
        builder.setInsets(type, insets);
    }
}
