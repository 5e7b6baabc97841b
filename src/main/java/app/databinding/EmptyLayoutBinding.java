/*
 * Base binding for a layout with no exposed views and no observed fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyLayoutBinding extends ViewDataBinding {

    public EmptyLayoutBinding(Object bindingComponent, View root_view) {
        super(bindingComponent, root_view, 0);
    }
}
