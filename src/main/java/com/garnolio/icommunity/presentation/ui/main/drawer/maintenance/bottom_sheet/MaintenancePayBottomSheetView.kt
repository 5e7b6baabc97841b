/*
 * Draws a payment sheet where the user types an amount, sees a validation message and presses a
 * pay button. The caller owns three states: the typed text goes into inputValue, billValue's
 * remaining amount caps how many characters may be typed, and errorValue picks the message shown
 * under the input card. The button only calls payAction, so checking and using the amount happen
 * wherever the caller reads these states.
 */
package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance.bottom_sheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.garnolio.icommunity.domain.maintenance.MaintenanceBillItem
import com.garnolio.icommunity.utils.ValidateInput
import com.garnolio.pre.R
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor
import theme.CardBackgroundColor
import theme.CardBorderColor
import theme.CursorColor
import theme.InputBackgroundColor
import theme.LabelTextColor

/**
 * Holds no fields; an instance only serves as the receiver for the single composable below.
 */
class MaintenancePayBottomSheetView {

    /**
     * Reads billValue and errorValue during composition, so any change to either state recomposes
     * the sheet and updates the length limit and the message.
     */
    @Composable
    fun MaintenancePayBottomSheet(
        inputValue: MutableState<String>,
        billValue: MutableState<MaintenanceBillItem>,
        errorValue: MutableState<ValidateInput>,
        payAction: () -> Unit
    ) {
        // Without keys, remember keeps the state object passed on first composition, so later
        // calls with a different state object still write to the first one.
        val inputState = remember { inputValue }
        // The input may not have more digits than the remaining amount
        val maxLength = billValue.value.totalRemainingAmount.toString().length
        // An error value other than DEFAULT makes the message line below the card visible.
        val inputError = errorValue.value
        // Remembered so the same requester stays attached to the text field across recompositions.
        val requester = remember { FocusRequester() }
        val focusManager = LocalFocusManager.current

        // A Spacer with padding on all sides is 8 dp on each side, so it adds 16 dp of space
        // before the box.
        Spacer(modifier = Modifier.padding(8.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            Column(
                modifier = Modifier.padding(start = 14.dp, end = 14.dp, bottom = 14.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(24.dp),
                    backgroundColor = CardBackgroundColor,
                    border = BorderStroke(1.dp, CardBorderColor),
                    elevation = 0.dp
                ) {
                    ConstraintLayout {
                        // The input and the currency label are linked to each other, so the
                        // input's width depends on the label's width.
                        val (input, currency) = createRefs()
                        TextField(
                            value = inputState.value,
                            onValueChange = {
                                if (it.length <= maxLength) {
                                    inputState.value = it
                                }
                            },
                            modifier = Modifier
                                .padding(start = 3.dp, top = 3.dp)
                                .constrainAs(input) {
                                    start.linkTo(parent.start)
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                    end.linkTo(currency.start)
                                    // The input takes whatever width is left after the currency
                                    // label has taken its own width and its 20 dp end margin.
                                    width = Dimension.fillToConstraints
                                }
                                .focusRequester(requester),
                            textStyle = TextStyle(color = MaterialTheme.colors.onSecondary),
                            placeholder = { Text(text = "0") },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                            colors = TextFieldDefaults.textFieldColors(
                                backgroundColor = InputBackgroundColor,
                                cursorColor = CursorColor,
                                focusedIndicatorColor = CardBackgroundColor,
                                unfocusedIndicatorColor = CardBackgroundColor,
                                disabledIndicatorColor = CardBackgroundColor
                            )
                        )

                        // The label wraps its content and sits at the card's end, 20 dp from the
                        // right edge.
                        Text(
                            text = stringResource(R.string.utilities_pay_currency),
                            modifier = Modifier
                                .padding(4.dp)
                                .constrainAs(currency) {
                                    start.linkTo(input.end)
                                    end.linkTo(parent.end, 20.dp)
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                    width = Dimension.wrapContent
                                },
                            color = LabelTextColor,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.subtitle1
                        )
                    }
                }
                Spacer(modifier = Modifier.padding(4.dp))
                // The line fades in starting from 0.4 alpha and fades out over 250 ms, so the last
                // message stays on screen briefly after errorValue returns to DEFAULT.
                AnimatedVisibility(
                    visible = inputError != ValidateInput.DEFAULT,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                    enter = fadeIn(initialAlpha = 0.4f),
                    exit = fadeOut(animationSpec = tween(durationMillis = 250)),
                ) {
                    // The MATCH values and the validation results of other screens map to an
                    // empty string, so a blank but still visible line takes up room under the
                    // card.
                    val inputErrorMessage: String = when (inputError) {
                        // Each error case has its own string resource; the amount limits are not
                        // built into the text here.
                        ValidateInput.ERROR -> stringResource(R.string.utilities_pay_amount_error)
                        ValidateInput.ERROR_EMPTY -> stringResource(R.string.utilities_pay_amount_error_required)
                        ValidateInput.ERROR_INIT_VALUE -> stringResource(R.string.utilities_pay_amount_min_amount)
                        ValidateInput.MATCH -> ""
                        ValidateInput.MATCH_INIT_VALUE -> ""
                        ValidateInput.ERROR_MAX_VALUE -> stringResource(R.string.utilities_pay_amount_max_amount)
                        ValidateInput.DEFAULT -> ""
                        else -> ""
                    }
                    // Filling the width and then centering the content keeps short and long
                    // messages centered under the card.
                    Text(
                        text = inputErrorMessage,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp)
                            .wrapContentWidth(Alignment.CenterHorizontally),
                        color = MaterialTheme.colors.error,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.subtitle1
                    )
                }

                Spacer(modifier = Modifier.padding(4.dp))

                // The hint is always shown, whether or not there is an error.
                Text(
                    text = stringResource(R.string.utilities_pay_hint),
                    modifier = Modifier.padding(8.dp),
                    color = LabelTextColor,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.subtitle1
                )

                // The click passes no arguments, so the typed amount reaches the caller only
                // through the inputValue state it passed in; nothing here blocks the click while
                // an error is shown.
                Button(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(26.dp),
                    border = BorderStroke(0.dp, ButtonBorderColor),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = ButtonBackgroundColor,
                        contentColor = ButtonContentColor
                    ),
                    onClick = {
                        payAction()
                    }
                ) {
                    // The button's label is supplied by payButtonLambda, which is called with the
                    // button's row scope as its receiver.
                    ComposableSingletonsMaintenancePayBottomSheetViewKt.payButtonLambda(this)
                }
            }
        }
    }
}
