/*
 * Builds the application terms label: leading text in the primary color, then link-colored text
 * that carries a "terms" string annotation whose URL depends on the build flavor and the current
 * language. It is shown as ClickableText, and TermsLinkClick gets the same annotated string to
 * turn taps into that URL.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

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
import com.garnolio.icommunity.utils.Language
import theme.AppColors

internal class TermsAgreementText(private val model: RegisterOwnerInfoViewModel, private val uriHandler: UriHandler) {
    @Composable
    operator fun invoke() {
        val builder = AnnotatedString.Builder()
        val pushStyle = builder.pushStyle(SpanStyle(color = MaterialTheme.colors.primary))
        try {
            builder.append(model.resourceProvider.getString(com.garnolio.pre.R.string.register_owner_application_terms) + " ")
        } finally {
            builder.pop(pushStyle)
        }
        // language.value is cast to Language, so it must hold one; its code may be null.
        val languageCode = (model.language.value as Language).code
        // When FlavorParams.APP_ID matches the ApplicationID entry checked here, the language code
        // becomes a path segment of the URL, so a code of "fr" gives a /fr/ path, and a null code
        // falls back to the en path; every other flavor gets one fixed terms page.
        builder.pushStringAnnotation("terms", if (FlavorParams.APP_ID == ApplicationID.Emaar.appID) {
            if (languageCode == null) "https://www.property-developer.example/en/terms-conditions/" else "https://www.property-developer.example/" + languageCode + "/terms-conditions/"
        } else {
            "https://www.community-app.example/TC.html"
        })
        val linkStyle = builder.pushStyle(SpanStyle(color = AppColors.linkText))
        try {
            builder.append(model.resourceProvider.getString(com.garnolio.pre.R.string.register_owner_application_terms_conditions))
        } finally {
            builder.pop(linkStyle)
        }
        // Pops the "terms" annotation so it spans only the link text.
        builder.pop()
        val annotatedString = builder.toAnnotatedString()
        ClickableText(annotatedString, Modifier.padding(16.dp).fillMaxWidth(), MaterialTheme.typography.subtitle2, onClick = TermsLinkClick(annotatedString, this.uriHandler))
    }
}
