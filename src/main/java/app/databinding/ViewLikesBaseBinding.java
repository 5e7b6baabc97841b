/*
 * Abstract base for the likes list binding. It holds the coordinator layout, the RecyclerView and
 * an empty-state text view as final fields, and keeps the ViewLikesViewModel that ViewLikesBinding
 * stores and reads when it binds.
 */
package app.databinding;

import android.view.View;

import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.view_likes.ViewLikesViewModel;

public abstract class ViewLikesBaseBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_VALUE;
    /**
     * Null after construction. ViewLikesBinding then binds a null list and null text.
     */
    protected com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.view_likes.ViewLikesViewModel viewModel;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final com.google.android.material.textview.MaterialTextView emptyText;

    static {
        DEFAULT_VALUE = 0;
    }

    public ViewLikesBaseBinding(Object _bindingComponent, View _root,
            androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
            androidx.recyclerview.widget.RecyclerView recyclerView,
            com.google.android.material.textview.MaterialTextView emptyText) {
        // 2 reserves the observed-field slots where ViewLikesBinding registers likes (slot 0) and
        // searchText (slot 1).
        super(_bindingComponent, _root, 2);
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    public abstract void setViewModel(ViewLikesViewModel viewModel);

    public ViewLikesViewModel getViewModel() {
        return viewModel;
    }
}
