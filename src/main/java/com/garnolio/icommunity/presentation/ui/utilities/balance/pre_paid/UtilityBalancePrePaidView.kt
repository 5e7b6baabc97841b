/*
 * Draws a prepaid utility balance screen in Jetpack Compose from state held by an externally
 * assigned UtilityBalanceViewModel. A details card lists the service type, meter serial, unit
 * number, last reading date and balance. Below it, a top-up button tags the view model's utility
 * state as prepaid and navigates with it. A pay button, shown only when the community settings
 * allow it, sets the view model's bottom-sheet flag. The caller must assign navController and
 * viewModel before the composable runs, because the screen both reads from and writes to the
 * shared view model.
 */
package com.garnolio.icommunity.presentation.ui.utilities.balance.pre_paid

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
import navigation.UtilityDirections as UtilityNavDirections
import theme.BalanceDueText
import theme.BalanceText
import theme.ButtonContent
import theme.CardBackground
import theme.LineColor
import theme.NoteText
import theme.PayButtonBackground
import theme.PayButtonBorder
import theme.PayButtonDisabled
import theme.SecondaryButtonBackground

/**
 * Holds the screen's navigation and data dependencies as mutable properties, so the caller sets
 * them on the instance instead of passing them into the composable.
 */
class UtilityBalancePrePaidView {

    /**
     * Must be assigned before composition, because both popBackStack and the top-up navigate call
     * read it; an unassigned lateinit throws UninitializedPropertyAccessException on first access.
     */
    lateinit var navController: NavController

    /**
     * Nullable, and every read below goes through a safe call, except the settings lookup, which
     * force-unwraps the result.
     */
    var viewModel: UtilityBalanceViewModel? = null

    /**
     * The lint suppression is needed because this method shares the class's name, which lint would
     * otherwise flag as a misplaced constructor.
     */
    @SuppressLint("NotConstructor")
    @Composable
    fun UtilityBalancePrePaidView() {

        val balance = viewModel?.balanceState

        // remember keeps the first settings object for as long as this call stays in the
        // composition, so a later replacement of communitySettings is not picked up. The !!
        // requires both viewModel and communitySettings to be non-null the first time this line
        // runs.
        val settings = remember { viewModel?.communitySettings!! }

        // Without a balance state there is nothing to show on this screen.
        if (balance == null) {
            navController.popBackStack()
        }

        // Nothing is drawn unless a balance exists and carries a service type, so a null balance
        // or a null serviceType leaves the screen empty.
        if (balance?.value?.serviceType != null) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(8.dp)
            ) {
                // The card has a flat outline with no shadow, and it wraps every detail row from
                // the title down to the balance.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(24),
                    backgroundColor = CardBackground,
                    border = BorderStroke(0.5.dp, LineColor),
                    elevation = 0.dp
                ) {
                    Spacer(modifier = Modifier.padding(8.dp))
                    Column(modifier = Modifier.padding(0.dp)) {
                        // The value is read again into a local val so that Kotlin can smart-cast
                        // it to non-null for the lowercase call.
                        val serviceType = balance.value?.serviceType
                        if (serviceType != null) {
                            // Both sides are lowercased, so the match ignores case: "electricity"
                            // or "Electricity" selects the electricity label. Any other value,
                            // such as "WATER" or "GAS", falls through to the water label.
                            Text(
                                text = stringResource(
                                    if (serviceType.lowercase() == "ELECTRICITY".lowercase())
                                        R.string.utilities_electricity
                                    else
                                        R.string.utilities_water
                                ),
                                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                                color = MaterialTheme.colors.onSurface,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.h4
                            )
                        }
                        // The spacer, divider, spacer group separates the title from the detail
                        // rows, and the same group appears again above the balance row.
                        Spacer(modifier = Modifier.padding(4.dp))
                        Divider(color = LineColor, thickness = 1.dp)
                        Spacer(modifier = Modifier.padding(4.dp))

                        // In each detail row the label and value both take weight 1f, so each gets
                        // half of the padded width. When the value is null, only the label is
                        // drawn and the right half stays empty.
                        Row(modifier = Modifier.padding(start = 16.dp, end = 16.dp)) {
                            Text(
                                text = stringResource(R.string.utilities_meter_serial),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.h5
                            )
                            val meterSerial = balance.value?.meterSerial
                            if (meterSerial != null) {
                                Text(
                                    text = meterSerial,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(1f),
                                    color = MaterialTheme.colors.onSurface,
                                    textAlign = TextAlign.End,
                                    style = MaterialTheme.typography.h5
                                )
                            }
                        }
                        Spacer(modifier = Modifier.padding(8.dp))

                        Row(modifier = Modifier.padding(start = 16.dp, end = 16.dp)) {
                            Text(
                                text = stringResource(R.string.utilities_unit),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.h5
                            )
                            // The unit number comes from the view model's selected unit state, not
                            // from the balance object like the other rows.
                            val unitNo = viewModel?.selectedUnitState?.value?.unitNo
                            if (unitNo != null) {
                                Text(
                                    text = unitNo,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(1f),
                                    color = MaterialTheme.colors.onSurface,
                                    textAlign = TextAlign.End,
                                    style = MaterialTheme.typography.h5
                                )
                            }
                        }
                        Spacer(modifier = Modifier.padding(8.dp))

                        Row(modifier = Modifier.padding(start = 16.dp, end = 16.dp)) {
                            Text(
                                text = stringResource(R.string.utilities_last_reading_date),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.h5
                            )
                            // The date string is shown exactly as stored, with no parsing or
                            // formatting applied here.
                            val lastReadingDate = balance.value?.lastReadingDate
                            if (lastReadingDate != null) {
                                Text(
                                    text = lastReadingDate,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(1f),
                                    color = MaterialTheme.colors.onSurface,
                                    textAlign = TextAlign.End,
                                    style = MaterialTheme.typography.h5
                                )
                            }
                        }
                        Spacer(modifier = Modifier.padding(4.dp))
                        Divider(color = LineColor, thickness = 1.dp)
                        Spacer(modifier = Modifier.padding(4.dp))

                        // Only this last row has bottom padding, which gives the card its inner
                        // margin below the balance.
                        Row(modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) {
                            Text(
                                text = stringResource(R.string.utilities_balance),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                color = MaterialTheme.colors.onSurface,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.h5
                            )
                            // The balance is printed with toString and no number formatting. For
                            // example, a Double value of 12.5 displays as "12.5".
                            val actualBalance = balance.value?.actualBalance
                            if (actualBalance != null) {
                                Text(
                                    text = actualBalance.toString(),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(1f),
                                    color = if (balance.value?.isTotalDue == true) BalanceDueText else BalanceText,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.End,
                                    style = MaterialTheme.typography.h5
                                )
                            }
                        }
                    }
                }

