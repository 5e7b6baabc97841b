/*
 * Hosts the reservation screens in a navigation host under a tinted toolbar with an up button. It
 * registers itself as a destination listener so that the toolbar label follows the current screen.
 * It then inflates the reservation graph and picks its start screen from the intent extras. A
 * launch from a notification with no notification type opens the schedule details with the item
 * id. Every other launch opens the reservations home. onDestroy drops the binding and controller
 * references.
 */
package com.garnolio.icommunity.presentation.ui.reservations;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;

import androidx.core.os.BundleKt;
import androidx.databinding.DataBindingUtil;

import com.garnolio.pre.R;

import app.databinding.CommunityToolbarBinding;

import kotlin.Pair;

import app.reservations.ReservationsActivityBase;

import oh.ToolbarUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ReservationsActivity extends ReservationsActivityBase implements NavController.OnDestinationChangedListener {

    public CommunityToolbarBinding binding;
    public NavController navController;

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle args) {
        Intrinsics.checkNotNullParameter(controller, "controller");
        Intrinsics.checkNotNullParameter(destination, "destination");
        String message;
        // Only these two destinations set the label; any other destination keeps whatever title
        // was shown before.
        switch (destination.getId()) {
            case R.id.navigate_reservation_home:
                message = getString(R.string.reservations);
                binding.labelView.setText(message);
                break;
            case R.id.navigate_schedule_details:
                message = getString(R.string.reservation_details_title);
                binding.labelView.setText(message);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated without a parent and then set as the content view, so the
        // binding's root becomes the whole screen.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_reservations, null, false);
        binding.setLifecycleOwner(this);
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ToolbarUtils.tintToolbar(binding.toolbar, getColor(R.color.black));

        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // The listener is added before setGraph, so the start destination chosen below already
        // triggers a label update.
        navController.addOnDestinationChangedListener(this);

        NavGraph navGraph = navController.getNavInflater().inflate(R.navigation.reservation_graph);
        Bundle extras = getIntent().getExtras();
        // getBoolean gives false for a missing key, so this is null only when the intent has no
        // extras at all.
        Boolean isFormNotification = extras != null ? extras.getBoolean("is_form_notification") : null;
        String itemId = extras != null ? extras.getString("item_id") : null;
        String notificationType = extras != null ? extras.getString("notification_type") : null;
        // selected_type is always 0, and these arguments reach only the details start destination.
        Pair[] pairs = {
                new Pair("item_id", itemId),
                new Pair("is_form_notification", isFormNotification),
                new Pair("selected_type", 0)
        };
        Bundle bundle = BundleKt.bundleOf(pairs);
        // Example: with extras is_form_notification=true and item_id="7" and no notification_type,
        // details opens with item_id "7". Adding notification_type="x" sends the user to home
        // instead.
        if (isFormNotification != null && isFormNotification == true && (notificationType == null || notificationType.length() == 0)) {
            navGraph.setStartDestination(R.id.navigate_schedule_details);
            navController.setGraph(navGraph, bundle);
        } else {
            navGraph.setStartDestination(R.id.navigate_reservation_home);
            // Home starts without arguments, so the bundle built above is unused on this path.
            navController.setGraph(navGraph);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Cleared so that the destroyed activity stops holding its view tree and controller.
        binding = null;
        navController = null;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up is handled like the system back key through the dispatcher; the base result is still
        // returned.
        getOnBackPressedDispatcher().onBackPressed();
        return super.onSupportNavigateUp();
    }
}
