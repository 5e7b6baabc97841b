package com.garnolio.icommunity.presentation.ui.bills;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import bills.BaseBillsActivity;

import com.garnolio.pre.R;

import app.databinding.ToolbarLabelBase;

import helpers.ToolbarUtils;

import v4.g_2;

public final class BillsActivity extends BaseBillsActivity implements NavController.OnDestinationChangedListener {

    public ToolbarLabelBase binding;
    public NavController navController;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is inflated first because the content view, the toolbar and the nav host all
        // depend on it.
        this.binding = (ToolbarLabelBase) g_2.h(this.getLayoutInflater(), R.layout.activity_bills, null, null);
        this.binding.n(this);
        this.setContentView(this.binding.d);

        this.setSupportActionBar(this.binding.toolbar);
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.m(true);
        }
        ToolbarUtils.setToolbarColor(this.binding.toolbar, this.getColor(R.color.black));
        // The nav host exists only after setContentView has run, so this lookup must follow it.
        NavController controller = Navigation.findNavController(this, R.id.nav_host_fragment);
        this.navController = controller;
        controller = this.navController;
        controller.b(this);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        NavController controller = this.navController;
        // The current destination may be null, and in that case the activity is not exited here.
        NavDestination destination = controller.getCurrentDestination();

        boolean handled = false;
        // The listing screen is the start destination, so leave the activity from there
        if (destination != null && destination.r == R.id.navigation_bills_listing) {
            this.getOnBackPressedDispatcher().b();
        }

        controller = this.navController;
        // Up counts as handled if either the controller or the superclass handles it.
        if (controller.q() || super.onSupportNavigateUp()) {
            handled = true;
        }
        return handled;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        ToolbarLabelBase currentBinding = this.binding;
        // The toolbar label is the same bills title for every destination.
        String title = this.getString(R.string.bills);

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
