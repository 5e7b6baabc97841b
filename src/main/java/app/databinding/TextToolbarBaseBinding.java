/*
 * Abstract base binding that exposes a label TextView and a Toolbar as final fields and registers
 * no observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

public abstract class TextToolbarBaseBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public final TextView label;
    public final androidx.appcompat.widget.Toolbar toolbar;

    static {
        DEFAULT_VALUE = 0;
    }

    public TextToolbarBaseBinding(Object _bindingComponent, View _root, TextView label,
            androidx.appcompat.widget.Toolbar toolbar) {
        // 0 observed-field slots, because nothing in this layout is watched.
        super(_bindingComponent, _root, 0);
        this.label = label;
        this.toolbar = toolbar;
    }
}
