/*
 * Builds the login screen as a Compose UI inside a fragment and connects LoginView's callbacks to
 * LoginViewModel state, flavor-specific navigation and dialogs. Each composition copies the view
 * model's login and app-info state into two fragment-owned LiveData objects. The observers
 * registered in onViewCreated read them: login messages open an info dialog, errors raise a
 * snackbar, and a successful app-info response runs handleLoginResult to route the signed-in user.
 * The lateinit MutableState fields are assigned only inside setContent, so handleLoginResult and
 * the observers depend on the first composition having run.
 */
package com.garnolio.icommunity.presentation.ui.authentication.login

import android.app.Dialog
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.platform.ComposeView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import launcher.ActivityLauncher
import androidx.lifecycle.lifecycleScope
import app.dialog.ConfirmDialog
import app.dialog.DialogClickCallback
import com.garnolio.icommunity.domain.authentication.SignedInUser
import com.garnolio.icommunity.domain.version.AppInformation
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.presentation.base.BaseActivity
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.ConfirmDialog as ComposeConfirmDialog
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.dialog.UpdateDialog
import com.garnolio.icommunity.presentation.ui.main.MainActivity
import com.garnolio.icommunity.presentation.ui.public_area.PublicAreaActivity
import com.garnolio.icommunity.presentation.ui.public_area_emaar.PublicAreaEmaarActivity
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.AuthenticationClickType
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.BuildConfig
import com.garnolio.pre.R
import androidx.navigation.Navigation
import androidx.core.os.bundleOf
import com.garnolio.icommunity.presentation.base.BaseFragment
import resource.Resource
import oh.MutableBooleanLiveData as StatusLiveData
import oh.ToolbarUtils

/**
 * Implements DialogClickCallback because handleLoginResult passes this fragment to the classic
 * ConfirmDialog, whose button presses come back through onPositive and onNegative.
 */
class LoginFragment : BaseFragment(), DialogClickCallback {

    /**
     * Fragment-scoped view model whose Compose state objects are read directly by the UI below;
     * the UI and the view model therefore share the same state instances.
     */
    val viewModel: LoginViewModel by viewModels()

    /**
     * Created at construction time, before any view exists, using the fragment's lifecycleScope
     * rather than the view lifecycle's scope.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    /**
     * Assigned during composition and read by the LiveData observers; showing a snackbar before
     * the first composition would hit an uninitialized lateinit property.
     */
    private lateinit var scaffoldState: ScaffoldState
    /**
     * Holds the same object as viewModel.loginResponse, because remember returns that instance
     * unchanged, so writes through either reference are seen by both.
     */
    private lateinit var loginResponse: MutableState<Resource<SignedInUser>?>
    private lateinit var applicationInformationResponse: MutableState<Resource<AppInformation>?>

    // LiveData to observe
    private val loginResponseLiveData = MutableLiveData<Resource<SignedInUser>>()
    /**
     * Together with loginResponseLiveData, it lets Compose state reach LiveData observers tied to
     * viewLifecycleOwner; a new value is set only when the state holds a different Resource
     * object.
     */
    private val appInfoResponseLiveData = MutableLiveData<Resource<AppInformation>>()

    // dialog visibility states
    private lateinit var showUpdateDialog : MutableState<Boolean>
    /**
     * Aliases viewModel.showDialog; it is set true by the observers and by handleLoginResult after
     * previousValue has been filled with the message to display.
     */
    private lateinit var showInfoDialog : MutableState<Boolean>
    /**
     * Aliases viewModel.isLoading, so setting isLoading true (the Emaar contact action) is what
     * opens the contact confirmation dialog.
     */
    private lateinit var contactUsDialog : MutableState<Boolean>

