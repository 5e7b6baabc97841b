/*
 * Hosts the gate notification navigation graph under a toolbar. onCreate inflates the layout
 * through data binding, makes its toolbar the action bar with an up arrow and a black tint, and
 * then finds the NavController for nav_host_fragment and registers itself as its destination
 * listener. Each destination change resets the toolbar label to the gate notifications string. Up
 * presses go to the NavController, with an extra back press on navigation_gate_notification.
 * onDestroy clears the binding and the controller, so the callbacks depend on running between
 * onCreate and onDestroy.
 */
package com.garnolio.icommunity.presentation.ui.gate_notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.garnolio.pre.R;

import app.databinding.ToolbarLabelBaseBinding;

import com.garnolio.icommunity.presentation.base.BaseActivity;

import oh.ToolbarUtils;

import androidx.databinding.DataBindingUtil;

import kotlin.jvm.internal.Intrinsics;

public final class GateNotificationActivity extends BaseActivity implements NavController.OnDestinationChangedListener {
    public ToolbarLabelBaseBinding binding;
    public NavController navController;

    @Override
    public final void onDestinationChanged(
            NavController controller,
            NavDestination destination,
            Bundle arguments
    ) {
        Intrinsics.checkNotNullParameter(controller, "controller");
        Intrinsics.checkNotNullParameter(destination, "destination");
        ToolbarLabelBaseBinding binding =
                this.binding;
        // Throws if a destination change arrives after onDestroy has cleared the binding.
        Intrinsics.checkNotNull(binding);
        // The label is the same for every destination; the destination and arguments are not read.
        String stringResource = getString(R.string.gate_notifications);
        binding.label.setText(stringResource);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent, so its root becomes the whole content view below.
        this.binding = (ToolbarLabelBaseBinding)
                DataBindingUtil.inflate(
                        layoutInflater,
                        R.layout.activity_gate_notification,
                        null,
                        false
                );
        ToolbarLabelBaseBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // Lets LiveData bound in the layout follow this activity's lifecycle.
        binding.setLifecycleOwner(this);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        View rootView = binding.getRoot();
        setContentView(rootView);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // The up arrow can only be set once this toolbar has become the support action bar.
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
        // Must run after setContentView, because the lookup searches the activity's views for
        // nav_host_fragment and throws if it is not there.
        this.navController = Navigation.findNavController(
                this,
                R.id.nav_host_fragment
        );
        NavController navController = this.navController;
        // The navigation library calls a newly added listener with the current destination if
        // there is one, so the label is set right away.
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
        // On navigation_gate_notification, the up press is also sent as a back press; navigateUp
        // below still runs afterwards either way.
        if (destination != null && destination.getId() ==
                R.id.navigation_gate_notification) {
            this.getOnBackPressedDispatcher().onBackPressed();
        }
        navController = this.navController;
        Intrinsics.checkNotNull(navController);
        // When the controller cannot move up, the base activity's handling decides the result.
        return navController.navigateUp() ||
                super.onSupportNavigateUp();
    }
}
