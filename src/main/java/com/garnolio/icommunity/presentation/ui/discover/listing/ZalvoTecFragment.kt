/*
 * Shows a Compose list of business listings in a fragment and keeps each listing's favorite flag
 * in step with favorite changes sent through RxBus. It also opens a call dialog with the tapped
 * listing's phone numbers. onCreateView subscribes to the bus and builds a ComposeView whose
 * content comes from the companion's composable, which assigns the fragment's scaffold and dialog
 * state fields while composing. The view model owns the listings, the selected phone numbers and
 * the loading flag that also serves as the call dialog's visibility. Favorite taps go to the view
 * model as a request model, and detail taps navigate through the ComposeView's nav controller.
 */
package com.garnolio.icommunity.presentation.ui.discover.listing

import android.os.Bundle
import com.garnolio.icommunity.presentation.ui.discover.DiscoverEvent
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.garnolio.icommunity.manager.rx.RxBus
import com.garnolio.icommunity.network.request.discover.ZalvoTecFavoriteRequestModel
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.CallDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.FavoriteType
import com.garnolio.icommunity.presentation.base.BaseFragment
import app.zalvotec.ZalvoTecDetailsArgs
import oh.ToolbarUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ZalvoTecFragment : BaseFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so its listings and state outlive view
     * re-creation while the fragment exists.
     */
    private val viewModel: ZalvoTecViewModel by viewModels()

    /**
     * These lateinit fields are assigned only during composition in ICommunityThemeContent, so
     * reading them before the first composition throws UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState: ScaffoldState
    lateinit var showDialog: MutableState<Boolean>
    /**
     * Holds the same MutableState object as viewModel.isLoading, so setting isLoading to true in
     * onCallClick shows the dialog, and setting it back to false hides it.
     */
    lateinit var showCallDialog: MutableState<Boolean>
    var favoriteObserver: Disposable? = null

    init {
        SnackBarController(lifecycleScope)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Subscribed in onCreateView; an earlier subscription is disposed before this field is
        // reassigned, and the last one is disposed in onDestroy.
        favoriteObserver?.dispose()
        // The subscription is made on the io scheduler, and items are delivered on the main
        // thread, so listings are changed on the UI thread.
        favoriteObserver = RxBus.favoriteItemState
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Each item pairs a listing id (first) with its new favorite flag (second); for
                // example, (42, true) marks the listing with id 42 as a favorite.
                val pair = it!!
                // Matching listings are changed in place; the list value itself is not replaced.
                viewModel.businessListings.value.forEach { data ->
                    if (data.id == pair.first) data.favorite = pair.second
                }
            }
        return setComposeView {
            ComposeView(requireContext()).apply {
                // The ComposeView is passed in so that the click handler can find the nav
                // controller from this view.
                setContent { ICommunityThemeContent(fragment = this@ZalvoTecFragment, compose = this) }
            }
        }
    }

    /**
     * The subscription lives until the fragment is destroyed, not just its view; re-creating the
     * view disposes the old subscription in onCreateView first.
     */
    override fun onDestroy() {
        super.onDestroy()
        favoriteObserver?.dispose()
    }

    companion object {
        @Composable
        private fun ICommunityThemeContent(fragment: ZalvoTecFragment, compose: ComposeView) {
            with(receiver = fragment) {
                // remember keeps the view model's state objects across recompositions; reading
                // .value below makes this composable recompose when they change.
                val language = remember { viewModel.selectedLanguage }
                val status = remember { viewModel.status }
                // rememberScaffoldState returns the same ScaffoldState on every recomposition, and
                // the same object is also handed to ICommunityTheme.
                scaffoldState = rememberScaffoldState()
                showDialog = remember { mutableStateOf(false) }
                showCallDialog = remember { viewModel.isLoading }

                // Status is copied into the fragment's statusLiveData on each recomposition of
                // this scope.
                statusLiveData.value = status.value
                ICommunityTheme(language = language.value, status = status.value, scaffoldState = scaffoldState) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = {
                            scaffoldState
                        },
                        content = { innerPadding ->
                            with(receiver = viewModel) {
                                Surface(
                                    modifier = Modifier.padding(innerPadding),
                                    color = MaterialTheme.colors.background
                                ) {
                                    Box(modifier = Modifier.fillMaxSize()) {
                                        Column {
                                            ZalvoTecView(
                                                enabled = showInOut,
                                                categoryItem = category,
                                                zalvoTec = businessListings,
                                                navigateToDetails = {
                                                    compose.findNavController().navigate(ZalvoTecDetailsArgs(it))
                                                },
                                                onCallClick = {
                                                    fragment.viewModel.trackEvent("Call A Discover Outlet")
                                                    fragment.viewModel.selectedIds.clear()
                                                    fragment.viewModel.selectedIds.apply {
                                                        // clear() above stops numbers from an earlier
                                                        // listing from piling up. Up to three non-empty
                                                        // numbers are added in order; for example, "123",
                                                        // null and "" give ["123"].
                                                        val contactNumber = it.contact_number
                                                        if (!contactNumber.isNullOrEmpty()) add(element = contactNumber)
                                                        val contactNumber2 = it.contact_number2
                                                        if (!contactNumber2.isNullOrEmpty()) add(element = contactNumber2)
                                                        val contactNumber3 = it.contact_number3
                                                        if (!contactNumber3.isNullOrEmpty()) add(element = contactNumber3)
                                                    }
                                                    fragment.viewModel.isLoading.value = true
                                                },
                                                onFavoriteClick = { data ->
                                                    fragment.viewModel.trackEvent(if (data.favorite) "Remove A Discover Outlet" else "Favorite A Discover Outlet")
                                                    fragment.viewModel.onTriggerEvent(
                                                        DiscoverEvent.Hide,
                                                        requestModel = ZalvoTecFavoriteRequestModel().apply {
                                                            id = data.id
                                                            // A listing that is already a favorite sends the
                                                            // remove flag, and any other listing sends the add
                                                            // flag; data.favorite is not flipped here.
                                                            flag = if (data.favorite) FavoriteType.remove.name else FavoriteType.add.name
                                                            // inside is null when the view model has no
                                                            // category.
                                                            inside = fragment.viewModel.category?.inside
                                                        }
                                                    )
                                                }
                                            )
                                        }

                                        // Reading the state subscribes this scope to its changes
                                        showDialog.value

                                        // The dialog stays open while isLoading is true, and its
                                        // callback sets the flag to false, which hides the dialog
                                        // on the next recomposition.
                                        if (showCallDialog.value) {
                                            CallDialog(
                                                phoneList = fragment.viewModel.selectedIds
                                            ) { fragment.viewModel.isLoading.value = false }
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


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the toolbar is set up again after returning from a details
        // screen.
        ToolbarUtils.setupToolbar(fragment = this)
        ToolbarUtils.refreshToolbar(fragment = this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One-time setup on the first view creation only
        if (!attached) {
            attached = true
            setDisableTouch()
        }
    }
}
