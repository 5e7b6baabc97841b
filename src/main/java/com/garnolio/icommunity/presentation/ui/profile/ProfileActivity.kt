package com.garnolio.icommunity.presentation.ui.profile

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.databinding.AppBarLabelDetailBinding
import com.garnolio.icommunity.presentation.base.BaseActivity
import com.garnolio.pre.R

/**
 * Hosts the profile graph under a toolbar whose label follows the current destination.
 */
class ProfileActivity : BaseActivity() {

    private var binding: AppBarLabelDetailBinding? = null
    private var navController: NavController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This call both inflates the layout and installs it as the content.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile)
        binding!!.lifecycleOwner = this
        setSupportActionBar(binding!!.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        navController = findNavController(R.id.nav_host_fragment)
        // A destination without a label leaves the toolbar label empty.
        navController!!.addOnDestinationChangedListener { _, destination, _ ->
            binding?.label?.text = destination.label
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // At the first screen of the graph there is nothing to go up to, so up closes the profile.
        if (navController?.navigateUp() != true) {
            finish()
        }
        // Always returns true, because up is handled either way.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        navController = null
    }

    companion object {
        /**
         * Set when the profile changed something the rest of the app shows (unit, password,
         * personal details); the profile screen reloads its data on resume while it is set.
         */
        @JvmField
        var skipMainRedirect = false
    }
}
