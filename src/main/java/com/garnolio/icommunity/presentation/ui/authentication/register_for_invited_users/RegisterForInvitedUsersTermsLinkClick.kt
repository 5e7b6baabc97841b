/*
 * Maps a tap offset in annotated text to a link URL. It looks up "terms" and then "policy" string
 * annotations at that offset and opens the resulting URL through the UriHandler.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import androidx.compose.ui.text.AnnotatedString

import androidx.compose.ui.platform.UriHandler

internal class RegisterForInvitedUsersTermsLinkClick(
    private val annotatedText: AnnotatedString,
    private val uriHandler: UriHandler
) :
    Function1<Int, Unit> {
    override fun invoke(offset: Int) {
        val terms = annotatedText.getStringAnnotations("terms", offset, offset).firstOrNull()
        var url = terms?.item ?: ""

        // A "policy" annotation at the same offset takes precedence over "terms"
        val policy = annotatedText.getStringAnnotations("policy", offset, offset).firstOrNull()
        if (policy != null) {
            url = policy.item
        }

        // A tap outside both annotated ranges leaves url empty, so nothing is opened.
        if (url.isNotEmpty()) {
            uriHandler.openUri(url)
        }
    }
}
