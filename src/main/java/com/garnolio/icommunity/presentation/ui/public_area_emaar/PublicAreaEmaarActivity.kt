package com.garnolio.icommunity.presentation.ui.public_area_emaar

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.databinding.ActivityPublicAreaEmaarBinding
import com.garnolio.icommunity.presentation.base.BaseActivity
import com.garnolio.pre.R
import oh.ToolbarUtils

/**
 * The Emaar public area, opened from the login screen as a guest: hosts the home, projects and
 * latest launches screens of public_area_emaar_graph under the toolbar.
 */
class PublicAreaEmaarActivity : BaseActivity() {
    private var binding: ActivityPublicAreaEmaarBinding? = null
    private var navController: NavController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and not attached. setContentView then gives the
        // root its place in the window.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_public_area_emaar, null, false)
        binding!!.lifecycleOwner = this
        setContentView(binding!!.root)

        setSupportActionBar(binding!!.toolbar)
        // The tint must be applied after setSupportActionBar so it covers the bar the activity now
        // owns.
        ToolbarUtils.tintToolbar(binding!!.toolbar, getColor(R.color.black))
        // The graph is set in the layout; each screen puts its own title and up arrow on the bar.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
    }

    /**
     * At the graph's start destination navigateUp returns false, and the activity's default up
     * handling runs instead.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController!!.navigateUp() || super.onSupportNavigateUp()
    }

    /**
     * Both references are cleared so the destroyed view tree and controller are not held past the
     * activity's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
        navController = null
    }
}
