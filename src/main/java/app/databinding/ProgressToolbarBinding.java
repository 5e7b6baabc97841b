package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import v4.BindingBase;

/**
 * Toolbar with title and progress bar; it declares no observed fields.
 */
public abstract class ProgressToolbarBinding extends BindingBase {
    /**
     * Constant shared with the other layout bindings; the shown code does not read it.
     */
    public static final int includeVersion = 0;

    public final TextView titleView;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;

    public ProgressToolbarBinding(Object bindingComponent, View root_view, TextView titleView, ProgressBar progressBar, Toolbar toolbar) {
        // Zero observed fields means onFieldChange is never expected to report a change.
        super(bindingComponent, root_view, 0);
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }
}
