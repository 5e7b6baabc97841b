package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance.bottom_sheet

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.AppColors

internal class AmountHintLambda {
    /** The hint of the amount field of the pay sheet. */
    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(R.string.utilities_pay_amount_hint),
            modifier = Modifier.padding(start = 3.dp, top = 3.dp),
            color = AppColors.hintTextColor,
            style = MaterialTheme.typography.caption
        )
    }

    companion object {
        /**
         * One shared instance, so the composable lambda wrapping it never needs to be recreated.
         */
        val amountHintLambdaInstance = AmountHintLambda()
    }
}
