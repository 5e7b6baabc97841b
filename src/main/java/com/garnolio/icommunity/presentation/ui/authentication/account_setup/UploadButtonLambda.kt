/*
 * Supplies the content of a ConstraintLayout: one full-width save button with 16 dp rounded
 * corners, click handling from AccountSetupButtonLambda given the keyboard controller and view,
 * and content from submitButtonLambda. It compares the scope's helpersHashCode before and after
 * building the button and calls onChange when they differ.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

// The scope's helpersHashCode is @PublishedApi internal (the library's inline ConstraintLayout
// reads it); it is reached here by suppression.

package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor

class UploadButtonLambda(
    val scope: ConstraintLayoutScope,
    val onChange: () -> Unit,
    val target: SoftwareKeyboardController?,
    val view: AccountSetupView
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Captured before createRef so the check at the end can see whether this pass changed the
        // scope's helpers; if the hash is unchanged, onChange is not called.
        val helpersHashCode = scope.helpersHashCode

        // Create the reference for the button
        val saveButton = scope.createRef()

        val buttonModifier = Modifier.fillMaxWidth()
        val padding = 8.dp
        val constrainedModifier = with(scope) {
            buttonModifier.padding(start = padding, end = padding).constrainAs(saveButton, AccountSetupEmptyLambda)
        }

        // enabled is fixed to true, so clicks are never blocked here, and a null target is handed
        // to the click handler unchanged.
        Button(
            onClick = AccountSetupButtonLambda(target, view),
            modifier = constrainedModifier,
            enabled = true,
            shape = RoundedCornerShape(16.dp),
            border = BorderStroke(0.dp, ButtonBorderColor),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = ButtonBackgroundColor,
                contentColor = ButtonContentColor
            ),
            content = submitButtonLambda
        )

        // Handle any layout changes if needed
        if (scope.helpersHashCode != helpersHashCode) {
            onChange()
        }
    }
}
