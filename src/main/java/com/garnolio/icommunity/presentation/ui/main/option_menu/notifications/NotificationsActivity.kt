package com.garnolio.icommunity.presentation.ui.main.option_menu.notifications

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.databinding.DataBindingUtil
import androidx.navigation.Navigation
import notifications.NotificationsBaseActivity
import com.garnolio.pre.R
import app.databinding.ActivityNotificationsBinding
import oh.ToolbarUtils

class NotificationsActivity: NotificationsBaseActivity(), NavController.OnDestinationChangedListener {

    private val viewModel: NotificationsViewModel by viewModels()
    private var binding: ActivityNotificationsBinding? = null
    private var navController: NavController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_notifications, null, false) as ActivityNotificationsBinding
        binding?.apply {
            setLifecycleOwner(this@NotificationsActivity)
            setContentView(root)
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            ToolbarUtils.tintToolbar(toolbar, getColor(R.color.black))

            // Настроить NavController для навигации между фрагментами
            navController = Navigation.findNavController(this@NotificationsActivity, R.id.nav_host_fragment)
            // The activity listens for destination changes so the toolbar title and visibility
            // follow the current fragment.
            navController?.addOnDestinationChangedListener(this@NotificationsActivity)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // When opened from a notification, Up goes straight back through the dispatcher rather
        // than through the graph.
        if (intent.extras?.getBoolean("is_form_notification") == true) {
            onBackPressedDispatcher.onBackPressed()
        } else {
            // Проверяем, находится ли пользователь на фрагменте уведомлений
            val currentFragmentId = navController!!.currentDestination?.id
            // Only on the notifications list does Up leave the activity; deeper screens fall
            // through to the navigation step below.
            if (currentFragmentId == R.id.navigation_notifications) {
                onBackPressedDispatcher.onBackPressed()
            }
        }

        // If the controller cannot navigate up, the default Up handling applies. navController is
        // set in onCreate, so this assumes onCreate has already run.
        return navController!!.navigateUp() || super.onSupportNavigateUp()
    }

    // for NavController.OnDestinationChangedListener
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        binding!!.toolbarTitle.setText(getString(R.string.option_menu_notifications))
        // The image preview screen hides the toolbar; every other destination shows it.
        binding!!.toolbar.visibility = if (destination.id == R.id.navigation_imagePreview) View.GONE else View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released here so the binding and controller are not held after the activity is
        // destroyed.
        binding = null
        navController = null
    }
}
