/*
 * Base binding for the main activity layout. It exposes the bottom navigation, drawer, navigation
 * view, title, toolbar and content view, and holds a MainViewModel that a subclass assigns through
 * setViewModel. The static inflate method builds the whole layout from a LayoutInflater.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.garnolio.icommunity.presentation.ui.main.MainViewModel;

import androidx.databinding.ViewDataBinding;

public abstract class MainActivityBinding extends ViewDataBinding {
    public static final int includeVersion = 0;

    public final BottomNavigationView bottomNavigation;
    public final DrawerLayout drawerLayout;
    public final NavigationView navigationView;
    public MainViewModel mViewModel;
    public final View contentView;
    public final TextView titleView;
    public final Toolbar toolbar;

    public MainActivityBinding(Object bindingComponent, View root_view, BottomNavigationView bottomNavigation, DrawerLayout drawerLayout, NavigationView navigationView, TextView titleView, Toolbar toolbar,
            View contentView) {
        // The 2 reserves two observable field slots for the subclass.
        super(bindingComponent, root_view, 2);
        this.bottomNavigation = bottomNavigation;
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
        this.titleView = titleView;
        this.toolbar = toolbar;
        this.contentView = contentView;
    }

    public abstract void setViewModel(MainViewModel viewModel);

    public static MainActivityBinding inflate(LayoutInflater inflater) {
        // Inflates activity_main with no parent and without attaching, using the default binding
        // component; the caller must attach the returned root itself.
        return inflateInternal(inflater, com.garnolio.pre.R.layout.activity_main, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the mViewModel field, which is null until something assigns it.
     */
    public MainViewModel getViewModel() {
        return mViewModel;
    }
}
