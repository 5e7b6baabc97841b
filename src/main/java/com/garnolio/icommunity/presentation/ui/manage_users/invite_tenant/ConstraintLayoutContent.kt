/*
 * Renders the bottom part of a constraint layout. It builds one column, placed by
 * InviteTenantBottomColumnConstraints, that holds a centred hint caption above a full-width
 * button. The class is called as a composable inside the layout's scope. The button's click
 * handler is built from the InviteTenantView passed in.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.garnolio.pre.R
import theme.AppColors

class ConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onLayoutChanged: Function0<Unit>,
    private val view: InviteTenantView,
) {
    @Composable
    operator fun invoke() {
        // Clears the references made by earlier compositions, so the reference created next is new
        // on every recomposition.
        scope.reset()
        val columnRef = scope.createRef()
        Column(
            modifier = with(scope) { Modifier.constrainAs(columnRef, InviteTenantBottomColumnConstraints) },
            horizontalAlignment = Alignment.Start
        ) {
            // This caption is centred on its own even though the column aligns children to the
            // start. Its bottom padding of 24 dp separates it from the button.
            Text(
                text = stringResource(R.string.manage_users_invite_tenant_hint),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
                color = AppColors.hintText,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
            // A zero-width border in the surface colour draws no visible outline. The 16 passed to
            // RoundedCornerShape is a percentage of the button's size.
            Button(
                onClick = InviteTenantSubmitClick(view),
                modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp),
                shape = RoundedCornerShape(16),
                border = BorderStroke(0.dp, MaterialTheme.colors.surface),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.primaryButtonColor,
                    contentColor = AppColors.buttonContent
                ),
                content = `lambda-7`
            )
        }
    }
}
