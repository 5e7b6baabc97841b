/*
 * Builds a two-part annotated label from string resources: leading text in the theme's primary
 * color, then link-colored text that carries a "terms" string annotation holding the community
 * terms URL from the loaded state. It is shown as ClickableText, and PolicyLinkClick gets the same
 * annotated string so it can match tapped offsets to annotations.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.domain.authentication.CommunityDetails
import resource.Resource
import theme.AppColors

internal class CommunityTermsText(private val state: MutableState<Resource<CommunityDetails>?>, private val model: RegisterOwnerInfoViewModel, private val uriHandler: UriHandler) {
    @Composable
    operator fun invoke() {
        val builder = AnnotatedString.Builder()
        // pushStyle returns a stack index; popping it in finally keeps the builder's style stack
        // balanced even if the resource lookup throws.
        val pushStyle = builder.pushStyle(SpanStyle(color = MaterialTheme.colors.primary))
        try {
            builder.append(model.resourceProvider.getString(com.garnolio.pre.R.string.register_owner_community_terms) + " ")
        } finally {
            builder.pop(pushStyle)
        }
        val communityDetails: CommunityDetails? = state.value?.data
        val termsURL: String? = communityDetails?.content?.termsURL
        // Precondition: state must hold data whose content.termsURL is non-null, or the non-null
        // assertion throws during composition.
        builder.pushStringAnnotation("terms", termsURL!!)
        val linkStyle = builder.pushStyle(SpanStyle(color = AppColors.linkText))
        try {
            builder.append(model.resourceProvider.getString(com.garnolio.pre.R.string.register_owner_application_policy))
        } finally {
            builder.pop(linkStyle)
        }
        // Closes the "terms" annotation, so it covers only the link text and taps on the leading
        // text find no annotation.
        builder.pop()
        val annotatedString = builder.toAnnotatedString()
        ClickableText(annotatedString, Modifier.padding(16.dp).fillMaxWidth(), MaterialTheme.typography.subtitle2, onClick = PolicyLinkClick(annotatedString, this.uriHandler))
    }
}
