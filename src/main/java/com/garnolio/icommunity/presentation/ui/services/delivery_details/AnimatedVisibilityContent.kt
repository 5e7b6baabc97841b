/*
 * Renders a full-width row with an edit icon and a location label on the left and a bold,
 * clickable edit text on the right, shown inside animated visibility content on the delivery
 * details screen. Tapping the edit text navigates through the view's navController to the
 * add-unit-location destination.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import android.os.Bundle
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.garnolio.pre.R

/**
 * Declared as an extension on AnimatedVisibilityScope, so it can only be called from inside an
 * AnimatedVisibility content block; the body does not use the scope itself.
 */
@Composable
fun AnimatedVisibilityScope.AnimatedVisibilityContent(
    view: DeliveryDetailsView
) {
    // Padding of 8.dp on every side of an otherwise empty Spacer reserves about 16.dp of space
    // before the layout.
    Spacer(modifier = Modifier.padding(8.dp))

    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        val (locationRow, editText) = createRefs()
        Row(
            modifier = Modifier.constrainAs(locationRow) {
                // Linking both top and bottom to the parent centres the row vertically; the edit
                // text uses the same pair, so the two stay on one line.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Default.Edit,
                contentDescription = null,
                tint = MaterialTheme.colors.primary
            )
            Text(
                text = stringResource(R.string.services_delivery_details_location),
                modifier = Modifier.padding(start = 8.dp),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body1
            )
        }
        Text(
            text = stringResource(R.string.edit),
            modifier = Modifier
                .padding(end = 8.dp)
                .constrainAs(editText) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
                .clickable {
                    // Navigates with an empty Bundle and no NavOptions, so the destination
                    // receives no arguments from this screen.
                    view.navController.navigate(
                        R.id.navigateToAddUnitLocationFragment,
                        Bundle(),
                        null
                    )
                },
            color = MaterialTheme.colors.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body1
        )
    }
}
