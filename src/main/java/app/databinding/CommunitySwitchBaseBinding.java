/*
 * Abstract base for the community switch screen binding. It holds the coordinator layout, the
 * RecyclerView and a plain View as final fields, and keeps the current CommunitySwitchViewModel
 * for the subclass to set and read. It can also inflate the fragment_community_switch layout
 * directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.garnolio.icommunity.presentation.ui.main.community.communitySwitch.CommunitySwitchViewModel;

public abstract class CommunitySwitchBaseBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_VALUE;
    /**
     * Left null by the constructor. CommunitySwitchBinding treats null as no list and no loading
     * state.
     */
    protected com.garnolio.icommunity.presentation.ui.main.community.communitySwitch.CommunitySwitchViewModel viewModel;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.view.View view;

    static {
        DEFAULT_VALUE = 0;
    }

    public CommunitySwitchBaseBinding(Object _bindingComponent, View _root,
            androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
            androidx.recyclerview.widget.RecyclerView recyclerView, android.view.View view) {
        // 2 reserves the two observed-field slots that CommunitySwitchBinding registers its
        // LiveData in: communities in slot 0 and switchResult in slot 1.
        super(_bindingComponent, _root, 2);
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.view = view;
    }

    public abstract void setViewModel(CommunitySwitchViewModel viewModel);

    public CommunitySwitchViewModel getViewModel() {
        return viewModel;
    }

    public static CommunitySwitchBaseBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, using the default binding component set
        // through DataBindingUtil.
        return inflateInternal(inflater, com.garnolio.pre.R.layout.fragment_community_switch, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
