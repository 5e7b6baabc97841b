package app.databinding;

import android.view.View;

import v4.BindingBase;

/**
 * Binding for a layout with no exposed views and no variables.
 */
public abstract class EmptyLayoutBinding extends BindingBase {

    public EmptyLayoutBinding(Object bindingComponent, View root_view) {
        super(bindingComponent, root_view, 0);
    }
}
