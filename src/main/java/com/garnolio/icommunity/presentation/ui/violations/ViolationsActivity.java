/*
 * Hosts the violations navigation graph in a data-bound layout with a black-tinted toolbar and an
 * up arrow. onCreate picks the start screen from the intent extras: a notification opens the
 * violation details screen with the item id, and anything else opens the listing. Destination
 * changes retitle or hide the toolbar. Up tries the controller first, then the default handling,
 * then a back press.
 */
package com.garnolio.icommunity.presentation.ui.violations;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.Navigation;

import androidx.appcompat.app.ActionBar;
import androidx.core.os.BundleKt;
import androidx.databinding.DataBindingUtil;

import com.garnolio.pre.R;

import app.databinding.ActivityViolationsBinding;


import kotlin.Pair;

import oh.ToolbarUtils;

import com.garnolio.icommunity.presentation.base.BaseActivity;

/**
 * Title : ViolationsActivity.java
 * Description : Activity class for Violations Module. It includes Fragments.
 * This `Activity` includes multiple fragments into it and display each fragment contents.
 */
public final class ViolationsActivity extends BaseActivity implements NavController.OnDestinationChangedListener {

    public NavController navController;
    public ActivityViolationsBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent and then installed by setContentView, so the toolbar and the
        // host fragment exist before they are used below.
        binding = (ActivityViolationsBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_violations, null, false);
        binding.setLifecycleOwner(this);
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ToolbarUtils.tintToolbar(binding.toolbar, getColor(R.color.black));
        // Needs the content view set above, since the host fragment is found in it; the listener
        // is added before setGraph so the start destination is reported too.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        navController.addOnDestinationChangedListener(this);
        NavInflater navInflater = navController.getNavInflater();
        NavGraph graph = navInflater.inflate(R.navigation.violations_graph);

        Bundle extras = getIntent().getExtras();
        // Null only without extras, because getBoolean returns false for a missing key; itemID is
        // null in that case too, or when its key is absent.
        Boolean isFormNotification = extras != null ? extras.getBoolean("is_form_notification") : null;
        String itemID = extras != null ? extras.getString("item_id") : null;

        // For example, extras with is_form_notification true and item_id set start at the details
        // screen with both values as its arguments; a false flag or no extras start at the listing
        // with no arguments.
        if (isFormNotification != null && isFormNotification) {
            Bundle bundle = BundleKt.bundleOf(new Pair<>("item_id", itemID), new Pair<>("is_form_notification", isFormNotification));
            graph.setStartDestination(R.id.navigation_violation_details);
            navController.setGraph(graph, bundle);
        } else {
            graph.setStartDestination(R.id.navigation_violations_listing);
            navController.setGraph(graph);
        }
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {

        // The image preview hides the toolbar; any other screen shows it, titled for the details
        // screen or with the generic violations title.
        if (destination.getId() == R.id.navigation_imagePreview) {
            binding.toolbar.setVisibility(View.GONE);
        } else {
            if (destination.getId() == R.id.navigation_violation_details) {
                binding.toolbarTitle.setText(getString(R.string.violation_details));
            } else {
                binding.toolbarTitle.setText(getString(R.string.violations));
            }
            binding.toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Tries the controller, then the default handling; if neither performed an up
        // navigation, falls back to a single back press.
        if (navController.navigateUp() || super.onSupportNavigateUp()) {
            return true;
        }
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public final void onDestroy() {
        // Clears both references after the superclass teardown, so the views and the controller
        // are no longer reachable through these fields.
        super.onDestroy();
        binding = null;
        navController = null;
    }
}
