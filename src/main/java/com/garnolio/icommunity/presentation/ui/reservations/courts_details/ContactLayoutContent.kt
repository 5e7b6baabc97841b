/*
 * Lays out a category's contact row inside a caller's ConstraintLayout scope. A wide outlined
 * button is followed by two 50 dp icon buttons, each enabled only when its category field is
 * non-blank. Three references from createRefs link the buttons to each other and to the parent.
 * Each click goes to a small action object that holds the callback together with the whole
 * category.
 */
package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.garnolio.icommunity.domain.reservation.categories.CategoryData
import theme.AppColors

/**
 * The contact row of a reservation category inside a ConstraintLayout: the "view details" (PDF)
 * button, then the location and phone icon buttons beside it. The layout measures again by itself
 * when its helpers change, so onLayoutChanged is not called here.
 */
class ContactLayoutContent(
    val scope: ConstraintLayoutScope,
    val onLayoutChanged: () -> Unit,
    val categoryData: CategoryData,
    val onPdfClick: Function1<String, Unit>,
    val onLocationClick: Function1<String, Unit>,
    val onPhoneClick: Function1<String, Unit>
) {
    @Composable
    operator fun invoke() {
        // All three references are created up front because the PDF and location constraints point
        // at siblings that are placed later.
        val refs = scope.createRefs()
        val pdfButtonRef = refs.component1()
        val locationButtonRef = refs.component2()
        val phoneButtonRef = refs.component3()
        // Applied on both sides of the PDF button only; the icon buttons get no padding.
        val horizontalPadding = 4.dp

        // The PDF button fills the space left of the location button.
        val pdfModifier = with(scope) {
            Modifier
                .padding(start = horizontalPadding, end = horizontalPadding)
                .constrainAs(pdfButtonRef) {
                    start.linkTo(parent.start)
                    end.linkTo(locationButtonRef.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // fillToConstraints makes the width the gap between the parent start and the
                    // location button, not the label's own width.
                    width = Dimension.fillToConstraints
                }
        }

        val border = BorderStroke(1.dp, AppColors.accent)
        // The Int overload is a percentage, so the corners are 16 percent of the button's shorter
        // side.
        val shape = RoundedCornerShape(16)
        val buttonColor = AppColors.buttonBackground
        val buttonColors = ButtonDefaults.buttonColors(backgroundColor = buttonColor, contentColor = buttonColor)
        val pdfLink = categoryData.pdfLink
        // Null, empty or whitespace-only links all give false; for example "  " disables the
        // button.
        val hasPdf = !pdfLink.isNullOrBlank()
        // While enabled is false, Compose does not deliver clicks, so PdfClickAction only runs
        // when a link is present.
        OutlinedButton(
            onClick = PdfClickAction(onPdfClick, categoryData),
            modifier = pdfModifier,
            enabled = hasPdf,
            shape = shape,
            border = border,
            colors = buttonColors
        ) {
            // The label object takes the button's RowScope as an argument, so the receiver is
            // passed explicitly.
            ViewDetailsButtonLabel(categoryData)(this)
        }

        val iconSize = 50.dp
        // A zero-width transparent border leaves no visible outline; only the circle shape is set.
        val borderWidth = 0.dp
        val borderColor = Color.Transparent
        val circleShape = CircleShape
        // Placed between its two neighbours.
        val locationModifier = with(scope) {
            Modifier
                .size(iconSize)
                .border(borderWidth, borderColor, circleShape)
                .constrainAs(locationButtonRef) {
                    // Linked on both sides, it sits between the PDF button's end and the phone
                    // button's start.
                    start.linkTo(pdfButtonRef.end)
                    end.linkTo(phoneButtonRef.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
        }
        val location = categoryData.location
        // This uses the same blank rule as the PDF link, so a location of only spaces leaves the
        // button disabled.
        val hasLocation = !location.isNullOrBlank()
        IconButton(
            onClick = LocationClickAction(onLocationClick, categoryData),
            modifier = locationModifier,
            enabled = hasLocation
        ) {
            LocationIconContent(categoryData)()
        }

        // Placed beside the location button.
        val phoneModifier = with(scope) {
            Modifier
                .size(iconSize)
                .border(borderWidth, borderColor, circleShape)
                .constrainAs(phoneButtonRef, ContactConstraintLambda(locationButtonRef))
        }
        val contactNumber = categoryData.contactNumber
        IconButton(
            onClick = ContactNumberClickAction(onPhoneClick, categoryData),
            modifier = phoneModifier,
            enabled = !contactNumber.isNullOrBlank()
        ) {
            ContactPhoneIconContent(categoryData)()
        }
    }
}
