/*
 * Abstract binding base with no view fields: it only wraps a root view and inflates its layout
 * with no parent and without attaching, through the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ContentBaseBinding extends ViewDataBinding {

    public static final int allFlags = 0;

    public ContentBaseBinding(Object component, View root) {
        super(component, root, 0);
    }

    public static ContentBaseBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, com.garnolio.pre.R.layout.activity_public_area, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
