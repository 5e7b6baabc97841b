/*
 * Base binding for the identity badge screen's toolbar, exposing its title TextView, ProgressBar
 * and Toolbar and observing no fields; inflate builds it straight from a LayoutInflater.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressToolbarBinding extends ViewDataBinding {
    public static final int includeVersion = 0;

    public final TextView titleView;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;

    public ProgressToolbarBinding(Object bindingComponent, View root_view, TextView titleView, ProgressBar progressBar, Toolbar toolbar) {
        super(bindingComponent, root_view, 0);
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    public static ProgressToolbarBinding inflate(LayoutInflater inflater) {
        // Inflates activity_identity_badge detached from any parent with the default component;
        // the caller attaches the returned root.
        return inflateInternal(inflater, com.garnolio.pre.R.layout.activity_identity_badge, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
