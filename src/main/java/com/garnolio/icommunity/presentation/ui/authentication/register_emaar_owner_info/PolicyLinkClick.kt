/*
 * ClickableText handler that maps a tapped character offset to a string annotation in the supplied
 * annotated string and opens that annotation's value as a URI.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString

internal class PolicyLinkClick(private val annotatedString: AnnotatedString, private val uriHandler: UriHandler) : Function1<Int, Unit> {
    override fun invoke(i: Int): Unit {
        val ranges: List<AnnotatedString.Range<String>> = this.annotatedString.getStringAnnotations(i, i)
        // Offsets below 74 look up the "terms" annotation, the rest the "policy" one
        val stringAnnotations: AnnotatedString.Range<String>? = if (i < 74) ranges.firstOrNull { it.tag == "terms" } else ranges.firstOrNull { it.tag == "policy" }
        // With no matching annotation the result is an empty string, and the length check below
        // then skips opening anything.
        val str: String = stringAnnotations?.item ?: ""
        if (str.length > 0) {
            this.uriHandler.openUri(str)
        }
        return Unit
    }
}
