package app.databinding;

import android.view.View;

import v4.BindingBase;

/**
 * Base for a content layout that exposes no view fields and no variables.
 */
public abstract class ContentBaseBinding extends BindingBase {

    public static final int allFlags = 0;

    public ContentBaseBinding(Object component, View root) {
        super(component, root, 0);
    }
}
