/*
 * Hosts the manage-users navigation graph with a black-tinted toolbar that shows an up arrow.
 * onCreate sets up the binding and the NavController, and registers this activity so that each
 * destination change rewrites the toolbar title. onDestroy drops both references, so the listener
 * and the up handling rely on running between those two calls.
 */
package com.garnolio.icommunity.presentation.ui.manage_users;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import app.databinding.ActivityManageUsersBinding;

import com.garnolio.pre.R;

import oh.ToolbarUtils;

import kotlin.jvm.internal.Intrinsics;

import manageusers.BaseManageUsersActivity;

public final class ManageUsersActivity extends BaseManageUsersActivity implements NavController.OnDestinationChangedListener {
    public ActivityManageUsersBinding binding;
    public NavController navController;

    @Override
    public void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle bundle) {
        TextView textView;
        String string;
        Intrinsics.checkNotNullParameter((Object) navController, "controller");
        Intrinsics.checkNotNullParameter((Object) navDestination, "destination");
        // Only the delegate listing gets the gate-invitation title. Every other destination,
        // including unknown ones, shows the manage-users title.
        if (navDestination.getId() != R.id.navigation_delegate_listing) {
            ActivityManageUsersBinding activityManageUsersBinding = this.binding;
            Intrinsics.checkNotNull(activityManageUsersBinding);
            activityManageUsersBinding.toolbarTitle.setText(getString(R.string.drawer_manage_users));
            return;
        }
        ActivityManageUsersBinding activityManageUsersBinding2 = this.binding;
        Intrinsics.checkNotNull(activityManageUsersBinding2);
        textView = activityManageUsersBinding2.toolbarTitle;
        string = getString(R.string.manage_users_gate_invitation_setting_title);
        textView.setText(string);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityManageUsersBinding activityManageUsersBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_manage_users, null, false);
        this.binding = activityManageUsersBinding;
        Intrinsics.checkNotNull(activityManageUsersBinding);
        activityManageUsersBinding.setLifecycleOwner(this);
        ActivityManageUsersBinding activityManageUsersBinding2 = this.binding;
        Intrinsics.checkNotNull(activityManageUsersBinding2);
        setContentView(activityManageUsersBinding2.getRoot());
        ActivityManageUsersBinding activityManageUsersBinding3 = this.binding;
        Intrinsics.checkNotNull(activityManageUsersBinding3);
        setSupportActionBar(activityManageUsersBinding3.toolbar);
        // Guarded because getSupportActionBar may return null; in that case no up arrow is
        // enabled.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActivityManageUsersBinding activityManageUsersBinding4 = this.binding;
        Intrinsics.checkNotNull(activityManageUsersBinding4);
        Toolbar toolbar = activityManageUsersBinding4.toolbar;
        Intrinsics.checkNotNullExpressionValue((Object) toolbar, "toolbar");
        ToolbarUtils.tintToolbar(toolbar, getColor(R.color.black));
        NavController controller = Navigation.findNavController(this, R.id.nav_host_fragment);
        this.navController = controller;
        // The listener fires at once for the start destination, so the title is set on creation
        // without a separate call.
        controller.addOnDestinationChangedListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the fields releases the inflated views and the controller along with the
        // activity. Any later callback that dereferences them fails its not-null check.
        this.binding = null;
        this.navController = null;
    }

    @Override
    public boolean onSupportNavigateUp() {
        boolean isGatePassListing = false;
        NavController navController = this.navController;
        Intrinsics.checkNotNull(navController);
        NavDestination currentDestination = navController.getCurrentDestination();
        // On the gate-pass listing, up first goes through the back dispatcher, so any registered
        // back callbacks run. navigateUp below still runs afterwards in every case.
        if (currentDestination != null && currentDestination.getId() == R.id.navigation_gate_pass_listing) {
            isGatePassListing = true;
        }
        if (isGatePassListing) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        NavController navController2 = this.navController;
        Intrinsics.checkNotNull(navController2);
        // If there is nothing to pop, the result of the default handling is returned instead.
        if (!navController2.navigateUp()) {
            return super.onSupportNavigateUp();
        }
        return true;
    }
}
