/*
 * Hosts the community info navigation graph under a toolbar. onCreate inflates the data-bound
 * layout, installs its toolbar as the action bar with an up arrow, finds the nav host, and
 * registers this activity to hear destination changes. Each change rewrites the toolbar label. Up
 * is passed to the nav controller after special handling of the community info screen. The stored
 * binding and controller are cleared in onDestroy.
 */
package com.garnolio.icommunity.presentation.ui.community_info;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.garnolio.icommunity.presentation.base.BaseActivity;

import com.garnolio.pre.R;

import app.databinding.ToolbarTextBaseBinding;

import oh.ToolbarUtils;

import androidx.databinding.DataBindingUtil;

public final class CommunityInfoActivity extends BaseActivity implements NavController.OnDestinationChangedListener
{

    public ToolbarTextBaseBinding binding;
    public NavController navController;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with a null parent, then given to setContentView so the binding root fills the
        // activity.
        this.binding = (ToolbarTextBaseBinding) DataBindingUtil.inflate(this.getLayoutInflater(), R.layout.activity_communiyty_info, null, false);
        this.binding.setLifecycleOwner(this);
        this.setContentView(this.binding.getRoot());
        // Must run before getSupportActionBar, which returns the action bar installed here.
        this.setSupportActionBar(this.binding.toolbar);
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        ToolbarUtils.tintToolbar(this.binding.toolbar, this.getColor(R.color.black));
        // The lookup fails with an exception unless the nav host is already in the content view.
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
        // The community info screen is the start destination, so leave the activity from there
        if (destination != null && destination.getId() == R.id.navigation_community_info) {
            this.getOnBackPressedDispatcher().onBackPressed();
        }

        controller = this.navController;
        // Still called after the back press on the community info screen. It returns true if the
        // controller navigated up or the base class handled the request.
        if (controller.navigateUp() || super.onSupportNavigateUp()) {
            handled = true;
        }
        return handled;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        ToolbarTextBaseBinding currentBinding = this.binding;
        String title = this.getString(R.string.community_info);

        // Every destination sets the same community info title, so the label is fixed across the
        // graph.
        currentBinding.label.setText(title);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared after super so this activity stops referencing the destroyed view tree and the
        // controller.
        this.binding = null;
        this.navController = null;
    }
}
