/*
 * Shows the request categories screen, using a RequestsViewModel shared with the host activity.
 * When the view is first created, it copies the parcelled unit and vendor from the arguments into
 * the view model's flows, clears the permission items and fires GetPermissions. onCreateView
 * builds a ComposeView that reads the view model's language and status, mirrors the status into
 * statusLiveData, and wraps RequestsCategoriesView in ICommunityTheme and a Scaffold.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.categories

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import com.garnolio.icommunity.domain.service.ServicesItem
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.RequestState
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.RequestsViewModel
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import androidx.navigation.findNavController
import oh.MutableBooleanLiveData
import com.garnolio.icommunity.presentation.base.BaseFragment

class RequestsCategoriesFragment : BaseFragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity share these flows and
     * permission items.
     */
    private val viewModel: RequestsViewModel by activityViewModels()

    /**
     * Assigned only inside composition, so reading it before the first composition throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState: ScaffoldState

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Once attached is true, later onViewCreated calls skip the load and keep whatever the
        // view model already holds.
        if (!attached) {
            attached = true

            arguments?.let {
                // A non-null but empty bundle also skips loading, leaving the previous unit and
                // vendor in place.
                if (!requireArguments().isEmpty) {
                    // A missing key falls back to a default domain Unit(), not Kotlin's Unit, so
                    // the flow never receives null.
                    viewModel.unitFlow.value =
                        arguments?.getParcelable<Unit>("service_unit") ?: Unit()

                    viewModel.vendorFlow.value =
                        arguments?.getParcelable<ServicesItem>("service_vendor")
                            ?: ServicesItem()

                    // The permission items are cleared before GetPermissions is triggered, so the event
                    // starts from an empty list.
                    viewModel.permissionItems.clear()
                    viewModel.onTriggerEvent(
                        RequestState.GetPermissions.INSTANCE,
                        null
                    )
                }
            }
        }

        // Runs on every onViewCreated, outside the attached guard.
        setDisableTouch()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember keeps the same state object across recompositions, and reading
                    // .value still subscribes to its changes.
                    val languageState =
                        remember { viewModel.languageState }
                    val statusState = remember { viewModel.statusState }
                    scaffoldState = rememberScaffoldState()

                    (statusLiveData as MutableBooleanLiveData).value = statusState.value

                    // The assignment above runs on each recomposition, so statusLiveData follows
                    // statusState; the cast throws if statusLiveData is not a
                    // MutableBooleanLiveData.
                    ICommunityTheme(
                        language = languageState.value,
                        status = statusState.value,
                        scaffoldState = scaffoldState
                    ) {

                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = {
                                // no custom snackbar is drawn here
                                scaffoldState
                            },
                            content = {
                                Surface(
                                    color = MaterialTheme.colors.background
                                ) {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxSize(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Column {
                                            // A fresh view object is built on every recomposition
                                            // of this Column, and both fields must be set before
                                            // its composable is called.
                                            val categoriesView = RequestsCategoriesView()
                                            categoriesView.viewModel = viewModel
                                            // this@apply is the ComposeView, so the lookup finds
                                            // the NavController of the navigation host that
                                            // contains it.
                                            categoriesView.navController = this@apply.findNavController()
                                            categoriesView.RequestsCategoriesView()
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
}
