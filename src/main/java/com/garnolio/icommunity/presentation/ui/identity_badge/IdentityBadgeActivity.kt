/*
 * Shows the identity badge flow behind a secure window, inside a progress toolbar. It waits for
 * the activity-scoped view model's badge response before it gives the navigation host a graph. The
 * badge count in a successful response picks the start destination. A missing payload, an error
 * status or an error event closes the activity.
 */
package com.garnolio.icommunity.presentation.ui.identity_badge

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.Navigation
import com.garnolio.icommunity.domain.identity_badge.IdentityBadges
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.pre.R
import app.databinding.ProgressToolbarBinding
import com.garnolio.icommunity.utils.Status
import oh.ToolbarUtils
import com.garnolio.icommunity.presentation.base.BaseActivity

class IdentityBadgeActivity : app.identitybadge.IdentityBadgeActivityBase(), NavController.OnDestinationChangedListener {
  private var binding: ProgressToolbarBinding? = null
  private val viewModel by viewModels<IdentityBadgeViewModel>()
  private var navController: NavController? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ProgressToolbarBinding.inflate(layoutInflater)
    binding!!.lifecycleOwner = this
    setContentView(binding!!.root)

    setSupportActionBar(binding!!.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    ToolbarUtils.tintToolbar(binding!!.toolbar, getColor(R.color.black))


    navController = Navigation.findNavController(this, R.id.nav_host_fragment)
    navController?.addOnDestinationChangedListener(this)

    // FLAG_SECURE keeps badge content out of screenshots and shows a blank preview in the
    // recent-apps list.
    window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

    val inflater: NavInflater = navController!!.navInflater
    val graph: NavGraph = inflater.inflate(R.navigation.identity_graph)
    // The graph is inflated once up front but is assigned to the controller only inside the
    // success branch, after its start destination is picked.
    viewModel.responseLiveData.observe(this) {
      when (it.status) {
        Status.SUCCESS -> {
          binding!!.progressBar.visibility = View.GONE
          val badges = it.data as IdentityBadges?
          if (badges == null || badges.status_code == -1 || badges.badgeItems == null) {
            finish()
          } else {
            // A single badge opens straight in its viewer, otherwise the list is shown
            if (badges.badgeItems!!.size == 1) {
              // With one badge, the viewer depends on the build's app ID: a match with the
              // compared ApplicationID entry opens the nedap screen, and any other ID opens the QR
              // screen.
              graph.setStartDestination(if (FlavorParams.APP_ID == ApplicationID.Emaar.appID) R.id.navigation_nedap else R.id.navigation_qr)
              navController!!.graph = graph
              // This is the same selection the list screen makes when a unit is tapped.
              viewModel.currentBadge = badges.badgeItems!![0]
            } else {
              graph.setStartDestination(R.id.navigation_identity_badges)
              navController!!.graph = graph
            }
          }
        }
        Status.ERROR, Status.FAILED -> {
          binding!!.progressBar.visibility = View.GONE
          finish()
        }

        Status.LOADING -> binding!!.progressBar.visibility = View.VISIBLE

        else -> {}
      }
    }

    viewModel.errorEvents.observe(this) {
      if (it.first) {
        // Resetting the pair to false first stops a replayed value from showing the toast and
        // finishing again.
        viewModel.errorEvents.value = Pair(false, null)
        ToolbarUtils.showToast(this, getString(R.string.generic_error))
        finish()
      }
    }


  }

  override fun onDestinationChanged(
    controller: NavController,
    destination: NavDestination,
    arguments: Bundle?
  ) {

    binding!!.titleView.text = getString(R.string.identity_badge)
  }

  override fun onDestroy() {
    super.onDestroy()
    binding = null

    navController=null
  }

  override fun onStop() {
    super.onStop()
    // Finishing on every stop means the flow never resumes from the background.
    finish()
  }

  override fun onSupportNavigateUp(): Boolean {
    // Back is dispatched before navigateUp, so navigateUp sees the controller after that back
    // step.
    onBackPressedDispatcher.onBackPressed()
    return navController!!.navigateUp() || super.onSupportNavigateUp()


  }


  companion object{
    const val STATE_CODE=0
  }
}
