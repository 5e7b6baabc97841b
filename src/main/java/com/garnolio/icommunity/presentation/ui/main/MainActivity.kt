/*
 * Hosts the main navigation screen. It inflates the navigation graph, picks its start destination
 * from notification extras in the intent, and ties the toolbar, bottom bar and side drawer to one
 * NavController. Drawer taps go through onNavigationItemSelected, which logs an analytics action
 * and, for one application id, may show a confirm dialog instead of navigating. Dialog buttons
 * come back through onPositive and onNegative. Each destination change passes through
 * onDestinationChanged into updateNavigationChrome, which sets the title, drawer lock and bar
 * visibility, while LiveData observers on MainViewModel drive drawer items, the badge, logout
 * progress and screen launches.
 */
package com.garnolio.icommunity.presentation.ui.main

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.core.view.get
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import base.BaseMenuActivity
import base.DiscoverMenuItemListener
import base.NotificationIconClickListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.network.request.authentication.RefreshTokenRequestModel
import com.garnolio.icommunity.presentation.ui.authentication.AuthenticationActivity
import com.garnolio.icommunity.presentation.ui.main.community.communitySwitch.CommunitySwitchFragment
import com.garnolio.icommunity.presentation.ui.profile.ProfileActivity
import com.garnolio.pre.R
import app.databinding.MainActivityBinding
import app.databinding.ProfileCardBinding
import app.dialog.ConfirmDialog
import app.menu.CommunityValidationMenuListener
import app.dialog.DialogClickCallback
import kotlin.jvm.internal.Ref
import launcher.ActivityLauncher
import oh.ToolbarUtils

/**
 * Acts as its own destination listener, drawer item listener and dialog callback, so all three
 * kinds of event land on methods of this activity and share its binding and view model.
 */
