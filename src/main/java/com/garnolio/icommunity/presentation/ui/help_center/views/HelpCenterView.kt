/*
 * Lays out a help screen with a Contact Us button that navigates to contactUsFragment, followed by
 * an embedded WebView that loads mUrl with JavaScript enabled. The WebView's page callbacks are
 * forwarded to apiStatus as LOADING when a page starts, SUCCESS when it finishes and FAILED on a
 * load error. AndroidView builds the WebView once through the factory, and the update lambda
 * reloads it when mUrl changes.
 */
package com.garnolio.icommunity.presentation.ui.help_center.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import androidx.navigation.NavController

import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R

import theme.AppColors

/**
 * Suppresses the lint warning raised by enabling JavaScript on the WebView below.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun HelpCenterView(
    findNavController: NavController,
    apiStatus: (Status) -> Unit,
    mUrl: String
) {
    val modifier = Modifier

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A Spacer with only padding measures 0dp wide and 24dp tall (16 + 8), leaving a gap above
        // the button.
        Spacer(modifier = modifier.padding(top = 16.dp, bottom = 8.dp))

        val modifier1 = modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp)

        // Passes isSavedUser = true to the destination with null NavOptions, so default navigation
        // options apply.
        OutlinedButton(
            modifier = modifier1,
            onClick = {
                findNavController.navigate(
                    R.id.contactUsFragment,
                    bundleOf("isSavedUser" to true),
                    null
                )
            },
            content = { Text(text = "Contact Us") },
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppColors.helpButtonBackground,
                contentColor = AppColors.helpButtonContent
            ),
            border = BorderStroke(0.dp, AppColors.helpButtonBorder)
        )

        // Padding on all sides makes this spacer 12dp tall between the button and the web content.
        Spacer(modifier = modifier.padding(6.dp))

        // Reports the page load state of the web view to the caller.
        val webViewClient = remember {
            object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    apiStatus(Status.SUCCESS)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)

                    apiStatus(Status.LOADING)
                }

                /**
                 * This overload is called for errors on subresources as well as the main page, so
                 * FAILED can be reported while the page itself still finishes loading.
                 */
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)

                    apiStatus(Status.FAILED)
                }
            }
        }

        // AndroidView calls the factory only when it creates the view, so the loadUrl here runs
        // once per created WebView.
        val factory = remember(webViewClient, mUrl) {
            { context: Context ->
                WebView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    this.webViewClient = webViewClient

                    this.settings.javaScriptEnabled = true
                    loadUrl(mUrl)
                }
            }
        }
        // Remembered per mUrl, so a changed address yields a new lambda that AndroidView applies
        // to the existing WebView, loading the new page without recreating it.
        val update = remember(mUrl) {
            { view: WebView -> view.loadUrl(mUrl) }
        }

        AndroidView(factory = factory, update = update)
    }
}
