/*
 * Shows the identity badge QR screen inside a Compose theme driven by the activity-scoped
 * IdentityBadgeViewModel. onCreateView fires the UnitBadgeTarget event, marks a first load and
 * builds the Compose tree. onViewCreated then asks for the badge bitmap and starts observing
 * badge-found and loading events. Each badge-found event stores a new holder with a started
 * RefreshCountdownTimer. onDestroy cancels that timer and resets the shown count to
 * formatCount(0).
 */
package com.garnolio.icommunity.presentation.ui.identity_badge.qr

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.identity_badge.IdentityBadgeViewModel
import com.garnolio.icommunity.presentation.ui.identity_badge.IdentityBadgeEvent
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import app.identitybadge.CountdownTimerHolder
import app.identitybadge.RefreshCountdownTimer

class QrFragment : BaseFragment() {

    /**
     * activityViewModels shares this instance with the host activity and its other fragments, so
     * values such as countState outlive this fragment.
     */
    val viewModel: IdentityBadgeViewModel by activityViewModels()

    /**
     * Assigned during composition; being lateinit, reading it before setContent has composed
     * throws.
     */
    private lateinit var scaffoldState: ScaffoldState

    /**
     * Holds the same MutableState object that viewModel.noBadgeState returns, so the dialog and
     * its dismiss handler read and write the view model's state.
     */
    private lateinit var showDialogThereIsNoIdentity: MutableState<Boolean>
    /**
     * Null until the first badge-found event arrives, which is why onDestroy reaches the timer
     * through safe calls.
     */
    private var countdownHolder: CountdownTimerHolder? = null

    /**
     * Built on the fragment's lifecycleScope, so coroutines it launches are cancelled when the
     * fragment is destroyed.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes the current badge's unit id, or null when there is no current badge or it has no
        // unit.
        viewModel.onTriggerEvent(
            IdentityBadgeEvent.UnitBadgeTarget,
            viewModel.currentBadge?.unit?.unitId
        )


        viewModel.isFirstLoad = true

        return setComposeView {
            ComposeView(requireContext()).apply composeView@{
                setContent {
                    val language = remember { viewModel.languageState }
                    val status = remember { viewModel.statusState }
                    val scaffoldState = rememberScaffoldState()
                    // rememberScaffoldState returns the same instance on every recomposition, so
                    // repeating this assignment keeps the field stable.
                    this@QrFragment.scaffoldState = scaffoldState
                    // Keyed on status.value, so the dialog flag is re-read from
                    // viewModel.noBadgeState whenever the status changes.
                    this@QrFragment.showDialogThereIsNoIdentity =
                        remember(status.value) { viewModel.noBadgeState }

                    ICommunityTheme(
                        language = language.value,
                        status = status.value,
                        scaffoldState = scaffoldState,
                        content = {
                            Scaffold(scaffoldState = this@QrFragment.scaffoldState,
                                snackbarHost = { this@QrFragment.scaffoldState }) {
                                Surface(
                                    modifier = Modifier.padding(it),
                                    color = MaterialTheme.colors.background,
                                ) {
                                    Box(
                                        modifier = Modifier.fillMaxSize(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Column {
                                            // The view model is set before QrView() draws.
                                            QrView().apply {
                                                this.viewModel = this@QrFragment.viewModel
                                                QrView()
                                            }
                                        }

                                        // Drawn over the QR column in the same Box. onActionClick
                                        // does nothing, so only dismissing closes the dialog, by
                                        // finishing the activity and clearing the flag.
                                        if (showDialogThereIsNoIdentity.value)
                                            SimpleInfoDialog(
                                                infoText = viewModel.resourceProvider.getString(R.string.identity_badge_no_identity),
                                                actionText = viewModel.resourceProvider.getString(R.string.okay),
                                                onActionClick = { },
                                                onDismiss = {
                                                    requireActivity().finish()
                                                    this@QrFragment.showDialogThereIsNoIdentity.value =
                                                        false
                                                })
                                    }

                                }

                            }

                        })
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        countdownHolder?.timer?.cancel()
        // Since the view model belongs to the activity, the reset count is what any later reader
        // in the same activity sees.
        viewModel.countState.value = viewModel.formatCount(0)
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the attached flag on the first call; later calls leave it true.
        if (!attached) {

            attached = true

        }
        viewModel.updateBadgeBitmap()
        // Restart the refresh countdown whenever a badge is found
        viewModel.badgeFoundEvents.observe(viewLifecycleOwner) {
            // The holder is handed to RefreshCountdownTimer, and whatever start() returns is
            // stored as its timer, the object onDestroy cancels.
            this.countdownHolder = CountdownTimerHolder(QrActionListener(this)).apply {
                timer = RefreshCountdownTimer(this).start()
            }

        }
        setDisableTouch()
        setListeners()

    }

    private fun setListeners() {
        // Bound to viewLifecycleOwner, so observation stops with the view. A true value finishes
        // the host activity, while false or null does nothing.
        viewModel.loadingEvents.observe(viewLifecycleOwner) {
            if (it == true)
                requireActivity().finish()

        }
    }


}
