/*
 * Hosts the home timeline screen as a Compose view and links view-model events to navigation, a
 * web view, snackbars and an update dialog. The Compose content assigns the fragment's lateinit
 * state holders and pushes the version response into a LiveData that onResume observes. That
 * observer turns the response into update-dialog state, which the Compose tree reads back to show
 * or hide the dialog. Shortcut events from the view model go through navigateToShortcut, which may
 * require a verified community ID before navigating. The confirm dialog it shows reports back
 * through the DialogClickCallback methods here.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.emaar_home

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.garnolio.icommunity.domain.version.AppInformation
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.presentation.common.activities.webview.WebViewActivity
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.UpdateDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.ShortcutType
import com.garnolio.icommunity.utils.Status

import com.garnolio.pre.R

import com.garnolio.icommunity.presentation.base.BaseFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.lifecycleScope
import launcher.ActivityLauncher
import resource.Resource
import oh.ToolbarUtils
import app.dialog.ConfirmDialog
import app.dialog.DialogClickCallback

class HomeFragment : BaseFragment(), DialogClickCallback {

    val viewModel: HomeViewModel by viewModels()
    /**
     * Assigned during composition and read in the onResume observers, so those observers rely on
     * the content having been composed first.
     */
    private lateinit var appInfoState: MutableState<Resource<AppInformation>?>
    private val appInfoLiveData = MutableLiveData<Resource<AppInformation>?>()
    private lateinit var showUpdateDialog: MutableState<Boolean>
    private val snackBarController = SnackBarController(
        scope =
        lifecycleScope
    )
    private lateinit var scaffoldState: ScaffoldState
    private lateinit var expandedState: MutableState<Boolean>
    /**
     * Opens the web view activity for each emitted string, passing it as the url with the type set
     * to video_preview.
     */
    private val messagesObserver = Observer<String?> {
        ActivityLauncher.launch(requireActivity(),
            WebViewActivity::class.java, Bundle().apply {
                putString("type", "video_preview")
                putString("url", it)
            })
    }
    /**
     * Only a true value navigates to post creation; false is ignored.
     */
    private val notificationsObserver = Observer<Boolean> {
        if (it) {
            NavHostFragment.findNavController(this@HomeFragment).navigate(R.id.navigation_post_create)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {

                    // remember returns the same view-model state object on each recomposition, so
                    // the later reassignments of the lateinit fields keep pointing at one
                    // instance.
                    val language = remember { viewModel.selectedLanguage }
                    val profileImagesStatus = remember { viewModel.profileImagesStatus }
                    scaffoldState = rememberScaffoldState()
                    expandedState = remember { mutableStateOf(false) }
                    // Forwards the current profile images status into the inherited statusLiveData
                    // on each composition pass.
                    statusLiveData.setValue(profileImagesStatus.value)
                    // App info state
                    appInfoState = remember { viewModel.versionResponse }
                    showUpdateDialog = remember { mutableStateOf(false) }
                    // Reading appInfoState.value in composition makes this block recompose when
                    // the version response changes, and each pass copies the value into
                    // appInfoLiveData. showUpdateDialog and scaffoldState are assigned above, so
                    // they are initialised before this LiveData first gets a value and its
                    // observer runs.
                    appInfoLiveData.value = appInfoState.value

                    ICommunityTheme(
                        language = language.value,
                        scaffoldState = scaffoldState
                    )
                    {
                        Scaffold(scaffoldState = scaffoldState,
                            snackbarHost = {
                                // no host is drawn here, only the scaffold state is read
                                scaffoldState
                            },
                            content = { paddingValues ->
                                Surface(color = MaterialTheme.colors.background) {
                                    Box(modifier = Modifier
                                        .fillMaxSize()
                                        .padding(paddingValues)) {
                                        Column {
                                            // A new HomeView is built on each recomposition, and
                                            // its viewModel and navController are set before
                                            // HomeViewPreview draws it.
                                            val homeComposeView = HomeView()
                                            homeComposeView.viewModel = viewModel
                                            homeComposeView.navController =
                                                NavHostFragment.findNavController(this@HomeFragment)
                                            homeComposeView.HomeViewPreview()
                                        }
                                        // Set to true by the SUCCESS branch of the appInfoLiveData
                                        // observer.
                                        if (showUpdateDialog.value) {
                                            // The view-model fields set next to showUpdateDialog
                                            // in onResume are passed in first. The second argument
                                            // does nothing, the third opens the Play Store, and
                                            // the trailing lambda hides the dialog by clearing the
                                            // flag.
                                            UpdateDialog(
                                                viewModel.currentSearch,
                                                viewModel.hasLoadedShortcuts,
                                                { },
                                                {
                                                    ToolbarUtils.openPlayStore(requireContext())
                                                }) {
                                                showUpdateDialog.value = false
                                            }
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ToolbarUtils.showHomeToolbar(this)
        ToolbarUtils.showHomeMenu(this)
        setDisableTouch()

        // These observers are added on every onResume with viewLifecycleOwner. Each resume adds
        // another observer (messages reuses one observer), so one emission can trigger the handler more than once.
        viewModel.messages.observe(viewLifecycleOwner, messagesObserver)

        // LiveData replays its latest value to a newly added observer, so each event is reset to
        // false after navigating. Otherwise the next resume would navigate again.
        viewModel.refreshCompleteEvent.observe(viewLifecycleOwner) { refresh ->
            if (refresh) {
                navigateToShortcut(this, viewModel.firstShortcutType)
                viewModel.refreshCompleteEvent.setValue(false)
            }
        }

        viewModel.openPostEvent.observe(viewLifecycleOwner) { refresh ->
            if (refresh) {
                navigateToShortcut(this, viewModel.secondShortcutType)
                viewModel.openPostEvent.setValue(false)
            }
        }

        viewModel.logoutEvent.observe(viewLifecycleOwner) { refresh ->
            if (refresh) {
                navigateToShortcut(this, viewModel.thirdShortcutType)
                viewModel.logoutEvent.setValue(false)
            }
        }

        appInfoLiveData.observe(viewLifecycleOwner) {
            // LOADING, a null resource and any other status do nothing.
            when (it?.status) {
                Status.LOADING -> {
                }

                Status.SUCCESS -> {
                    // Returns early when either version field is missing, so the !! below cannot
                    // throw.
                    if (it?.data?.appResult?.minSupportedAppVersion == null || it.data?.appResult?.currentPlayStoreVersion == null) return@observe
                    // A value that does not parse as a double falls back to 417.0, which passes
                    // the check below and forces the update dialog.
                    val minAppVersion =
                        it.data?.appResult?.minSupportedAppVersion!!.toDoubleOrNull() ?: 417.0
                    val currentPlayStoreVersion =
                        it.data?.appResult?.currentPlayStoreVersion!!.toDoubleOrNull() ?: 416.0
                    // Example: min "418" gives 418.0 > 416, a forced update with
                    // hasLoadedShortcuts true. Min "400" with current "417" shows the optional
                    // dialog with hasLoadedShortcuts false. Min "400" with current "416", or with
                    // an unparseable current (which falls back to 416.0), shows no dialog.
                    if (minAppVersion > 416) {
                        viewModel.hasLoadedShortcuts = true
                        viewModel.currentSearch =
                            viewModel.resourceProvider.getString(R.string.update_force_available)
                        showUpdateDialog.value = true

                    } else if (currentPlayStoreVersion != 416.0) {
                        viewModel.hasLoadedShortcuts = false
                        viewModel.currentSearch =
                            viewModel.resourceProvider.getString(R.string.update_available)
                        showUpdateDialog.value = true
                    }
                }
                // FAILED and ERROR both show the resource message in a snackbar with an okay
                // action.
                Status.FAILED -> {
                    snackBarController.showSnackbar(
                        scaffoldState,
                        it?.message!!,
                        viewModel.resourceProvider.getString(R.string.okay)
                    )
                }
                Status.ERROR -> {
                    snackBarController.showSnackbar(
                        scaffoldState,
                        it?.message!!,
                        viewModel.resourceProvider.getString(R.string.okay)
                    )
                }
                else -> {}

            }
        }

        viewModel.hasNotifications.observe(this, notificationsObserver)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the inherited attached flag on the first view creation; later views leave it true.
        if (!attached) {
            attached = true
        }
    }

    companion object {
        /**
         * Request code passed to ConfirmDialog and checked in onPositive and onNegative.
         */
        private const val REMEMBER_KEY = 1

        /**
         * Maps the shortcut to a number from 1 to 9 and then to a destination. A null or unmapped
         * shortcut returns without doing anything.
         */
        fun navigateToShortcut(
            fragment: HomeFragment,
            shortcutType: ShortcutType?,
        ) {
            // The verified-ID check applies only when the app ID matches the Emaar ID; for any
            // other app every shortcut counts as verified.
            val requiresVerifiedId = FlavorParams.APP_ID == ApplicationID.Emaar.appID
            val shortcutInt = when (shortcutType) {
                ShortcutType.ID_BADGE -> 1
                ShortcutType.GATE_PASSES -> 2
                ShortcutType.BEACH_PASSES -> 3
                ShortcutType.COMPLAINTS -> 4
                ShortcutType.REQUESTS_AND_PERMISSIONS -> 5
                ShortcutType.FINANCIALS -> 6
                ShortcutType.INVOICES -> 7
                ShortcutType.RESERVATION -> 8
                ShortcutType.COMMUNITY_INFO -> 9
                else -> return
            }

            val fragTemp = fragment
            // Looks for the first stored community whose id equals the current community id. A
            // null list, no match or a verified_id other than 1 all compare false and count as
            // unverified.
            val verified = if (requiresVerifiedId) {
                fragTemp.viewModel.preferenceHelper.myCommunities?.firstOrNull {
                    it?.community_id == fragTemp.viewModel.preferenceHelper.getCommunityId()
                }?.verified_id == 1
            } else true
            val toFragment = when (verified) {
                false -> {
                    when (shortcutInt) {
                        // Unverified users get a validation-error dialog for shortcuts 1 to 5
                        // instead of navigating. For example, GATE_PASSES maps to 2, so it shows
                        // the dialog, while a verified user goes to navigation_gate_passes.
                        1, 2, 3, 4, 5 -> {
                            // One ConfirmDialog instance is kept in the static field and created
                            // only when it is missing. It is shown with this fragment as the
                            // callback and REMEMBER_KEY as the code.
                            if (ConfirmDialog.instance == null) {
                                ConfirmDialog.instance = ConfirmDialog()
                            }
                            ConfirmDialog.instance?.let {
                                it.show(
                                    fragTemp.viewModel.resourceProvider.getString(R.string.home_emaar_validation_id_error_title),
                                    fragTemp.viewModel.resourceProvider.getString(R.string.home_emaar_validation_id_error_message),
                                    null,
                                    fragTemp.viewModel.resourceProvider.getString(R.string.okay),
                                    fragTemp.viewModel.resourceProvider.getString(R.string.cancel),
                                    fragTemp.requireContext(),
                                    REMEMBER_KEY,
                                    true,
                                    fragTemp,
                                    false,
                                    true
                                )
                            }
                            return
                        }

                        // Shortcuts 6 to 9 reach the same destinations whether or not the ID is
                        // verified.
                        6 -> R.id.navigation_financials
                        7 -> R.id.navigation_invoices
                        8 -> R.id.navigation_reservation
                        9 -> R.id.navigation_community_info
                        else -> return
                    }
                }

                true -> {
                    when (shortcutInt) {
                        1 -> R.id.navigation_identity_badge

                        2 -> {
                            R.id.navigation_gate_passes
                        }

                        3 -> R.id.navigation_beach_passes
                        4 -> R.id.navigation_complaints
                        5 -> R.id.navigation_requests_and_permissions

                        6 -> R.id.navigation_financials
                        7 -> R.id.navigation_invoices
                        8 -> R.id.navigation_reservation
                        9 -> R.id.navigation_community_info


                        else -> return
                    }
                }
            }

            // Reached only when toFragment was set; every dialog or unmapped path has already
            // returned.
            NavHostFragment.findNavController(fragment).navigate(toFragment)
        }
    }

    /**
     * Both buttons only dismiss the dialog, and only for REMEMBER_KEY; callbacks with other codes
     * are ignored.
     */
    override fun onPositive(dialog: Dialog?, code: Int) {
        if (code == REMEMBER_KEY) {
            dialog?.dismiss()
        }
    }

    override fun onNegative(dialog: Dialog?, code: Int) {
        if (code == REMEMBER_KEY) {
            dialog?.dismiss()
        }
    }
}