class MainActivity : BaseMenuActivity(),
    NavController.OnDestinationChangedListener,
    NavigationView.OnNavigationItemSelectedListener,DialogClickCallback {

    /**
     * Nullable so onDestroy can drop the view tree. Every use goes through binding!!, so nothing
     * may touch it after onDestroy, including the static updateNavigationChrome.
     */
    private var binding: MainActivityBinding? = null
    val viewModel : MainViewModel by viewModels()
    /**
     * Set once in onCreate from the nav host fragment. Every later method dereferences it with !!,
     * so they all rely on onCreate having run first.
     */
    var navController: NavController? = null
    var bottomNavigationView: BottomNavigationView? = null
    var navigationView: NavigationView? = null
    /**
     * Assigned in onCreate from the drawer's menu and read only by the menuItemsLive observer,
     * which is registered later in the same method.
     */
    private lateinit var drawerMenuItems: Menu
    /**
     * Assigned in onCreateOptionsMenu, not onCreate. The selectedCommunity observer that writes to
     * it is registered right after that assignment, so the field is set before any badge update.
     */
    lateinit var notificationCounter: TextView

    /**
     * Handles the confirm button. The numbers in the when branches are the same request codes
     * passed to ConfirmDialog.show further down: 1 with the logout prompt, 2 with the verification
     * error and 3 with the contact prompt.
     */
    @SuppressLint("NewApi")
    override fun onPositive(dialog: Dialog, whichButton: Int) {
        // A code not listed here does nothing, and the dialog is left to its own handling.
        when (whichButton) {
            // Sends the stored refresh token with the logout request. Progress and the result come
            // back through the logoutStatus observer in onCreate.
            1 -> viewModel.logout(RefreshTokenRequestModel(refreshToken = viewModel.preferenceHelper.refreshToken))
            2 -> dialog.dismiss()
            // Dials the fixed number held in the string literal.
            3 -> ToolbarUtils.dialNumber(
                this,
                "5550100"
            )
        }
    }

    /**
     * Handles the cancel button. Each of the three known request codes only dismisses the dialog,
     * and any other code does nothing.
     */
    @SuppressLint("NewApi")
    override fun onNegative(dialog: Dialog, whichButton: Int) {
       when (whichButton) {
           1 -> dialog.dismiss()
           2 -> dialog.dismiss()
           3 -> dialog.dismiss()
       }
    }


    /**
     * Builds the screen in a fixed order: bind the views, set the graph (choosing a start
     * destination), connect NavigationUI, replace the drawer listener, request drawer items, set
     * bottom item visibility, and then register the observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        // Setting the lifecycle owner lets data-bound expressions in the layout follow LiveData in
        // viewModel.
        binding!!.lifecycleOwner = this
        binding!!.viewModel = viewModel
        setContentView(binding!!.root)
        setSupportActionBar(binding!!.toolbar)
        bottomNavigationView = binding!!.bottomNavigation
        navigationView = binding!!.navigationView

        // Needs setContentView to have run first, because the nav host fragment is looked up by id
        // in the inflated layout.
        navController =
            Navigation.findNavController(this, R.id.nav_host_fragment_activity_main)

        // The drawer header shares the same view model, so bindings on the profile card follow the
        // same LiveData as the main layout.
        val header = binding!!.navigationView.getHeaderView(0)
        val profileCardBinding = ProfileCardBinding.bind(header)
        drawerMenuItems = binding!!.navigationView.menu
        profileCardBinding.apply {
            lifecycleOwner = this@MainActivity
            viewModel = this@MainActivity.viewModel
        }

        // The graph is inflated by hand and not read from the layout, so its start destination can
        // be changed before it is attached.
        val navInflater = navController!!.navInflater
        val graph = navInflater.inflate(R.navigation.main_graph)
        val extras = intent.extras
        // Each extra is null when the intent has no extras. isNotificationFromForm is compared
        // with == true, so null and false both take the plain home-timeline branch.
        val isNotificationFromForm = extras?.getBoolean("is_form_notification", false)
        val itemId = extras?.getString("item_id")
        val notify_type = extras?.getString("notification_type", "")
        // Cleared by the branches that attach the graph themselves, so the shared setGraph below
        // does not attach it a second time and drop the arguments or the navigation they set up.
        var shouldSetGraph = true
        // Example: with is_form_notification=true, notification_type="social" and item_id="42",
        // the graph starts at post details with item_id "42", item_type "discussion" and the flag
        // as its start arguments.
        if (isNotificationFromForm == true) {
            // An unknown or missing type, including the empty default, falls through to the home
            // timeline.
            when (notify_type) {
                "shop" -> {
                    graph.setStartDestination(R.id.navigation_shop)
                }

                "discover" -> {
                    graph.setStartDestination(R.id.navigation_discover)
                }

                "social" -> {
                    // The item id reaches the start destination through setGraph's start
                    // arguments. Assigning the graph property would leave it with no arguments.
                    graph.setStartDestination(R.id.navigate_postDetails)
                    navController!!.setGraph(
                        graph,
                        bundleOf(
                            "item_id" to itemId,
                            "item_type" to "discussion",
                            "is_form_notification" to isNotificationFromForm,
                        )
                    )
                    shouldSetGraph = false
                }

                "event" -> {
                    // Same as the social branch, except that item_type is "event".
                    graph.setStartDestination(R.id.navigate_postDetails)
                    navController!!.setGraph(
                        graph,
                        bundleOf(
                            "item_id" to itemId,
                            "item_type" to "event",
                            "is_form_notification" to isNotificationFromForm,
                        )
                    )
                    shouldSetGraph = false

                }

                "service" -> {
                    // Starts at the home timeline and then navigates to services with an empty
                    // bundle, so the timeline sits beneath services on the back stack. The graph
                    // has to be attached before navigate is called.
                    graph.setStartDestination(R.id.navigation_home_timeline)
                    navController!!.graph = graph
                    navController!!.navigate(
                        R.id.navigateToServicesFragment,
                        Bundle()
                    )
                    shouldSetGraph = false

                }

                else -> {
                    graph.setStartDestination(R.id.navigation_home_timeline)
                }
            }
        } else {
            // Only launches that do not come from a notification reach this branch.
            graph.setStartDestination(R.id.navigation_home_timeline)
            //for manage visually  bottom navigations
            val child: View = bottomNavigationView!![0]
            child.id = R.id.navigation_home_timeline
        }
        if (shouldSetGraph)
            navController!!.graph = graph

        // Built from the graph now attached, so its start destination is the top-level one, where
        // the toolbar shows the drawer toggle instead of an up arrow.
        val appBarConfiguration = AppBarConfiguration(
            navController!!.graph,
            binding!!.drawerLayout
        )
        NavigationUI.setupWithNavController(
            binding!!.toolbar,
            navController!!,
            appBarConfiguration
        )
        NavigationUI.setupWithNavController(
            bottomNavigationView!!,
            navController!!
        )
        NavigationUI.setupWithNavController(
            navigationView!!,
            navController!!
        )
        // Replaces the listener that setupWithNavController just put on the drawer, so drawer taps
        // reach onNavigationItemSelected. That method calls NavigationUI itself when it decides to
        // navigate.
        binding!!.navigationView.setNavigationItemSelectedListener(this)
        //region navigation menu items
        viewModel.run {
            // Each key is passed in lowercase form, for example "ID_BADGE" becomes "id_badge".
            addMenuItem(
                "ID_BADGE".lowercase()
            )
            addMenuItem(
                "GATE_PASS".lowercase()
            )
            addMenuItem(
                "BEACH_PASS".lowercase()
            )
            addMenuItem(
                "ENTRY_PASS".lowercase()
            )
            addMenuItem(
                "REQUESTS".lowercase()
            )
            addMenuItem(
                "COMPLAINTS".lowercase()
            )
            addMenuItem(
                "VIOLATIONS".lowercase()
            )
            addMenuItem(
                "UTILITIES".lowercase()
            )
            addMenuItem(
                "PAYMENT_PLAN".lowercase()
            )
            addMenuItem(
                "MAINTENANCE".lowercase()
            )
            addMenuItem(
                "BILLS".lowercase()
            )
            addMenuItem(
                "RESERVATION".lowercase()
            )
            addMenuItem(
                "MANAGE_USERS".lowercase()
            )
            addMenuItem(
                "MANAGE_PROPERTIES".lowercase()
            )
            addMenuItem(
                "COMMUNITY_INFO".lowercase()
            )
            addMenuItem(
                "HELP_CENTER".lowercase()
            )
            addMenuItem(
                "CONTACT_US".lowercase()
            )
            addMenuItem(
                "PHONE_DIRECTORY".lowercase()
            )
            addMenuItem(
                "TRUCK_PERMITS".lowercase()
            )

        }
        //endregion
        val bottomNavMenu = binding!!.bottomNavigation.menu
        // findItem returns null if an id is missing from the bottom menu, and the visibility
        // assignments below would then throw.
        val shopPosition = bottomNavMenu.findItem(R.id.navigation_shop)
        val discoveryPosition = bottomNavMenu.findItem(R.id.navigation_discover)
        val servicePosition = bottomNavMenu.findItem(R.id.navigation_services)
        //region bottom navigation menu items
        shopPosition.isVisible = false
        discoveryPosition.isVisible = true
        // The services tab is shown only when canRequestService() returns false.
        servicePosition.isVisible =!viewModel.limitedProfileSettings.canRequestService()
        //endregion
        //region community validation
        val validationPopUpStatus = Ref.BooleanRef()
        // A click listener set on a MenuItem runs before the bottom bar's own selection handling.
        bottomNavigationView?.menu?.findItem(R.id.navigation_services)?.setOnMenuItemClickListener (
            CommunityValidationMenuListener(this,validationPopUpStatus)
        )

        //endregion

        viewModel.navigationEvents.observe(this) {
            // Branches on the enum's ordinal, so the numbers follow the declaration order of that
            // enum: 0 opens the profile and closes this activity, 1 opens the community switch
            // sheet, 2 asks to confirm logout.
            when (it.ordinal) {
                0 -> {
                    ActivityLauncher.launchActivity(this, ProfileActivity::class.java, null)
                    finish()
                }
                1 -> {
                    // Closes the drawer with no animation before the sheet or dialog opens over
                    // it.
                    if (binding!!.drawerLayout.isDrawerOpen(GravityCompat.START)) binding!!.drawerLayout.closeDrawer(
                        GravityCompat.START,
                        false
                    )
                    CommunitySwitchFragment().apply { arguments = Bundle() }.show(
                        supportFragmentManager,
                        CommunitySwitchFragment::class.simpleName
                    )
                }
                2 -> {
                    if (binding!!.drawerLayout.isDrawerOpen(GravityCompat.START)) binding!!.drawerLayout.closeDrawer(
                        GravityCompat.START,
                        false
                    )
                    // Request code 1 comes back to onPositive, which starts the logout.
                    ConfirmDialog.instance?.show(
                        viewModel.resourceProvider.getString(R.string.logout),
                        viewModel.resourceProvider.getString(R.string.logout_dialog_confirmation),
                        null,
                        viewModel.resourceProvider.getString(R.string.okay),
                        viewModel.resourceProvider.getString(R.string.cancel),
                        this,
                        1,
                        true,
                        this,
                        true,
                        true
                    )
                }
            }
        }

        // Block touches while logging out and leave once it finishes.
        viewModel.logoutStatus.observe(this) {
            // Example: ordinal 0 hides the keyboard and sets FLAG_NOT_TOUCHABLE. Ordinal 1 clears
            // the flag and opens authentication as a new root, while 2 and 3 show the status
            // message and clear the flag. Any other ordinal leaves the window as it is.
            when (it.status.ordinal) {
                0 -> {
                    val imm: InputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    //Find the currently focused view, so we can grab the correct window token from it.
                    var view: View? = currentFocus
                    //If no view currently has focus, create a new one, just so we can grab a window token from it
                    if (view == null) {
                        // A view that was never attached has no window token, so in that case the
                        // hide call has no window to act on.
                        view = View(this)
                    }
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                    // Sets the flag under its own mask, so window touches stay blocked until one
                    // of the later states clears it.
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                }
                1 -> {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    ActivityLauncher.launchRootActivity(this, AuthenticationActivity::class.java, null)
                }
                2, 3 -> {
                    ToolbarUtils.showToast(
                        this,
                        it.message
                    )
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            }
        }
        // Each entry pairs a visibility flag with a drawer item id. An entry only ever hides an
        // item and never shows one again, and findItem throws if an id is not in the drawer menu.
        viewModel.menuItemsLive.observe(this) {
            for ((isMenuVisible, itemId) in it) {
                if (!isMenuVisible) {
                    drawerMenuItems.findItem(itemId).isVisible = isMenuVisible
                }
                // Compared with == false, so a null userVerified leaves items enabled. When it is
                // false, every listed item except community info is disabled.
                if (viewModel.preferenceHelper.userVerified == false && itemId != R.id.navigation_community_info) {
                    drawerMenuItems.findItem(itemId).isEnabled = false
                }
            }

        }

        // When the flag is true, the stored counter is copied into selectedCommunity unless it
        // equals "notification_type". When the flag is false, it is copied with no check. The
        // selectedCommunity observer then shows or hides the badge from that value.
        viewModel.preferenceHelper.isNotificationHasValue.observe(this) {
            if (it){
                if (viewModel.preferenceHelper.notificationCounter!="notification_type") {
                    viewModel.selectedCommunity.value = viewModel.preferenceHelper.notificationCounter
                }
            }else{
                viewModel.selectedCommunity.value = viewModel.preferenceHelper.notificationCounter
            }
        }
    }

    /**
     * Runs after onCreate. Registering the destination listener here makes sure the toolbar menu
     * already holds the notification and discover items that updateNavigationChrome looks up.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        val actionView =  menu.findItem(R.id.navigation_notifications).actionView
        // The cast throws if the item has no action view or the view has no badge child.
        notificationCounter = actionView?.findViewById<TextView>(R.id.badge) as TextView
        val item =  menu.findItem(R.id.navigation_notifications)
        val iconView =item.actionView
        // The discover and notification icons get their own listeners, so those taps do not reach
        // onOptionsItemSelected.
        menu.findItem(R.id.navigation_discover).setOnMenuItemClickListener(DiscoverMenuItemListener(this))
        iconView?.setOnClickListener (NotificationIconClickListener(this,item))
        viewModel.selectedCommunity.observe(this) {
            // A value of "0" hides the badge. Any other value, including null, shows it.
            notificationCounter.visibility = if (it == "0") View.GONE else View.VISIBLE
        }
        // A NavController calls a listener as soon as it is added if a destination is already
        // current, so the chrome is set right away for the start destination.
        navController!!.addOnDestinationChangedListener(this)
        return true
    }

    /**
     * Turns each destination into one call to updateNavigationChrome. ZERO == ZERO is true and
     * ZERO != ZERO is false, so for example navigation_timeline locks the drawer, hides
     * notifications and hides the bottom bar.
     */
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Only some branches assign this. Others pass their title straight to
        // updateNavigationChrome.
        var title: String?
        when (destination.id) {
            // The drawer is locked here. Discover stays visible only while showDiscoverInOut()
            // returns false.
            R.id.navigation_discover -> {
                updateNavigationChrome(
                    activity = this,
                    title = viewModel.resourceProvider.getString(R.string.bottom_navigation_discover),
                    drawerLocked = true,
                    discoverVisible = !viewModel.communitySettings.showDiscoverInOut(),
                    notificationsVisible = ZERO != ZERO
                )
                viewModel.analytics.logEvent("Discover", "Discover")
            }

            // The title is null, so the previous title stays. Both the toolbar and the bottom bar
            // are hidden, and the drawer stays unlocked.
            R.id.navigation_imagePreview -> {
                updateNavigationChrome(
                    activity = this,
                    title = null,
                    drawerLocked = ZERO != ZERO,
                    toolbarVisibility = View.GONE,
                    bottomNavigationVisibility = View.GONE
                )
            }

            // Only on the timeline and home destinations do the drawer stay unlocked and the
            // notification item keep its default of visible.
            R.id.navigation_home_timeline -> {
                updateNavigationChrome(
                    activity = this,
                    title = "${viewModel.communityName.value}",
                    drawerLocked = ZERO != ZERO
                )
                // Checks the first bottom item by hand, which keeps the bar's selection on the
                // first tab for both the home and timeline destinations.
                bottomNavigationView?.menu?.getItem(0)?.isChecked = true
                viewModel.analytics.logEvent("View Timeline", "Timeline")
            }

            R.id.navigation_home -> {
                updateNavigationChrome(
                    activity = this,
                    title = "${viewModel.communityName.value}",
                    drawerLocked = ZERO != ZERO
                )
                bottomNavigationView?.menu?.getItem(0)?.isChecked = true
                viewModel.analytics.logEvent("View Home", "Timeline")
            }

            R.id.navigation_timeline -> {
                title = "${viewModel.communityName.value}"
                updateNavigationChrome(this, title, drawerLocked = ZERO == ZERO, notificationsVisible = ZERO != ZERO, bottomNavigationVisibility = View.GONE)
            }

            R.id.navigation_services -> {
                updateNavigationChrome(
                    activity = this,
                    title = viewModel.resourceProvider.getString(R.string.bottom_navigation_services),
                    drawerLocked = ZERO == ZERO,
                    notificationsVisible = ZERO != ZERO
                )
                viewModel.analytics.logEvent("Manage Issues And Requests", "Manage Issues and Services")
            }

            R.id.navigation_gate_passes -> {
                title = viewModel.resourceProvider.getString(R.string.drawer_gate_passes)
                updateNavigationChrome(this, title, drawerLocked = ZERO == ZERO, notificationsVisible = ZERO != ZERO, bottomNavigationVisibility = View.GONE)
            }

            R.id.navigation_financials -> {
                title = viewModel.resourceProvider.getString(R.string.drawer_financials)
                updateNavigationChrome(this, title, drawerLocked = ZERO == ZERO, notificationsVisible = ZERO != ZERO, bottomNavigationVisibility = View.GONE)
            }

            R.id.navigation_notifications -> {
                title = viewModel.resourceProvider.getString(R.string.option_menu_notifications)
                updateNavigationChrome(this, title, drawerLocked = ZERO == ZERO, notificationsVisible = ZERO != ZERO, bottomNavigationVisibility = View.GONE)
            }

            R.id.navigation_post_create -> {
                title = viewModel.resourceProvider.getString(R.string.post_create_title)
                updateNavigationChrome(this, title, drawerLocked = ZERO == ZERO, notificationsVisible = ZERO != ZERO, bottomNavigationVisibility = View.GONE)
            }
            R.id.navigation_gate_entry_request -> {
                title = viewModel.resourceProvider.getString(R.string.drawer_entry_request)
                updateNavigationChrome(this, title, drawerLocked = ZERO == ZERO, notificationsVisible = ZERO != ZERO, bottomNavigationVisibility = View.GONE)
            }
            R.id.navigate_help_center -> {
                title = viewModel.resourceProvider.getString(R.string.help_center)
                updateNavigationChrome(this, title, drawerLocked = ZERO == ZERO, notificationsVisible = ZERO != ZERO, bottomNavigationVisibility = View.GONE)
            }
            R.id.navigation_community_info -> {
                title = viewModel.resourceProvider.getString(R.string.drawer_community_info)
                updateNavigationChrome(this, title, drawerLocked = ZERO == ZERO, notificationsVisible = ZERO != ZERO, bottomNavigationVisibility = View.GONE)
            }
            R.id.navigation_verify_community -> {
                title = viewModel.resourceProvider.getString(R.string.verify_community_title)
                updateNavigationChrome(this, title, drawerLocked = ZERO == ZERO, notificationsVisible = ZERO != ZERO, bottomNavigationVisibility = View.GONE)
            }
            R.id.accountSetupFragment -> {
                // The empty title clears the text, unlike null, which would keep the previous
                // title.
                updateNavigationChrome(
                    activity = this,
                    title = "",
                    drawerLocked =ZERO == ZERO,
                    notificationsVisible = ZERO != ZERO,
                    toolbarVisibility = View.GONE,
                    bottomNavigationVisibility = View.GONE
                )
            }
            R.id.navigation_invoices -> {
                title = viewModel.resourceProvider.getString(R.string.drawer_invoices)
                updateNavigationChrome(this, title, drawerLocked = ZERO == ZERO, notificationsVisible = ZERO != ZERO, bottomNavigationVisibility = View.GONE)
            }
            R.id.navigation_services_order_details -> {
                title = viewModel.resourceProvider.getString(R.string.services_view_order_details_title)
                updateNavigationChrome(this, title, drawerLocked = ZERO == ZERO, notificationsVisible = ZERO != ZERO, bottomNavigationVisibility = View.GONE)
            }
            R.id.navigation_services_request_details -> {
                title = viewModel.resourceProvider.getString(R.string.services_request_details)
                updateNavigationChrome(this, title, drawerLocked = ZERO == ZERO, notificationsVisible = ZERO != ZERO, bottomNavigationVisibility = View.GONE)
            }
            R.id.navigation_maintenance -> {
                title = viewModel.resourceProvider.getString(R.string.drawer_maintenance)
                updateNavigationChrome(this, title, drawerLocked = ZERO == ZERO, notificationsVisible = ZERO != ZERO, bottomNavigationVisibility = View.GONE)
            }
            R.id.navigation_shop -> {
                updateNavigationChrome(
                    activity = this,
                    title = viewModel.resourceProvider.getString(R.string.bottom_navigation_shop),
                    drawerLocked = ZERO == ZERO,
                    notificationsVisible = ZERO != ZERO
                )
                viewModel.analytics.logEvent("Shop", "Shop")
            }
            R.id.navigate_noonPayment -> {
                updateNavigationChrome(
                    activity = this,
                    title = getString(R.string.web_payment),
                    drawerLocked = ZERO == ZERO,
                    notificationsVisible = ZERO != ZERO,
                    toolbarVisibility = View.GONE,
                    bottomNavigationVisibility = View.GONE
                )
            }
            R.id.navigation_requests_and_permissions -> {
                title = viewModel.resourceProvider.getString(R.string.drawer_requests_and_permissions)
                updateNavigationChrome(this, title, drawerLocked = ZERO == ZERO, notificationsVisible = ZERO != ZERO, bottomNavigationVisibility = View.GONE)
            }
            R.id.navigation_beach_passes -> {
                title = viewModel.resourceProvider.getString(R.string.drawer_beach_passes)
                updateNavigationChrome(this, title, drawerLocked = ZERO == ZERO, notificationsVisible = ZERO != ZERO, bottomNavigationVisibility = View.GONE)
            }
            else -> {
                updateNavigationChrome(
                    activity = this,
                    title = null,
                    drawerLocked =  ZERO == ZERO
                )
            }
        }
    }
    /**
     * Navigates to the destination whose id matches the menu item. If there is none, the default
     * activity handling runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return NavigationUI.onNavDestinationSelected(
            item,
            navController!!
        )
                || super.onOptionsItemSelected(item)
    }

    /**
     * Returning true selects the tapped item. Returning false leaves the selection as it was and
     * does not navigate.
     */
    @SuppressLint("NewApi")
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (binding!!.drawerLayout.isDrawerOpen(GravityCompat.START)) binding!!.drawerLayout.closeDrawer(
            GravityCompat.START,
            false
        )
        // Items not listed log an empty action string.
        val action = when (item.itemId) {
            R.id.navigation_gate_passes -> {
                "Menu Gate Pass"
            }
            R.id.navigation_beach_passes -> {
                "Menu Beach Pass"
            }
            R.id.navigation_complaints -> {
                "Menu Complaints"
            }
            R.id.navigation_utilities -> {
                "Menu Utilities"
            }
            R.id.navigation_contact_us -> {
                "Menu Contact Us"
            }
            R.id.navigation_invoices -> {
                "Menu Bills"
            }
            R.id.navigation_financials -> {
                "Menu Payment Plan"
            }
            R.id.navigation_maintenance -> {
                "Menu Maintenance"
            }
            R.id.navigation_reservation -> {
                "Menu Reservation"
            }
            R.id.navigation_gate_entry_request -> {
                "Menu Gate Notification"
            }
            R.id.navigation_manage_properties -> {
                "Menu Manage Properties"
            }
            R.id.navigation_gate_pass_listing -> {
                "Menu Manage Users"
            }
            R.id.navigation_identity_badge -> {
                "Menu Identity"
            }
            R.id.navigation_requests_and_permissions -> {
                "Menu Request"
            }
            R.id.navigation_community_info -> {
                "Menu Community Info"
            }
            R.id.navigation_truck_permits -> {
                "Menu Manage Properties"
            }
            else -> {
                ""
            }
        }
        // The analytics event is logged before any check, so blocked taps are logged as well.
        viewModel.analytics.logEvent(action, "Side menu")
        // The contact prompt and the verification gate apply only when the build's application id
        // matches this entry. Every other build navigates directly.
        if (FlavorParams.APP_ID == ApplicationID.Emaar.appID) {
            //region community validation
            var validationPopupFlag = false
            //validate communities
            if (item.itemId == R.id.navigation_contact_us) {
                // Shows the call prompt and stops navigation. Its request code 3 makes onPositive
                // dial.
                validationPopupFlag = true
                ConfirmDialog.instance?.show(
                    viewModel.resourceProvider.getString(R.string.contact_us_emaar),
                    "",
                    null,
                    viewModel.resourceProvider.getString(R.string.call),
                    viewModel.resourceProvider.getString(R.string.cancel),
                    this,
                    3,
                    false,
                    this,
                    true,
                    false
                )
            }
            //endregion
            // region community validation
            val currentCommunity = viewModel.preferenceHelper.myCommunities
                ?.firstOrNull {
                    // Matches the stored list of communities against the current community id. A
                    // null list or no match leaves currentCommunity null.
                    it?.community_id == viewModel.preferenceHelper.getCommunityId()
                }
            // Only a verified_id of exactly 1 counts as verified, so a null community counts as
            // unverified.
            val isCommunityVerified = currentCommunity?.verified_id == 1

            if (!isCommunityVerified) {
                when (item.itemId) {
                    // Only these destinations are blocked for an unverified community. Other
                    // items, including contact, are not affected by this check.
                    R.id.navigation_beach_passes, R.id.navigation_complaints, R.id.navigation_gate_pass_listing,
                    R.id.navigation_gate_passes, R.id.navigation_identity_badge, R.id.navigation_manage_properties,
                    R.id.navigation_requests_and_permissions, R.id.navigation_reservation, R.id.navigation_truck_permits -> {
                        validationPopupFlag = true
                        // Request code 2 makes both buttons just dismiss the dialog.
                        ConfirmDialog.instance?.show(
                            viewModel.resourceProvider.getString(R.string.home_emaar_validation_id_error_title),
                            viewModel.resourceProvider.getString(R.string.home_emaar_validation_id_error_message),
                            null,
                            viewModel.resourceProvider.getString(R.string.okay),
                            viewModel.resourceProvider.getString(R.string.cancel),
                            this,
                            2,
                            true,
                            this,
                            false,
                            true
                        )
                    }
                }
            }
            //endregion
            return if (!validationPopupFlag) {
                // Reached only when no prompt was shown.
                NavigationUI.onNavDestinationSelected(
                    item,
                    navController!!
                )
            } else {
                false
            }
        } else {
            return NavigationUI.onNavDestinationSelected(
                item,
                navController!!
            )
        }
    }
    /**
     * If the drawer is open, Back only closes it with no animation and does not pop a destination.
     */
    override fun onBackPressed() {
        if (binding!!.drawerLayout.isDrawerOpen(GravityCompat.START)) binding!!.drawerLayout.closeDrawer(
            GravityCompat.START,
            false
        )
        else super.onBackPressed()
    }
    /**
     * Lets the NavController pop to the parent destination first, and falls back to the default
     * handling when it cannot.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController!!.navigateUp()
                || super.onSupportNavigateUp()
    }

    /**
     * Runs on each return to the screen. It reloads the stored resized profile image into the view
     * model, and a null stored value becomes the text "null".
     */
    override fun onResume() {
        super.onResume()
        viewModel.resizedProfileImage.value = "${viewModel.preferenceHelper.resizedProfileImage}"
        if (viewModel.preferenceHelper.isCommunitySwitched)
        {
            // The flag is cleared before the relaunch. Otherwise the new instance would see it in
            // its own onResume and start again without end.
            viewModel.preferenceHelper.setCommunitySwitched(false)
            // Clears the task and starts a new MainActivity, so onCreate builds the graph and the
            // observers again for the switched community.
            ActivityLauncher.launchActivityWithTaskFlags(this, MainActivity::class.java, clearTask = true)
            finish()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
    /**
     * Holds the helper that each destination branch calls to set the screen frame.
     */
    companion object {
        /**
         * Used only to build the constant booleans ZERO == ZERO (true) and ZERO != ZERO (false).
         */
        const val ZERO = 0
        /**
         * Sets the chrome on the given activity. notificationsVisible defaults to true, while
         * discoverVisible defaults to false and must be passed to show discover. Both bars default
         * to visible.
         */
        fun updateNavigationChrome(
            activity: MainActivity,
            title: String? = null,
            drawerLocked: Boolean,
            discoverVisible: Boolean = false,
            notificationsVisible: Boolean = ZERO==ZERO,
            bottomNavigationVisibility: Int = View.VISIBLE,
            toolbarVisibility: Int =View.VISIBLE
        ) {
            // A null title keeps the current text, while an empty string clears it.
            title?.let { activity.binding!!.titleView.text = title }
            // LOCK_MODE_LOCKED_CLOSED closes an open drawer and stops it opening by swipe.
            activity.binding!!.drawerLayout.setDrawerLockMode(
                if (drawerLocked) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED
            )
            activity.binding!!.apply {
                toolbar.visibility = toolbarVisibility
                // Throws if the toolbar menu has not been inflated yet. This is why the
                // destination listener is registered in onCreateOptionsMenu.
                toolbar.menu.findItem(R.id.navigation_notifications).isVisible = notificationsVisible

                toolbar.menu.findItem(R.id.navigation_discover).isVisible = discoverVisible
                bottomNavigation.visibility = bottomNavigationVisibility
            }
        }
    }
}