    /**
     * Kept in the companion so it can be called with an explicit fragment, both from the app-info
     * observer and from the update dialog's dismiss handler.
     */
    companion object {

        // Routes a signed-in user once viewModel.status is SUCCESS. Unverified users get an info
        // dialog and their saved data cleared. Verified Emaar users are checked against their
        // selected community's status. Other verified users go to profile-picture setup on first
        // login (except Dorra). Every remaining verified case opens MainActivity.
        fun handleLoginResult(fragment: LoginFragment) {
            with(fragment) {
                // Any other status does nothing, so calling this while the login is still loading
                // or has failed has no effect.
                if (viewModel.status.value == Status.SUCCESS) {
                    // Requires loginResponse to hold data with a non-null verified flag; a missing
                    // value throws at this point.
                    val isVerified = loginResponse.value?.data?.verified!!
                    if (isVerified) {
                        // Only the Emaar flavor, identified by FlavorParams.APP_ID, goes through
                        // the community-status check.
                        if (ApplicationID.Emaar.appID == FlavorParams.APP_ID) {
                            val communityList = viewModel.preferenceHelper.myCommunities
                            // Picks the first stored community whose community_id equals the saved
                            // community id. A null list or no match gives null, which falls to the
                            // else branch and returns without navigating.
                            val selectedCommunity = communityList?.firstOrNull {
                                it?.community_id == viewModel.preferenceHelper.getCommunityId()
                            }

                            // community status: "0" pending, "1" active, "2" suspended
                            when (selectedCommunity?.status) {
                                "0" -> {
                                    // Saved data is cleared before the dialog instance is looked
                                    // up, so it is cleared even when no instance exists and the
                                    // method returns on the next line.
                                    viewModel.preferenceHelper.clearSavedData()
                                    // Without an existing ConfirmDialog instance, no message is
                                    // shown and the user stays on the login screen.
                                    val dialog = ConfirmDialog.instance ?: return
                                    // Passes this fragment as the click callback, so pressing the
                                    // positive button clears saved data again before dismissing.
                                    ConfirmDialog.show(dialog,
                                        viewModel.resourceProvider.getString(R.string.access_denied),
                                        viewModel.resourceProvider.getString(R.string.login_community_pending),
                                        viewModel.resourceProvider.getString(R.string.okay),
                                        "",
                                        requireContext(),
                                        1,
                                        false,
                                        this,
                                        false,
                                        true,
                                    )
                                    // Stops here so a pending community never reaches
                                    // MainActivity.
                                    return
                                }
                                "1" -> {
                                    // A null first_login counts as false; in that case execution
                                    // leaves the when and continues to MainActivity.
                                    val isFirstLogin = selectedCommunity?.first_login ?: false
                                    if (isFirstLogin) {
                                        // The flag is stored before navigating to account setup,
                                        // and the return keeps the MainActivity launch from
                                        // running as well.
                                        viewModel.preferenceHelper.setEmaarFirstLogin(true)
                                        NavHostFragment.findNavController(this).navigate(R.id.accountSetupFragment, null, null)
                                        return
                                    }
                                }
                                "2" -> {
                                    // Suspended communities are handled like pending ones: saved
                                    // data is cleared and access is refused, with a different
                                    // message.
                                    viewModel.preferenceHelper.clearSavedData()
                                    val dialog = ConfirmDialog.instance ?: return
                                    ConfirmDialog.show(dialog,
                                        viewModel.resourceProvider.getString(R.string.access_denied),
                                        viewModel.resourceProvider.getString(R.string.login_community_suspend),
                                        viewModel.resourceProvider.getString(R.string.okay),
                                        "",
                                        requireContext(),
                                        1,
                                        false,
                                        this,
                                        false,
                                        true,
                                    )
                                    // Prevents the MainActivity launch for a suspended community.
                                    return
                                }
                                else -> return
                            }
                        } else {
                            // Non-Emaar flavors require firstLogin to be present in the response;
                            // a null value throws here.
                            val isFirstLogin = loginResponse.value?.data?.firstLogin!!
                            // This check compares against BuildConfig.APPLICATION_ID, while the
                            // other flavor checks in this class use FlavorParams.APP_ID; a first
                            // login on Dorra skips profile setup and goes straight to
                            // MainActivity.
                            if (isFirstLogin && ApplicationID.Dorra.appID != BuildConfig.APPLICATION_ID) {
                                NavHostFragment.findNavController(this).navigate(R.id.navigateToSetProfilePictureFragment, null, null)
                                return
                            }
                        }

                        // Reached by an Emaar user in an active community that is not a first
                        // login, or by a non-Emaar user who is past first-login setup or is on
                        // Dorra.
                        ActivityLauncher.navigateToActivity(requireActivity(), MainActivity::class.java, null)
                    } else {
                        // previousValue carries the text that SimpleInfoDialog displays, so it
                        // must be set before showInfoDialog turns true.
                        viewModel.previousValue = (
                            viewModel.resourceProvider.getString(R.string.login_user_unAuthenticated_message)
                        )
                        showInfoDialog.value = true
                        // Clears the stored session so an unverified account does not remain
                        // signed in.
                        viewModel.preferenceHelper.clearSavedData()
                    }
                }
            }
        }
    }
    /**
     * Clears saved data again, so it is also cleared when the dialog was opened from elsewhere,
     * then closes the dialog.
     */
    override fun onPositive(dialog: Dialog, which: Int) {
        viewModel.preferenceHelper.clearSavedData()
        dialog.dismiss() // Close the dialog after handling the action
    }

