/*
 * Draws the going control for event posts as an icon and a count side by side. Both read the view
 * model's selectedPostItem on each recomposition. The icon's drawable and tint follow whether
 * eventStatus equals "going". Tapping the icon runs LikeAction, which sends a LikeEvent to the
 * view model. Tapping the count runs GoingListAction, which fills bottomSheetData with the users
 * who are going.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.Black
import theme.SelectedGoingColor

class GoingIconVisibility(private val view: PostDetailsItemView) {
    @Composable
    operator fun invoke(
        composable: AnimatedVisibilityScope
    ) {
        Row(
            modifier = (Modifier)
        ) {
            // The same eventStatus check picks both the selected drawable and SelectedGoingColor,
            // so the two always agree. Any other status, including null, gets the plain icon in
            // Black.
            Icon(
                painter = rememberVectorPainter(ImageVector.vectorResource(id = if (view.viewModel.selectedPostItem.value.eventStatus == "going") R.drawable.ic_going_selected else R.drawable.ic_going)),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterVertically)
                    .clickable(onClick = LikeAction(view = view)),
                tint = if (view.viewModel.selectedPostItem.value.eventStatus == "going") SelectedGoingColor else Black
            )
            // A goingCount of zero or less shows the empty_string resource instead of a number.
            // For example, 3 shows "3" and 0 shows the resource.
            Text(
                text = if (view.viewModel.selectedPostItem.value.goingCount > 0) view.viewModel.selectedPostItem.value.goingCount.toString() else stringResource(
                    id = R.string.empty_string
                ),
                style = MaterialTheme.typography.caption,
                modifier = (Modifier)
                    .align(Alignment.CenterVertically)
                    .padding(start = 8.dp, end = 8.dp)
                    .clickable(onClick = GoingListAction(view = view)),
                color = Black,
                textAlign = TextAlign.Start,
            )
        }
    }

}
