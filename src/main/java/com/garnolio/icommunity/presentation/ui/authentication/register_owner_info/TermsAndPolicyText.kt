/*
 * Builds the terms line as an annotated string with a terms link and, when the community's
 * termsFlag is 1, a policy link, then renders it as clickable text whose taps go to
 * TermsLinkClickHandler. Link targets live in string annotations tagged terms and policy, which
 * the handler looks up by tap offset.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_owner_info

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.garnolio.icommunity.domain.authentication.CommunityDetails
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.pre.R

import resource.Resource
import theme.LinkColor

@Composable
internal fun TermsAndPolicyText(model:RegisterOwnerInfoViewModel,communityDetails:MutableState<Resource<CommunityDetails>?>,uriHandler:UriHandler) {
    val annotated = buildAnnotatedString {
        val textColor = MaterialTheme.colors.primary
        val linkColor = LinkColor
        withStyle(style = SpanStyle(color = textColor)) {
            append("${model.resourceProvider.getString(R.string.register_owner_application_terms)} ")
        }
        val lang = model.selectedLanguage.value.code
        // The terms page is language-specific only when FlavorParams.APP_ID equals that
        // ApplicationID's appID: a code of fr gives a /fr/ path and a null code falls back to
        // /en/; any other app id gets one fixed page.
        pushStringAnnotation(
            tag = "terms",
            annotation = if (FlavorParams.APP_ID == ApplicationID.Emaar.appID) if (lang != null) "https://www.developer-site.example/$lang/terms-conditions/" else "https://www.developer-site.example/en/terms-conditions/" else "https://www.app-vendor.example/TC.html"
        )
        withStyle(style = SpanStyle(color = linkColor)) {
            append(model.resourceProvider.getString(R.string.register_owner_application_terms_conditions))
        }
        // The policy part appears only once community details hold content; a null value, data or
        // content skips it.
        communityDetails.value?.data?.content?.let { communityContent ->
            if (communityContent.termsFlag == 1) {
                withStyle(style = SpanStyle(color = textColor)) {
                    append(" ${model.resourceProvider.getString(R.string.register_owner_application_and)} ")
                }
                // Pushed while the terms annotation is still open, so it nests inside it; termsURL
                // must be non-null when termsFlag is 1, or the !! throws.
                pushStringAnnotation(
                    tag = "policy",
                    annotation = communityDetails.value?.data?.content?.termsURL!!
                )
                withStyle(style = SpanStyle(color = linkColor)) {
                    append(model.resourceProvider.getString(R.string.register_owner_application_policy))
                }
            }
        }
        // With a policy link this pop closes only the policy annotation, and terms stays open
        // until the text ends, so both ranges cover the policy words.
        pop()
    }
    ClickableText(
        text = annotated,
        modifier = Modifier.padding(16.dp).fillMaxWidth(),
        style = MaterialTheme.typography.h2,
        onClick = TermsLinkClickHandler(
            annotated = annotated,
            uriHandler = uriHandler
        )
    )
}
