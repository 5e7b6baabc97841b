/*
 * Draws the badge picker in Compose as a lazy column that can show an error line. When the view
 * model lists several badges, the column also has a header from selectUnitLambda and one outlined
 * button per badge. Tapping a button writes that badge to the view model's currentBadge and
 * navigates to the viewer chosen by the build's app ID. The host must assign navController before
 * any tap. viewModel may stay null, which hides both the error and the list.
 */
package com.garnolio.icommunity.presentation.ui.identity_badge.listing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.presentation.ui.identity_badge.IdentityBadgeViewModel
import theme.ButtonAccentColor
import theme.ButtonBackgroundColor
import theme.ButtonTextColor

/**
 * Adds a single header item to a LazyListScope: the centred select-unit prompt between two 8dp
 * spacers.
 */
val selectUnitLambda: LazyListScope.() -> Unit = {

  item {
    Column(
      modifier = Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {

      Spacer(modifier = Modifier.height(8.dp))

      Text(
        text = stringResource(R.string.identity_badge_select_unit),
        modifier = Modifier
          .padding(start = 32.dp, end = 32.dp)
          .align(Alignment.CenterHorizontally),
        color = MaterialTheme.colors.onSurface,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1,

        )



      Spacer(modifier = Modifier.height(8.dp))
    }


  }

}

class IdentityBadgesView {
    /**
     * Being lateinit, it throws UninitializedPropertyAccessException if a button is tapped before
     * the host assigns it.
     */
    lateinit var navController: NavController
    var viewModel: IdentityBadgeViewModel? = null

    @SuppressLint("NotConstructor")
    @Composable
    fun IdentityBadgesView() {
        // remember with no keys reads badgeItems only when this composable enters the composition,
        // so later changes to the view model's list are not seen until it leaves and re-enters.
        val items = remember {
            viewModel?.badgeItems
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item {
                Column(
                    Modifier.fillMaxSize()
                ) {
                    Spacer(modifier = Modifier.padding(0.dp))
                    // Shown only when statusFlag holds true; a null view model or a null flag
                    // counts as false and keeps the text hidden.
                    AnimatedVisibility(visible = viewModel?.statusFlag?.value == true) {
                        Text(
                            text = stringResource(id = R.string.identity_badge_error),
                            modifier = Modifier
                                .padding(
                                    start = 32.dp, end = 32.dp, top = 60.dp, bottom = 0.dp
                                )
                                .align(Alignment.CenterHorizontally),
                            color = MaterialTheme.colors.error,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.body1
                        )
                    }
                }
            }
            // With exactly one badge only the error item is emitted, because the activity already
            // opened that badge directly as its start destination.
            if (items?.size == 1) {
                return@LazyColumn

            } else {
                // This is reached only when the size is not one, so it runs for two or more
                // badges. A null or empty list leaves nothing below the error item.
                if (items != null && items.size >= 1) {
                    selectUnitLambda()
                    // Keys must be unique within the list. The timestamp plus index gives that
                    // for distinct timestamps.
                    itemsIndexed(items,
                        key = { index, item ->
                            item.timestamp + index
                        }) { _, item ->
                        Spacer(modifier = Modifier.height(8.dp))
                        // The click stores the badge on the shared view model before calling
                        // navigate. The action id depends on the app ID in the same way as the
                        // activity's single-badge case.
                        OutlinedButton(
                            onClick = {
                                viewModel?.currentBadge = item
                                val appID = FlavorParams.APP_ID
                                val isEmaar = appID == ApplicationID.Emaar.appID
                                navController.navigate(
                                    if (isEmaar) ActionOnlyNavDirections(R.id.navigateToNedapFragment)
                                    else ActionOnlyNavDirections(R.id.navigateToQrFragment)
                                )
                            },
                            modifier = Modifier.padding(start = 24.dp, end = 24.dp),
                            shape = RoundedCornerShape(16.dp),
                            border = BorderStroke(1.dp, ButtonAccentColor),
                            colors = ButtonDefaults.outlinedButtonColors(
                                backgroundColor = ButtonBackgroundColor,
                                contentColor = ButtonAccentColor
                            )
                        ) {
                            // The !! throws a NullPointerException during composition if a badge
                            // has no unit or no unit name.
                            Text(
                                item.unit?.unitName!!,
                                modifier = Modifier.padding(8.dp),
                                color = ButtonTextColor,
                                style = MaterialTheme.typography.body1
                            )
                        }
                    }
                }
            }
        }
    }
}
