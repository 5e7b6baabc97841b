/*
 * Abstract binding base holding a label TextView and a Toolbar as final fields, assigned from its
 * constructor; AppBarLabelFrameBinding supplies them from its mapped views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarLabelBaseBinding extends ViewDataBinding {

    public final TextView label;

    public final Toolbar toolbar;

    public static final int allFlags = 0;

    public ToolbarLabelBaseBinding(Object component, View root, TextView label, Toolbar toolbar) {
        super(component, root, 0);
        this.label = label;this.toolbar = toolbar;
    }
}
