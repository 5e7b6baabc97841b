package com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.text.ClickableTextKt
import androidx.compose.material.ColorsKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.c_2

import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams

import q2.l1_2

import v2.l_2

/**
 * Builds the terms sentence, whose second half is a link opening the terms page for the app
 * flavour.
 */
internal class RegisterForInvitedUsersLambda22(private val viewModel: RegisterForInvitedUserViewModel, private val uriHandler : l1_2) :
    Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int): Unit {
        // When the low bits equal 2, the inputs are unchanged; if the composer also allows it,
        // recomposition is skipped.
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.y()
        } else {
            composer.f(-1909874801)
            val builder = androidx.compose.ui.text.a_2.a_3()
            val textBegin = builder.g(
                l_2(composer.x(ColorsKt.a).f(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534)
            )
            // The finally block always closes the style, so a failing string lookup cannot leave
            // it open and restyle later text.
            try {
                builder.c(viewModel.context.getString(com.garnolio.pre.R.string.register_owner_application_terms) + " ")
            } finally {
                builder.e(textBegin)
            }

            // Only the Emaar flavour uses a language-specific path; when the code is null it falls
            // back to the "en" path.
            val languageCode = viewModel.currentLanguage.value.code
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
            // until `d()` is called
            builder.f("terms", url)

            val boldStyle = builder.g(
                l_2(lg.a_2.b, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534)
            )
            try {
                builder.c(viewModel.context.getString(com.garnolio.pre.R.string.register_owner_application_terms_conditions))
            } finally {
                builder.e(boldStyle)
            }

            // Ends the "terms" annotation here, so it covers only the bold link text and not the
            // leading sentence.
            builder.d()
            val annotatedText = builder.h()
            composer.J()

            // The tap handler gets the same annotatedText object that is displayed, so tap offsets
            // line up with its annotations.
            ClickableTextKt.a(
                annotatedText,
                i_2.f(PaddingKt.e(c_2.a_2.b, 16f)),
                composer.x(TypographyKt.b).h,
                false,
                0,
                0,
                null,
                RegisterForInvitedUsersLambda22Link(annotatedText, uriHandler),
                composer,
                48,
                120
            )
        }
        return Unit
    }
}
