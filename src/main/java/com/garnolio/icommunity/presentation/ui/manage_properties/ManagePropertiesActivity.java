/*
 * Hosts the manage-properties navigation graph and keeps the toolbar title in step with it.
 * onCreate must run first, because it sets up the binding and the NavController that every other
 * method dereferences. It registers this activity for destination changes, which set the title
 * text. On a first launch that carries the "Manage properties" extra, it jumps straight to one of
 * two add-community destinations, chosen by the flavor's app ID. Back and up both check that extra
 * again, so a screen opened straight into adding a community closes the activity instead of
 * returning to the property list.
 */
package com.garnolio.icommunity.presentation.ui.manage_properties;

import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.ActionBarOnDestinationChangedListener;
import androidx.navigation.ui.AppBarConfiguration;

import androidx.databinding.DataBindingUtil;

import app.databinding.ActivityManagePropertiesBinding;

import com.garnolio.icommunity.manager.local.ApplicationID;
import com.garnolio.icommunity.manager.local.FlavorParams;
import com.garnolio.pre.R;

import kotlin.jvm.internal.Intrinsics;

import manageproperties.BaseManagePropertiesActivity;

import java.util.HashSet;

public final class ManagePropertiesActivity extends BaseManagePropertiesActivity implements NavController.OnDestinationChangedListener {
    public ActivityManagePropertiesBinding binding;
    public NavController navController;

