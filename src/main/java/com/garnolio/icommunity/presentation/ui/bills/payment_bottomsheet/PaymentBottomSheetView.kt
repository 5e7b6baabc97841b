/*
 * Renders the body of a payment bottom sheet as one composable. It shows an amount field, a
 * validation message, a choice between two payment rows, and a pay button. The amount text and the
 * validation result are MutableStates owned by the caller: typing writes straight into inputValue,
 * and this view only reads errorValue. The chosen payment method is kept in a remembered local
 * state, where "0" means the first row and "1" means the second. That state object itself is
 * handed to onPayClick when the button is pressed. The selectedType argument decides both whether
 * the amount can be edited and whether the hint block is shown.
 */
package com.garnolio.icommunity.presentation.ui.bills.payment_bottomsheet

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.garnolio.icommunity.utils.ValidateInput
import com.garnolio.pre.R
import theme.CardBackground
import theme.CardBorder
import theme.CurrencyText
import theme.CursorColor
import theme.FieldBackground
import theme.RadioSelected
import theme.TextBlueDark

/**
 * The class only holds the composable as a member and keeps no state of its own, so a caller needs
 * an instance just to invoke it.
 */
class PaymentBottomSheetView {

    /**
     * Builds the sheet top to bottom in one Column, and is suppressed for the NotConstructor lint
     * check because it shares the class name. It recomposes whenever inputValue, errorValue or the
     * remembered payment type changes, because each of them is read during composition.
     */
    @SuppressLint("NotConstructor")
    @Composable
    fun PaymentBottomSheetView(
        inputValue: MutableState<String>,
        errorValue: MutableState<ValidateInput>,
        selectedType: Int?,
        onPayClick: (MutableState<String>) -> Unit
    ) {
        // This can be null when no software keyboard controller is available, which is why onDone
        // uses a safe call.
        val keyboardController = LocalSoftwareKeyboardController.current
        // The value survives recomposition but resets to "0" whenever this composable leaves and
        // re-enters composition. The caller sees it only through onPayClick.
        val selectedPaymentType = remember {
            mutableStateOf("0")
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 14.dp, end = 14.dp, bottom = 14.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A zero-size Spacer with 8dp padding on every side takes 16dp of height in this
            // Column, and the same pattern sets the vertical gaps further down.
            Spacer(modifier = Modifier.padding(8.dp))
            Text(
                text = stringResource(R.string.bills_details_sheet_payment_enter_amount),
                style = MaterialTheme.typography.h4,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, end = 4.dp),
                color = TextBlueDark,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.padding(8.dp))
            // An Int passed to RoundedCornerShape is a percentage, so each corner radius is 24% of
            // the card's shorter side.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(24),
                backgroundColor = CardBackground,
                border = BorderStroke(1.dp, CardBorder),
                elevation = 0.dp
            ) {
                Row {
                    // fillMaxWidth(0.85f) leaves the remaining 15% of the row for the currency
                    // label. If selectedType is anything other than 1, including null, the field
                    // is disabled and only displays inputValue. The Number keyboard is just an
                    // input hint, so any text that arrives is stored unfiltered, and validation is
                    // left to whoever sets errorValue. Every indicator colour equals the card
                    // background, which hides the underline in all states.
                    TextField(
                        value = inputValue.value,
                        onValueChange = { inputValue.value = it },
                        modifier = Modifier
                            .fillMaxWidth(0.85f)
                            .padding(4.dp),
                        enabled = selectedType == 1,
                        textStyle = TextStyle(color = CurrencyText),
                        placeholder = { Text(text = "0") },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = FieldBackground,
                            cursorColor = CursorColor,
                            focusedIndicatorColor = CardBackground,
                            unfocusedIndicatorColor = CardBackground,
                            disabledIndicatorColor = CardBackground
                        )
                    )
                    // Centred vertically in the Row, so the label lines up with the middle of the
                    // text field whatever its height.
                    Text(
                        text = stringResource(R.string.utilities_pay_currency),
                        style = MaterialTheme.typography.caption,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(4.dp),
                        color = CurrencyText,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // visible is fixed at true, so this block is always laid out, and an empty message
            // still keeps its surrounding spacers. The enter fade runs only when the block first
            // appears.
            AnimatedVisibility(
                visible = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Spacer(modifier = Modifier.padding(4.dp))
                // Message per ValidateInput entry, in declaration order
                val errorMessage = when (errorValue.value.ordinal) {
                    // Ordinal 0 yields an empty string, so the Text below draws nothing but still
                    // takes up its padding.
                    0 -> ""
                    1 -> stringResource(R.string.utilities_pay_amount_error_required)
                    2 -> stringResource(R.string.utilities_pay_amount_error)
                    3 -> stringResource(R.string.utilities_pay_amount_min_amount)
                    // This message only appears while the second payment row is selected; with "0"
                    // selected, ordinal 4 gives an empty message. Because selectedPaymentType is
                    // read here, switching the radio recomposes this branch and shows or hides the
                    // message straight away.
                    4 -> if (selectedPaymentType.value == "1") {
                        stringResource(R.string.bills_details_sheet_min_amount_valu)
                    } else {
                        ""
                    }
                    // Any ordinal above 5 falls through to the else branch, which throws during
                    // composition. Adding or reordering ValidateInput entries therefore means
                    // updating this mapping in step.
                    5 -> stringResource(R.string.utilities_pay_amount_max_amount)
                    else -> throw NoWhenBranchMatchedException()
                }
                Text(
                    text = errorMessage,
                    style = MaterialTheme.typography.caption,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    color = MaterialTheme.colors.error,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.padding(4.dp))
            }
            // Uses the default ColumnScope fade-and-expand animation, and shows only when
            // selectedType is 1, the same condition that enables the amount field.
            AnimatedVisibility(
                visible = selectedType == 1,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
            ) {
                hintLambda()
            }
            Column(modifier = Modifier.fillMaxWidth()) {
                Spacer(modifier = Modifier.padding(8.dp))
                // The 8dp insets on both sides keep the divider within the edges of the radio rows
                // below.
                Divider(modifier = Modifier.padding(start = 8.dp, end = 8.dp))
                Spacer(modifier = Modifier.padding(8.dp))
                Text(
                    text = stringResource(R.string.bills_details_sheet_payment_type),
                    style = MaterialTheme.typography.h4,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, end = 8.dp)
                        .align(Alignment.Start),
                    color = TextBlueDark,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )
                Column {
                    ConstraintLayout(
                        modifier = Modifier
                            .padding(start = 8.dp, end = 8.dp)
                            .fillMaxWidth()
                    ) {
                        // Refs name the children so constraints can point at them. Each
                        // ConstraintLayout has its own set of refs, so the names reused in the
                        // second row are separate refs.
                        val (radioRef, textRef, mastercardRef, visaRef) = createRefs()
                        // Card logos start at 80% of the row width
                        val logosStart = createGuidelineFromStart(0.8f)
                        // Both radios read and write the same selectedPaymentType, so selecting
                        // one row deselects the other; only the values "0" and "1" are ever
                        // written.
                        RadioButton(
                            selected = selectedPaymentType.value == "0",
                            onClick = {
                                selectedPaymentType.value = "0"
                            },
                            modifier = Modifier.constrainAs(radioRef) {
                                // Linking both top and bottom to the parent centres the radio
                                // vertically in the row, and the text and logos below use the same
                                // pair of links.
                                start.linkTo(parent.start)
                                bottom.linkTo(parent.bottom)
                                top.linkTo(parent.top)
                            },
                            colors = RadioButtonDefaults.colors(selectedColor = RadioSelected)
                        )
                        Text(
                            text = stringResource(R.string.bills_details_sheet_payment_visa),
                            style = MaterialTheme.typography.button, color = TextBlueDark,
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(start = 4.dp, end = 4.dp)
                                .constrainAs(textRef) {
                                    // Starting the text at the radio's end keeps the label right
                                    // next to the button whatever width the string resource has.
                                    start.linkTo(radioRef.end)
                                    bottom.linkTo(parent.bottom)
                                    top.linkTo(parent.top)
                                },
                            textAlign = TextAlign.Start
                        )
                        // The first logo starts at the 80% guideline. For example, on a 400dp row
                        // the guideline is at 320dp and this logo spans 320–355dp.
                        Image(
                            painter = painterResource(id = R.drawable.mastercard),
                            contentDescription = "",
                            modifier = Modifier
                                .size(35.dp)
                                .constrainAs(mastercardRef) {
                                    start.linkTo(logosStart)
                                    bottom.linkTo(parent.bottom)
                                    top.linkTo(parent.top)
                                },
                            contentScale = ContentScale.FillHeight
                        )
                        // The padding comes after size, so it sits inside the 35dp box and the
                        // artwork is drawn in 31dp of width. This logo is linked between the first
                        // logo's end and the parent end. In the 400dp example it is centred in the
                        // last 45dp and starts at 360dp.
                        Image(
                            painter = painterResource(id = R.drawable.visa),
                            contentDescription = "",
                            modifier = Modifier
                                .size(35.dp)
                                .padding(end = 4.dp)
                                .constrainAs(visaRef) {
                                    start.linkTo(mastercardRef.end)
                                    bottom.linkTo(parent.bottom)
                                    end.linkTo(parent.end)
                                    top.linkTo(parent.top)
                                },
                            contentScale = ContentScale.FillHeight
                        )
                    }
                    // The second row has the same radio-and-label layout as the first. It writes
                    // "1" to the shared state and shows a single logo.
                    ConstraintLayout(
                        modifier = Modifier
                            .padding(start = 8.dp, end = 8.dp)
                            .fillMaxWidth()
                    ) {
                        val (radioRef, textRef, valuRef) = createRefs()
                        RadioButton(
                            selected = selectedPaymentType.value == "1",
                            onClick = {
                                selectedPaymentType.value = "1"
                            },
                            modifier = Modifier.constrainAs(radioRef) {
                                start.linkTo(parent.start)
                                bottom.linkTo(parent.bottom)
                                top.linkTo(parent.top)
                            },
                            colors = RadioButtonDefaults.colors(selectedColor = RadioSelected)
                        )
                        Text(
                            text = stringResource(R.string.bills_details_sheet_payment_valu),
                            style = MaterialTheme.typography.button, color = TextBlueDark,
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(start = 4.dp, end = 4.dp)
                                .constrainAs(textRef) {
                                    start.linkTo(radioRef.end)
                                    bottom.linkTo(parent.bottom)
                                    top.linkTo(parent.top)
                                },
                            textAlign = TextAlign.Start
                        )
                        // The logo is linked only to the parent end, so it sits at the right edge.
                        // It does not use the first row's guideline, so the two rows' logos need
                        // not line up.
                        Image(
                            painter = painterResource(id = R.drawable.valu),
                            contentDescription = "",
                            modifier = Modifier
                                .size(35.dp)
                                .constrainAs(valuRef) {
                                    bottom.linkTo(parent.bottom)
                                    top.linkTo(parent.top)
                                    end.linkTo(parent.end)
                                },
                            contentScale = ContentScale.FillHeight
                        )
                    }
                }
            }
            // The button is always enabled and checks neither errorValue nor inputValue, so any
            // check before paying is up to the caller. It passes the state object rather than its
            // current value, which means the callback reads the selection at the moment it runs.
            Button(
                onClick = { onPayClick(selectedPaymentType) },
                enabled = true,
                shape = RoundedCornerShape(26),
                border = BorderStroke(0.dp, MaterialTheme.colors.primary),
                colors = ButtonDefaults.buttonColors(
                    MaterialTheme.colors.primary,
                    MaterialTheme.colors.onPrimary
                ),
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .fillMaxWidth()
            ) {
                // The 35dp side padding widens the button's content area, and the 10dp vertical
                // padding sets the button's height beyond the label's own size.
                Text(
                    text = stringResource(R.string.bills_details_sheet_payment_lable),
                    style = MaterialTheme.typography.body1,
                    modifier = Modifier.padding(top = 10.dp, bottom = 10.dp, start = 35.dp, end = 35.dp)
                )
            }
        }
    }
}
