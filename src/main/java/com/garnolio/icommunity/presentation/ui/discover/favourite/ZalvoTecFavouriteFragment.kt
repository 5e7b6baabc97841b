/*
 * Hosts a Compose screen of favourite entries and keeps the view model's favourites list in step
 * with item-state events from RxBus. onCreateView first subscribes to RxBus.favoriteItemState,
 * then builds a ComposeView whose content reads language, status and loading state from the view
 * model and hands the view model and a nav controller to ZalvoTecFavouriteView. The view model's
 * loading state also decides whether CallDialog is shown, and the dialog's callback clears it.
 */
package com.garnolio.icommunity.presentation.ui.discover.favourite

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.lifecycle.lifecycleScope
import com.garnolio.icommunity.domain.discover.ZalvoTecData
import com.garnolio.icommunity.manager.rx.RxBus
import com.garnolio.icommunity.presentation.dialog.CallDialog
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import com.garnolio.icommunity.presentation.base.BaseFragment
import oh.ToolbarUtils
import androidx.navigation.Navigation

class ZalvoTecFavouriteFragment : BaseFragment() {
    private val viewModel: ZalvoTecFavouriteViewModel by viewModels()

    init {
        SnackBarController(lifecycleScope)
    }

    /**
     * Assigned only inside composition, so reading it before the first composition throws.
     */
    private lateinit var scaffoldState: ScaffoldState

    private lateinit var showDialog: MutableState<Boolean>
    private lateinit var showCallDialog: MutableState<Boolean>

    private var itemStateObserver: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Subscribed in onCreateView; an earlier subscription is disposed before this field is
        // reassigned, and the last one is disposed in onDestroy.
        itemStateObserver?.dispose()
        // Each event is a pair whose first value is matched against entry ids; an event for an id
        // not in the list changes nothing.
        itemStateObserver = RxBus.favoriteItemState.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { pair ->
                val favourites = viewModel.favourites.value

                // find returns the first match, so with duplicate ids only one entry goes per
                // event: ids [3, 7, 7] and an event for 7 leave [3, 7].
                val business: ZalvoTecData? = favourites.find {
                    it.id == pair.first
                }

                if (business != null) {
                    val index = favourites.indexOf(business)
                    // Removes from the very list held in viewModel.favourites.value, in place,
                    // rather than assigning a new list.
                    favourites.removeAt(index)
                }
            }

        return setComposeView {
            val context: Context = requireContext()

            val composeView: ComposeView = ComposeView(context)

            composeView.setContent {
                val language = remember { viewModel.language }
                val status = remember { viewModel.status }

                scaffoldState = rememberScaffoldState()

                showDialog = remember { mutableStateOf(false) }
                // This is the view model's loading state itself, not a copy, so loading becoming
                // true shows the dialog and loading becoming false hides it.
                showCallDialog = remember { viewModel.loading }

                // Copies the current status into statusLiveData each time this content composes.
                statusLiveData.value = status.value

                ICommunityTheme(language.value, status.value, scaffoldState) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = {
                            scaffoldState
                        }
                    ) {
                        Surface(color = MaterialTheme.colors.background) {
                            Box(modifier = Modifier.fillMaxSize()) {
                                Column {
                                    ZalvoTecFavouriteView().apply {
                                        this.viewModel = this@ZalvoTecFavouriteFragment.viewModel
                                        // Navigation.findNavController searches composeView and
                                        // its parents for a NavController.
                                        this.navController = Navigation.findNavController(composeView)
                                    }.ZalvoTecView()
                                }
                            }

                            showDialog.value

                            if (showCallDialog.value) {
                                // The dismiss callback clears loading, which closes the dialog
                                // through showCallDialog.
                                CallDialog(viewModel.favouriteIds) {
                                    viewModel.loading.value = false
                                }
                            }
                        }
                    }
                }
            }

            composeView
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // attached guards against setting up again when the view is recreated, for example on
        // return from the back stack.
        if (!attached) {
            attached = true
            setDisableTouch()
        }
    }

    override fun onResume() {
        super.onResume()
        // Toolbar and status bar are set up on every resume, so returning to this fragment
        // restores them.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposes the subscription from the latest onCreateView so RxBus events stop reaching the
        // view model after the fragment is destroyed.
        itemStateObserver?.dispose()
    }
}
