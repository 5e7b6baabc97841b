/*
 * Builds the terms line as an AnnotatedString: a primary-coloured lead-in, then a link-coloured
 * span that carries a "terms" URL annotation. The result is shown as ClickableText, whose taps go
 * to RegisterForInvitedUsersTermsLinkClick.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import theme.AppColors

internal class RegisterForInvitedUsersTermsText(private val viewModel: RegisterForInvitedUserViewModel, private val uriHandler : UriHandler) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val builder = AnnotatedString.Builder()
        // pushStyle returns the stack index, and pop(index) in finally removes the style even if
        // reading the string throws, so the style never leaks into the link span.
        val textBegin = builder.pushStyle(SpanStyle(color = MaterialTheme.colors.primary))
        try {
            builder.append(viewModel.resourceProvider.getString(com.garnolio.pre.R.string.register_owner_application_terms) + " ")
        } finally {
            builder.pop(textBegin)
        }
        val languageCode = viewModel.selectedLanguage.value.code
        // One ApplicationID gets a localised terms path built from the selected language code,
        // falling back to the English path when the code is null. Every other app gets one fixed
        // page.
        val url = if (FlavorParams.APP_ID == ApplicationID.Emaar.appID) {
            if (languageCode != null) {
                "https://www.estates.example/${languageCode}/terms-conditions/"
            } else {
                "https://www.estates.example/en/terms-conditions/"
            }
        } else {
            "https://www.community-app.example/TC.html"
        }
        // We attach this *URL* annotation to the following content
        // until `pop()` is called
        builder.pushStringAnnotation("terms", url)
        val boldStyle = builder.pushStyle(SpanStyle(color = AppColors.linkColor))
        try {
            builder.append(viewModel.resourceProvider.getString(com.garnolio.pre.R.string.register_owner_application_terms_conditions))
        } finally {
            builder.pop(boldStyle)
        }
        // This pop closes the terms annotation, so only the link text is tappable. For example,
        // with a 10-character lead-in, taps at offsets 0 to 9 find no annotation.
        builder.pop()
        val annotatedText = builder.toAnnotatedString()
        ClickableText(
            annotatedText,
            Modifier.padding(16.dp).fillMaxWidth(),
            MaterialTheme.typography.subtitle2,
            onClick = RegisterForInvitedUsersTermsLinkClick(annotatedText, uriHandler)
        )
    }
}
