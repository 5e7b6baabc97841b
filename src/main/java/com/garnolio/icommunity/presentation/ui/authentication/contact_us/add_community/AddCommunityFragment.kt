/*
 * Hosts the add-community contact form as a Compose screen and turns the view model's response
 * into a dialog or a snackbar. During composition, the view model's response state is copied into
 * the contactUsResult LiveData. The observer registered in onViewCreated reads that LiveData. On
 * success it switches the showDialog Compose state, so the next composition draws an info dialog
 * that leads to the login screen. On error or failure it shows a snackbar through the scaffold
 * state.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.add_community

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
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.garnolio.icommunity.domain.common.Status as DomainStatus
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import com.garnolio.icommunity.presentation.base.BaseFragment
import resource.Resource
import oh.ToolbarUtils

class AddCommunityFragment: BaseFragment(){

    /**
     * Reassigned on every composition and read by the snackbar calls in the observer.
     */
    lateinit var scaffoldState: ScaffoldState
    private val viewModel: AddCommunityViewModel by viewModels()
    /**
     * Snackbar calls are launched in the fragment's lifecycleScope.
     */
    val snackBarController = SnackBarController(lifecycleScope)
    /**
     * Bridge from Compose state to LiveData: written at each composition and observed in
     * onViewCreated.
     */
    val contactUsResult = MutableLiveData<Resource<DomainStatus>>()
    /**
     * Holds the view model's response state object; nothing in this class reads it after the
     * assignment.
     */
    lateinit var contactUsResponse: MutableState<Resource<DomainStatus>?>
    /**
     * True while the success dialog is shown. SUCCESS sets it and the dialog's action button
     * clears it.
     */
    lateinit var showDialog : MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // Remembered without keys, so the same state object is reused across
                    // recompositions. Reading its value below makes the theme recompose when it
                    // changes.
                    val result = remember {
                        viewModel.language
                    }
                    val status = remember {
                        viewModel.status
                    }

                    // rememberScaffoldState returns the same instance on recomposition, so
                    // reassigning the field keeps it pointing at the scaffold that is on screen.
                    scaffoldState = rememberScaffoldState()
                    showDialog = remember {
                        mutableStateOf(false)
                    }
                    // Keyed on statusLiveData and status.value, so the view model's response state
                    // is read again whenever either key changes.
                    val contactUsError = remember(statusLiveData,status.value){
                        viewModel.response
                    }
                    contactUsResponse = contactUsError
                    // Runs after scaffoldState and showDialog are assigned, so any observer
                    // callback triggered by this value finds both lateinit fields set. For
                    // example, a SUCCESS value here leads to showDialog being set to true.
                    contactUsResult.value = contactUsError.value

                    // The theme receives the language and status values together with the scaffold
                    // state that drives snackbars.
                    ICommunityTheme(result.value, status.value, scaffoldState) {
                        Scaffold(
                            content = {
                                Surface(color = MaterialTheme.colors.background, modifier = Modifier.padding(it)){
                                    Box (modifier = Modifier.fillMaxSize()){
                                        Column {
                                            AddCommunityView(viewModel)
                                        }
                                        // onDismiss does nothing, so only the action button closes
                                        // the dialog. That button clears the flag and navigates to
                                        // the login fragment.
                                        if(showDialog.value){
                                          SimpleInfoDialog(
                                              infoText = viewModel!!.resourceProvider.getString(R.string.contact_us_business_sent),
                                              actionText = viewModel!!.resourceProvider.getString(R.string.okay),
                                              onDismiss = {},
                                              onActionClick = {
                                                  showDialog.value = false
                                                  findNavController().navigate(R.id.navigateToLoginFragment)
                                              }
                                          )
                                        }
                                    }
                                }
                            },
                            scaffoldState = scaffoldState,
                            snackbarHost = {
                                // No custom host is drawn; only the scaffold state is read here
                                scaffoldState
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Toolbar and status bar are set up again on every resume, not only when the view is first
        // created.
        ToolbarUtils.setupToolbar(this@AddCommunityFragment)
        ToolbarUtils.setupStatusBar(this@AddCommunityFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guard so setDisableTouch runs and the observer is added only once per attached state.
        if(!attached){
            attached = true
            setDisableTouch()
            // Bound to viewLifecycleOwner, so the observer is removed when this view is destroyed.
            contactUsResult.observe(viewLifecycleOwner, Observer {
                // A null resource or status falls to the else branch, which like LOADING does
                // nothing.
                when(it?.status){
                    Status.LOADING -> {

                    }
                    Status.SUCCESS -> {
                        showDialog.value = true
                    }
                    // ERROR and FAILED both show the resource message with an okay action. The
                    // message must be non-null here, or the !! throws.
                    Status.ERROR -> {
                        snackBarController.showSnackbar(scaffoldState,it.message!!,viewModel!!.resourceProvider.getString(R.string.okay))
                    }
                    Status.FAILED -> {
                        snackBarController.showSnackbar(scaffoldState,it.message!!,viewModel!!.resourceProvider.getString(R.string.okay))
                    }
                    else -> {}
                }
            })
        }
    }
}
