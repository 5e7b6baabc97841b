package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance.bottom_sheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.AppColors

internal class PayButtonLambda {
    /** The label of the pay button. */
    @Composable
    operator fun invoke(weight: RowScope) {
        Text(
            text = stringResource(R.string.utilities_pay),
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
            color = AppColors.buttonTextColor,
            style = MaterialTheme.typography.button
        )
    }

    companion object {
        /**
         * Single shared instance, wrapped once by the composable singletons object.
         */
        val payButtonLambdaInstance = PayButtonLambda()
    }
}
