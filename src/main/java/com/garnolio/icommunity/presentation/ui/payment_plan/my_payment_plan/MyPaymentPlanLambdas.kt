/*
 * Supplies composable content blocks, each typed as a RowScope lambda so it can fill a row-scoped
 * button content slot. The two plan blocks stack a padded drawable above a centered label inside a
 * Column, and the terms block shows only a label. All labels share the theme's primary color and
 * button typography, and their strings and drawables are resolved from resources during
 * composition.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R

// OutlinedButton content: property payment plan icon with its label below
internal val propertyPlanLambda: @Composable RowScope.() -> Unit = {
    Column {
        // The 26dp padding applies on every side, so it enlarges the icon's footprint well beyond
        // the drawable itself.
        Icon(
            painter = painterResource(id = R.drawable.ic_property_payment_plan),
            contentDescription = "",
            modifier = Modifier.padding(26.dp)
        )
        // fillMaxWidth gives the label the Column's full width so TextAlign.Center centers it
        // there; minLines = 3 reserves three lines of height even for a shorter label.
        Text(
            text = stringResource(id = R.string.payment_plan_property),
            modifier = Modifier.padding(8.dp).fillMaxWidth(),
            color = MaterialTheme.colors.primary,
            textAlign = TextAlign.Center,
            minLines = 3,
            style = MaterialTheme.typography.button
        )
    }
}

// OutlinedButton content: fund payment plan icon with its label below
internal val fundPlanLambda: @Composable RowScope.() -> Unit = {
    Column {
        // Same icon layout as the property block; only the drawable differs.
        Icon(
            painter = painterResource(id = R.drawable.ic_fund_payment_plan),
            contentDescription = "",
            modifier = Modifier.padding(26.dp)
        )
        // Uses the same minLines as the property label, so both plan blocks reserve equal label
        // height whatever their text length.
        Text(
            text = stringResource(id = R.string.payment_plan_fund),
            modifier = Modifier.padding(8.dp).fillMaxWidth(),
            color = MaterialTheme.colors.primary,
            textAlign = TextAlign.Center,
            minLines = 3,
            style = MaterialTheme.typography.button
        )
    }
}

// OutlinedButton content: payment plan terms label
internal val termsTextLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.payment_plan_terms),
        modifier = Modifier.padding(8.dp),
        color = MaterialTheme.colors.primary,
        style = MaterialTheme.typography.button
    )
}
