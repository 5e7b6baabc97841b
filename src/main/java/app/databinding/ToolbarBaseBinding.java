/*
 * Abstract base binding that exposes only a Toolbar as a final field and observes no data.
 */
package app.databinding;

import android.view.View;

public abstract class ToolbarBaseBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public final androidx.appcompat.widget.Toolbar toolbar;

    static {
        DEFAULT_VALUE = 0;
    }

    public ToolbarBaseBinding(Object _bindingComponent, View _root,
            androidx.appcompat.widget.Toolbar toolbar) {
        // 0 observed-field slots; no LiveData is registered.
        super(_bindingComponent, _root, 0);
        this.toolbar = toolbar;
    }
}
