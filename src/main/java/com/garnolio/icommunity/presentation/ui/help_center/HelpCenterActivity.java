/*
 * Hosts a navigation graph with two screens, a help center and a contact-us form, behind a
 * data-bound toolbar whose label follows the current destination. onCreate builds the view and
 * wires the NavController to the action bar. It then picks the graph's start destination from an
 * intent extra before installing the graph. The activity registers itself as a destination
 * listener before setGraph, so installing the graph fires onDestinationChanged, which feeds
 * setToolbarTitle. Both fields are set in onCreate, and the other methods assume that has already
 * run.
 */
package com.garnolio.icommunity.presentation.ui.help_center;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.garnolio.pre.R;

import app.databinding.ToolbarLabelBaseTwoBinding;

import com.garnolio.icommunity.presentation.base.BaseActivity;

import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;


public final class HelpCenterActivity extends BaseActivity implements NavController.OnDestinationChangedListener {
    public ToolbarLabelBaseTwoBinding binding;
    public NavController navController;

    /**
     * A null title is ignored, so the label keeps its previous text. The binding must already be
     * inflated, or the null check throws.
     */
    public final void setToolbarTitle(String toolbarTitle) {
        if (toolbarTitle != null) {
            ToolbarLabelBaseTwoBinding toolbarLabelBaseTwoBinding = this.binding;
            Intrinsics.checkNotNull(toolbarLabelBaseTwoBinding);
            toolbarLabelBaseTwoBinding.label.setText(toolbarTitle);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        NavController navController = this.navController;
        Intrinsics.checkNotNull(navController);
        return navController.navigateUp() || super.onSupportNavigateUp();
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        Intrinsics.checkNotNullParameter(controller, "controller");
        Intrinsics.checkNotNullParameter(destination, "destination");
        // Maps the destination to a title: contactUsFragment gives the contact_us string and
        // helpCenterFragment gives help_center. Any other destination falls back to contact_us.
        setToolbarTitle(destination.getId() == R.id.contactUsFragment ? getResources().getString(R.string.contact_us) : destination.getId() == R.id.helpCenterFragment ? getResources().getString(R.string.help_center) : getResources().getString(R.string.contact_us));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarLabelBaseTwoBinding binding = (ToolbarLabelBaseTwoBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_help_center, null, false);
        this.binding = binding;
        Intrinsics.checkNotNull(binding);
        binding.setLifecycleOwner(this);
        ToolbarLabelBaseTwoBinding toolbarLabelBaseTwoBinding = this.binding;
        Intrinsics.checkNotNull(toolbarLabelBaseTwoBinding);
        setContentView(toolbarLabelBaseTwoBinding.getRoot());
        ToolbarLabelBaseTwoBinding toolbarLabelBaseTwoBinding2 = this.binding;
        Intrinsics.checkNotNull(toolbarLabelBaseTwoBinding2);
        setSupportActionBar(toolbarLabelBaseTwoBinding2.toolbar);
        // The nav host is looked up inside the content view, so setContentView must run first.
        NavController controller = Navigation.findNavController(this, R.id.main_nav_host_contact_us_fragment);
        this.navController = controller;
        controller.addOnDestinationChangedListener(this);
        NavController navController = this.navController;
        Intrinsics.checkNotNull(navController);
        // With an empty set of top-level destinations, no destination counts as top level, so the
        // action bar shows an Up arrow on every screen, the start screen included.
        NavigationUI.setupActionBarWithNavController(this, navController, new AppBarConfiguration.Builder(new HashSet<Integer>()).build());
        NavController navController2 = this.navController;
        Intrinsics.checkNotNull(navController2);
        NavGraph navGraph = navController2.getNavInflater().inflate(R.navigation.contact_us_graph);
        // Only an extra under the key "Contact us" whose value is exactly "Contact us" starts on
        // the contact form. A missing extra yields null, which is not equal, so the graph starts
        // on the help center.
        navGraph.setStartDestination(Intrinsics.areEqual(getIntent().getStringExtra("Contact us"), "Contact us") ? R.id.contactUsFragment : R.id.helpCenterFragment);
        NavController navController3 = this.navController;
        Intrinsics.checkNotNull(navController3);
        navController3.setGraph(navGraph);
    }
}
