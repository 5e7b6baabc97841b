package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import a0.k_2
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.text.ClickableTextKt
import androidx.compose.material.ColorsKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.utils.Language
import g1.i_2
import g1.r0_2
import theme.AppColors

/**
 * Builds the application terms sentence: plain lead-in text followed by a tappable
 * terms-and-conditions link.
 */
internal class TermsAgreementText(private val model: CyraVexViewModel, private val uriHandler: UriHandler) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int): Unit {
        if (i and 11 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        composer.startReplaceableGroup(-447598929)
        val builder = AnnotatedString.Builder()
        // Each style push is popped in a finally block, so the builder stays balanced even if the
        // append throws.
        val pushStyle = builder.pushStyle(SpanStyle(color = (composer.consume(ColorsKt.a) as i_2).f()))
        try {
            builder.append(model.resourceProvider.getString(com.garnolio.pre.R.string.register_owner_application_terms) + " ")
        } finally {
            builder.pop(pushStyle)
        }
        // The language code selects the localised terms page. A null code falls back to the
        // English path.
        val languageCode = (model.language.value as Language).code
        // The terms URL depends on the build flavour's application ID. Only one flavour gets the
        // language-specific page.
        builder.pushStringAnnotation("terms", if (FlavorParams.APP_ID == ApplicationID.Emaar.appID) {
            if (languageCode == null) "https://www.property-developer.example/en/terms-conditions/" else k_2.c("https://www.property-developer.example/", languageCode, "/terms-conditions/")
        } else {
            "https://www.community-app.example/TC.html"
        })
        val linkStyle = builder.pushStyle(SpanStyle(color = AppColors.linkText))
        try {
            builder.append(model.resourceProvider.getString(com.garnolio.pre.R.string.register_owner_application_terms_conditions))
        } finally {
            builder.pop(linkStyle)
        }
        // Pops the "terms" string annotation, so it covers only the link text and not anything
        // appended later.
        builder.pop()
        val annotatedString = builder.toAnnotatedString()
        composer.endReplaceableGroup()
        // Taps go to TermsLinkClick, which resolves the annotation at the tapped offset.
        ClickableTextKt.a(annotatedString, androidx.compose.foundation.layout.i_2.f(PaddingKt.e(Modifier, 16f)), (composer.consume(TypographyKt.b) as r0_2).h, false, 0, 0, null, TermsLinkClick(annotatedString, this.uriHandler), composer, 48, 120)
        return Unit
    }
}
