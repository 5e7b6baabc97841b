/*
 * Hosts the beach pass navigation graph under a toolbar. onCreate inflates the data-bound layout,
 * installs its toolbar as the action bar with an up arrow, finds the nav host, and registers this
 * activity as a destination listener. The label is then rewritten on each destination change. Up
 * presses go to the nav controller, with the listing screen treated specially. Both references are
 * released in onDestroy.
 */
package com.garnolio.icommunity.presentation.ui.beach_pass;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.garnolio.icommunity.presentation.base.BaseActivity;

import com.garnolio.pre.R;

import app.databinding.ActivityBeachPassBinding;

import oh.ToolbarUtils;

import androidx.databinding.DataBindingUtil;

public final class BeachPassActivity extends BaseActivity implements NavController.OnDestinationChangedListener
{

    public ActivityBeachPassBinding binding;
    public NavController navController;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and then handed to setContentView, so the binding root becomes
        // the whole content view.
        this.binding = (ActivityBeachPassBinding) DataBindingUtil.inflate(this.getLayoutInflater(), R.layout.activity_beach_pass, null, false);
        // Lets LiveData bound in the layout refresh while this activity's lifecycle is active.
        this.binding.setLifecycleOwner(this);
        this.setContentView(this.binding.getRoot());
        this.setSupportActionBar(this.binding.toolbar);
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        ToolbarUtils.tintToolbar(this.binding.toolbar, this.getColor(R.color.black));
        // The nav host must already be part of the content view set above, otherwise this lookup
        // throws.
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
        boolean isListing;
        if (destination != null && destination.getId() == R.id.navigation_beach_pass_listing) {
            isListing = true;
        } else {
            isListing = false;
        }

        // The listing screen is the start destination, so leave the activity from there
        if (isListing) {
            this.getOnBackPressedDispatcher().onBackPressed();
        }

        controller = this.navController;
        // Still runs after the back press on the listing screen. The result is true if the
        // controller popped a screen or the base class handled up, and false otherwise.
        if (controller.navigateUp() || super.onSupportNavigateUp()) {
            handled = true;
        }

        return handled;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        ActivityBeachPassBinding currentBinding = this.binding;
        String title = this.getString(R.string.beach_pass);

        // Every destination gets the same title, so the label stays constant while moving within
        // the graph.
        currentBinding.label.setText(title);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared after super so this activity no longer holds the destroyed view hierarchy or the
        // controller.
        this.binding = null;
        this.navController = null;
    }
}
