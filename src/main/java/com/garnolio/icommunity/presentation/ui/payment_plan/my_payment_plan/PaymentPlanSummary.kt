/*
 * Renders a payment plan summary: a property price row, a payment progress bar with its percentage
 * and paid amount, then a maintenance fund row with its own progress bar and paid detail. Every
 * value arrives through the constructor already formatted as a string, except the two ratios,
 * which drive both the bar fill and the percentage label. Calling the instance as a function from
 * a composable emits the whole summary in one Column, with 8 dp spacers and full-width dividers
 * between sections.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.garnolio.pre.R

/**
 * Holds display-ready values only. The class does no formatting or arithmetic beyond turning each
 * ratio into a percentage label. All properties are read-only, so showing new figures means
 * building a new instance and invoking it.
 */
class PaymentPlanSummary(
    private val propertyPrice: String,
    private val progressRatio: Float,
    private val paidAmount: String,
    private val maintenanceFund: String,
    private val maintenanceRatio: Float,
    private val paidAmountDetail: String,
    ) {

    /**
     * The invoke operator lets callers write PaymentPlanSummary(...)() inside another composable.
     * It must run during composition, because it reads MaterialTheme and stringResource.
     */
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxWidth()) {

            Spacer(modifier = Modifier.height(8.dp))

            //Property Price
            Row(modifier = Modifier.padding(horizontal = 14.dp)) {
                // Weights of 1.5 to 1 give the label three fifths of the row width and the value
                // two fifths. In a 300 dp row that is 180 dp and 120 dp.
                Text(
                    text = stringResource(id = R.string.payment_plan_property_price),
                    modifier = Modifier.weight(1.5f),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.subtitle1,
                )
                Text(
                    text = propertyPrice,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colors.onSurface,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.subtitle1,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))

            // Zero horizontal padding lets the divider span the Column's full width, while the
            // text rows above and below are inset by 14 dp.
            Divider(modifier = Modifier.padding(horizontal = 0.dp))
            Spacer(modifier = Modifier.height(8.dp))

            //payment-progress
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxHeight()
                    .wrapContentSize()
                    .padding(horizontal = 14.dp)
            ) {
                // Two references tie the bar and its label together. The bar's end links to the
                // label's start and the label's start links to the bar's end, which forms a
                // horizontal chain between the parent's edges.
                val (progressTrack, countingText) = createRefs()
                // The bar has a fixed size of 46 by 8 dp. Clip comes after the size, so the 2 dp
                // rounded corners apply to that track. The progress value is read as a fraction of
                // one.
                LinearProgressIndicator(
                    modifier = Modifier
                        .constrainAs(progressTrack) {
                            start.linkTo(parent.start)
                            end.linkTo(countingText.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                        .width(46.dp)
                        .height(8.dp)
                        .clip(RoundedCornerShape(2.dp)),
                    progress = progressRatio,
                    color = Color(0xFF138808),
                )
                // The label multiplies the same ratio by 100 and prints the Float as it is, so
                // 0.25 yields "(25.0%)" and 1.0 yields "(100.0%)". No rounding or clamping happens
                // here.
                Text(
                    text = "(${progressRatio * 100}%)",
                    modifier = Modifier.constrainAs(countingText) {
                        start.linkTo(progressTrack.end)
                        end.linkTo(parent.end)
                        // Linking the label's top and bottom to the bar's edges centres the text
                        // vertically on the 8 dp track.
                        top.linkTo(progressTrack.top)
                        bottom.linkTo(progressTrack.bottom)
                    }
                )
            }

            // The gap here is 4 dp instead of the 8 dp used elsewhere, so the paid amount row sits
            // closer to the bar above it.
            Spacer(modifier = Modifier.height(4.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp)
            ) { 
                // Equal weights give the label and the amount half the row each, aligned to the
                // start and the end respectively.
                Text(
                    text = stringResource(id = R.string.payment_plan_paid_amount),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.body2,
                )
                
                Text(
                    text = paidAmount,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.body2,
                )
                
            }
            Spacer(modifier = Modifier.height(8.dp))

            Divider(modifier = Modifier.padding(horizontal = 0.dp))
            Spacer(modifier = Modifier.height(8.dp))

            //Maintenance Fund
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp)
            ) {
                // This row uses the same 1.5 to 1 split and bold subtitle style as the property
                // price row, so the two section headers line up.
                Text(
                    text = stringResource(id = R.string.payment_plan_maintenance_fund),
                    modifier = Modifier.weight(1.5f),
                    color = MaterialTheme.colors.onSurface,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.subtitle1,
                )
                Text(
                    text = maintenanceFund,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colors.onSurface,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.subtitle1,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))

            Divider(modifier = Modifier.padding(horizontal = 0.dp))
            Spacer(modifier = Modifier.height(8.dp))

            //maintenance-fund-progress
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxHeight()
                    .wrapContentSize()
                    .padding(horizontal = 14.dp)
            ) {
                // This block repeats the payment-progress layout, driven by maintenanceRatio
                // instead of progressRatio. A change to one block's sizes or constraints has to be
                // copied to the other to keep the two bars matching.
                val (progressTrack, countingText) = createRefs()
                LinearProgressIndicator(
                    modifier = Modifier
                        .constrainAs(progressTrack) {
                            start.linkTo(parent.start)
                            end.linkTo(countingText.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                        .width(46.dp)
                        .height(8.dp)
                        .clip(RoundedCornerShape(2.dp)),
                    progress = maintenanceRatio,
                    color = Color(0xFF138808),
                )
                // The formatting matches the payment label, so a maintenanceRatio of 0.5 shows
                // "(50.0%)".
                Text(
                    text = "(${maintenanceRatio * 100}%)",
                    modifier = Modifier.constrainAs(countingText) {
                        start.linkTo(progressTrack.end)
                        end.linkTo(parent.end)
                        top.linkTo(progressTrack.top)
                        bottom.linkTo(progressTrack.bottom)
                    }
                )
            }

            Spacer(modifier = Modifier.height(4.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp)
            ) {
                // This row reuses the paid amount label string from the payment section but shows
                // paidAmountDetail as its value.
                Text(
                    text = stringResource(id = R.string.payment_plan_paid_amount),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.body2,
                )
                
                Text(
                    text = paidAmountDetail,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.body2,
                )
                
            }

            // The trailing 8 dp gap matches the one at the top of the Column, so the content has
            // equal space above and below.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
