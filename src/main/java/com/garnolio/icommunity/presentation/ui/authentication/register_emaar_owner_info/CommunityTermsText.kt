package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.text.ClickableTextKt
import androidx.compose.material.ColorsKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import com.garnolio.icommunity.domain.authentication.CommunityDetails
import resource.Resource
import g1.i_2
import g1.r0_2
import j1.o0_2
import theme.AppColors

/**
 * Builds the community terms sentence, linking to the terms URL from the loaded community details.
 */
internal class CommunityTermsText(private val state: o0_2<Resource<CommunityDetails>>, private val model: CyraVexViewModel, private val uriHandler: UriHandler) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int): Unit {
        if (i and 11 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        composer.startReplaceableGroup(-447596351)
        val builder = AnnotatedString.Builder()
        val pushStyle = builder.pushStyle(SpanStyle(color = (composer.consume(ColorsKt.a) as i_2).f()))
        try {
            builder.append(model.resourceProvider.getString(com.garnolio.pre.R.string.register_owner_community_terms) + " ")
        } finally {
            builder.pop(pushStyle)
        }
        // Either the resource value or its data may be null before loading finishes.
        val communityDetails: CommunityDetails? = state.value?.data
        val termsURL: String? = communityDetails?.content?.termsURL
        // Requires termsURL to be present. The !! operator throws a NullPointerException when the
        // details or the URL are not loaded.
        builder.pushStringAnnotation("terms", termsURL!!)
        val linkStyle = builder.pushStyle(SpanStyle(color = AppColors.linkText))
        try {
            builder.append(model.resourceProvider.getString(com.garnolio.pre.R.string.register_owner_application_policy))
        } finally {
            builder.pop(linkStyle)
        }
        // Ends the "terms" annotation after the link text, so only that text is tappable.
        builder.pop()
        val annotatedString = builder.toAnnotatedString()
        composer.endReplaceableGroup()
        // Taps are resolved by PolicyLinkClick using its offset threshold.
        ClickableTextKt.a(annotatedString, androidx.compose.foundation.layout.i_2.f(PaddingKt.e(Modifier, 16f)), (composer.consume(TypographyKt.b) as r0_2).h, false, 0, 0, null, PolicyLinkClick(annotatedString, this.uriHandler), composer, 48, 120)
        return Unit
    }
}
