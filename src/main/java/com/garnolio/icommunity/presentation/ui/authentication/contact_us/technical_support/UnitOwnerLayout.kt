/*
 * Hosts the unit-owner row in a ConstraintLayout, handing the row the layout's scope so it can
 * create references and constrain its label and switch.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support.TechnicalSupportViewModel

internal class UnitOwnerLayout(
    private val unitOwnerState: MutableState<Boolean>,
    private val viewModel: TechnicalSupportViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The row is built and invoked inside the content block because its constraints need this
        // ConstraintLayoutScope.
        ConstraintLayout(
            modifier = Modifier,
            content = {
                UnitOwnerRow(
                    scope = this,
                    unitOwnerState = unitOwnerState,
                    viewModel = viewModel
                ).invoke()
            }
        )
    }
}
