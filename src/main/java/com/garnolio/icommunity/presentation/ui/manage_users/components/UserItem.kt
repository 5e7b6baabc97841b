/*
 * Draws one row of a user list with Jetpack Compose: a round avatar, the user's full name and a
 * type caption on one side, and up to two action icons, for calendar editing and removal, on the
 * other. The class holds the row's data in two mutable fields, user and propertyItem, which
 * callers set before the composable runs. Which icons show depends on the user's type and status
 * strings and on the property item's memberType. Taps are not handled here; they go back to the
 * caller through the two lambdas.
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.EditCalendar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberAsyncImagePainter
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.management.UnitUser
import com.garnolio.pre.R
import theme.BorderGray

class UserItem {

    /**
     * Must be assigned before UserItem composes, because reading a lateinit property that was
     * never set throws UninitializedPropertyAccessException.
     */
    lateinit var user: UnitUser
    /**
     * While this is null, neither action icon is composed, so the row shows only the avatar, name
     * and caption.
     */
    var propertyItem: PropertyItem? = null

    /**
     * The composable has the same name as its class, so the NotConstructor lint is suppressed. It
     * is called as a member on a prepared instance, for example item.UserItem(onDelete, onExtend).
     */
    @SuppressLint("NotConstructor")
    @Composable
    fun UserItem(
        onDeleteClick: (UnitUser, PropertyItem)-> Unit,
        onExtendClick: (UnitUser)-> Unit
    ) {

        // This one 4.dp value spaces the outer spacers, the layout edges and the text.
        val padding = 4.dp

        // The spacers before and after the layout put a gap between rows that are stacked one
        // after another.
        Spacer(
            Modifier.padding(
                padding
            )
        )

        ConstraintLayout(
            modifier = Modifier
                .padding(start = padding, end = padding, top = padding)
                .fillMaxWidth()
                .wrapContentHeight()
        ) {

            // user details are anchored to the start, the action icons to the end
            val actionsRef = createRef()
            val userRef = createRef()

            Row(
                modifier = Modifier
                    .padding(start = padding, top = padding, end = padding)
                    .constrainAs(userRef) {
                        start.linkTo(parent.start)
                        // Tying both top and bottom to the parent centres the details block
                        // vertically. The actions block does the same below.
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
            ) {

                val imgObject = user.imagesObject

                // When the image object or its width is null, the bundled ic_man drawable is
                // shown. Otherwise Coil loads resized_160Url asynchronously. Either way the image
                // is cropped into a 44.dp circle with a grey border.
                Image(
                    painter = if (imgObject?.width == null)
                        painterResource(id = R.drawable.ic_man)
                    else rememberAsyncImagePainter(
                        user.imagesObject?.resized_160Url
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(44.dp)
                        .clip(CircleShape)
                        .border(1.dp, BorderGray, CircleShape),
                    contentScale = ContentScale.Crop
                )

                Column(modifier = Modifier.fillMaxWidth(0.9f)) {

                    // The name is first and last name joined by a space. It wraps to at most two
                    // lines and then ends in an ellipsis.
                    Text(
                        text = user.firstName + " " + user.lastName,
                        modifier = Modifier
                            .padding(
                                start = padding,
                                end = padding
                            ),
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.h6
                    )
                    // The non-null assertion throws NullPointerException during composition if
                    // userTypeName is null.
                    Text(
                        text = user.userTypeName!!,
                        modifier = Modifier.padding(
                            start = padding,
                            end = padding
                        ),
                        color = BorderGray,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.caption
                    )
                }
            }

            Row(
                modifier = Modifier
                    .constrainAs(actionsRef) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
            ) {

                propertyItem?.let {
                    // equals on a nullable String returns false for null, so a missing userType
                    // hides the icon. Example: a primary_tenant with memberType 0 and status
                    // active gets the icon. The same user with status pending does not.
                    val canEditCalendar = user.userType.equals("primary_tenant") &&
                            it.memberType == 0 &&
                            !user.status.equals("pending")
                    // AnimatedVisibility fades and expands the icon in or out whenever the
                    // computed flag changes between compositions.
                    AnimatedVisibility(visible = canEditCalendar) {
                        Icon(
                            imageVector = Icons.Filled.EditCalendar,
                            contentDescription = "",
                            modifier = Modifier
                                .size(40.dp)
                                .align(Alignment.CenterVertically)
                                .padding(start = 8.dp, end = 8.dp)
                                .clickable {
                                    // Only the user is passed back here. The property item is not.
                                    onExtendClick(user)
                                },
                            tint = Color.Gray
                        )
                    }
                }



                propertyItem?.let {

                    // Examples: a secondary user with memberType 0 shows the button, and a
                    // secondary_tenant with memberType 1 shows it. A secondary_tenant with
                    // memberType 0 is hidden, and so is a primary_tenant with memberType 2.
                    val showRemoveButton: Boolean =
                        ((user.userType.equals("primary_tenant") ||
                                user.userType.equals("secondary")) &&
                                it.memberType == 0)
                                || (user.userType.equals("secondary_tenant") &&
                                it.memberType != 0)

                    AnimatedVisibility(visible = showRemoveButton) {
                        Icon(
                            imageVector = Icons.Filled.Delete,
                            contentDescription = "",
                            modifier = Modifier
                                .size(40.dp)
                                .align(Alignment.CenterVertically)
                                .padding(start = 8.dp, end = 8.dp)
                                .clickable {
                                    // it is the non-null propertyItem captured by let, so the
                                    // callback receives the pair even if the field changes later.
                                    onDeleteClick(user, it)
                                },
                            tint = Color.Red
                        )
                    }
                }
            }
        }

        // This trailing spacer mirrors the leading one, so every row carries the same gap above
        // and below.
        Spacer(
            Modifier.padding(
                padding
            )
        )
    }
}
