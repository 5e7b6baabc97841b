/*
 * Hosts the authentication flow in a navigation host, inflating its graph at runtime with the
 * login screen as start destination. onCreate sets up the binding and the controller, which
 * onBackPressed dereferences with !!, and onDestroy clears both. Pressing back on the account
 * setup screen closes the activity instead of navigating back.
 */
package com.garnolio.icommunity.presentation.ui.authentication

import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import app.databinding.ActivityAuthenticationBinding
import com.garnolio.pre.R
import app.authentication.AuthenticationActivityBase

class AuthenticationActivity : AuthenticationActivityBase(), NavController.OnDestinationChangedListener {
    private var binding: ActivityAuthenticationBinding? = null
    private val viewModel by viewModels<AuthenticationViewModel>()
    private var navController: NavController? = null

    override fun onBackPressed() {
        // If currentDestination is null, the when falls through to the default back handling.
        when (navController!!.currentDestination?.id) {
            R.id.accountSetupFragment -> this.finish()
            else -> super.onBackPressed()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_authentication, null, false)
        binding!!.let{
            it.lifecycleOwner = this
            setContentView(it.root)
        }
        // The nav host must already be in the content view, so this lookup comes after
        // setContentView.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        navController?.let {
            it.addOnDestinationChangedListener(this)
            // setStartDestination replaces the graph's declared start before the graph is
            // assigned.
            val navGraph = it.navInflater.inflate(R.navigation.authentication_graph).apply {
                setStartDestination(R.id.loginFragment)
            }
            it.graph = navGraph
        }
    }

    /**
     * The listener is registered in onCreate but ignores destination changes.
     */
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing both references stops the destroyed activity's views and controller from being
        // held.
        binding = null
        navController = null
    }
}
