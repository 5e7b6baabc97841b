/*
 * Hosts the services navigation flow and keeps the toolbar in step with it. onCreate inflates the
 * layout, registers this activity as destination listener, then picks the start destination:
 * request details when the intent carries an item id, otherwise add services. Each destination
 * change retitles the toolbar and shows or hides it. Up and back both treat add services with
 * selected services specially by setting the ViewModel's flagState instead of leaving.
 */
package com.garnolio.icommunity.presentation.ui.services

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import app.services.ServicesActivityBase
import com.garnolio.pre.R
import app.databinding.HeaderToolbarBinding
import oh.ToolbarUtils

class ServicesActivity : ServicesActivityBase(), NavController.OnDestinationChangedListener {

    /**
     * Activity-scoped ViewModel, created lazily on first access; it supplies the vendor, selected
     * services, language preference and strings.
     */
    private val viewModel: ServicesViewModel by viewModels()

    /**
     * Nullable so onDestroy can drop it; every use asserts non-null, so it is only valid between
     * onCreate and onDestroy.
     */
    private var binding: HeaderToolbarBinding? = null

    private var navController: NavController? = null

    @Override
    override fun onDestinationChanged(
        controller: NavController, destination: NavDestination, arguments: Bundle?
    ) {
        var hideToolbar = false
        // Default title; destinations not matched below, such as image preview, keep it.
        binding!!.labelView.text = getString(R.string.drawer_manage_users)
        when (destination.id) {
            R.id.navigation_add_services -> {
                // English shows title; any other language prefers titleAr and falls back to title,
                // and with no selected vendor the label is empty.
                binding!!.labelView.text = if (viewModel.preferenceHelper.selectedLanguage.code == "en")
                    viewModel.selectedVendor?.title.orEmpty()
                else
                    viewModel.selectedVendor?.titleAr ?: viewModel.selectedVendor?.title.orEmpty()
            }

            R.id.navigation_imagePreview -> {
                hideToolbar = true
            }


            R.id.navigation_services_order_details, R.id.navigation_services_request_details -> {
                binding!!.labelView.text =
                    viewModel.resourceProvider.getString(R.string.services_view_order_details_title)
            }

            R.id.navigation_services_cart -> {
                binding!!.labelView.text =
                    viewModel.resourceProvider.getString(R.string.services_view_cart_title)
            }

            R.id.navigation_add_unit_location -> {
                binding!!.labelView.text =
                    viewModel.resourceProvider.getString(R.string.services_delivery_details_add_unit_location)
            }

            R.id.navigation_delivery_details -> {
                binding!!.labelView.text =
                    viewModel.resourceProvider.getString(R.string.services_delivery_details)
            }
        }
        // Set on every change, so leaving image preview brings the toolbar back.
        binding!!.toolbar.visibility = if (hideToolbar) View.GONE else View.VISIBLE
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.activity_services, null, false
        )
        // Lets data-bound expressions in the layout observe LiveData for this activity's
        // lifecycle.
        binding!!.lifecycleOwner = this
        setContentView(binding!!.root)
        setSupportActionBar(binding!!.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ToolbarUtils.tintToolbar(binding!!.toolbar, getColor(R.color.black))
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        // Registered after binding is assigned and before the graph is set, because setting the
        // graph dispatches the start destination to this listener, which dereferences binding.
        navController!!.addOnDestinationChangedListener(this)
        val navGraph = navController!!.navInflater.inflate(R.navigation.services_graph)
        val startDestination: Int
        val extras: Bundle? = intent.extras
        var isFormNotification: Boolean? = null
        if (extras != null) {
            // getBoolean returns false for a missing key, so this is non-null whenever any extras
            // exist, even without the flag.
            isFormNotification = extras.getBoolean("is_form_notification")
        }
        var itemId: String? = null
       itemId = extras?.getString("item_id");


        // Either value may be null; the bundle is only handed to the graph in the first branch.
        val bundle = bundleOf(
            Pair("item_id", itemId),
            Pair("is_form_notification", isFormNotification)
        )
        // Since both values depend on extras, this reduces to item_id being present: extras with
        // item_id "5" and no flag still open request details.
        if (isFormNotification != null && itemId != null) {
            startDestination = R.id.navigation_services_request_details
            navGraph.setStartDestination(startDestination)
            navController!!.setGraph(navGraph, bundle)
        } else {
            startDestination = R.id.navigation_add_services
            navGraph.setStartDestination(startDestination)


            // Set without arguments, so the start destination gets no item id.
            navController!!.graph = navGraph
        }

    }

    @Override
    override fun onDestroy() {
        super.onDestroy()
        binding = null
        // After this, navController!! in the back handlers would throw, so they assume the
        // activity is still alive.
        navController = null
    }

    @Override
    override fun onSupportNavigateUp(): Boolean {
        val extras: Bundle? = getIntent().extras
        // From a notification, up always acts as back.
        if (extras != null && extras.getBoolean("is_form_notification")) {
            onBackPressedDispatcher.onBackPressed()
        } else {
            val destination: NavDestination? = navController!!.currentDestination
            // Only add services with at least one selected service is intercepted; flagState is
            // set to true and nothing navigates.
            if (destination != null && destination.id == R.id.navigation_add_services && viewModel.selectedServices.size > 0) {
                viewModel.flagState.value = true
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
        }
        // Either branch above has already handled up, so no further navigation happens here.
        return true
    }

    @Override
    override fun onBackPressed() {
        val destination: NavDestination? = navController!!.currentDestination
        // Same check as up navigation, but without the notification shortcut, so back from a
        // notification launch can also be intercepted here.
        if (destination != null && destination.id == R.id.navigation_add_services && viewModel.selectedServices.size > 0) {
            viewModel.flagState.value = true
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
