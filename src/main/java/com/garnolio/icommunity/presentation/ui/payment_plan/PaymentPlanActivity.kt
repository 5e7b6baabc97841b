/*
 * Hosts the payment plan navigation graph and keeps the toolbar label in step with the current
 * destination. onCreate inflates the layout, installs its toolbar as the action bar and registers
 * the activity as the destination listener. onDestroy removes that listener and drops both
 * references. Up navigation goes back within the graph, and on the graph's first screen it
 * finishes the activity.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import app.databinding.AppBarLabelBinding
import com.garnolio.icommunity.presentation.base.BaseActivity
import com.garnolio.pre.R
import oh.ToolbarUtils

/**
 * The financials (payment plan) screens: my payment plan, the property and maintenance plans of a
 * unit and the Dorra plan, from payment_plan_graph under a titled toolbar.
 */
class PaymentPlanActivity : BaseActivity(), NavController.OnDestinationChangedListener {
    private var binding: AppBarLabelBinding? = null
    private var navController: NavController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_payment_plan, null, false)
        // A lifecycleOwner is needed for LiveData bound in the layout to update with this
        // activity.
        binding!!.lifecycleOwner = this
        setContentView(binding!!.root)

        setSupportActionBar(binding!!.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The action bar title is hidden because the binding's label view shows the screen name
        // instead.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        ToolbarUtils.tintToolbar(binding!!.toolbar, getColor(R.color.black))
        // The graph is set in the layout.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        // addOnDestinationChangedListener calls the listener at once for the current destination,
        // so the label is already set on first show.
        navController!!.addOnDestinationChangedListener(this)
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        binding?.label?.text = getString(
            when (destination.id) {
                R.id.navigation_property_payment_plan -> R.string.payment_plan_property
                R.id.navigation_maintenance_payment_plan -> R.string.payment_plan_maintenance_fund
                else -> R.string.payment_plan_my
            }
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        // On the first screen up leaves the activity.
        if (navController?.previousBackStackEntry == null) {
            finish()
            return true
        }
        // The default up behaviour runs only when navigateUp reports that nothing was popped.
        return navController!!.navigateUp() || super.onSupportNavigateUp()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is removed because the controller would otherwise keep holding this
        // destroyed activity.
        navController?.removeOnDestinationChangedListener(this)
        binding = null
        navController = null
    }
}
