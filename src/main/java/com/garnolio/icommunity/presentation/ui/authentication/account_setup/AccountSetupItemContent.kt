/*
 * Builds the account setup screen as one item of a lazy list, laid out in a single Compose column.
 * From top to bottom it shows a header, a title, a logout link, three ID-type buttons, an ID
 * number field with its error messages, front and back ID pickers, a selfie picker and an upload
 * button. AccountSetupItemContent only reads the MutableState holders it is given. It passes them
 * on to the click, text-change and Done actions and to the picker and upload lambdas that take
 * them. Because every flag and value is read inside the composable lambda, a change to any of
 * them, or to the view model's flags, updates what this item shows.
 */
package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.garnolio.pre.R

import theme.HintTextColor
import theme.SelectedBorderColor
import theme.UnselectedButtonColor

/**
 * Holds no state of its own: each MutableState, the keyboard controller and the Context come from
 * whoever builds it, and that caller keeps the same holders. The view serves two roles here: its
 * viewModel supplies flags and labels, and the view itself is the argument to every action and
 * lambda below.
 */
class AccountSetupItemContent(
    private val accountSetupView: AccountSetupView,
    private val visibleState: MutableState<Boolean>,
    private val idErrorState: MutableState<Pair<Boolean, String>>,
    private val textState: MutableState<String>,
    private val emailErrorState: MutableState<Pair<Boolean, String>>,
    private val contentScope: SoftwareKeyboardController?,
    private val idFrontUriState: MutableState<Uri?>,
    private val context: Context,
    private val idBackUriState: MutableState<Uri?>,
    private val idFrontBitmapState: MutableState<Bitmap?>,
    private val idBackBitmapState: MutableState<Bitmap?>,
    private val selfieUriState: MutableState<Uri?>,
    private val selfieBitmapState: MutableState<Bitmap?>
) {
    /**
     * The lambda is a LazyItemScope extension, so it is meant to be passed as one item of a lazy
     * list. Every State value read inside it, including the view model's flags, subscribes the
     * reading part of the UI, so a write to any of them redraws that part.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 8.dp, end = 8.dp)
        ) {
            // Modifier order matters here. Width and height first fix the box at 125 by 125 dp,
            // and the top padding is then taken from inside it. Fit therefore scales the drawable
            // into a 125 by 101 dp area instead of making the box taller.
            Image( // Account setup header image
                painter = painterResource(R.drawable.ic_id_circle),
                contentDescription = "account setup header image",
                modifier = Modifier
                    .width(125.dp)
                    .height(125.dp)
                    .padding(top = 24.dp)
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Fit
            )
            // A padding modifier on an empty Spacer adds space on both sides, so padding(8.dp)
            // leaves a 16 dp gap in the column, while padding(top = 20.dp) further down leaves
            // only 20 dp.
            Spacer(Modifier.padding(8.dp))
            // Called again on every recomposition of this item; the returned text alone decides
            // which title form is built below.
            val titleSuffix = accountSetupView.viewModel.getFirstLoginCommunityName()
            // The suffix is compared with the text "null", not with a Kotlin null. For that exact
            // text only the base title shows. For any other name, say Riverside, the base title,
            // the connector string and Riverside are joined with nothing added between them, so
            // any spacing must come from the string resources.
            val title = if (titleSuffix == "null") {
                stringResource(R.string.account_setup_title)
            } else {
                stringResource(R.string.account_setup_title) +
                    stringResource(R.string.account_setup_title_in) +
                    titleSuffix
            }
            // Centred with 16 dp side padding, so a long joined title wraps inside the column
            // instead of running to its edges.
            Text(
                text = title,
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle1
            )
            Spacer(Modifier.padding(8.dp))
            // An empty userName still gets the separating space, leaving a trailing space after
            // the subtitle.
            Text( // login prompt body
                text = stringResource(R.string.account_setup_subtitle) +
                    " " +
                    accountSetupView.viewModel.preferenceHelper.userName,
                modifier = Modifier
                    .padding(start = 32.dp, end = 32.dp)
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            Spacer(Modifier.padding(4.dp))
            // The row is centred as one unit, so the grey prompt and the bold logout word sit side
            // by side, and only the second Text responds to taps.
            Row(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                Text( //text login with another account
                    text = stringResource(R.string.account_setup_login_with_another_account),
                    modifier = Modifier.padding(start = 16.dp, end = 1.dp),
                    color = HintTextColor,
                    style = MaterialTheme.typography.button
                )
                // A new LogoutClickAction is built from the view on each composition and passed as
                // the click handler; tapping the word invokes it.
                Text( //text logout button
                    text = stringResource(R.string.logout),
                    modifier = Modifier
                        .padding(start = 4.dp, end = 16.dp)
                        .clickable(onClick = LogoutClickAction(accountSetupView)),
                    color = MaterialTheme.colors.onSurface,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.button
                )
            }
            Spacer(Modifier.padding(top = 20.dp))

            //Select Photo Type Label
            AnimatedVisibility(
                visible = visibleState.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                // Shown only while visibleState is true. Like the other animated blocks in this
                // column, it fades in from 40% opacity and fades out over 250 ms. This general
                // error text is separate from the per-field messages further down.
                Text(
                    text = stringResource(R.string.register_owner_info_general_error),
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                    color = MaterialTheme.colors.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )
            }
            Spacer(Modifier.padding(top = 25.dp))

            // Prompt above the three ID-type buttons; its 32 dp side padding matches the subtitle
            // above and the hints below.
            Text(
                text = stringResource(R.string.account_setup_selection_of_identification_text),
                modifier = Modifier
                    .padding(start = 32.dp, end = 32.dp)
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            Spacer(Modifier.padding(15.dp))

            //Photo selection buttons
            Row(modifier = Modifier.fillMaxWidth()) {
                // The three buttons share the row width by weight, out of a total of 1.0 + 0.85 +
                // 1.2 = 3.05. National ID gets about 33%, passport about 28% and birth certificate
                // about 39%, before padding. Changing one weight resizes all three.
                Button(
                    onClick = NationalIdClickAction(accountSetupView),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1.0f, fill = true)
                        .padding(start = 8.dp, end = 4.dp),
                    border = BorderStroke(
                        1.dp,
                        if (accountSetupView.viewModel.isNationalIdFieldEnabled.value) SelectedBorderColor
                        else HintTextColor
                    ),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = if (accountSetupView.viewModel.isNationalIdFieldEnabled.value) MaterialTheme.colors.primary else UnselectedButtonColor,
                        contentColor = MaterialTheme.colors.onSurface
                    ),
                    content = { NationalIdButtonContent(accountSetupView)(this) }
                )
                // Side padding runs 8/4, 4/4 and 4/8 dp across the three buttons, which leaves 8
                // dp at each outer edge and 4 + 4 = 8 dp between neighbours. Border and background
                // both follow isPassportFieldEnabled, so the choice is shown twice. When true the
                // button gets SelectedBorderColor with the primary fill; when false it gets
                // HintTextColor with UnselectedButtonColor.
                Button(
                    onClick = PassportClickAction(accountSetupView),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.85f, fill = true)
                        .padding(start = 4.dp, end = 4.dp),
                    border = BorderStroke(
                        1.dp,
                        if (accountSetupView.viewModel.isPassportFieldEnabled.value) SelectedBorderColor
                        else HintTextColor
                    ),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = if (accountSetupView.viewModel.isPassportFieldEnabled.value) MaterialTheme.colors.primary else UnselectedButtonColor,
                        contentColor = MaterialTheme.colors.onSurface
                    ),
                    content = { PassportButtonContent(accountSetupView)(this) }
                )
                Button(
                    onClick = BirthCertificateClickAction(accountSetupView),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1.2f, fill = true)
                        .padding(start = 4.dp, end = 8.dp),
                    border = BorderStroke(
                        1.dp,
                        if (accountSetupView.viewModel.isPassportRequired.value) SelectedBorderColor
                        else HintTextColor
                    ),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = if (accountSetupView.viewModel.isPassportRequired.value) MaterialTheme.colors.primary else UnselectedButtonColor,
                        contentColor = MaterialTheme.colors.onSurface
                    ),
                    content = { BirthCertificateButtonContent(accountSetupView)(this) }
                )
            }

            //Photo Selection error message
            AnimatedVisibility(
                visible = idErrorState.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                // PassportErrorContent is built with the whole pair and then invoked with the
                // AnimatedVisibility scope as receiver; whether it appears at all depends only on
                // the pair's first value.
                PassportErrorContent(idErrorState)(this)
            }
            // The field below chooses its keyboard from isPassportFieldEnabled: free text when it
            // is true, digits otherwise. Choosing the passport button therefore changes what the
            // user can type.
            Spacer(Modifier.padding(8.dp))

            // Input field
            OutlinedTextField(
                value = textState.value,
                onValueChange = NationalIdTextChangeAction(textState, accountSetupView),
                modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                placeholder = { NationalIdLabelContent(accountSetupView)() },
                isError = emailErrorState.value.first,
                keyboardOptions = KeyboardOptions(
                    keyboardType = if (accountSetupView.viewModel.isPassportFieldEnabled.value) KeyboardType.Text else KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = NationalIdDoneAction(
                        accountSetupView, visibleState, emailErrorState, contentScope
                    )
                ),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    cursorColor = Color.Black
                )
            )
            Spacer(Modifier.padding(4.dp))
            // Driven by the same flag as the field's isError above, so the red outline and this
            // message appear and vanish together. NationalIdDoneAction, which runs on the
            // keyboard's Done key, receives this state along with visibleState and the keyboard
            // controller. NationalIdErrorContent gets the full pair and runs with this scope as
            // receiver.
            AnimatedVisibility(
                visible = emailErrorState.value.first,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                NationalIdErrorContent(emailErrorState)(this)
            }
            Spacer(Modifier.padding(16.dp))

            //Show Selected IDs
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp)
            ) {
                // The helper is constructed with this ConstraintLayout scope and the front and
                // back Uri and Bitmap holders, then called at once, so its children are placed
                // inside this layout. Both sides' image states travel together here, while the
                // selfie states go only to the picker further down.
                ConstraintLayoutContentLambda(
                    this,
                    {},
                    accountSetupView,
                    idFrontUriState,
                    context,
                    idBackUriState,
                    idFrontBitmapState,
                    idBackBitmapState
                )()
            }
            Spacer(Modifier.padding(12.dp))

            //Secondary ID Pick Hint
            AnimatedVisibility(
                visible = accountSetupView.viewModel.isNationalIdFieldEnabled.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                // Appears only while isNationalIdFieldEnabled is true, so choosing the national ID
                // button also reveals this restriction hint under the ID pickers.
                Text(
                    text = stringResource(R.string.account_setup__national_photo_restriction_hint),
                    modifier = Modifier.padding(start = 32.dp, end = 32.dp),
                    color = HintTextColor,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )
            }
            Spacer(Modifier.padding(8.dp))

            // Separates the identity document part from the selfie part; its 8 dp side padding
            // lines it up with the ConstraintLayouts above and below.
            Divider(modifier = Modifier.padding(start = 8.dp, end = 8.dp))
            Spacer(Modifier.padding(8.dp))

            //Selfie picker
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp)
            ) {
                // Same construct-then-call pattern as the ID pickers, but fed only the selfie Uri
                // and Bitmap holders, so the selfie and the ID images live in separate states.
                PersonalPhotoLambda(
                    this,
                    {},
                    selfieUriState,
                    accountSetupView,
                    context,
                    selfieBitmapState
                )()
            }
            Spacer(Modifier.padding(8.dp))

            // Unlike the national ID hint above, this hint has no visibility condition and always
            // shows under the selfie picker.
            Text( // photo restriction hint
                text = stringResource(R.string.account_setup_photo_restriction_hint),
                modifier = Modifier
                    .padding(start = 32.dp, end = 32.dp)
                    .align(Alignment.CenterHorizontally),
                color = HintTextColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            Spacer(Modifier.padding(8.dp))

            // The last block fills the remaining size and receives the keyboard controller and the
            // view. UploadButtonLambda is built and invoked here in the same way as the picker
            // helpers.
            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                UploadButtonLambda(
                    this,
                    {},
                    contentScope,
                    accountSetupView
                )()
            }
        }
    }
}
