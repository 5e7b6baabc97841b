/*
 * Renders one violation as a rounded, clickable card for a list. The outer Surface takes the tap
 * and the inner Surface draws the flat background and outline. Each optional field of the
 * Violation appears only when it is non-null. The type and status strings are lowercased and
 * matched against known values to pick localized labels and colors. Any unmatched value is shown
 * as received.
 */
package com.garnolio.icommunity.presentation.ui.violations.listing

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.domain.violations.Violation
import com.garnolio.pre.R
import theme.AppColors
import java.util.Locale

/**
 * The opt-in is needed because the Material Surface overload that takes onClick is marked
 * ExperimentalMaterialApi.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ViolationItemView(
    violation: Violation,
    onItemSelected: (Violation) -> Unit
) {
    // This Surface passes the whole Violation back to the caller on click. It uses the same 24dp
    // shape as the inner card, so the touch feedback is clipped to the card's rounded corners.
    Surface(
        shape = RoundedCornerShape(24.dp),
        onClick = { onItemSelected(violation) }

    ) {

        // Elevation 0 leaves no shadow, so only the 0.5dp outline and the card color separate the
        // card from its surroundings.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(24.dp),
            elevation = 0.dp,
            color = AppColors.CardBackground,

            border = BorderStroke(0.5.dp, AppColors.Outline)


        ) {

            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp)) {

                // Padding on an empty Spacer applies to every side, so 4dp of padding gives an 8dp
                // gap.
                Spacer(modifier = Modifier.padding(4.dp))

                //type and status
                Row(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 8.dp,
                        end = 16.dp,
                        bottom = 0.dp
                    )
                ) {
                    //viol type
                    violation.type?.let {


                        // Locale.ROOT keeps the lowercasing independent of the device language, so
                        // matching still works where locale rules change letter case. For example,
                        // "WARNING" becomes "warning" and shows the localized warning label. The
                        // weight(1f) splits the row evenly with the status group, unless type is
                        // null, in which case the status group takes the full width.
                        Text(
                            text = when (it.lowercase(Locale.ROOT)) {
                                "warning" -> stringResource(id = R.string.violations_type_warning)
                                "penalty" -> stringResource(id = R.string.violations_type_penalty)

                                else -> {
                                    // An unrecognized type such as "Fine" is shown with its
                                    // original casing, not the lowercased form used for matching.
                                    it
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            color = MaterialTheme.colors.onSurface,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.body1
                        )

                    }

                    // This nested row right-aligns the status label and its value within its half
                    // of the row.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        horizontalArrangement = Arrangement.End
                    ) {
                        // The "Status:" label is drawn even when status is null, which leaves the
                        // label with no value after it.
                        Text(
                            text = stringResource(id = R.string.violations_status) + ":",
                            fontWeight = FontWeight.Medium,
                            color = MaterialTheme.colors.onSurface,
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(end = 4.dp),
                            style = MaterialTheme.typography.body1,
                            textAlign = TextAlign.Start,

                            )

                        // The text and the color come from two separate matches on the same
                        // lowercased status. Adding a new status requires updating both matches.
                        violation.status?.let {

                            // "deleted" has a localized label but no entry in the color match, so
                            // it falls back to onSurface. For example, "No Action" lowercases to
                            // "no action" and gets the muted color.
                            Text(
                                text = when (it.lowercase(Locale.ROOT)) {
                                    "pending" -> stringResource(id = R.string.violations_status_Pending)
                                    "no action" -> stringResource(id = R.string.violations_status_no_action)
                                    "deleted" -> stringResource(id = R.string.violations_status_deleted)
                                    "resolved" -> stringResource(id = R.string.violations_status_resolved)
                                    else -> {
                                        it
                                    }
                                },

                                fontWeight = FontWeight.Medium,
                                color =
                                when (it.lowercase(Locale.ROOT)) {
                                    "pending" -> AppColors.Alert
                                    "no action" -> AppColors.Muted
                                    "resolved" -> AppColors.Resolved
                                    else -> MaterialTheme.colors.onSurface
                                },
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.body1,
                                modifier = Modifier.wrapContentWidth()
                            )


                        }

                    }

                }
                Spacer(modifier = Modifier.padding(4.dp))
                //divider
                violation.type?.let {

                    // The colored divider appears only when type is non-null. Its color follows
                    // the type: warning color for "warning", alert color for "penalty", and the
                    // outline color for anything else.
                    Divider(
                        modifier = Modifier.padding(
                            start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp
                        ),
                        color =
                        when (it.lowercase(Locale.ROOT)) {
                            "warning" -> AppColors.Warning
                            "penalty" -> AppColors.Alert
                            else -> AppColors.Outline
                        },
                        thickness = 3.dp
                    )


                }
                // With no type, this spacer and the one above combine into a 16dp gap between the
                // header and the category.
                Spacer(modifier = Modifier.padding(4.dp))

                //cat name
                violation.categoryName?.let {
                    Text(
                        text = it, modifier = Modifier
                            .padding(start = 16.dp, end = 16.dp)
                            .fillMaxWidth(),
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colors.onSurface,

                        style = MaterialTheme.typography.body1,
                        textAlign = TextAlign.Start,
                    )
                }
                // A 2dp padding gives a 4dp gap, which keeps the issued date close to the category
                // name.
                Spacer(modifier = Modifier.padding(2.dp))
                //date issued
                violation.dateIssued?.let {
                    // The issued date string is appended as received, with no date formatting in
                    // this view.
                    Text(
                        text = stringResource(id = R.string.violations_date_issued) + ": " + it,
                        modifier = Modifier.padding(
                            start = 16.dp, end = 16.dp
                        ),
                        style = MaterialTheme.typography.body2,
                        color = AppColors.Muted,
                        textAlign = TextAlign.Start
                    )
                }
                // When the description is skipped, this spacer and the one after the description
                // block together leave a 16dp gap.
                Spacer(modifier = Modifier.padding(4.dp))
                //desc
                violation.description?.let {
                    // A blank description is skipped together with its trailing spacer, so
                    // whitespace-only text adds no empty line. maxLines is 1, so longer text is
                    // cut off with an ellipsis.
                    if (it.isNotBlank()) {
                        Text(
                            text = it,
                            modifier = Modifier.padding(
                                start = 16.dp,
                                end = 16.dp
                            ),
                            style = MaterialTheme.typography.body2,
                            textAlign = TextAlign.Start,
                            color = MaterialTheme.colors.onSurface,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // This spacer sits inside the check so that it appears only with a
                        // description. With the next spacer, it makes a 16dp gap before the
                        // violation date.
                        Spacer(modifier = Modifier.padding(4.dp))
                    }
                }
                // This spacer is always present, whether or not the description block was drawn.
                Spacer(modifier = Modifier.padding(4.dp))
                //violation Date
                violation.violationDate?.let {
                    // Like the issued date, the violation date is shown unformatted after its
                    // localized label.
                    Text(
                        text = stringResource(id = R.string.violations_date) + ": " + it,
                        modifier = Modifier.padding(
                            start = 16.dp, end = 16.dp
                        ),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.body2,
                        textAlign = TextAlign.Start
                    )
                }
                // This gives 8dp of bottom padding inside the card under the last field.
                Spacer(modifier = Modifier.padding(4.dp))


            }
        }

    }
}
