/*
 * Hosts the bills navigation graph beneath a toolbar. onCreate inflates the data-bound layout,
 * makes its toolbar the action bar with an up arrow, looks up the nav host, and subscribes to
 * destination changes to refresh the label. Up is delegated to the nav controller, with the
 * listing screen handled first. The binding and controller are released on destroy.
 */
package com.garnolio.icommunity.presentation.ui.bills;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.garnolio.icommunity.presentation.base.BaseActivity;

import com.garnolio.pre.R;

import app.databinding.ToolbarLabelBase;

import oh.ToolbarUtils;

import androidx.databinding.DataBindingUtil;

public final class BillsActivity extends BaseActivity implements NavController.OnDestinationChangedListener {

    public ToolbarLabelBase binding;
    public NavController navController;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; setContentView then makes the binding root the activity's
        // entire content.
        this.binding = (ToolbarLabelBase) DataBindingUtil.inflate(this.getLayoutInflater(), R.layout.activity_bills, null, false);
        this.binding.setLifecycleOwner(this);
        this.setContentView(this.binding.getRoot());

        // The toolbar has to become the action bar before getSupportActionBar can return it for
        // the up arrow.
        this.setSupportActionBar(this.binding.toolbar);
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ToolbarUtils.tintToolbar(this.binding.toolbar, this.getColor(R.color.black));
        // Throws if the nav host fragment is not inside the content view set above.
        NavController controller = Navigation.findNavController(this, R.id.nav_host_fragment);
        this.navController = controller;
        controller = this.navController;
        controller.addOnDestinationChangedListener(this);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        NavController controller = this.navController;
        NavDestination destination = controller.getCurrentDestination();

        boolean handled = false;
        // The listing screen is the start destination, so leave the activity from there
        if (destination != null && destination.getId() == R.id.navigation_bills_listing) {
            this.getOnBackPressedDispatcher().onBackPressed();
        }

        controller = this.navController;
        // Runs even after the back press on the listing screen. The method reports true when
        // either the controller or the base class handled up.
        if (controller.navigateUp() || super.onSupportNavigateUp()) {
            handled = true;
        }
        return handled;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        ToolbarLabelBase currentBinding = this.binding;
        String title = this.getString(R.string.bills);

        // Every destination sets the same bills title, so the label does not change inside the
        // graph.
        currentBinding.label.setText(title);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dropped after super so the destroyed views and controller are not kept alive by this
        // activity.
        this.binding = null;
        this.navController = null;
    }
}
