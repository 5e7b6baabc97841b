package app.compat.view;

import android.net.Uri;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

/**
 * Static helpers around window insets and content info APIs.
 */
public final class InsetsHelper {

    /**
     * Returns the top-left rounded corner of the given insets.
     */
    public static RoundedCorner getTopLeftRoundedCorner(WindowInsets insets) {
        // Returns null when the display reports no rounded corner at that position, so callers
        // must handle a missing corner.
        return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    /**
     * Sets the link URI on the given content info builder.
     */
    public static void setContentLinkUri(ContentInfo.Builder builder,
                                         Uri uri) {
        // A null uri clears any link previously set on the builder.
        builder.setLinkUri(uri);
    }
}
