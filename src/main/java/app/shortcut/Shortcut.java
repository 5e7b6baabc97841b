package app.shortcut;

import a2.p0_2;
import a2.q_2;

import com.garnolio.icommunity.utils.ShortcutType;

/**
 * Immutable pairing of a shortcut type, its navigation destination and the text shown for it.
 */
public final class Shortcut {
    public final ShortcutType type;
    public final p0_2 destination;
    public final String label;

    public Shortcut(ShortcutType shortcutType, q_2 destination, String label) {
        this.type = shortcutType;
        this.destination = destination;
        this.label = label;
    }
}
