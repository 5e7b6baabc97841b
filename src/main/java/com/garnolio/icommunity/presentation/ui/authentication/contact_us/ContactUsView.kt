/*
 * Renders a contact-us menu: a centred heading followed by three identically styled full-width
 * buttons, each calling navController.navigate with its own action id for adding a community,
 * providing a service or getting technical support. The view holds no state; every click goes
 * straight to the NavController, so the graph hosting it must define all three action ids or
 * navigate throws at runtime.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.navigation.NavController
import com.garnolio.pre.R

/**
 * Stateless; the caller supplies the NavController whose current destination owns the three
 * navigation actions used below.
 */
@Composable
fun ContactUsView(
    navController: NavController
){

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        // Padding on all sides of an empty Spacer gives it 16 dp above and below, so the gap
        // before the heading is 32 dp tall.
        Spacer(modifier = Modifier.padding(16.dp))

        // The column aligns children to the start, so align(CenterHorizontally) is what centres
        // this heading; textAlign Center also centres wrapped lines inside the 32 dp side insets.
        Text(text = stringResource(id = R.string.contact_us),
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.onSurface,
            modifier = Modifier
                .padding(start = 32.dp, end = 32.dp)
                .align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center)



        // Only top padding is set here, so each of these gaps is 22 dp, smaller than the 32 dp gap
        // above the heading.
        Spacer(modifier = Modifier.padding(top = 22.dp))

        // fillMaxWidth comes before padding, so the button spans the full width and its 22 dp
        // insets on each side leave it 44 dp narrower than the column; the border width is 0 dp.
        Button(
            onClick = { navController.navigate(R.id.navigateToAddCommunityFragment) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 22.dp, end = 22.dp),
            shape = RoundedCornerShape(16.dp),
            border = BorderStroke(0.dp, MaterialTheme.colors.onSurface),
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary, contentColor = MaterialTheme.colors.onPrimary)
        ) {
            // The label fills the button width and adds 16 dp above and below, so the button's
            // height is the text height plus 32 dp plus the button's own content padding.
            Text(text = stringResource(id = R.string.contact_us_add_community), modifier = Modifier
                .padding(top = 16.dp, bottom = 16.dp)
                .fillMaxWidth(),
                style = MaterialTheme.typography.body1, color = MaterialTheme.colors.onPrimary, textAlign = TextAlign.Center)
        }

        Spacer(modifier = Modifier.padding(top = 22.dp))

        // Same styling as the button above; only the action id and the label resource differ.
        Button(
            onClick = { navController.navigate(R.id.navigateToProvideServiceFragment) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 22.dp, end = 22.dp),
            shape = RoundedCornerShape(16.dp),
            border = BorderStroke(0.dp, MaterialTheme.colors.onSurface),
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary, contentColor = MaterialTheme.colors.onPrimary)
        ) {
            Text(text = stringResource(id = R.string.contact_us_provide_service), modifier = Modifier
                .padding(top = 16.dp, bottom = 16.dp)
                .fillMaxWidth(),
                style = MaterialTheme.typography.body1, color = MaterialTheme.colors.onPrimary, textAlign = TextAlign.Center)
        }

        Spacer(modifier = Modifier.padding(top = 22.dp))

        // Same styling again; this is the last item, so nothing is placed below it.
        Button(
            onClick = { navController.navigate(R.id.navigateToTechnicalSupportFragment) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 22.dp, end = 22.dp),
            shape = RoundedCornerShape(16.dp),
            border = BorderStroke(0.dp, MaterialTheme.colors.onSurface),
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary, contentColor = MaterialTheme.colors.onPrimary)
        ) {
            Text(text = stringResource(id = R.string.contact_us_technical_support), modifier = Modifier
                .padding(top = 16.dp, bottom = 16.dp)
                .fillMaxWidth(),
                style = MaterialTheme.typography.body1, color = MaterialTheme.colors.onPrimary, textAlign = TextAlign.Center)
        }
    }
 }
