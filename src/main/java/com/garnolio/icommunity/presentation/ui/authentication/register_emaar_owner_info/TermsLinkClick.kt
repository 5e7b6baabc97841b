/*
 * Click handler that turns a tapped offset into a URI, taken from a "policy" or "terms" string
 * annotation covering that offset, and opens it.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString

internal class TermsLinkClick(private val annotatedString: AnnotatedString, private val uriHandler: UriHandler) : Function1<Int, Unit> {
    override fun invoke(i: Int): Unit {
        val str: String = this.annotatedString.getStringAnnotations("terms", i, i).firstOrNull()?.item ?: ""
        // A "policy" annotation at the offset takes precedence over the terms link
        val stringAnnotations: String = this.annotatedString.getStringAnnotations("policy", i, i).firstOrNull()?.item ?: str
        // An empty result, meaning neither tag covers the offset, opens nothing.
        if (stringAnnotations.length > 0) {
            this.uriHandler.openUri(stringAnnotations)
        }
        return Unit
    }
}
