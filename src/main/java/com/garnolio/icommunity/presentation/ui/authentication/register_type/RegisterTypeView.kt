/*
 * Shows a one-screen choice between three registration types and moves on to registration only
 * when the owner type is chosen. Each card's tap rewrites the view model's isOwner, isFamily,
 * isTenant and isSelected flags so that at most one type stays on, then copies them into the
 * checked holders that set the card colors. Pressing Next copies the flags again, this time into
 * ownerState, familyState, tenantState and selectedState, and tests those values. The flags are
 * the working selection, the checked holders are what is drawn, and the state holders keep what
 * was last submitted.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_type

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.pre.R
import theme.BorderColor
import theme.HintColor
import theme.NextButtonBackgroundColor
import theme.NextButtonBorderColor
import theme.NextButtonContentColor
import theme.SelectedColor
import theme.UnselectedColor

@Composable
fun RegisterTypeView(viewModel: RegisterTypeViewModel, navController: NavController){
    // remember wraps the view model's own holders, so the same objects are kept across
    // recompositions, and writes made here or through viewModel reach one shared value.
    val isOwnerSelected = remember { viewModel.ownerState }
    val isFamilySelected = remember { viewModel.familyState }
    val isTenantSelected = remember { viewModel.tenantState }
    // The checked holders are written by the card taps and read for background and text colors,
    // while the selected holders above change only when Next is pressed.
    val ownerChecked = remember { viewModel.ownerChecked }
    val familyChecked = remember { viewModel.familyChecked }
    val tenantChecked = remember { viewModel.tenantChecked }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // fillParentMaxSize gives this column the LazyColumn's viewport size, so the
        // ConstraintLayout at the end has leftover height in which to pin Next to the bottom.
        item {
            Column(
                modifier = Modifier
                    .fillParentMaxSize()
            ){
                Image(
                    painter = painterResource(R.drawable.hello),
                    contentDescription = "Welcome logo",
                    modifier = Modifier
                        .size(200.dp)
                        .padding(top = 24.dp)
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.Fit
                )
                Spacer(modifier = Modifier.height(8.dp))
                // A fixed, disabled slider: with the default 0 to 1 range, steps = 1 adds one stop
                // between the ends, giving three positions, and value 0 keeps the thumb on the
                // first. onValueChange does nothing, and disabledThumbColor keeps the thumb in the
                // primary color although it is disabled.
                Slider(
                    value = 0f,
                    onValueChange = {},
                    modifier = Modifier.padding(start = 14.dp, end = 14.dp),
                    enabled = false,
                    steps = 1,
                    colors = SliderDefaults.colors(
                        disabledThumbColor = MaterialTheme.colors.primary
                    )
                )
                Text(
                    text = stringResource(id = R.string.register_type_title),
                    modifier = Modifier.padding(start  = 16.dp, end = 16.dp).align(Alignment.CenterHorizontally),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h5
                )
                // Padding on an empty Spacer adds 14dp on each side, so it takes 28dp of height,
                // not 14.
                Spacer(modifier = Modifier.padding(14.dp))
                // The owner and family cards share this row. weight(1f) on each splits the width
                // evenly, and their paddings (14 and 8 on the owner card, 8 and 14 on the family
                // card) leave a 16dp gap between them and 14dp at the screen edges.
                Row(modifier = Modifier.fillMaxWidth()) {
                    // Owner tap clears family and tenant, then toggles owner: a first tap sets
                    // isOwner true, a second sets it false, leaving nothing chosen. It never
                    // writes isSelected, which Next later copies into selectedState. The border
                    // reads the submitted ownerState, so it turns SelectedColor only after Next
                    // has been pressed with owner on; the other two cards always draw BorderColor.
                    OutlinedButton(
                        onClick = {
                            viewModel.isFamily = false
                            viewModel.isTenant = false
                            viewModel.isOwner = !viewModel.isOwner
                            ownerChecked.value = viewModel.isOwner
                            familyChecked.value = viewModel.isFamily
                            tenantChecked.value = viewModel.isTenant
                                },
                        modifier = Modifier.fillMaxWidth(0.5f).height(125.dp).weight(1f, fill = true).padding(start = 14.dp, end = 8.dp),
                        shape = RoundedCornerShape(16.dp),
                        border = BorderStroke(1.dp, if (isOwnerSelected.value) SelectedColor else BorderColor),
                        colors = ButtonDefaults.outlinedButtonColors(
                            backgroundColor = if (ownerChecked.value) SelectedColor else UnselectedColor,
                            contentColor = MaterialTheme.colors.onSurface
                        )
                    ) {
                        Column(modifier = Modifier.padding(start = 10.dp, top = 20.dp, end = 10.dp, bottom = 20.dp)) {
                            // Both text lines switch to the secondary color while ownerChecked is
                            // true, alongside the SelectedColor background chosen above.
                            Text(
                                text = stringResource(id = R.string.register_type_owner),
                                modifier = Modifier.fillMaxWidth(),
                                color = if (ownerChecked.value) MaterialTheme.colors.secondary else MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.subtitle1
                            )
                            Text(
                                text = stringResource(id = R.string.register_type_owner_member),
                                modifier = Modifier.fillMaxWidth(),
                                color = if (ownerChecked.value) MaterialTheme.colors.secondary else MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.subtitle2
                            )
                        }
                    }
                    // Family tap goes through isSelected: it becomes the inverse of the current
                    // isFamily and is then written back to isFamily, so taps alternate family on
                    // and off while owner and tenant are forced off. Example: with owner chosen, a
                    // family tap gives isSelected true, isOwner false, isFamily true.
                    OutlinedButton(
                        onClick = {
                            viewModel.isSelected = !viewModel.isFamily
                            viewModel.isOwner = false
                            viewModel.isTenant = false
                            viewModel.isFamily = viewModel.isSelected
                            ownerChecked.value = false
                            familyChecked.value = viewModel.isFamily
                            tenantChecked.value = viewModel.isTenant
                                  },
                        modifier = Modifier.fillMaxWidth(0.5f).height(125.dp).weight(1f, fill = true).padding(start = 8.dp, end = 14.dp),
                        shape = RoundedCornerShape(16.dp),
                        border = BorderStroke(1.dp, BorderColor),
                        colors = ButtonDefaults.outlinedButtonColors(
                            backgroundColor = if (familyChecked.value) SelectedColor else UnselectedColor,
                            contentColor = MaterialTheme.colors.onSurface
                        )
                    ) {
                        Column(modifier = Modifier.padding(start = 10.dp, top = 20.dp, end = 10.dp, bottom = 20.dp)) {
                            Text(
                                text = stringResource(id = R.string.register_type_family),
                                modifier = Modifier.fillMaxWidth(),
                                color = if (familyChecked.value) MaterialTheme.colors.secondary else MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.subtitle1
                            )
                            Text(
                                text = stringResource(id = R.string.register_type_family_member),
                                modifier = Modifier.fillMaxWidth(),
                                color = if (familyChecked.value) MaterialTheme.colors.secondary else MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.subtitle2
                            )
                        }
                    }
                }
                // As above, padding on an empty Spacer doubles, giving 16dp of height.
                Spacer(modifier = Modifier.padding(8.dp))
                // Tenant tap follows the same steps as the family tap, with isTenant in place of
                // isFamily. fillMaxWidth(0.5f) with CenterHorizontally makes this single card half
                // the screen width, centered under the row.
                OutlinedButton(
                    onClick = {
                        viewModel.isSelected = !viewModel.isTenant
                        viewModel.isOwner = false
                        viewModel.isFamily = false
                        viewModel.isTenant = viewModel.isSelected
                        ownerChecked.value = false
                        familyChecked.value = viewModel.isFamily
                        tenantChecked.value = viewModel.isTenant
                              },
                    modifier = Modifier.fillMaxWidth(0.5f).height(125.dp).align(Alignment.CenterHorizontally).padding(start = 8.dp, end = 8.dp),
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.dp, BorderColor),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = if (tenantChecked.value) SelectedColor else UnselectedColor,
                        contentColor = MaterialTheme.colors.onSurface
                    )
                ) {
                    Column(modifier = Modifier.padding(start = 10.dp, top = 20.dp, end = 10.dp, bottom = 20.dp)) {
                        Text(
                            text = stringResource(id = R.string.register_type_tenant),
                            modifier = Modifier.fillMaxWidth(),
                            color = if (tenantChecked.value) MaterialTheme.colors.secondary else MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.subtitle1
                        )
                        Text(
                            text = stringResource(id = R.string.register_type_tenant_member),
                            modifier = Modifier.fillMaxWidth(),
                            color = if (tenantChecked.value) MaterialTheme.colors.secondary else MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.subtitle2
                        )
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(id = R.string.register_type_hint),
                    modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp).align(Alignment.CenterHorizontally),
                    color = HintColor,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )
                Spacer(modifier = Modifier.padding(8.dp))
                // fillMaxSize inside the column takes whatever height the items above left over.
                // Linking the button's bottom to the parent bottom with a 24dp margin keeps Next
                // at the foot of that area.
                ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                    val nextButton = createRef()
                    // Next first submits the working flags into the state holders, which also
                    // redraws the owner border, then tests the submitted values rather than the
                    // flags. Only owner on with family and tenant off leads to navigation.
                    OutlinedButton(
                        onClick = { viewModel.selectedState.value = viewModel.isSelected
                                    viewModel.ownerState.value = viewModel.isOwner
                                    viewModel.familyState.value = viewModel.isFamily
                                    viewModel.tenantState.value = viewModel.isTenant
                                    // Only an owner-only selection continues to registration
                                    if(viewModel.ownerState.value == true && viewModel.familyState.value == false && viewModel.tenantState.value == false) {
                                        // The target depends on the build flavor: the Emaar
                                        // registration screen when FlavorParams.APP_ID equals the
                                        // Emaar application ID, the general register screen for
                                        // any other ID.
                                        if (FlavorParams.APP_ID == ApplicationID.Emaar.appID){
                                            navController.navigate(R.id.navigateToRegisterEmaarFragment)
                                        } else {
                                            navController.navigate(R.id.navigateToRegisterFragment)
                                        }
                                    } else {
                                        // Any other outcome stays on this screen and sets
                                        // showError to the inverse of selectedState, so the error
                                        // shows only when the last family or tenant tap left
                                        // isSelected false. Example: family chosen gives showError
                                        // false; family tapped twice gives true; owner tapped on
                                        // and off after a single family tap still gives false,
                                        // because owner taps leave isSelected true.
                                        viewModel.showError.value = !viewModel.selectedState.value
                                    }
                                  },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 14.dp, end = 14.dp)
                            .constrainAs(nextButton) {
                                bottom.linkTo(parent.bottom, margin = 24.dp)
                                start.linkTo(parent.start, margin = 16.dp)
                                end.linkTo(parent.end, margin = 16.dp)
                            },
                        shape = RoundedCornerShape(16.dp),
                        border = BorderStroke(0.dp, NextButtonBorderColor),
                        colors = ButtonDefaults.outlinedButtonColors(
                            backgroundColor = NextButtonBackgroundColor,
                            contentColor = NextButtonContentColor
                        )
                    ) {
                        Text(text = stringResource(id = R.string.next))
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }
}
