/*
 * Base binding for a profile toolbar layout that exposes its label TextView and Toolbar; the zero
 * passed to ViewDataBinding means no observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.databinding.ViewDataBinding;

public abstract class ProfileToolbarBinding extends ViewDataBinding {
    public static final int includeVersion = 0;

    public final TextView labelView;
    public final Toolbar toolbar;

    public ProfileToolbarBinding(Object bindingComponent, View root_view, TextView labelView, Toolbar toolbar) {
        super(bindingComponent, root_view, 0);
        this.labelView = labelView;
        this.toolbar = toolbar;
    }
}
