package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the activity_bills binding, exposing the toolbar and its label. It has no binding variables.
 */
public abstract class ToolbarLabelBase extends ViewDataBinding {

    public final TextView label;

    public final Toolbar toolbar;

    /**
     * Stays 0 because the binding has no variables whose changes need a dirty-flag bit.
     */
    public static final int allFlags = 0;

    /**
     * Both views are kept as passed, with no null check.
     */
    public ToolbarLabelBase(Object component, View root, TextView label, Toolbar toolbar) {
        // 0 observed fields, so no change listeners are registered.
        super(component, root, 0);
        this.label = label;this.toolbar = toolbar;
    }
}
