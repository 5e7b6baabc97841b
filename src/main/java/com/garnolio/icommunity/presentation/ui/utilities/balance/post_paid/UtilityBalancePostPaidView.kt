/*
 * Renders the postpaid utility balance screen in Jetpack Compose. It draws a card with the
 * service, meter serial, unit, last reading date and the due or balance amount, then a button that
 * navigates to the utility destination, then an optional payment section. All data is read from
 * the assigned UtilityBalanceViewModel: balanceState fills the card, selectedUnitState the unit
 * row, utilityState the navigation argument, and communitySettings decides whether payment is
 * offered. The caller must set navController and viewModel before the composable first runs. When
 * there is no balance state it pops the back stack instead of drawing.
 */
package com.garnolio.icommunity.presentation.ui.utilities.balance.post_paid

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import com.garnolio.icommunity.presentation.ui.utilities.balance.UtilityBalanceViewModel
import com.garnolio.icommunity.utils.UtilitiesMemberType
import com.garnolio.pre.R
import navigation.UtilityDirections
import theme.BalanceAmountColor
import theme.ButtonTextColor
import theme.CardBackground
import theme.DividerColor
import theme.DueAmountColor
import theme.NoteTextColor
import theme.PaymentButtonBackground
import theme.PaymentButtonBorder
import theme.PaymentButtonDisabled
import theme.SecondaryButtonColor
import java.util.Locale

/**
 * Holds its collaborators as mutable properties rather than parameters, so the owner assigns
 * navController and viewModel before invoking the composable method of the same name.
 */
class UtilityBalancePostPaidView {

    /**
     * Declared lateinit, so any composition or click that reaches it before assignment fails. It
     * is needed both for the back navigation on missing state and for the forward navigation.
     */
    lateinit var navController: NavController
    /**
     * Nullable, and read with safe calls throughout. A null view model yields a null state, which
     * sends the screen back.
     */
    var viewModel: UtilityBalanceViewModel? = null

    @SuppressLint("NotConstructor")
    @Composable
    fun UtilityBalancePostPaidView() {
        // Is null only when viewModel is null. A non-null holder with a null value still passes
        // the back-stack check but draws nothing because of the serviceType test below.
        val state = viewModel?.balanceState
        // Read once on the first composition and kept across recompositions, so replacing
        // viewModel or its communitySettings afterwards does not change this value. Both must be
        // non-null at that first read.
        val communitySettings = remember {
            viewModel?.communitySettings!!
        }

        // Runs during composition whenever state is null, so the screen leaves rather than showing
        // an empty layout.
        state ?: navController.popBackStack()

        // serviceType acts as the marker that a balance has actually loaded. Without it, nothing
        // below is composed.
        if (state != null && state.value?.serviceType != null) {

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(8.dp)
            ) {

                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(24.dp),
                    backgroundColor = CardBackground,
                    border = BorderStroke(0.5.dp, DividerColor),
                    elevation = 0.dp
                ) {
                    // A Spacer with 8dp padding on every side measures 16dp, which gives the top
                    // gap inside the card.
                    Spacer(modifier = Modifier.padding(8.dp))
                    Column(
                        modifier = Modifier.padding(0.dp)
                    ) {
                        // The comparison ignores case. For example, "Electricity" or "ELECTRICITY"
                        // picks the electricity label, while any other value, such as "GAS", falls
                        // through to the water label.
                        state.value?.serviceType?.let {
                            Text(
                                text = stringResource(
                                    if (it.lowercase(Locale.ROOT) == "ELECTRICITY".lowercase(Locale.ROOT)) {
                                        R.string.utilities_electricity
                                    } else {
                                        R.string.utilities_water
                                    }
                                ),
                                modifier = Modifier
                                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                                color = MaterialTheme.colors.onSurface,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.h4
                            )
                        }

                        // Each of these spacers measures 8dp, so the divider sits with 8dp of
                        // space above and below it.
                        Spacer(modifier = Modifier.padding(4.dp))
                        Divider(color = DividerColor, thickness = 1.dp)
                        Spacer(modifier = Modifier.padding(4.dp))

                        // Label and value each take weight 1f, so they split the row width
                        // equally. The label is aligned to the start and the value to the end. If
                        // the value is null, its Text is skipped and the label keeps its half.
                        Row(
                            modifier = Modifier.padding(start = 16.dp, end = 16.dp)
                        ) {
                            Text(
                                text = stringResource(R.string.utilities_meter_serial),
                                modifier = Modifier.fillMaxWidth().weight(1f),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.h5
                            )
                            state.value?.meterSerial?.let {
                                Text(
                                    text = it,
                                    modifier = Modifier.fillMaxWidth().weight(1f),
                                    color = MaterialTheme.colors.onSurface,
                                    textAlign = TextAlign.End,
                                    style = MaterialTheme.typography.h5
                                )
                            }
                        }

                        Spacer(modifier = Modifier.padding(8.dp))

                        Row(
                            modifier = Modifier.padding(start = 16.dp, end = 16.dp)
                        ) {
                            Text(
                                text = stringResource(R.string.utilities_unit),
                                modifier = Modifier.fillMaxWidth().weight(1f),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.h5
                            )
                            // The unit comes from the view model's selected unit rather than from
                            // the balance state, so the two can update independently.
                            val unit = viewModel?.selectedUnitState?.value
                            unit?.unitNo?.let {
                                Text(
                                    text = it,
                                    modifier = Modifier.fillMaxWidth().weight(1f),
                                    color = MaterialTheme.colors.onSurface,
                                    textAlign = TextAlign.End,
                                    style = MaterialTheme.typography.h5
                                )
                            }
                        }

                        Spacer(modifier = Modifier.padding(8.dp))

                        Row(
                            modifier = Modifier.padding(start = 16.dp, end = 16.dp)
                        ) {

                            Text(
                                text = stringResource(R.string.utilities_last_reading_date),
                                modifier = Modifier.fillMaxWidth().weight(1f),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.h5
                            )
                            // The date string is shown exactly as stored, with no formatting
                            // applied here.
                            state.value?.lastReadingDate?.let {
                                Text(
                                    text = it,
                                    modifier = Modifier.fillMaxWidth().weight(1f),
                                    color = MaterialTheme.colors.onSurface,
                                    textAlign = TextAlign.End,
                                    style = MaterialTheme.typography.h5
                                )
                            }
                        }

                        Spacer(modifier = Modifier.padding(4.dp))
                        Divider(color = DividerColor, thickness = 1.dp)
                        Spacer(modifier = Modifier.padding(4.dp))

                        Row(
                            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                        ) {

                            // Chooses the label from the flag: true shows the total-due label and
                            // false the balance label. A null flag shows no label at all.
                            state.value?.isTotalDue?.let {
                                Text(
                                    text = stringResource(
                                        if (it) R.string.utilities_total_due else R.string.utilities_balance
                                    ),
                                    modifier = Modifier.fillMaxWidth().weight(1f),
                                    color = MaterialTheme.colors.onSurface,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.h5
                                )
                            }

                            // The amount is printed with toString, with no currency or rounding
                            // applied. It takes the due color only when isTotalDue is exactly
                            // true. Both false and null use the balance color.
                            state.value?.actualBalance?.let {
                                Text(
                                    text = it.toString(),
                                    modifier = Modifier.fillMaxWidth().weight(1f),
                                    color = if (state.value?.isTotalDue == true) DueAmountColor else BalanceAmountColor,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.End,
                                    style = MaterialTheme.typography.h5
                                )
                            }
                        }
                    }
                }

                // This spacer measures 16dp and separates the card from the buttons below.
                Spacer(modifier = Modifier.padding(8.dp))

                // On click, the utility object is tagged as POSTPAID and then read again and
                // passed to UtilityDirections, so the destination receives the tagged object.
                // utilityState must hold a value at click time.
                Button(
                    onClick = {
                        val data = viewModel?.utilityState?.value
                        data?.memberType = UtilitiesMemberType.POSTPAID
                        navController.navigate(UtilityDirections(viewModel?.utilityState?.value!!))
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, end = 0.dp),
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(0.dp, SecondaryButtonColor),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = SecondaryButtonColor,
                        contentColor = ButtonTextColor
                    )
                ) {
                    Text(text = "Pay note")
                }

