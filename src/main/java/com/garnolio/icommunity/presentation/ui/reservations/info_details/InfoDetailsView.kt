/*
 * Shows a scrollable reservation form. The caller's contact name, phone and email appear in
 * disabled fields, and the user types an alternate name, an alternate number and free-text extra
 * details. Each typed value lives in a remembered MutableState holder owned by this composable,
 * and every keystroke writes into that holder, which recomposes the field. When a terms URL is
 * supplied, a cancellation notice with a tappable link is shown, and a tap on the link sends that
 * URL to openUri. Pressing the reserve button hands the three holders themselves, not snapshots of
 * their text, to onClickReserve.
 */
package com.garnolio.icommunity.presentation.ui.reservations.info_details

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.FieldBackground
import theme.ButtonBackground
import theme.ButtonBorder
import theme.ButtonContent
import theme.FieldBorder
import theme.LinkColor
import theme.TermsBackground
import com.garnolio.pre.R

/**
 * Returns nothing, so all output leaves through the two callbacks. A null contactName, email or
 * phone is replaced by localized label text rather than left blank.
 */
@Composable
fun InfoDetailsViewCompose(
    contactName: String?,
    email: String?,
    phone: String?,
    termsUrl: String?,
    openUri: (String) -> Unit,
    onClickReserve: (
        alternateName: MutableState<String>,
        alternatePhone: MutableState<String>,
        extraDetails: MutableState<String>
    ) -> Unit
) {
    // remember keeps these values across recompositions only while this composable stays in
    // composition, and they start as empty strings. Unlike rememberSaveable, remember does not
    // restore them if the screen is recreated. These same holder objects reach onClickReserve, so
    // anything the callback writes into them shows up in the fields.
    val alternateName = remember { mutableStateOf("") }
    val alternateNumber = remember { mutableStateOf("") }
    val extraDetails = remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    // Read during composition so the keyboard actions below can move focus forward or clear it on
    // the current screen.
    val focusManager = LocalFocusManager.current

    // A single item holds the whole form, so the list scrolls it as one block rather than
    // composing parts of it lazily.
    LazyColumn {
        item {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(8.dp)
            ) {
                Text(
                    text = stringResource(R.string.reservation_reservation_details_title),
                    modifier = Modifier
                        .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                        .fillMaxWidth(),
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.h6,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )
                // Disabled and given a no-op onValueChange, so the user cannot change it. When
                // contactName is null the label string itself becomes the value, which means the
                // placeholder shows only if contactName is an empty string.
                OutlinedTextField(
                    value = contactName ?: stringResource(R.string.contact_us_name),
                    onValueChange = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 14.dp, end = 14.dp)
                    ,
                    enabled = false,
                    readOnly = false,
                    textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                    placeholder = { Text(text = stringResource(R.string.contact_us_name)) },
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = FieldBackground,
                        focusedBorderColor = FieldBorder,
                        unfocusedBorderColor = FieldBorder
                    )
                )
                // Padding on an empty Spacer adds size on both sides. Here 12.dp all round gives a
                // 24.dp vertical gap, and the 8.dp spacers below give 16.dp.
                Spacer(modifier = Modifier.padding(12.dp))
                // Uses the same display-only pattern as the name field, and falls back to the
                // phone label text when phone is null.
                OutlinedTextField(
                    value = phone ?: stringResource(R.string.services_delivery_details_phone),
                    onValueChange = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, end = 8.dp)
                    ,
                    enabled = false,
                    readOnly = false,
                    textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                    placeholder = { Text(text = stringResource(R.string.services_delivery_details_phone)) },
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = FieldBackground,
                        focusedBorderColor = FieldBorder,
                        unfocusedBorderColor = FieldBorder
                    )
                )
                Spacer(modifier = Modifier.padding(8.dp))
                // Display-only as well, and falls back to the email label text when email is null.
                OutlinedTextField(
                    value = email ?: stringResource(R.string.services_delivery_details_email),
                    onValueChange = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, end = 8.dp)
                    ,
                    enabled = false,
                    readOnly = false,
                    textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                    placeholder = { Text(text = stringResource(R.string.services_delivery_details_email)) },
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = FieldBackground,
                        focusedBorderColor = FieldBorder,
                        unfocusedBorderColor = FieldBorder
                    )
                )
                Spacer(modifier = Modifier.padding(8.dp))
                // Editable: each change replaces alternateName.value, and recomposition feeds the
                // new text back in as value. Without the write in onValueChange, typed characters
                // would vanish. ImeAction.Next moves focus to the next focusable field, the
                // alternate number.
                OutlinedTextField(
                    value = alternateName.value,
                    onValueChange = { alternateName.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, end = 8.dp)
                    ,
                    enabled = true,
                    readOnly = false,
                    textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                    placeholder = { Text(text =  stringResource(R.string.reservation_alternate_name)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Next) }),
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = FieldBackground,
                        focusedBorderColor = FieldBorder,
                        unfocusedBorderColor = FieldBorder
                    )
                )
                Spacer(modifier = Modifier.padding(8.dp))
                // Follows the same state round-trip as the alternate name. Next moves focus on to
                // the extra details field.
                OutlinedTextField(
                    value = alternateNumber.value,
                    onValueChange = { alternateNumber.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, end = 8.dp)
                    ,
                    enabled = true,
                    readOnly = false,
                    textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                    placeholder = { Text(text =  stringResource(R.string.reservation_alternate_number)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Next) }),
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = FieldBackground,
                        focusedBorderColor = FieldBorder,
                        unfocusedBorderColor = FieldBorder
                    )
                )
                Spacer(modifier = Modifier.padding(12.dp))
                // A multi-line field fixed at 250.dp tall, with no fillMaxWidth, so its width is
                // not stretched to the column. Done clears focus instead of moving on, which ends
                // the keyboard flow at this field.
                OutlinedTextField(
                    value = extraDetails.value,
                    onValueChange = { extraDetails.value = it },
                    modifier = Modifier
                        .height(250.dp)
                        .padding(start = 8.dp, end = 8.dp)
                        .focusRequester(focusRequester),
                    enabled = true,
                    readOnly = false,
                    textStyle = TextStyle(color = MaterialTheme.colors.onSurface, textAlign = TextAlign.Start),
                    placeholder = { Text(text =  stringResource(R.string.reservation_extra_details)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    singleLine = false,
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = FieldBackground,
                        focusedBorderColor = FieldBorder,
                        unfocusedBorderColor = FieldBorder
                    )
                )
                Spacer(modifier = Modifier.padding(8.dp))
                // isNullOrEmpty also smart-casts termsUrl to a non-null String inside this block,
                // which pushStringAnnotation needs. When the URL is null or empty, the whole
                // notice and its trailing spacer are left out, and the button follows the 8.dp
                // spacer directly.
                if(!termsUrl.isNullOrEmpty()) {
                    Surface(
                        modifier = Modifier
                            .padding(start = 8.dp, end = 8.dp)
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        shape = RoundedCornerShape(16.dp),
                        color = TermsBackground,
                        elevation = 0.dp
                    ) {
                        // Builds the notice text. It starts with the cancel-terms sentence plus
                        // one space in the surface text color, followed by the link text in
                        // LinkColor.
                        val annotatedString = buildAnnotatedString {
                            withStyle(style = SpanStyle(color = MaterialTheme.colors.onSurface)) {
                                append(stringResource(R.string.reservation_cancel_terms) + " ")
                            }
                            // Opens an annotation tagged "terms" whose item is the URL. It covers
                            // everything appended until the matching pop.
                            pushStringAnnotation(
                                tag = "terms",
                                annotation = termsUrl
                            )
                            withStyle(style = SpanStyle(color = LinkColor)) {
                                append(stringResource(R.string.register_owner_application_terms_conditions))
                            }
                            // pop closes the annotation, so its range is exactly the link text.
                            // For example, if the sentence plus its space is 20 characters long,
                            // the annotation starts at offset 20, and taps at offsets 0 to 19 find
                            // nothing.
                            pop()
                        }
                        // onClick gets the tapped character offset and asks for annotations at
                        // that single position. A tap on the leading sentence finds no "terms"
                        // annotation, so url falls back to the empty string and openUri is not
                        // called.
                        ClickableText(
                            text = annotatedString, onClick = { offset ->
                                // Any offset inside the link span resolves the terms link
                                val url = annotatedString.getStringAnnotations(
                                    start = offset,
                                    end = offset
                                ).firstOrNull { it.tag == "terms" }?.item ?: ""
                                if (url.isNotEmpty()) {
                                    // Passes the URL exactly as given in termsUrl, and this
                                    // composable does not parse or check it.
                                    openUri(url)
                                }
                            },
                            modifier = Modifier
                                .padding(16.dp)
                                .fillMaxWidth(),
                            style = MaterialTheme.typography.body2
                        )
                    }
                    // Appears only alongside the notice, keeping a 24.dp gap between the notice
                    // and the button.
                    Spacer(modifier = Modifier.padding(12.dp))
                }

                // The button is always enabled and checks nothing, so the fields may still be
                // empty when the callback runs. Passing the MutableState holders lets the callback
                // read the text as it is at click time and also write new values, which the fields
                // then display.
                Button(
                    onClick = { onClickReserve(
                        alternateName,
                        alternateNumber,
                        extraDetails
                    ) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = true,
                    shape = RoundedCornerShape(16.dp),
                    elevation = ButtonDefaults.elevation(),
                    border = BorderStroke(1.dp, ButtonBorder),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = ButtonBackground,
                        contentColor = ButtonContent
                    )
                ) {
                    // Label of the reserve button, taken from string resources at a fixed 16.sp.
                    Text(
                        text = stringResource(R.string.reservation_reserve_now_button),
                        fontSize = 16.sp
                    )
                }
            }
        }
    }
}
