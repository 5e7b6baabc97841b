/*
 * Shows a scrollable screen with a QR card above a styled button. The card is a classic Android
 * view, QrCardView. It is built from the activity and view model that callers must assign to this
 * class before Content is composed, and a QrCardRefreshTask is posted to it when it is created.
 * The button acts on the view model's pendingQr value and does nothing while that value is null.
 */
package com.garnolio.icommunity.presentation.ui.gate_pass.qr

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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import com.garnolio.icommunity.presentation.ui.gate_pass.qr.QrCardView
import qrcode.QrCardRefreshTask
import theme.AuthenticationRepositoryImpl

class QrView {
    /**
     * Must be set before Content first composes, because the AndroidView factory dereferences it
     * with !! and would throw on null.
     */
    var viewModel: QrViewModel? = null
    /**
     * Passed to QrCardView as its first argument, and it also has to be non-null when the factory
     * runs.
     */
    var fragmentManager: FragmentActivity? = null

    @SuppressLint("NotConstructor")
    @Composable
    fun Content() {
        // A single item holds everything, so the card, button and spacer scroll together as one
        // block.
        LazyColumn (Modifier.fillMaxWidth()) {
            item {
                Column(
                    Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // view
                    AndroidView(
                        modifier = Modifier
                            .wrapContentSize(),
                        factory = { context ->
                            val qrCardView = QrCardView(fragmentManager!!, viewModel!!)
                            qrCardView.post(QrCardRefreshTask(qrCardView))
                            qrCardView
                        }
                    )

                    // A tap is ignored if viewModel, pendingQr or its value is null; otherwise
                    // capture runs on the current pending value.
                    Button(
                        onClick = {
                            viewModel?.pendingQr?.value?.let {
                                // The receiver and the argument are the same pending value, read
                                // twice.
                                it.capture(viewModel?.pendingQr!!.value!!)
                            }

                        },
                        modifier = Modifier.fillMaxSize().padding(start = 16.dp, end = 16.dp),
                        shape = RoundedCornerShape(18.dp),
                        border = BorderStroke(0.dp, AuthenticationRepositoryImpl.buttonBorderColor),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = AuthenticationRepositoryImpl.buttonBackgroundColor,
                            contentColor = AuthenticationRepositoryImpl.buttonContentColor
                        ),
                        content = sharePassButtonLambda
                    )
                    // Leaves an 8 dp gap below the button at the end of the list.
                    Spacer(Modifier.height(8.dp))
                }
            }
        }


    }
}
