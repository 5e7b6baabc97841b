package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import androidx.compose.ui.text.a_2

import q2.l1_2

/**
 * Opens the link under a tapped character of the terms sentence.
 */
internal class RegisterForInvitedUsersLambda22Link(
    private val annotatedText: a_2,
    private val uriHandler: l1_2
) :
    Function1<Int, Unit> {
    override fun invoke(offset: Int) {
        // Querying the range offset..offset gives only the annotations covering that single
        // character.
        val terms = annotatedText.b(offset, offset, "terms").firstOrNull()
        var url = terms?.a ?: ""

        // A "policy" annotation at the same offset takes precedence over "terms"
        val policy = annotatedText.b(offset, offset, "policy").firstOrNull()
        if (policy != null) {
            url = policy.a
        }

        // A tap on plain text matches neither tag and leaves the url empty, so nothing opens.
        if (url.isNotEmpty()) {
            uriHandler.a(url)
        }
    }
}
