/*
 * Builds a payment-method section: a divider between spacers, a heading, two radio rows for cash
 * and card, and an error message that fades in and out. selectedValue is shared state holding "0"
 * for cash and "1" for card. The click handlers write this value and then trigger payment
 * validation on the view model. Reading the value here recomposes the radios when it changes.
 * visibleState pairs the error's visibility flag with its text, and both this class and
 * PaymentErrorTextLambda read it.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.AccentColor
import theme.TextColor

/**
 * Both states are nullable in the constructor, but visibleState must be non-null by composition
 * time, because the AnimatedVisibility below unwraps it with !!.
 */
internal class PaymentMethodContentLambda(
    private val visibleState: MutableState<Pair<Boolean, String>>?,
    private val selectedValue: MutableState<String>?,
    private val view: DeliveryDetailsView
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // An empty Spacer padded by 12 dp on every side takes up 24 dp of height. The divider
            // therefore sits between two 24 dp gaps.
            Spacer(modifier = Modifier.padding(12.dp))
            Divider(
                modifier = Modifier.padding(start = 8.dp, end = 8.dp)
            )
            Spacer(modifier = Modifier.padding(12.dp))
            Text(
                text = stringResource(R.string.services_delivery_details_payment_method),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp)
                    .align(Alignment.Start),
                color = TextColor,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.subtitle1
            )
            Column {
                Row(
                    modifier = Modifier.padding(start = 8.dp, end = 8.dp)
                ) {
                    val state = selectedValue
                    // The cash radio is on only when the value equals "0". If selectedValue is
                    // null, state?.value is null and neither radio is selected. For example, a
                    // value of "1" turns the card radio on and this one off.
                    RadioButton(
                        selected = state?.value == "0",
                        onClick = CashOptionClickLambda(selectedValue, view),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        colors = RadioButtonDefaults.colors(selectedColor = AccentColor)
                    )
                    Text(
                        text = stringResource(R.string.services_delivery_details_payment_method_cash),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .fillMaxWidth()
                            .padding(start = 4.dp, end = 4.dp),
                        color = TextColor,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.button
                    )
                }
                Row(
                    modifier = Modifier.padding(start = 8.dp, end = 4.dp)
                ) {
                    val state2 = selectedValue
                    // The card radio is on only for exactly "1". Any value other than "0" or "1"
                    // leaves both radios off.
                    RadioButton(
                        selected = state2?.value == "1",
                        onClick = CardOptionClickLambda(selectedValue, view),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        colors = RadioButtonDefaults.colors(selectedColor = AccentColor)
                    )
                    Text(
                        text = stringResource(R.string.services_delivery_details_payment_method_card),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .fillMaxWidth()
                            .padding(start = 4.dp, end = 4.dp),
                        color = TextColor,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.button
                    )
                }
            }
            // visible takes the first element of the pair. The chain throws if visibleState is
            // null. Enter fades up from 40% opacity using the default animation spec. Exit fades
            // out over 250 ms.
            val state3 = visibleState
            AnimatedVisibility(
                visible = state3?.value?.first!!,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                // Builds the error text from the same state and invokes it with this
                // AnimatedVisibilityScope, which PaymentErrorTextLambda ignores.
                PaymentErrorTextLambda(visibleState)(this)
            }
        }
    }
}
