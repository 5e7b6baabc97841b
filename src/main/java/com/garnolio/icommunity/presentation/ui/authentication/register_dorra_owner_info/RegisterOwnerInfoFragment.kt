/*
 * Hosts the owner registration screen as a Compose view and turns the view model's results into
 * dialogs, snackbars and navigation. On each recomposition, the view model's Compose states are
 * copied into fragment fields and into LiveData. The LiveData observer registered in onViewCreated
 * reacts to a new result. It writes the text, label and target into the view model and sets the
 * dialog flags, which the composition reads to show a dialog. The observer writes through
 * scaffoldState and showDialog, which exist only after the composition has run at least once.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.findNavController
import com.garnolio.icommunity.domain.authentication.CommunityDetails
import com.garnolio.icommunity.domain.authentication.DorraCheckIdInformation
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.AuthenticationClickType
import com.garnolio.icommunity.utils.Status as ResourceStatus
import com.garnolio.pre.R
import resource.Resource
import oh.ToolbarUtils
import registerownerinfo.RegisterOwnerInfoBaseFragment

class RegisterOwnerInfoFragment : RegisterOwnerInfoBaseFragment() {

  /**
   * Assigned during composition and read by the snackbar calls in the observer, so it must be set
   * before any result arrives.
   */
  private lateinit var scaffoldState: ScaffoldState

  private val viewModel: RegisterOwnerInfoViewModel by viewModels()
  private val snackBarController = SnackBarController(lifecycleScope)

  /**
   * Holds the view model's result state; its value is mirrored into ownerRegisterLiveData so that
   * the outcome is handled by an observer rather than inside composition.
   */
  private lateinit var ownerRegisterResponse: MutableState<Resource<Status>?>
  private lateinit var showDialog: MutableState<Boolean>
  private lateinit var showDialogWithImg: MutableState<Boolean>
  private lateinit var showInfoDialog: MutableState<Boolean>
  private lateinit var fetchCommunityInfoResponse: MutableState<Resource<CommunityDetails>?>
  /**
   * Carries registration results from composition to the observer in onViewCreated.
   */
  private val ownerRegisterLiveData: MutableLiveData<Resource<Status>> = MutableLiveData()
  /**
   * Set from the view model's community-details state on each recomposition.
   */
  private val fetchCommunityInfoLiveData: MutableLiveData<Resource<CommunityDetails>> =
    MutableLiveData()

  @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? =
    setComposeView {
      ComposeView(requireContext()).apply {
        setContent {
          // remember returns the view model's own state objects, so reading .value below makes
          // this content recompose when they change.
          val language = remember { viewModel.language }
          val status = remember { viewModel.status }

          scaffoldState = rememberScaffoldState()

          ownerRegisterResponse = remember { viewModel.result }
          // Pushed on every recomposition, keeping the base class's LiveData in step with the
          // current status.
          statusLiveData.value = status.value
          // Compares by identity so the observer fires once per result object. For example, once a
          // SUCCESS result is posted, the recomposition caused by opening its dialog sees the same
          // object and skips the assignment. Without this check, setting the LiveData would notify
          // the observer again and replay the dialog logic.
          if (ownerRegisterLiveData.value !== ownerRegisterResponse.value) {
            ownerRegisterLiveData.value = ownerRegisterResponse.value
          }

          // remember returns the same state on each recomposition, so reassigning the field keeps
          // it pointing at the flag the observer sets.
          showDialog = remember { mutableStateOf(false) }
          showDialogWithImg = remember { mutableStateOf(false) }
          // Uses the view model's state, so the view model can open this dialog and the dialog's
          // button can close it.
          showInfoDialog = remember { viewModel.showGoogleServicesError }

          fetchCommunityInfoResponse = remember { viewModel.response }
          fetchCommunityInfoLiveData.value = fetchCommunityInfoResponse.value

          ICommunityTheme(
            language = language.value,
            status = status.value,
            scaffoldState = scaffoldState
          ) {
            Scaffold(scaffoldState = scaffoldState,
              snackbarHost = { scaffoldState })
            {
              Surface(
                color = MaterialTheme.colors.background
              ) {
                Box(
                  modifier = Modifier
                    .fillMaxSize()
                ) {
                  Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                  ) {
                    RegisterOwnerIdView(
                      viewModel,
                      requireActivity()
                    )
                  }

                  // The button clears the flag and then routes by dialogNavigation. REGISTER, set
                  // for "user exists", falls into the empty else branch, so that dialog only
                  // closes.
                  if (showDialog.value) {
                    SimpleInfoDialog(viewModel.pendingValue,
                      actionText = viewModel.pendingLabel,
                      onActionClick = {
                        showDialog.value = false
                        when (viewModel.dialogNavigation) {
                          AuthenticationClickType.AUTHENTICATION_CODE -> findNavController().navigate(
                            R.id.navigateToAuthenticationCodeFragment, null, null
                          )
                          AuthenticationClickType.LOGIN -> findNavController().navigate(
                            R.id.navigateToLoginFragment, null, null
                          )
                          else -> {}
                        }
                      },
                      onDismiss = { })
                  }

                  // Unlike the plain dialog, this one has a fixed title and "okay" button and shows
                  // the success icon. The "proceed" pendingLabel set by the observer is not used here.
                  if (showDialogWithImg.value) {
                    SimpleInfoDialog(viewModel.pendingValue,
                      subtitle = stringResource(id = R.string.complaint_new_complaint_added_success_title),
                      actionText = stringResource(id = R.string.okay),
                      onActionClick = {
                        showDialogWithImg.value = false
                        when (viewModel.dialogNavigation) {
                          AuthenticationClickType.AUTHENTICATION_CODE -> findNavController().navigate(
                            R.id.navigateToAuthenticationCodeFragment, null, null
                          )
                          AuthenticationClickType.LOGIN -> findNavController().navigate(
                            R.id.navigateToLoginFragment, null, null
                          )
                          else -> {}
                        }
                      },
                      onDismiss = { },
                      isSuccess = true)
                  }

                  // Shows the view model's errorMessage with a single button that only hides the
                  // dialog.
                  if (showInfoDialog.value) {
                    SimpleInfoDialog(infoText = viewModel.errorMessage,
                      onDismiss = { },
                      onActionClick = {
                        showInfoDialog.value = false
                      },
                      actionText = viewModel.resourceProvider.getString(R.string.okay))
                  }
                }
              }
            }
          }
        }
      }
    }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so the toolbar and status bar are set up again after returning from
    // another screen.
    ToolbarUtils.setupToolbar(this)
    ToolbarUtils.setupStatusBar(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Because attached is set here and never cleared in this class, the arguments are copied into
    // the view model once per fragment instance and not again when the view is recreated.
    if (attached.not()) {
      attached = true

      // If the "userInformation" argument is missing, an empty DorraCheckIdInformation is used
      // instead.
      viewModel.userInformation =
        arguments?.getParcelable(
          "userInformation"
        ) ?: DorraCheckIdInformation()

      // Prefills the form's name and mobile fields from the passed-in user information.
      viewModel.firstName.value = viewModel.userInformation.clientName.toString()
      viewModel.mobile.value = viewModel.userInformation.mobPhone.toString()
    }

    setDisableTouch()

    // Bound to viewLifecycleOwner, so the observer is removed with the view and registered again
    // each time the view is created.
    ownerRegisterLiveData.observe(viewLifecycleOwner) {
      when (it?.status) {
        // LOADING needs no action from this observer.
        ResourceStatus.LOADING -> {}
        ResourceStatus.SUCCESS -> {
          // Logged for every SUCCESS before the message is checked, so unrecognised messages are
          // still counted but otherwise ignored.
          viewModel.analytics.logEvent("Sign up succeeded", "Authentication")
          when (it.data?.message) {
            "need confirmation" -> {
              // This case shows only a snackbar; no dialog opens, so the REGISTER target is not
              // acted on here.
              viewModel.dialogNavigation = AuthenticationClickType.REGISTER
              snackBarController.showSnackbar(scaffoldState,
                viewModel.resourceProvider.getString(R.string.register_owner_error_confirm),
                viewModel.resourceProvider.getString(R.string.okay))
            }
            "user exists" -> {
              // The plain dialog opens with the "exists" text. Its REGISTER target means pressing
              // okay does not navigate.
              viewModel.dialogNavigation = AuthenticationClickType.REGISTER
              showDialog.value = true
              viewModel.pendingValue = (viewModel.resourceProvider.getString(R.string.register_owner_exists))
              viewModel.pendingLabel = viewModel.resourceProvider.getString(R.string.okay)
            }
            "temp user added" -> {
              // When autoAuthFail is non-empty, for example a one-character string with length 1 >
              // 0, its text is shown and the return skips the generic success message below. Both
              // paths lead to login.
              if (it.data?.autoAuthFail != null && it.data.autoAuthFail!!.length > 0) {
                viewModel.dialogNavigation = AuthenticationClickType.LOGIN
                showDialog.value = true
                viewModel.pendingValue = it.data.autoAuthFail!!
                viewModel.pendingLabel = viewModel.resourceProvider.getString(R.string.okay)
                return@observe
              }
              viewModel.dialogNavigation = AuthenticationClickType.LOGIN
              showDialog.value = true
              viewModel.pendingValue = (viewModel.resourceProvider.getString(R.string.register_owner_success_message))
              viewModel.pendingLabel = viewModel.resourceProvider.getString(R.string.okay)
            }
            "user matched" -> {
              // A server-supplied messageText is preferred over the generic success text. Either
              // way, the image dialog opens and leads to the authentication code screen.
              if (it.data?.messageText != null) {
                viewModel.dialogNavigation = AuthenticationClickType.AUTHENTICATION_CODE
                showDialogWithImg.value = true
                viewModel.pendingValue = (it.data.messageText ?: viewModel.resourceProvider.getString(
                    R.string.register_owner_success_message_code))
              } else {
                viewModel.dialogNavigation = AuthenticationClickType.AUTHENTICATION_CODE
                showDialogWithImg.value = true
                viewModel.pendingValue = (viewModel.resourceProvider.getString(R.string.register_owner_success_message))
              }
              viewModel.pendingLabel = viewModel.resourceProvider.getString(R.string.proceed)
            }
          }
        }
        // ERROR and FAILED both show it.message, which is non-null-asserted here. A result
        // without a message throws.
        ResourceStatus.ERROR, ResourceStatus.FAILED -> {
          viewModel.analytics.logEvent("Sign up failed", "Authentication")
          snackBarController.showSnackbar(scaffoldState,
            it.message!!,
            viewModel.resourceProvider.getString(R.string.okay))
        }
        else -> {}
      }
    }
  }
}
