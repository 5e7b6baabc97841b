/*
 * Lays out the unit-owner label and switch in a ConstraintLayout scope: the label is pinned to the
 * parent's start and the switch to its end, each with 16dp padding.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support.TechnicalSupportViewModel
import com.garnolio.pre.R

internal class UnitOwnerRow(
    private val scope: ConstraintLayoutScope,
    private val unitOwnerState: MutableState<Boolean>,
    private val viewModel: TechnicalSupportViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = with(scope) {
        // Both references come from the supplied scope, so this must be invoked inside that
        // scope's ConstraintLayout content.
        val (textRef, switchRef) = createRefs()
        Text(
            modifier = Modifier
                .constrainAs(textRef, ConstrainStartToParent)
                .padding(16.dp),
            text = stringResource(id = R.string.contact_us_unit_owner),
            color = MaterialTheme.colors.onSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )

        // The switch displays unitOwnerState but sends changes to viewModel.isUnitOwner, so it
        // shows a toggle only when unitOwnerState is that same state or follows it.
        Switch(
            modifier = Modifier
                .padding(16.dp)
                .constrainAs(switchRef, ConstrainEndToParent),
            checked = unitOwnerState.value,
            onCheckedChange = UnitOwnerChanged(
                viewModel = viewModel
            )
        )
    }
}
