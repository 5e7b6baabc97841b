/*
 * Hosts the complaints navigation graph under a data-bound toolbar. onCreate inflates the layout,
 * registers the activity as a destination listener, then picks the graph's start destination from
 * the launch intent's extras. onDestinationChanged then keeps the toolbar title and visibility in
 * step with each destination, and onSupportNavigateUp chooses between the back dispatcher and
 * popping the navigation stack. binding and navController are set in onCreate and cleared in
 * onDestroy, so their non-null assertions hold only between those two calls.
 */
package com.garnolio.icommunity.presentation.ui.complaints

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import com.garnolio.pre.R
import app.databinding.ToolbarTextHolderBinding
import com.garnolio.icommunity.presentation.base.BaseActivity
import oh.ToolbarUtils

class ComplaintsActivity : BaseActivity(), NavController.OnDestinationChangedListener {

    var binding: ToolbarTextHolderBinding? = null

    private val viewModel: ComplaintsViewModel by viewModels()

    private var navController: NavController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_complaints, null, false)
        binding!!.lifecycleOwner = this
        setContentView(binding!!.root)

        // Setup toolbar and navigation
        setSupportActionBar(binding!!.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ToolbarUtils.tintToolbar(binding!!.toolbar, getColor(R.color.black))
        navController = findNavController(R.id.nav_host_fragment)
        // The listener is added before any graph is set, so setting the graph below also reports
        // the start destination through onDestinationChanged, which needs binding to be ready
        // already.
        navController!!.addOnDestinationChangedListener(this)

        // Create graph and custom args bundle
        val inflater = navController!!.navInflater
        val graph = inflater.inflate(R.navigation.complaints_graph)

        val extras = intent.extras
        // This is null when the intent has no extras, and only an explicit true counts as a
        // notification launch.
        val isFormNotification = extras?.getBoolean("is_form_notification", false)
        val itemId = extras?.getString("item_id")
        // item_id may be null here, and it is put into the bundle as is.
        val bundle = bundleOf("item_id" to itemId,
            "is_form_notification" to isFormNotification)

        // Check if screen is launched from notification.
        // If so, the graph starts at the complaint details destination
        if (isFormNotification == true) {
            graph.setStartDestination(R.id.navigation_complaint_details)
            // Only the notification path passes the bundle as start arguments, so the details
            // screen receives item_id and the flag.
            navController!!.setGraph(graph, bundle)
        } else {
            graph.setStartDestination(R.id.navigation_complaints)
            // The list start has no arguments, so item_id and the flag go unused on this path.
            navController!!.graph = graph
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        navController = null
    }

    override fun onSupportNavigateUp(): Boolean {
        // Reads the same intent extra that onCreate read, so up-navigation follows the same launch
        // mode.
        val isFormNotification = intent.extras?.getBoolean("is_form_notification", false)
        //If form was launched from notification - pressing back leaves the screen through the dispatcher
        if (isFormNotification == true) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        // Otherwise only the complaints list goes back through the dispatcher
        else {
            // Only the list destination leaves through the dispatcher. For example, on the
            // add-location screen this falls through and pops the navigation stack instead.
            when (navController!!.currentDestination?.id){
                R.id.navigation_complaints -> {
                    onBackPressedDispatcher.onBackPressed()
                    return true
                }
            }
        }
        // Reached only when the dispatcher was not used above; falls back to the default when
        // nothing can be popped.
        return navController!!.popBackStack() || super.onSupportNavigateUp()
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, bundle: Bundle?) {
        when (destination.id) {
            R.id.navigation_complaints -> {
                binding!!.label.text = getString(R.string.drawer_complaints)
                binding!!.toolbar.visibility = View.VISIBLE
                // The temporary complaint coordinates are cleared each time the list becomes
                // current, including at the first display when the list is the start destination.
                viewModel.preferenceHelper.saveComplainTempLocationLong(null)
                viewModel.preferenceHelper.saveComplainTempLocationLat(null)
            }
            R.id.navigation_add_complaint_location -> {
                binding!!.label.text = getString(R.string.complaint_new_complaint_add_complaint_location)
                binding!!.toolbar.visibility = View.VISIBLE
            }
            R.id.navigation_complaint_details -> {
                binding!!.label.text = getString(R.string.complaint_detail_title)
                binding!!.toolbar.visibility = View.VISIBLE
            }
            // The image preview hides the toolbar; every other branch shows it again.
            R.id.navigation_imagePreview -> { binding!!.toolbar.visibility = View.GONE }
            else -> {
                binding!!.label.text = getString(R.string.drawer_complaints)
                binding!!.toolbar.visibility = View.VISIBLE
            }
        }
    }
}
