/*
 * Hosts the utilities navigation graph in a data-bound layout with a black-tinted toolbar and an
 * up arrow. onCreate inflates the layout, finds the NavController and registers the activity as
 * its destination listener. It sets the graph with the categories screen as start unless the
 * intent flags a notification. Each destination change then retitles or hides the toolbar, and the
 * up arrow is turned into a back press.
 */
package com.garnolio.icommunity.presentation.ui.utilities;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.Navigation;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.garnolio.pre.R;

import app.databinding.ActivityUtilitiesBinding;

import oh.ToolbarUtils;

import com.garnolio.icommunity.presentation.base.BaseActivity;

/**
 * Title : UtilitiesActivity.java
 * Description : Activity class for Utilities module.
 * This `Activity` includes multiple fragments into it and display each fragment contents.
 */
public final class UtilitiesActivity extends BaseActivity implements NavController.OnDestinationChangedListener {

    public NavController navController;
    public ActivityUtilitiesBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent and then installed by setContentView, which must come before
        // findNavController below because the host fragment is looked up in the content view.
        binding = (ActivityUtilitiesBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_utilities, null, false);
        // Lets LiveData bound in the layout update along with this activity's lifecycle.
        binding.setLifecycleOwner(this);
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ToolbarUtils.tintToolbar(binding.toolbar, getColor(R.color.black));
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Registered before setGraph, so the start destination also reaches onDestinationChanged.
        navController.addOnDestinationChangedListener(this);
        NavInflater navInflater = navController.getNavInflater();
        NavGraph graph = navInflater.inflate(R.navigation.utilities_graph);

        Bundle extras = getIntent().getExtras();
        // getBoolean gives false for a missing key, so the flag is null only when the intent has
        // no extras at all.
        Boolean isFormNotification = extras != null ? extras.getBoolean("is_form_notification") : null;
        String itemID = extras != null ? extras.getString("item_id") : null;

        // For example, no extras gives null and the graph starts at the categories screen, while a
        // true flag skips this setGraph call.
        if (isFormNotification == null || !isFormNotification) {
            graph.setStartDestination(R.id.navigation_utilities_categories);
            navController.setGraph(graph);
        }
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {

        // The image preview hides the toolbar and returns early; every other destination sets a
        // title and shows the toolbar again, so leaving the preview restores it.
        if (destination.getId() == R.id.navigation_imagePreview) {
            binding.toolbar.setVisibility(View.GONE);
            return;
        } else if (destination.getId() == R.id.navigation_utilities_bills) {
            binding.toolbarTitle.setText(getString(R.string.utilities_bills_details));
        } else if (destination.getId() == R.id.navigate_noonPayment) {
            binding.toolbarTitle.setText(getString(R.string.web_payment));
        } else {
            binding.toolbarTitle.setText(getString(R.string.utilities));
        }
        binding.toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The back press alone handles up.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        binding = null;
        navController = null;
    }
}
