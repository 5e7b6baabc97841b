/*
 * Hosts the truck-permit screens in a navigation host under a tinted toolbar with an up button. It
 * listens for destination changes to set the toolbar label. The graph is inflated and its start
 * screen is picked from the intent extras. A notification launch without a notification type opens
 * the permit details with the item id. Any other launch opens the truck-permits home. The binding
 * and controller references are released in onDestroy.
 */
package com.garnolio.icommunity.presentation.ui.truck_permits;

import android.os.Bundle;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;

import com.garnolio.pre.R;

import app.databinding.ProfileToolbarBinding;

import androidx.core.os.BundleKt;
import androidx.databinding.DataBindingUtil;

import kotlin.Pair;

import com.garnolio.icommunity.presentation.base.BaseActivity;

import oh.ToolbarUtils;


import kotlin.jvm.internal.Intrinsics;

public final class TruckPermitsActivity extends BaseActivity implements NavController.OnDestinationChangedListener {

    public ProfileToolbarBinding binding;
    public NavController navController;

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle args) {
        Intrinsics.checkNotNullParameter(controller, "controller");
        Intrinsics.checkNotNullParameter(destination, "destination");
        // The create and details screens get their own titles, and every other destination, home
        // included, falls back to the truck-permits title.
        int destinationId = destination.getId();
        TextView labelView;
        String message;
        if (destinationId == R.id.navigate_create_permit) {
            message = getString(R.string.truck_permit_create_new_permit);
            labelView = binding.labelView;
        } else if (destinationId == R.id.navigate_permit_details) {
            message = getString(R.string.truck_permit_details);
            labelView = binding.labelView;
        } else {
            message = getString(R.string.drawer_truck_permits);
            labelView = binding.labelView;
        }
        labelView.setText(message);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inflated binding is cast to the toolbar binding type that this layout produces, then
        // its root becomes the content view.
        binding = (ProfileToolbarBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_truck_permits, null, false);
        binding.setLifecycleOwner(this);
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ToolbarUtils.tintToolbar(binding.toolbar, getColor(R.color.black));

        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Added before setGraph, so the label is already set for the start screen once the graph
        // is installed.
        navController.addOnDestinationChangedListener(this);

        NavGraph navGraph = navController.getNavInflater().inflate(R.navigation.truck_permits_graph);
        Bundle extras = getIntent().getExtras();
        // Null only when the intent has no extras; a missing key gives false.
        Boolean isFormNotification = extras != null ? extras.getBoolean("is_form_notification") : null;
        String itemId = extras != null ? extras.getString("item_id") : null;
        String notificationType = extras != null ? extras.getString("notification_type") : null;
        Pair[] pairs = new Pair[]{
                new Pair("item_id", itemId),
                new Pair("is_form_notification", isFormNotification),
                new Pair("args", 0)
        };
        Bundle bundle = BundleKt.bundleOf(pairs);
        // Example: with is_form_notification=true, item_id="15" and an empty notification_type,
        // details opens with item_id "15". With notification_type="alert", home opens.
        if (isFormNotification != null && isFormNotification && (notificationType == null || notificationType.length() == 0)) {
            navGraph.setStartDestination(R.id.navigate_permit_details);
            navController.setGraph(navGraph, bundle);
        } else {
            navGraph.setStartDestination(R.id.navigate_truck_permits_home);
            // Home receives no arguments, so the bundle is discarded here.
            navController.setGraph(navGraph);
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Nulled so the destroyed activity no longer keeps its views or controller reachable.
        binding = null;
        navController = null;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up acts as a back press; the base class result is still returned to the caller.
        getOnBackPressedDispatcher().onBackPressed();
        return super.onSupportNavigateUp();
    }

}
