/*
 * Shows a scrolling screen that embeds the classic QrCardView inside Compose, with a share button
 * below it. The two nullable properties must be set before QrView is composed, because the view
 * factory dereferences both with !!. The card view posts a QrCardRunnable to itself once it is
 * created. The button later reads the view model's loadingState and calls capture only when that
 * value is a QrCardView.
 */
package com.garnolio.icommunity.presentation.ui.beach_pass.qr

import android.annotation.SuppressLint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import app.beachpass.qr.QrCardRunnable
import com.garnolio.pre.R
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor

class QrView {
    /**
     * Typed as FragmentActivity and passed unchanged into QrCardView; it must be non-null by first
     * composition, or the factory throws NullPointerException.
     */
    var fragmentManager: FragmentActivity? = null
    /**
     * Used for construction and by the share button's click handler; the same non-null
     * precondition holds.
     */
    var viewModel: QrViewModel? = null

    @SuppressLint("NotConstructor")
    @Composable
    fun QrView() {
        // All content sits in one lazy item, so the card and the button scroll together as a
        // single block.
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The factory runs when the view is first created, and the runnable passed to
                    // post executes later on the UI thread.
                    AndroidView(
                        modifier = Modifier.wrapContentSize(),
                        factory = { context ->
                            QrCardView(fragmentManager!!, viewModel!!).apply {
                                post(QrCardRunnable(this))
                            }
                        },
                    )
                    // The click uses a safe cast, so a null or non-QrCardView loadingState value
                    // makes it return and do nothing.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ButtonBackgroundColor,
                            contentColor = ButtonContentColor
                        ),
                        onClick = {
                            val view =
                                viewModel?.loadingState?.value as QrCardView? ?: return@Button
                            view.capture(viewModel?.loadingState!!.value!! as QrCardView)
                        },
                        shape = RoundedCornerShape(18.dp),
                        border = BorderStroke(0.dp, ButtonBorderColor)
                    ) {
                        Text(stringResource(id = R.string.share))
                    }
                    // Leaves 8dp below the button at the end of the list.
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }
    }
}