                // Visibility follows whatever showPaymentButton returns on each recomposition of
                // the remembered settings, and changes are animated in and out.
                AnimatedVisibility(visible = communitySettings.showPaymentButton()) {

                    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                        val buttonRef = createRef()
                        val noteRef = createRef()

                        // The note sits above the payment button, which is pinned to the bottom
                        Text(
                            text = stringResource(R.string.utilities_pay_note),
                            modifier = Modifier
                                .padding(8.dp)
                                .constrainAs(noteRef) {
                                    start.linkTo(parent.start)
                                    end.linkTo(parent.end)
                                    // The 16dp margin keeps a fixed gap between the bottom of the
                                    // note and the top of the payment button.
                                    bottom.linkTo(buttonRef.top, margin = 16.dp)
                                },
                            color = NoteTextColor,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.caption
                        )

                        // The payment button is composed only when isTotalDue is known. It is
                        // enabled only when there is a total due, so a plain balance shows it
                        // greyed out with the disabled background.
                        state.value?.isTotalDue?.let {
                            Button(
                                onClick = {
                                    viewModel?.showBottomSheet?.value = true
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 0.dp, end = 0.dp)
                                    .constrainAs(buttonRef) {
                                        // The 8dp side margins keep the payment button slightly
                                        // narrower than the parent. The 16dp bottom margin lifts
                                        // it off the screen edge.
                                        start.linkTo(parent.start, margin = 8.dp)
                                        end.linkTo(parent.end, margin = 8.dp)
                                        bottom.linkTo(parent.bottom, margin = 16.dp)
                                    },
                                enabled = it,
                                shape = RoundedCornerShape(16.dp),
                                border = BorderStroke(0.dp, PaymentButtonBorder),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = PaymentButtonBackground,
                                    contentColor = ButtonTextColor,
                                    disabledBackgroundColor = PaymentButtonDisabled
                                )
                            ) {
                                Text(text = "Payment")
                            }
                        }
                    }
                }
            }
        }
    }
}
