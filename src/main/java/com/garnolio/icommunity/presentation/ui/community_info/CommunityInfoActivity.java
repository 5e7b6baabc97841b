package com.garnolio.icommunity.presentation.ui.community_info;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import communityinfo.BaseCommunityInfoActivity;

import com.garnolio.pre.R;

import app.databinding.ToolbarTextBaseBinding;

import helpers.ToolbarUtils;

import v4.g_2;

public final class CommunityInfoActivity extends BaseCommunityInfoActivity implements NavController.OnDestinationChangedListener
{

    public ToolbarTextBaseBinding binding;
    public NavController navController;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is inflated before anything else, since the content view, the toolbar and
        // the nav host all come from it.
        this.binding = (ToolbarTextBaseBinding) g_2.h(this.getLayoutInflater(), R.layout.activity_communiyty_info, null, null);
        this.binding.n(this);
        this.setContentView(this.binding.d);
        this.setSupportActionBar(this.binding.toolbar);
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.m(true);
        }

        ToolbarUtils.setToolbarColor(this.binding.toolbar, this.getColor(R.color.black));
        // This lookup needs the nav host already attached, so it has to run after setContentView.
        NavController controller = Navigation.findNavController(this, R.id.nav_host_fragment);
        this.navController = controller;
        controller = this.navController;
        controller.b(this);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        NavController controller = this.navController;
        // A null current destination is treated as not being the start screen.
        NavDestination destination = controller.getCurrentDestination();

        boolean handled = false;
        // The community info screen is the start destination, so leave the activity from there
        if (destination != null && destination.r == R.id.navigation_community_info) {
            this.getOnBackPressedDispatcher().b();
        }

        controller = this.navController;
        // Up is handled when either the controller or the superclass accepts it.
        if (controller.q() || super.onSupportNavigateUp()) {
            handled = true;
        }
        return handled;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        ToolbarTextBaseBinding currentBinding = this.binding;
        // Every destination in this activity shows the same community info title.
        String title = this.getString(R.string.community_info);

        currentBinding.label.setText(title);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // These fields are cleared so they stop referencing the destroyed activity's views and
        // controller.
        this.binding = null;
        this.navController = null;
    }
}
