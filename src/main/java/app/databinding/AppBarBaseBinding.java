/*
 * Abstract data-binding base for an app bar layout, holding final references to its AppBarLayout,
 * label TextView and Toolbar, which a subclass resolves and passes to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import androidx.databinding.ViewDataBinding;

public abstract class AppBarBaseBinding extends ViewDataBinding {

    public static final int allFlags = 0;

    public final AppBarLayout appBar;

    public final TextView label;

    public final Toolbar toolbar;

    public AppBarBaseBinding(Object component, View root, AppBarLayout appBar, TextView label, Toolbar toolbar) {
        // The 0 passed up is the number of observable fields this binding tracks.
        super(component, root, 0);
        this.appBar = appBar;
        this.label = label;
        this.toolbar = toolbar;
    }

    public static AppBarBaseBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, through the default binding component.
        return inflateInternal(inflater, com.garnolio.pre.R.layout.activity_requests, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