    /**
     * Only closes the dialog; any data clearing was already done before the dialog was shown.
     */
    override fun onNegative(dialog: Dialog, which: Int) {
        dialog.dismiss() // Close the dialog after handling the action
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = setComposeView {
        // The ComposeView is kept as view so the navigation callbacks can resolve a NavController
        // from it.
        ComposeView(requireContext()).apply {
            val view = this
            setContent {
                // remember returns the view model's own state object, so recompositions keep
                // reading the same instance.
                val language = remember { viewModel.language }
                val status = remember { viewModel.status }
                // The ScaffoldState is stored in a field so the snackbar calls in the LiveData
                // observers can reach it from outside composition.
                scaffoldState = rememberScaffoldState()
                loginResponse = remember { viewModel.loginResponse }
                applicationInformationResponse = remember { viewModel.versionResponse }
                showUpdateDialog = remember { mutableStateOf(false) }
                showInfoDialog = remember { viewModel.showDialog }
                // The contact dialog visibility is bound to viewModel.isLoading instead of a
                // separate state.
                contactUsDialog = remember { viewModel.isLoading }

                // forward the screen status to the base fragment
                (statusLiveData as StatusLiveData).value = status.value

                // push state values into the observed LiveData
                if (loginResponseLiveData.value !== loginResponse.value) {
                    // The identity check stops re-setting the same Resource on each recomposition.
                    // For example, typing into the username field recomposes the screen, but
                    // loginResponse is unchanged, so observers do not fire again and no duplicate
                    // dialog or snackbar appears.
                    loginResponseLiveData.value = loginResponse.value
                }
                if (appInfoResponseLiveData.value !== applicationInformationResponse.value) {
                    // Uses the same identity check as the login state, so handleLoginResult runs
                    // once for each new app-info response object.
                    appInfoResponseLiveData.value = applicationInformationResponse.value
                }

                // The theme receives language and status so the whole screen reflects the current
                // language and screen status.
                ICommunityTheme(
                    language = language.value,
                    status = status.value,
                    scaffoldState = scaffoldState,
                ) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = {
                            // no custom snackbar host is shown
                            scaffoldState
                        }
                    ) {
                        // Applies the Scaffold's inner padding so the content is not drawn under
                        // scaffold slots.
                        Surface(modifier = Modifier.padding(it), color = MaterialTheme.colors.background) {
                            Box(modifier = Modifier.fillMaxSize()) {
                                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                    // A new LoginView is built on each recomposition; the state it
                                    // uses lives in the view model, not in the instance.
                                    val loginView = LoginView()
                                    val viewLanguage = remember { viewModel.language }
                                    // These are the view model's state objects, so LoginContent
                                    // edits them in place and validateUsername and
                                    // validatePassword read the updated values.
                                    val username = remember { viewModel.username }
                                    val password = remember { viewModel.password }
                                    val isFocused = remember { viewModel.isFocused }
                                    val isShowPassword = remember { viewModel.isPasswordVisible }
                                    val isUsernameError = remember { viewModel.usernameError }
                                    val isPasswordError = remember { viewModel.passwordError }

                                    // Every user action is delivered through these lambdas;
                                    // LoginContent itself does no navigation.
                                    loginView.LoginContent(
                                        language = viewLanguage,
                                        emailTextState = username,
                                        passwordTextState = password,
                                        loginErrorVisibility = isFocused,
                                        passwordVisibility = isShowPassword,
                                        emailTextStateError = isUsernameError,
                                        passwordTextStateError = isPasswordError,
                                        onLanguageChange = {
                                            viewModel.loginResponse.value = null
                                            viewModel.versionResponse.value = null

                                            val activity = requireActivity() as BaseActivity
                                            activity.switchLanguage(true)
                                        },
                                        onValidateEmail = { viewModel.validateUsername() },
                                        onValidatePassword = { viewModel.validatePassword() },
                                        onClickForgotPassword = {
                                            viewModel.analytics.logEvent(
                                                "Forget Password", "Authentication"
                                            )
                                            Navigation.findNavController(view).navigate(R.id.navigateToForgotPasswordFragment, null, null)
                                        },
                                        onClickForgotEmail = {
                                            viewModel.analytics.logEvent(
                                                "Forget Username", "Authentication"
                                            )

                                            val forgotUsernameDestination = if (ApplicationID.Emaar.appID == FlavorParams.APP_ID) {
                                                // Emaar uses its own forgot-username destination;
                                                // every other flavor uses the shared one.
                                                R.id.navigateToForgotEmailEmaarFragment
                                            } else {
                                                R.id.navigateToForgotEmailFragment
                                            }
                                            Navigation.findNavController(view).navigate(forgotUsernameDestination, null, null)
                                        },
                                        onClickSignIn = {
                                            viewModel.setOnClickType(AuthenticationClickType.LOGIN)
                                        },
                                        onClickContinueAsGuest = {
                                            if (ApplicationID.Emaar.appID == FlavorParams.APP_ID) {
                                                // Guest access opens PublicAreaEmaarActivity for
                                                // Emaar and PublicAreaActivity for AlmazaBay and
                                                // SomaBay; on any other flavor the tap does nothing.
                                                ActivityLauncher.openActivity(
                                                    requireActivity(),
                                                    PublicAreaEmaarActivity::class.java,
                                                    null,
                                                )
                                            } else if (ApplicationID.AlmazaBay.appID == FlavorParams.APP_ID || ApplicationID.SomaBay.appID == FlavorParams.APP_ID) {
                                                ActivityLauncher.openActivity(
                                                    requireActivity(),
                                                    PublicAreaActivity::class.java,
                                                    null,
                                                )
                                            }
                                        },
                                        onClickUseAuthenticationCode = {
                                            Navigation.findNavController(view).navigate(R.id.navigateToAuthenticationCodeFragment, null, null)
                                        },
                                        onClickSignUp = {
                                            val register = if (ApplicationID.Dorra.appID == FlavorParams.APP_ID) {
                                                // Dorra has its own registration screen; every other
                                                // flavor goes to the register-type screen.
                                                R.id.navigateToRegisterDorraFragment
                                            } else {
                                                R.id.navigateToRegisterTypeFragment
                                            }

                                            Navigation.findNavController(view).navigate(register, null, null)
                                        },
                                        onClickContactUs = {
                                            viewModel.analytics.logEvent("Request a quote", "Contact Us")
                                            if (ApplicationID.Emaar.appID == FlavorParams.APP_ID) {
                                                // On Emaar this only sets isLoading, which shows the
                                                // contact confirmation dialog further down instead
                                                // of navigating.
                                                viewModel.isLoading.value = true
                                            } else {
                                                // The key and value are both the same literal; the
                                                // destination receives it as its argument bundle.
                                                val bundle = bundleOf("Contact us" to "Contact us")
                                                Navigation.findNavController(view).navigate(R.id.navigateToContactUsFragment, bundle, null)
                                            }
                                        }
                                    )
                                }

                                // Dismissing the update dialog hides it and then runs
                                // handleLoginResult, so routing continues after the dialog closes.
                                if (showUpdateDialog.value) {
                                    // The dialog gets the view model's emptyString as its text,
                                    // and its positive action opens the store page.
                                    UpdateDialog(
                                        text = viewModel.emptyString,
                                        isLoading = false,
                                        onNegativeActionClick = {},
                                        onPositiveActionClick = { ToolbarUtils.openPlayStore(view.context) },
                                        onDismiss = {
                                            showUpdateDialog.value = false
                                            handleLoginResult(this@LoginFragment)
                                        },
                                    )
                                }

                                // onDismiss is empty, so only the action button hides this dialog;
                                // the text shown is whatever was last written to previousValue.
                                if(showInfoDialog.value) {
                                    SimpleInfoDialog(
                                        infoText = viewModel.previousValue,
                                        actionText = viewModel.resourceProvider.getString(R.string.okay),
                                        onDismiss = {},
                                        onActionClick = { showInfoDialog.value = false },
                                    )
                                }

                                // The positive action sets isLoading back to false before
                                // dialling, so the dialog closes on either button.
                                if(contactUsDialog.value){
                                    ComposeConfirmDialog(
                                        message = getString(R.string.contact_us_emaar),
                                        title = null,
                                        positiveLabel = viewModel.resourceProvider.getString(R.string.call),
                                        negativeLabel = viewModel.resourceProvider.getString(R.string.cancel),
                                        onDismiss = {},
                                        onPositiveActionClick = {
                                            viewModel.isLoading.value = false
                                            ToolbarUtils.dialNumber(
                                                requireContext(),
                                                "10000"
                                            )
                                        },
                                        onNegativeActionClick = { viewModel.isLoading.value = false },
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /** The login screen shows no action bar. */
    private fun setupView() {
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    /**
     * Registers the observers against viewLifecycleOwner each time the view is created, so they
     * stop when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // isViewCreated stays set on the fragment across view recreation. On a later creation,
        // such as returning from the back stack, both responses are reset to null. The next
        // composition then pushes null into the LiveData, which the observers ignore, so an old
        // result is not replayed and routing does not run again.
        if (!this.isViewCreated) {
            this.isViewCreated = true
        } else {
            viewModel.loginResponse.value = null
            viewModel.versionResponse.value = null
        }

        // The toolbar and status bar are set up before setupView hides the action bar.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
        setupView()

        // Reacts to login responses, but does not route the user; routing happens in
        // handleLoginResult.
        loginResponseLiveData.observe(viewLifecycleOwner) { c ->
            when (c?.status) {
                // Null (after a reset) and LOADING are ignored.
                null, Status.LOADING -> {}
                Status.SUCCESS -> {
                    // Detects special cases by substring match on the response message. A message
                    // containing "account deactivated" shows the suspended text; one containing
                    // "device_model_different" shows the different-device text; any other success
                    // message opens no dialog here.
                    if (loginResponse.value?.data?.message?.contains("account deactivated") == true) {
                        viewModel.previousValue = (
                            viewModel.resourceProvider.getString(R.string.login_user_suspended_message)
                        )
                        showInfoDialog.value = true
                    } else if (loginResponse.value?.data?.message?.contains("device_model_different") == true) {
                        viewModel.previousValue = (
                            viewModel.resourceProvider.getString(R.string.login_user_different_model)
                        )
                        showInfoDialog.value = true
                    }
                }
                else -> {
                    // Every other status is shown as a snackbar and requires a non-null message.
                    snackBarController.showSnackbar(
                        scaffoldState = scaffoldState,
                        message = c.message!!,
                        actionLabel = viewModel.resourceProvider.getString(R.string.okay)
                    )
                }
            }
        }

        // A successful app-info response is what triggers login routing, via handleLoginResult.
        appInfoResponseLiveData.observe(viewLifecycleOwner) { c ->
            when (c?.status) {
                null, Status.LOADING -> {}
                Status.SUCCESS -> {
                    c.data?.let { data ->
                        if (data.appResult?.minSupportedAppVersion != null) {
                            // the store version is read but not acted on
                            if (data.appResult?.currentPlayStoreVersion != null) {
                            }
                        }
                    }
                    // Runs on every app-info SUCCESS, but handleLoginResult acts only when
                    // viewModel.status is also SUCCESS, which is a separate state from this
                    // response's status.
                    handleLoginResult(this)
                }
                else -> {
                    // App-info failures are reported the same way as login failures, with a
                    // snackbar and an okay action.
                    snackBarController.showSnackbar(
                        scaffoldState = scaffoldState,
                        message = c.message!!,
                        actionLabel = viewModel.resourceProvider.getString(R.string.okay)
                    )
                }
            }
        }
    }
}
