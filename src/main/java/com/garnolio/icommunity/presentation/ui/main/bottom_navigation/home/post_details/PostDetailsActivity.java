/*
 * Hosts the post details navigation graph behind a black-tinted toolbar with an Up button.
 * onCreate reads the launch extras and works out an item id, an item type and whether the launch
 * came from a notification. It passes these as arguments to the graph's fixed start destination.
 * As a destination listener, the activity hides the toolbar on the image preview screen and shows
 * it everywhere else. The binding and controller live from onCreate to onDestroy, and the non-null
 * checks in the other methods rely on that window.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.BundleKt;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;

import base.ToolbarBaseActivity;

import com.garnolio.icommunity.utils.PostType;
import com.garnolio.pre.R;

import app.databinding.ToolbarBaseBinding;

import oh.ToolbarUtils;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class PostDetailsActivity extends ToolbarBaseActivity implements NavController.OnDestinationChangedListener {
    public ToolbarBaseBinding binding;
    public NavController navController;

    @Override
    public boolean onSupportNavigateUp() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.getBoolean("is_form_notification");
        }
        getOnBackPressedDispatcher().onBackPressed();
        NavController navController = this.navController;
        Intrinsics.checkNotNull(navController);
        return navController.navigateUp() || super.onSupportNavigateUp();
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        Intrinsics.checkNotNullParameter(controller, "controller");
        Intrinsics.checkNotNullParameter(destination, "destination");
        // Visibility 8 is View.GONE, so the preview takes the full height. Visibility 0,
        // View.VISIBLE, restores the toolbar on every other destination.
        if (destination.getId() != R.id.navigation_imagePreview) {
            ToolbarBaseBinding toolbarBaseBinding = this.binding;
            Intrinsics.checkNotNull(toolbarBaseBinding);
            toolbarBaseBinding.toolbar.setVisibility(0);
        } else {
            ToolbarBaseBinding toolbarBaseBinding2 = this.binding;
            Intrinsics.checkNotNull(toolbarBaseBinding2);
            toolbarBaseBinding2.toolbar.setVisibility(8);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String itemType = null;
        ToolbarBaseBinding binding = (ToolbarBaseBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_post_details, null, false);
        this.binding = binding;
        Intrinsics.checkNotNull(binding);
        binding.setLifecycleOwner(this);
        ToolbarBaseBinding toolbarBaseBinding2 = this.binding;
        Intrinsics.checkNotNull(toolbarBaseBinding2);
        setContentView(toolbarBaseBinding2.getRoot());
        ToolbarBaseBinding toolbarBaseBinding3 = this.binding;
        Intrinsics.checkNotNull(toolbarBaseBinding3);
        setSupportActionBar(toolbarBaseBinding3.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ToolbarBaseBinding toolbarBaseBinding4 = this.binding;
        Intrinsics.checkNotNull(toolbarBaseBinding4);
        Toolbar toolbar = toolbarBaseBinding4.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        ToolbarUtils.tintToolbar(toolbar, getColor(R.color.black));
        // The nav host is found inside the content view, so this must follow setContentView.
        // Registering the listener before setGraph lets the first destination set the toolbar's
        // visibility.
        NavController controller = Navigation.findNavController(this, R.id.nav_host_fragment_activity_post_details);
        this.navController = controller;
        controller.addOnDestinationChangedListener(this);
        NavController navController = this.navController;
        Intrinsics.checkNotNull(navController);
        NavGraph navGraph = navController.getNavInflater().inflate(R.navigation.post_details_graph);
        Bundle extras = getIntent().getExtras();
        String itemId = extras != null ? extras.getString("item_id") : null;
        // This is null only when the intent has no extras. Extras without the flag give false, and
        // the type is then read from item_type.
        Boolean isFromNotification = extras != null ? Boolean.valueOf(extras.getBoolean("is_form_notification")) : null;
        String type;
        // extras is non-null here, since isFromNotification can only be TRUE when extras exist.
        if (Intrinsics.areEqual(isFromNotification, Boolean.TRUE)) {
            type = extras.getString("notification_type");
        } else if (extras != null) {
            type = extras.getString("item_type");
        } else {
            type = null;
        }
        // Notification types are translated to the item types the details screen expects
        if (Intrinsics.areEqual(isFromNotification, Boolean.TRUE)) {
            if (Intrinsics.areEqual(type, "social")) {
                PostType postType = PostType.ISSUE;
                itemType = "discussion";
            } else if (Intrinsics.areEqual(type, "event")) {
                PostType postType2 = PostType.ISSUE;
                itemType = "event";
            }
        } else {
            itemType = type;
        }
        // These three arguments reach the start destination. The notification flag is forwarded as
        // it is, possibly null.
        Bundle bundle = BundleKt.bundleOf(new Pair("item_id", itemId), new Pair("item_type", itemType), new Pair("is_form_notification", isFromNotification));
        // The start destination is the post details screen whatever the resolved type.
        navGraph.setStartDestination(R.id.navigation_post_details);
        NavController navController2 = this.navController;
        Intrinsics.checkNotNull(navController2);
        navController2.setGraph(navGraph, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing both references releases the view tree and the controller from this activity.
        this.binding = null;
        this.navController = null;
    }
}
