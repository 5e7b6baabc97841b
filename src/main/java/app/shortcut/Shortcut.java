package app.shortcut;

import androidx.compose.ui.graphics.ImageBitmap;

import com.garnolio.icommunity.utils.ShortcutType;

/**
 * Immutable pairing of a shortcut type, the icon shown for it (held in destination) and its text.
 */
public final class Shortcut {
    public final ShortcutType type;
    public final ImageBitmap destination;
    public final String label;

    public Shortcut(ShortcutType shortcutType, ImageBitmap destination, String label) {
        this.type = shortcutType;
        this.destination = destination;
        this.label = label;
    }
}