    @Override
    public void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle bundle) {
        int titleRes;
        Intrinsics.checkNotNullParameter((Object) navController, "controller");
        Intrinsics.checkNotNullParameter((Object) navDestination, "destination");
        // Only three destinations map to a title. Any other destination returns early and leaves
        // the previous title text in place.
        int destinationId = navDestination.getId();
        if (destinationId == R.id.addCommunityFragment) {
            titleRes = R.string.home_add_new_community;
        } else if (destinationId == R.id.addUnitFragment) {
            titleRes = R.string.add_unit;
        } else if (destinationId != R.id.managePropertiesFragment) {
            return;
        } else {
            titleRes = R.string.manage_properties_title;
        }
        setToolbarTitle(getResources().getString(titleRes));
    }

    @Override
    public void onBackPressed() {
        String str = null;
        // If no destination is current, or the current one is neither add-community destination,
        // the default back handling runs.
        if (this.navController.getCurrentDestination() != null) {
            NavController navController = this.navController;
            Intrinsics.checkNotNull(navController);
            NavDestination currentDestination = navController.getCurrentDestination();
            boolean isAddCommunityScreen = false;
            if (currentDestination != null && currentDestination.getId() == R.id.addCommunityFragment) {
                isAddCommunityScreen = true;
            }
            if (!isAddCommunityScreen) {
                NavController navController2 = this.navController;
                Intrinsics.checkNotNull(navController2);
                NavDestination currentDestination2 = navController2.getCurrentDestination();
                if (currentDestination2 != null && currentDestination2.getId() == R.id.addCommunityEmaarFragment) {
                    isAddCommunityScreen = true;
                }
                if (!isAddCommunityScreen) {
                    super.onBackPressed();
                    return;
                }
            }
            Intent intent = getIntent();
            str = intent.getStringExtra("Manage properties");
            // String.valueOf turns a missing extra into "null", so only an intent whose extra is
            // exactly "Manage properties" finishes here. Any other value falls through to the
            // default back handling below.
            if (Intrinsics.areEqual(String.valueOf(str), (Object) "Manage properties")) {
                finish();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated with no parent and then set as the content view, so the binding owns the root
        // view. The binding field must be set before any title change arrives.
        ActivityManagePropertiesBinding activityManagePropertiesBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_manage_properties, null, false);
        this.binding = activityManagePropertiesBinding;
        Intrinsics.checkNotNull(activityManagePropertiesBinding);
        activityManagePropertiesBinding.setLifecycleOwner(this);
        ActivityManagePropertiesBinding activityManagePropertiesBinding2 = this.binding;
        Intrinsics.checkNotNull(activityManagePropertiesBinding2);
        setContentView(activityManagePropertiesBinding2.getRoot());
        ActivityManagePropertiesBinding activityManagePropertiesBinding3 = this.binding;
        Intrinsics.checkNotNull(activityManagePropertiesBinding3);
        setSupportActionBar(activityManagePropertiesBinding3.toolbar);
        NavController controller = Navigation.findNavController(this, R.id.main_nav_host_manage_fragment);
        this.navController = controller;
        // Registered after the binding exists, because the first callback can fire at once for the
        // start destination and writes the title through the binding.
        controller.addOnDestinationChangedListener(this);
        NavController navController = this.navController;
        Intrinsics.checkNotNull(navController);
        HashSet hashSet = new HashSet();
        // An empty top-level set makes no destination top-level, so the action bar shows an up
        // arrow on every screen, including the start destination. onSupportNavigateUp handles that
        // case by finishing.
        AppBarConfiguration toolbarTopLevelConfig = new AppBarConfiguration.Builder(hashSet).build();
        navController.addOnDestinationChangedListener(new ActionBarOnDestinationChangedListener(this, toolbarTopLevelConfig));
        Intent intent = getIntent();
        // Checking bundle == null limits the jump to the first creation. After recreation the
        // NavController restores its own back stack, so navigating again would push a second copy.
        if (bundle == null && Intrinsics.areEqual(String.valueOf(intent.getStringExtra("Manage properties")), (Object) "Manage properties")) {
            // Builds whose app ID matches this ApplicationID entry use a separate add-community
            // destination; all other builds use the default one.
            if (Intrinsics.areEqual(FlavorParams.Companion.getAPP_ID(), ApplicationID.Emaar.getAppID())) {
                NavController navController2 = this.navController;
                Intrinsics.checkNotNull(navController2);
                navController2.navigate(R.id.addCommunityEmaarFragment, (Bundle) null, null);
                return;
            }
            NavController navController3 = this.navController;
            Intrinsics.checkNotNull(navController3);
            navController3.navigate(R.id.addCommunityFragment, (Bundle) null, null);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = this.navController;
        Intrinsics.checkNotNull(navController);
        NavDestination currentDestination = navController.getCurrentDestination();
        String str = null;
        if (currentDestination != null) {
            NavController navController2 = this.navController;
            Intrinsics.checkNotNull(navController2);
            NavDestination currentDestination2 = navController2.getCurrentDestination();
            boolean isAddCommunityScreen = currentDestination2 != null && currentDestination2.getId() == R.id.addCommunityFragment;
            if (!isAddCommunityScreen) {
                NavController navController3 = this.navController;
                Intrinsics.checkNotNull(navController3);
                NavDestination currentDestination3 = navController3.getCurrentDestination();
                isAddCommunityScreen = currentDestination3 != null && currentDestination3.getId() == R.id.addCommunityEmaarFragment;
            }
            if (isAddCommunityScreen) {
                // Opened straight into adding a community: close the screen instead of going up
                Intent intent = getIntent();
                str = intent.getStringExtra("Manage properties");
                if (Intrinsics.areEqual(String.valueOf(str), (Object) "Manage properties")) {
                    finish();
                    return true;
                }
            }
        }
        NavController navController4 = this.navController;
        Intrinsics.checkNotNull(navController4);
        NavDestination currentDestination4 = navController4.getCurrentDestination();
        // From the property list, up finishes the activity. Elsewhere it pops the stack, and
        // defers to the default handling when navigateUp has nothing to pop. Either way it returns
        // true.
        if (currentDestination4 == null || currentDestination4.getId() != R.id.managePropertiesFragment) {
            NavController navController5 = this.navController;
            Intrinsics.checkNotNull(navController5);
            if (!navController5.navigateUp()) {
                super.onSupportNavigateUp();
            }
            return true;
        }
        finish();
        return true;
    }

    /**
     * Writes to the custom title TextView in the binding; a null string leaves the current title
     * unchanged. Needs onCreate to have set the binding.
     */
    public final void setToolbarTitle(String str) {
        if (str != null) {
            ActivityManagePropertiesBinding activityManagePropertiesBinding = this.binding;
            Intrinsics.checkNotNull(activityManagePropertiesBinding);
            activityManagePropertiesBinding.toolbarTitle.setText(str);
        }
    }
}
