/*
 * Shows a Compose list of notifications inside a fragment and opens the screen each chosen
 * notification points to. onCreateView copies two launch-intent extras into the view model, then
 * builds a themed Scaffold whose body is NotificationsView, handed this fragment's view model and
 * nav controller. onViewCreated observes three view-model streams: error messages open a web view,
 * a selected notification either opens its target or first asks for a community switch, and the
 * signed-in user result that follows a switch opens the notification that is still selected.
 * openNotificationTarget turns the notification's type string into an activity class and an extras
 * bundle.
 */
package com.garnolio.icommunity.presentation.ui.main.option_menu.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.garnolio.icommunity.domain.notifications.NotificationItemDetails
import com.garnolio.icommunity.presentation.common.activities.webview.WebViewActivity
import com.garnolio.icommunity.presentation.ui.complaints.ComplaintsActivity
import com.garnolio.icommunity.presentation.ui.main.MainActivity
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.PostDetailsActivity
import com.garnolio.icommunity.presentation.ui.profile.ProfileActivity
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.RequestsActivity
import com.garnolio.icommunity.presentation.ui.reservations.ReservationsActivity
import com.garnolio.icommunity.presentation.ui.services.ServicesActivity
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.presentation.ui.truck_permits.TruckPermitsActivity
import com.garnolio.icommunity.presentation.ui.violations.ViolationsActivity
import com.garnolio.icommunity.utils.Status
import launcher.ActivityLauncher
import oh.MutableBooleanLiveData as SingleLiveEvent
import oh.ToolbarUtils
import notifications.NotificationsBaseFragment

class NotificationsFragment : NotificationsBaseFragment() {

    /**
     * Scoped to this fragment by viewModels(), so the same instance is shared with
     * NotificationsView at every composition.
     */
    private val viewModel: NotificationsViewModel by viewModels()

    /**
     * Both lateinit fields are assigned only inside setContent, so reading them before the first
     * composition throws UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState: ScaffoldState
    lateinit var formFlagState: MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The safe-call chain yields null when there is no activity, intent or extras; when extras
        // exist but lack the key, getBoolean returns false.
        viewModel.isFirstLoad = this.activity?.intent?.extras?.getBoolean("is_form_notification")
        // The "notification_type" extra is stored under communityName and is null when absent.
        viewModel.communityName = this.activity?.intent?.extras?.getString("notification_type")
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {

                    // remember keeps the same state holders across recompositions, and reading
                    // their .value below makes this content recompose when they change.
                    val selectedLanguage = remember { viewModel.selectedLanguage }
                    val status = remember { viewModel.status }

                    // rememberScaffoldState returns the same state on each recomposition, so
                    // reassigning the field keeps it pointing at one object.
                    scaffoldState = rememberScaffoldState()
                    formFlagState = remember { mutableStateOf(false) }

                    (statusLiveData as SingleLiveEvent<Status>).value = status.value
                    // Before the theme is applied, every composition copies the current status
                    // into the base fragment's statusLiveData, so observers of that live data
                    // follow the view model's status.
                    ICommunityTheme(
                        language = selectedLanguage.value,
                        status = status.value,
                        scaffoldState = scaffoldState
                    ) {
                        // The snackbarHost lambda is empty, so this Scaffold draws no snackbar
                        // even though its state is passed to the theme.
                        Scaffold(scaffoldState = scaffoldState,
                            snackbarHost = {
                            },
                            content = { paddingValue: PaddingValues ->
                                Surface(
                                    modifier = Modifier.padding(paddingValue),
                                    color = MaterialTheme.colors.background
                                ) {
                                    Box(
                                        modifier = Modifier.fillMaxSize(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Column(
                                            verticalArrangement = Arrangement.Top,
                                            horizontalAlignment = Alignment.Start
                                        ) {
                                            // The view is rebuilt on each recomposition, so the
                                            // view model and nav controller are injected again
                                            // before NotificationsView() runs.
                                            NotificationsView().apply {
                                                this.viewModel = this@NotificationsFragment.viewModel
                                                navController = findNavController()
                                            }.NotificationsView()
                                        }
                                    }
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * Runs each time the fragment returns to the foreground, for example after an activity
     * launched from a notification closes, so the toolbar and menu are rebuilt.
     */
    override fun onResume() {
        super.onResume()
        ToolbarUtils.refreshToolbar(this)
        ToolbarUtils.refreshMenu(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The attached flag is only ever set to true here, never reset.
        if (!attached)
            attached = true

        setDisableTouch()
        // Each errorMessage value is used as the "url" extra of WebViewActivity with type
        // "video_preview".
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            ActivityLauncher.launch(
                requireActivity(), WebViewActivity::class.java, bundleOf(
                    "type" to "video_preview",
                    "url" to it
                )
            )
        }

        viewModel.selectedNotification.observe(viewLifecycleOwner) {
            // a notification from another community switches the community first
            if (it.communityId == viewModel.preferenceHelper.getCommunityId())
                // When the ids match, the target opens at once with no switch step.
                openNotificationTarget(it)
            else
                viewModel.onTriggerEvent(NotificationsAction.SwitchCommunity, it.communityId!!)
        }

        // This completes the community switch requested above: once the user result arrives, the
        // notification still held in selectedNotification is opened in the new community.
        viewModel.signedInUser.observe(viewLifecycleOwner) {
            when (it?.status) {
                Status.SUCCESS -> {
                    // The toolbar is refreshed before navigation so it reflects the community that
                    // was just switched to.
                    ToolbarUtils.refreshToolbar(this)
                    // open the selected notification

                    viewModel.selectedNotification.value?.let {
                        openNotificationTarget(it)
                    }
                    // The switched flag is stored on every SUCCESS, even when no notification is
                    // selected.
                    viewModel.preferenceHelper.setCommunitySwitched(true)
                }
                // FAIL and ERROR are handled the same way: a toast with the message and a toolbar
                // refresh, and the selected notification is not opened.
                Status.FAIL -> {
                    ToolbarUtils.showToast(requireContext(), it.message)
                    ToolbarUtils.refreshToolbar(this)
                }
                Status.ERROR -> {
                    ToolbarUtils.showToast(requireContext(), it.message)
                    ToolbarUtils.refreshToolbar(this)
                }
                else -> {
                }
            }
        }

    }

