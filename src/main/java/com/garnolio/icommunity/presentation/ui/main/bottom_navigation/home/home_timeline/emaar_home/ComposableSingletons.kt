/*
 * Draws a full-width row, padded by 12dp, that shows the "create post" prompt at the start edge
 * and a 25dp image icon at the end edge, both in CreatePostContentColor. A ConstraintLayout places
 * the two children, and each child is centred vertically by linking its top and bottom to the
 * parent.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.emaar_home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.garnolio.pre.R
import theme.CreatePostContentColor

val homeViewLambda: @Composable () -> Unit = {
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .padding(12.dp)
    ) {
        // createRefs hands out one reference per destructured name, and each child's constrainAs
        // must use its own reference so that the two sets of constraints stay apart.
        val (text, icon) = createRefs()
        Text(
            text = stringResource(id = R.string.home_create_post),
            modifier = Modifier
                .constrainAs(text) {
                    // With only the start edge linked horizontally, the text keeps its natural
                    // width, so TextAlign.Center aligns lines within that width rather than across
                    // the row.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    // Linking both top and bottom to the parent centres the text vertically in the
                    // row.
                    bottom.linkTo(parent.bottom)
                },
            color = CreatePostContentColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )

        // With a null contentDescription, accessibility services treat the icon as decorative.
        Icon(
            painter = painterResource(id = R.drawable.ic_images),
            contentDescription = null,
            modifier = Modifier
                .height(25.dp)
                .width(25.dp)
                .constrainAs(icon) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // Linking the end edge pins the icon to the opposite side from the text, and
                    // the top and bottom links above centre it vertically.
                    end.linkTo(parent.end)

                },
            tint = CreatePostContentColor
        )
    }
}