                // This spacer separates the card from the top-up button.
                Spacer(modifier = Modifier.padding(8.dp))

                // The top-up button changes data on the shared view model instead of holding local
                // state.
                Button(
                    onClick = {
                        viewModel?.utilityState?.value?.memberType = UtilitiesMemberType.PREPAID
                        navController.navigate(UtilityNavDirections(viewModel?.utilityState?.value!!))
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, end = 0.dp),
                    shape = RoundedCornerShape(16),
                    border = BorderStroke(0.dp, SecondaryButtonBackground),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = SecondaryButtonBackground,
                        contentColor = ButtonContent
                    )
                ) {
                    Text(text = stringResource(R.string.utilities_top_up))
                }

                // showPaymentButton is evaluated on each recomposition of this composable, and
                // AnimatedVisibility animates the pay area in or out whenever the result changes.
                AnimatedVisibility(visible = settings.showPaymentButton()) {
                    // Inside the parent Column, fillMaxSize lets this layout take the remaining
                    // height, which places the pay button at the bottom of the screen rather than
                    // right under the top-up button.
                    ConstraintLayout(modifier = Modifier.fillMaxSize()) {

                        // The pay button is constrained to the layout's bottom edge, and the note
                        // is constrained to sit above the button.
                        val (payButton, payNote) = createRefs()

                        Text(
                            text = stringResource(R.string.utilities_pay_pre_note),
                            modifier = Modifier
                                .padding(8.dp)
                                .constrainAs(payNote) {
                                    start.linkTo(parent.start)
                                    end.linkTo(parent.end)
                                    // Linking the note's bottom to the button's top, with a 16 dp
                                    // margin, keeps the note directly above the pay button.
                                    bottom.linkTo(payButton.top, margin = 16.dp)
                                },
                            color = NoteText,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.caption
                        )

                        // Tapping the pay button only sets showBottomSheet to true on the view
                        // model and does no navigation of its own. No enabled argument is passed,
                        // so disabledBackgroundColor never applies while the button is shown.
                        Button(
                            onClick = {
                                viewModel?.showBottomSheet?.value = true
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 0.dp, end = 0.dp)
                                .constrainAs(payButton) {
                                    start.linkTo(parent.start, margin = 8.dp)
                                    end.linkTo(parent.end, margin = 8.dp)
                                    // The button's start, end and bottom each have an 8 dp or 16
                                    // dp margin, while its fillMaxWidth modifier still spans the
                                    // full width.
                                    bottom.linkTo(parent.bottom, margin = 16.dp)
                                },
                            shape = RoundedCornerShape(16),
                            border = BorderStroke(0.dp, PayButtonBorder),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = PayButtonBackground,
                                contentColor = ButtonContent,
                                disabledBackgroundColor = PayButtonDisabled
                            )
                        ) {
                            Text(text = stringResource(R.string.utilities_pay))
                        }
                    }
                }
            }
        }
    }
}
