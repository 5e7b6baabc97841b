/*
 * Hosts the gate pass navigation graph under a toolbar. onCreate binds the activity_gate_pass
 * layout, sets its toolbar as the action bar with an up arrow tinted black, and then finds the
 * NavController in nav_host_fragment and listens to it. Every destination change sets the toolbar
 * label to the gate pass string. Up presses go to the controller, and on the listing destination a
 * back press is dispatched first. onDestroy nulls the binding and the controller, so the callbacks
 * must not arrive before onCreate or after onDestroy.
 */
package com.garnolio.icommunity.presentation.ui.gate_pass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.garnolio.pre.R;

import app.databinding.ActivityGatePassBinding;

import oh.ToolbarUtils;

import com.garnolio.icommunity.presentation.base.BaseActivity;

import androidx.databinding.DataBindingUtil;

import kotlin.jvm.internal.Intrinsics;

public final class GatePassActivity extends BaseActivity implements NavController.OnDestinationChangedListener {
    public ActivityGatePassBinding binding;
    public NavController navController;

    @Override
    public final void onDestinationChanged(
            NavController controller,
            NavDestination destination,
            Bundle arguments
    ) {
        Intrinsics.checkNotNullParameter(controller, "controller");
        Intrinsics.checkNotNullParameter(destination, "destination");
        ActivityGatePassBinding binding =
                this.binding;
        // Throws if a destination change arrives once the binding has been cleared in onDestroy.
        Intrinsics.checkNotNull(binding);
        // Every destination gets the same label; the destination and arguments do not affect it.
        String stringResource = getString(R.string.gate_pass);
        binding.label.setText(stringResource);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        // No parent is given, so the inflated root is later set as the entire content view.
        this.binding = (ActivityGatePassBinding)
                DataBindingUtil.inflate(
                        layoutInflater,
                        R.layout.activity_gate_pass,
                        null,
                        false
                );
        ActivityGatePassBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // Lets the layout's bound LiveData observe this activity's lifecycle.
        binding.setLifecycleOwner(this);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        View rootView = binding.getRoot();
        setContentView(rootView);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // Only after this does getSupportActionBar return an action bar for this toolbar, which is
        // needed for the up arrow.
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding =
                this.binding;
        Intrinsics.checkNotNull(binding);
        Toolbar toolbar = binding.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        ToolbarUtils.tintToolbar(toolbar, getColor(R.color.black));
        // Needs setContentView to have run first, since nav_host_fragment is looked up in the
        // activity's views and the lookup throws if it is missing.
        this.navController = Navigation.findNavController(
                this,
                R.id.nav_host_fragment
        );
        NavController navController = this.navController;
        // A newly added listener is called at once with any current destination, so the label is
        // filled in without waiting for navigation.
        navController.addOnDestinationChangedListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        binding = null;
        navController = null;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        NavController navController = this.navController;
        Intrinsics.checkNotNull(navController);
        NavDestination destination =
                navController.getCurrentDestination();
        // On navigation_gate_pass_listing, a back press is dispatched as well; the navigateUp call
        // below still runs afterwards.
        if (destination != null && destination.getId() ==
                R.id.navigation_gate_pass_listing) {
            this.getOnBackPressedDispatcher().onBackPressed();
        }
        navController = this.navController;
        Intrinsics.checkNotNull(navController);
        // Falls back to the base activity's up handling when the controller has nowhere to go up
        // to.
        return navController.navigateUp() ||
                super.onSupportNavigateUp();
    }
}
