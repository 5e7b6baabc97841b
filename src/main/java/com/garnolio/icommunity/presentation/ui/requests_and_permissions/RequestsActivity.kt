/*
 * Hosts the requests screens in one activity whose navigation graph starts at either the requests
 * list or the request details. The layout is bound and the toolbar is set up before the
 * NavController is looked up, because the nav host lives in that layout. Extras from the launching
 * intent decide the start destination: a true "is_form_notification" starts at the details and
 * passes both extras as start arguments. The activity listens to its own NavController, so every
 * destination change updates the toolbar label and the app bar's visibility through the binding.
 * Up navigation reads the same extra again to decide whether to dispatch a back press first.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import com.garnolio.pre.R
import app.databinding.AppBarBaseBinding
import oh.ToolbarUtils
import app.requests.RequestsActivityBase

class RequestsActivity : RequestsActivityBase(), NavController.OnDestinationChangedListener {

    private val viewModel: RequestsViewModel by viewModels()

    private var navController: NavController? = null
    private var binding: AppBarBaseBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding's lifecycle owner is this activity; the toolbar becomes the action bar with
        // an up arrow and is tinted black.
        binding = DataBindingUtil.inflate<AppBarBaseBinding>(layoutInflater, R.layout.activity_requests, null, false).apply {
            lifecycleOwner = this@RequestsActivity
            setContentView(root)
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            ToolbarUtils.tintToolbar(toolbar, getColor(R.color.black))
        }
        navController = findNavController(R.id.nav_host_fragment)
        navController?.addOnDestinationChangedListener(this)
        val navGraph = navController?.navInflater?.inflate(R.navigation.requests_graph)

        // When there are no extras both values are null, so the check below falls to the
        // requests-list branch.
        val isFormNotification = intent.extras?.getBoolean("is_form_notification")
        val objectId = intent.extras?.getString("item_id")
        val bundle = bundleOf(
            "item_id" to objectId,
            "is_form_notification" to isFormNotification
        )
        // Opened from a notification: start directly at the request details
        if (isFormNotification == true) {
            // Only this branch passes the bundle, as arguments to the details start destination.
            navGraph?.setStartDestination(R.id.navigation_request_details)
            navController?.setGraph(navGraph!!, bundle)
        } else {
            navGraph?.setStartDestination(R.id.navigation_requests_and_permissions)
            navController?.graph = navGraph!!
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both references are dropped on destroy, and onDestinationChanged dereferences binding
        // with a non-null assertion.
        binding = null
        navController = null
    }

    override fun onSupportNavigateUp(): Boolean {
        val isFormNotification = intent.extras?.getBoolean("is_form_notification")
        // A back press is dispatched when opened from a notification or when at the list root, and
        // navigateUp still runs afterwards in both cases.
        if (isFormNotification == true)
            onBackPressedDispatcher.onBackPressed()
        else if (navController?.currentDestination?.id == R.id.navigation_requests_and_permissions) {
            onBackPressedDispatcher.onBackPressed()
        }
        // Returns true if the NavController moved up, otherwise whatever the superclass returns.
        return navController?.navigateUp() == true || super.onSupportNavigateUp()
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        when (destination.id) {
            R.id.navigation_request_details -> {
                binding!!.label.text =
                    viewModel.resourceProvider.getString(R.string.services_request_details)
                binding!!.toolbar.isVisible = true
                binding!!.appBar.isVisible = true
            }

            R.id.navigation_imagePreview -> {
                // Only the app bar is hidden here, and the toolbar's visibility is left unchanged.
                binding!!.appBar.isVisible = false
            }

            R.id.navigation_textPreview -> {
                binding!!.label.text =
                    viewModel.resourceProvider.getString(R.string.text_preview)
                binding!!.toolbar.isVisible = true
                binding!!.appBar.isVisible = true
            }

            else -> {
                // Every other destination, including the list, gets the "requests" title and a
                // visible bar.
                binding!!.label.text = viewModel.resourceProvider.getString(R.string.requests)
                binding!!.appBar.isVisible = true
                binding!!.toolbar.isVisible = true
            }
        }
    }
}
