/*
 * Renders a scrolling Compose list with a header showing the vendor's title and description,
 * followed by one outlined button per permission item. Tapping a button stores that item in the
 * view model's selectedService, then navigates to the delivery details destination, so that screen
 * can read the choice. The viewModel and navController properties must be set before the
 * composable runs. Both the header and the buttons pick their title the same way: title when the
 * selected language code is "en", otherwise titleAr, falling back to title and then to an empty
 * string.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.categories

import android.annotation.SuppressLint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.RequestsViewModel
import com.garnolio.pre.R
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonTextColor
import theme.DescriptionTextColor

class RequestsCategoriesView {
    /**
     * When this is null, the header texts come out empty and the list shows no buttons, since
     * every lookup below goes through safe calls.
     */
    var viewModel: RequestsViewModel? = null
    /**
     * This is only read inside a button's onClick, so a tap before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    @SuppressLint("NotConstructor")
    @Composable
    fun RequestsCategoriesView() {
        // The list is read once, on first composition, and then kept. A later change to viewModel
        // or to its permissionItems is not picked up while this composable stays in composition.
        val permissions = remember {
            this.viewModel?.permissionItems
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item {
                // A missing preference helper or language yields null here, which is not "en", so
                // the non-English branch is taken.
                val lang = viewModel
                    ?.preferenceHelper
                    ?.selectedLanguage?.code
                val language = if (lang == "en") {
                    // vendorFlow's current value is read directly rather than collected as state,
                    // so changes to that value alone do not trigger recomposition.
                    viewModel?.vendorFlow?.value?.title ?: ""
                } else {
                    viewModel?.vendorFlow?.value?.titleAr
                        ?: viewModel?.vendorFlow?.value?.title ?: ""
                }
                Column(
                    modifier = Modifier.fillMaxSize()
                ) {
                    Text(
                        text = language,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                        color = MaterialTheme.colors.primary,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.h6
                    )

                    // The description has no language branch and is shown as-is for every
                    // language.
                    Text(
                        text = viewModel?.vendorFlow?.value?.description
                            ?: "",
                        modifier = Modifier.fillMaxWidth().padding(start = 8.dp, top = 8.dp, end = 8.dp),
                        color = DescriptionTextColor,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.body1
                    )
                }
            }

            // The key combines randomID with the item's index; the !! means any item with a null
            // randomID throws during layout. Compose requires every key in the list to be
            // distinct.
            itemsIndexed(permissions ?: emptyList(), { index, item ->
                item.randomID!! + index
            }) { _, permission ->
                OutlinedButton(
                    onClick = {
                        viewModel?.selectedService = permission
                        navController.navigate(ActionOnlyNavDirections(R.id.navigateToDeliveryDetailsFragment))
                    },
                    modifier = Modifier
                        .padding(8.dp)
                        .size(width = 90.dp, height = 110.dp)
                        .padding(horizontal = 16.dp),
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.dp, ButtonBorderColor),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = ButtonBackgroundColor,
                        contentColor = ButtonBorderColor
                    )
                ) {
                    // The language lookup is repeated for each button, using the same fallback
                    // order as the header.
                    val lang = viewModel
                        ?.preferenceHelper
                        ?.selectedLanguage?.code
                    val language = if (lang == "en") {
                        permission.title ?: ""
                    } else {
                        permission.titleAr ?: permission.title ?: ""
                    }
                    Text(
                        text = language,
                        modifier = Modifier.padding(8.dp),
                        color = ButtonTextColor,
                        style = MaterialTheme.typography.button
                    )
                }
            }
        }
    }
}