    /**
     * Every branch that does not return assigns both bundle and clazz, which Kotlin's
     * definite-assignment check needs before the shared launch at the end; early-return branches
     * navigate on their own or do nothing.
     */
    private fun openNotificationTarget(it: NotificationItemDetails) {
        val bundle: Bundle
        val clazz: Class<*>

        when (it.n_type) {
            "announcement" -> {
                // No activity is launched; the screen stays put and the view model's searchText is
                // set to "announcements".
                viewModel.searchText.value = "announcements"
                return
            }
            "discussion" -> {
                // Discussion, recommendation and classified build the same PostDetailsActivity
                // bundle with notification_type "social"; event differs only by passing "event".
                bundle = bundleOf(
                    "is_form_notification" to true,
                    "item_id" to it.post_id,
                    "notification_type" to "social"
                )
                clazz = PostDetailsActivity::class.java
            }
            "recommendation" -> {
                bundle = bundleOf(
                    "is_form_notification" to true,
                    "item_id" to it.post_id,
                    "notification_type" to "social"
                )
                clazz = PostDetailsActivity::class.java
            }
            "classified" -> {
                bundle = bundleOf(
                    "is_form_notification" to true,
                    "item_id" to it.post_id,
                    "notification_type" to "social"
                )
                clazz = PostDetailsActivity::class.java
            }
            "event" -> {
                bundle = bundleOf(
                    "is_form_notification" to true,
                    "item_id" to it.post_id,
                    "notification_type" to "event"
                )
                clazz = PostDetailsActivity::class.java
            }
            "service", "request" -> {
                // With a post id the item opens in ServicesActivity; without one, MainActivity is
                // opened with notification_type "service".
                if (it.post_id != null) {
                    bundle = bundleOf("is_form_notification" to true, "item_id" to it.post_id)
                    clazz = ServicesActivity::class.java
                } else {
                    bundle = bundleOf("is_form_notification" to true, "notification_type" to "service")
                    clazz = MainActivity::class.java
                }
            }
            "truck_permit" -> {
                // Truck permit, violation, issue and request_permission put "item_id" into the
                // bundle even when post_id is null.
                bundle = bundleOf("is_form_notification" to true, "item_id" to it.post_id)
                clazz = TruckPermitsActivity::class.java
            }
            "violation" -> {
                bundle = bundleOf("is_form_notification" to true, "item_id" to it.post_id)
                clazz = ViolationsActivity::class.java
            }
            "issue" -> {
                bundle = bundleOf("is_form_notification" to true, "item_id" to it.post_id)
                clazz = ComplaintsActivity::class.java
            }
            "reservation_request" -> {
                // ReservationsActivity is always the target; only the extras depend on whether
                // post_id is present.
                bundle = if (it.post_id != null) {
                    bundleOf("is_form_notification" to true, "item_id" to it.post_id)
                } else {
                    bundleOf("is_form_notification" to true, "notification_type" to "reservation")
                }
                clazz = ReservationsActivity::class.java
            }
            "request_permission" -> {
                bundle = bundleOf("is_form_notification" to true, "item_id" to it.post_id)
                clazz = RequestsActivity::class.java
            }
            "profile" -> {
                // The profile screen is opened with no extras.
                ActivityLauncher.launch(requireActivity(), ProfileActivity::class.java, null)


                return
            }
            "newupdate" -> {
                // An update notification opens the store listing rather than an in-app screen.
                ToolbarUtils.openPlayStore(requireContext())
                return
            }
            else -> {
                // Any other type string, or a null type, ends here without navigating.
                return
            }
        }

        // Reached only by branches that set both bundle and clazz.
        ActivityLauncher.launch(requireActivity(), clazz, bundle)
    }


}
