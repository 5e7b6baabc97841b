/*
 * Hosts the discover navigation graph and picks its start destination from boolean flags and an
 * item id in the launching intent. Those values, plus category and deals values read from the view
 * model, are forwarded as start arguments. onCreate registers the activity as destination listener
 * before setting the graph, so the toolbar label is also updated for the first destination. The
 * recorded start id lets up navigation leave the activity from the first screen.
 */
package com.garnolio.icommunity.presentation.ui.discover

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import app.ui.discover.DiscoverActivityBase
import com.garnolio.pre.R
import androidx.databinding.DataBindingUtil
import app.databinding.ToolbarTextCoreBinding
import oh.ToolbarUtils

class DiscoverActivity : DiscoverActivityBase(), NavController.OnDestinationChangedListener {
    /**
     * Both binding and navController are set in onCreate and cleared in onDestroy; the !! accesses
     * assume every call happens between the two.
     */
    private var binding: ToolbarTextCoreBinding? = null
    private var navController: NavController? = null
    val viewModel: DiscoverViewModel by viewModels()

    private var graphStartId: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_discover, null, false)
        binding!!.lifecycleOwner = this
        setContentView(binding!!.root)
        setSupportActionBar(binding!!.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ToolbarUtils.tintToolbar(binding!!.toolbar, getColor(R.color.black))

        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        navController!!.addOnDestinationChangedListener(this)

        val navGraph = navController!!.navInflater.inflate(R.navigation.discover_graph)
        val extrasIn: Bundle? = intent.extras


        // getBoolean yields false for a missing key, so these values are null only when the intent
        // carries no extras at all; the == true checks below treat both cases alike.
        val isFromFavourite: Boolean? = extrasIn?.getBoolean("is_form_favourite")
        val isFromDeals: Boolean? = extrasIn?.getBoolean("is_form_deals")
        val isFromNotification: Boolean? = extrasIn?.getBoolean("is_form_notification")
        val itemId: String? = extrasIn?.getString("item_id")

        // Null entries are stored in the bundle as null values, so destinations read an absent
        // flag or item id as null.
        val extrasOut: Bundle = bundleOf(
            "item_id" to itemId,
            "is_form_favourite" to isFromFavourite,
            "is_form_notification" to isFromNotification,
            "discover_category" to viewModel.category,
            "discover_offers_deals" to viewModel.deals
        )

        // Order matters: notification wins, then favourite, then deals, then the listing. Business
        // details opens only when the notification flag is true and item_id is present.
        navGraph.setStartDestination(
            if (isFromNotification == true && itemId != null) {
                R.id.navigate_business_details
            } else {
                if (isFromFavourite == true) {
                    R.id.navigate_business_favourite
                } else {
                    if (isFromDeals == true) {
                        R.id.navigation_business_deals
                    } else {
                        R.id.navigation_listing_business
                    }
                }
            }
        )
        // This is read after setStartDestination, so it reflects the branch picked above;
        // onSupportNavigateUp compares against it.
        graphStartId = navGraph.startDestinationId

        navController!!.setGraph(navGraph, extrasOut)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        navController = null
    }

    override fun onSupportNavigateUp(): Boolean {
        // At the start destination, navigating up leaves the activity
        if (navController!!.currentDestination != null) {
            if (navController!!.currentDestination!!.id == graphStartId) {
                onBackPressedDispatcher.onBackPressed()
            }
        }
        // navigateUp is still attempted after the back press; if it returns false, the activity's
        // default up handling runs.
        return navController!!.navigateUp() || super.onSupportNavigateUp()
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Image preview hides the toolbar entirely. Every other destination makes it visible again
        // and sets the label, because a previous destination may have hidden it.
        when (destination.id) {
            R.id.navigation_imagePreview -> {
                binding!!.toolbar.visibility = View.GONE
            }
            R.id.navigation_textPreview -> {
                binding!!.toolbar.visibility = View.VISIBLE
                binding!!.label.text = getString(R.string.request_delivery_details_terms_and_conditions,)
            }
            else -> {
                binding!!.toolbar.visibility = View.VISIBLE
                binding!!.label.text = getString(R.string.bottom_navigation_discover,)
            }
        }
    }
}
