package web

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import logging.AppLogger

/** Chrome client of the payment web pages: writes the pages' console messages to the app log. */
class PaymentWebChromeClient : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessage?.let {
            // sourceId and lineNumber place the message within the page's script.
            AppLogger.log("PaymentWebView", "${it.messageLevel()}: ${it.message()} (${it.sourceId()}:${it.lineNumber()})")
        }
        // Returns the base result, so WebView's default handling of the message still applies.
        return super.onConsoleMessage(consoleMessage)
    }
}
