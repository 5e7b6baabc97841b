package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import a2.e0_2
import ak.m_2
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.ButtonKt
import androidx.compose.material.IconButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainScope
import com.garnolio.icommunity.domain.reservation.categories.CategoryData
import kotlin.jvm.internal.Lambda
import n3.d_2

class ContactLayoutContent(
    val scope: d_2,
    val onLayoutChanged: () -> Unit,
    val categoryData: CategoryData,
    val onPdfClick: Function1<String, Unit>,
    val onLocationClick: Function1<String, Unit>,
    val onPhoneClick: Function1<String, Unit>
) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        it: Int
    ) {
        // Same skip check as the other content lambdas: real work only when inputs may have
        // changed.
        if ((it and 11) != 2 || !composer.skipping) {
            // Captured before any child is constrained, then compared at the end to spot helpers
            // added during this pass.
            val helpersHashCode = scope.b
            // Resets the scope before the references are handed out again, so each pass starts
            // from a clean set.
            scope.h()
            val refs = scope.g()
            val pdfButtonRef = refs.a()
            val locationButtonRef = refs.b()
            val phoneButtonRef = refs.c()
            val horizontalPadding = 4f
            val pdfButtonModifier = i_2.f(
                PaddingKt.h(Modifier, horizontalPadding, 0.0f, horizontalPadding, 0.0f, 10)
            )

            // Each constraint block is remembered in its own group and rebuilt only when a
            // reference it uses changes, so its identity stays stable between passes.
            composer.startReplaceableGroup(646535692)
            val pdfRefChanged = composer.changed(locationButtonRef)
            var pdfConstraintBlock = composer.rememberedValue()
            if (pdfRefChanged || pdfConstraintBlock === Composer.Empty) {
                pdfConstraintBlock = PdfButtonConstraintLambda(locationButtonRef)
                composer.updateRememberedValue(pdfConstraintBlock)
            }
            val pdfConstraints = pdfConstraintBlock as Function1<ConstrainScope, Unit>
            composer.endReplaceableGroup()
            val pdfModifier = d_2.e(pdfButtonModifier, pdfButtonRef, pdfConstraints)

            // The border, shape and colours are built once here and shared by the whole PDF
            // button.
            val border = b2.i_2.d(1, lg.a_2.i)
            val shape = c1.g_2.a(16)
            val buttonColor = lg.a_2.I
            val buttonColors = g1.f_2.b(buttonColor, buttonColor, composer, 4)
            val pdfLink = categoryData.pdfLink
            // Blank counts the same as null, so the PDF button is disabled for an empty or
            // whitespace-only link.
            val hasPdf = !pdfLink.isNullOrBlank()
            ButtonKt.b(
                ContactPdfClickLambda(onPdfClick, categoryData),
                pdfModifier,
                hasPdf,
                shape,
                border,
                buttonColors,
                null,
                r1.a_2.b(composer, 795315743, PdfButtonContent(categoryData)),
                composer,
                806879232,
                280
            )

            val locationClick = ContactLocationClickLambda(onLocationClick, categoryData)
            val iconSize = 50f
            val locationSizeModifier = i_2.o(Modifier, iconSize)
            val borderWidth = 0f
            val borderColor = e0_2.j
            val circleShape = c1.g_2.a
            val locationBorderModifier = m_2.e(locationSizeModifier, borderWidth, borderColor, circleShape)
            composer.startReplaceableGroup(646537376)
            // Depends on both neighbours, so a change to either one rebuilds the location block.
            val locationRefsChanged = composer.changed(pdfButtonRef) or composer.changed(phoneButtonRef)
            var locationConstraintBlock = composer.rememberedValue()
            if (locationRefsChanged || locationConstraintBlock === Composer.Empty) {
                locationConstraintBlock = LocationConstraintLambda(pdfButtonRef, phoneButtonRef)
                composer.updateRememberedValue(locationConstraintBlock)
            }
            val locationConstraints = locationConstraintBlock as Function1<ConstrainScope, Unit>
            composer.endReplaceableGroup()
            val locationModifier = d_2.e(locationBorderModifier, locationButtonRef, locationConstraints)
            val location = categoryData.location
            // Blank counts the same as null, so the location button is disabled when no location
            // text is present.
            val hasLocation = !location.isNullOrBlank()
            val locationIcon: ComposableLambdaImpl =
                r1.a_2.b(composer, -2118370891, LocationIconContent(categoryData))
            IconButtonKt.a(locationClick, locationModifier, hasLocation, null, locationIcon, composer, 24576, 8)

            val phoneClick = ContactPhoneClickLambda(onPhoneClick, categoryData)
            val phoneBorderModifier = m_2.e(i_2.o(Modifier, iconSize), borderWidth, borderColor, circleShape)
            composer.startReplaceableGroup(646538519)
            // Keyed on the location reference because the phone button is placed beside it.
            val phoneRefChanged = composer.changed(locationButtonRef)
            var phoneConstraintBlock = composer.rememberedValue()
            if (phoneRefChanged || phoneConstraintBlock === Composer.Empty) {
                phoneConstraintBlock = ContactConstraintLambda(locationButtonRef)
                composer.updateRememberedValue(phoneConstraintBlock)
            }
            val phoneConstraints = phoneConstraintBlock as Function1<ConstrainScope, Unit>
            composer.endReplaceableGroup()
            val phoneModifier = d_2.e(phoneBorderModifier, phoneButtonRef, phoneConstraints)
            val contactNumber = categoryData.contactNumber
            IconButtonKt.a(
                phoneClick,
                phoneModifier,
                !contactNumber.isNullOrBlank(),
                null,
                r1.a_2.b(composer, -2108751074, ContactPhoneIconContent(categoryData)),
                composer,
                24576,
                8
            )

            // Helpers changed during composition, so the layout has to be measured again
            if (scope.b != helpersHashCode) {
                // Lets the caller request another measurement when the helper set changed.
                onLayoutChanged.invoke()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
