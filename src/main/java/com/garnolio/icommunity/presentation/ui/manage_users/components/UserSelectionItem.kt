/*
 * Draws one selectable row for an OwnerItem: a round avatar with the name and user type beside it
 * on the left, and a check icon on the right that shows only while the item's delegateGate flag is
 * true. The class's user field must be assigned before UserSelectionItem is composed, because
 * every element reads it and an unset lateinit property throws when read. Tapping anywhere in the
 * row passes that same user to the caller's onUserSelect callback, and the caller decides what
 * selection means.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.components

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberAsyncImagePainter
import com.garnolio.icommunity.domain.service.OwnerItem
import com.garnolio.pre.R
import theme.CheckColor
import theme.SecondaryColor

class UserSelectionItem {
    /**
     * Read during composition and again inside the click handler, so a tap delivers whatever user
     * the field holds at that moment.
     */
    lateinit var user: OwnerItem

    /**
     * The lint check is suppressed because this composable has the same name as its class.
     */
    @SuppressLint("NotConstructor")
    @Composable
    fun UserSelectionItem(onUserSelect: (OwnerItem) -> Unit) {
        // Padding on an otherwise empty Spacer gives it 8.dp each way (4.dp per side), which
        // spaces this row from whatever comes before it.
        Spacer(modifier = Modifier.padding(4.dp))
        ConstraintLayout(
            modifier = Modifier
                .padding(start = 4.dp, top = 4.dp, end = 4.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .clickable {
                    onUserSelect(user)
                }
        ) {
            // Two references let the info block and the check icon be pinned to opposite edges
            // independently.
            val (delegateGate, userInfo) = createRefs()

            // A missing imagesObject and a null width both fall back to the bundled ic_man
            // drawable. Otherwise Coil loads the 160 resized URL asynchronously, and the result is
            // cropped to a 44.dp circle with a 1.dp outline.
            Row(
                modifier = Modifier
                    .padding(start = 4.dp, top = 4.dp, end = 4.dp)
                    .constrainAs(userInfo) {
                        start.linkTo(parent.start)
                        // Linking both top and bottom to the parent centres the block vertically,
                        // so it lines up with the icon whatever their heights.
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
            ) {
                //loading user image
                Image(
                    painter = if (user.imagesObject?.width == null) painterResource(
                        id = R.drawable.ic_man
                    )
                    else rememberAsyncImagePainter(
                        model = user.imagesObject?.resized_160Url
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(44.dp)
                        .clip(CircleShape)
                        .border(1.dp, SecondaryColor, CircleShape),
                    contentScale = ContentScale.Crop
                )

                // Takes 90% of the width left over after the avatar in the row.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.9f)
                ) {
                    // toString turns a null name into the text "null". Longer names are ellipsized
                    // after two lines.
                    Text(
                        text = user.name.toString(),
                        modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.body1,
                    )

                    Text(
                        text = user.userTypeCase!!,
                        modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                        color = SecondaryColor,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.caption
                    )
                }
            }

            Row(
                modifier = Modifier
                    .constrainAs(delegateGate) {
                        // Pinned to the end edge, with the same vertical centring as the info
                        // block.
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
            ) {
                // Visible only when delegateGate is exactly true, so null and false both hide the
                // icon. Changes to the flag animate it in or out.
                AnimatedVisibility(
                    visible = (user.delegateGate == true)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_check_circle),
                        contentDescription = "",
                        modifier = Modifier
                            .size(40.dp)
                            .align(Alignment.CenterVertically)
                            .padding(start = 8.dp, end = 8.dp),
                        tint = CheckColor
                    )
                }
            }
        }
        // Matches the leading Spacer, leaving the same 8.dp gap after the row.
        Spacer(modifier = Modifier.padding(4.dp))
    }
}
