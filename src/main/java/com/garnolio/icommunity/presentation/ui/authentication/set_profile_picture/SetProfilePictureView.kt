/*
 * Draws the profile picture step as one column: a title, a 160 dp circular preview, a button that
 * raises the chooser flag and a full-width proceed button. It keeps no state of its own. The
 * picture, the dialog flag and the enabled flag are state objects owned by the view model, and
 * this view only reads or writes them. The proceed button branches on viewModel.pending: it either
 * calls onTrigger or sets triggerEvent.
 */
package com.garnolio.icommunity.presentation.ui.authentication.set_profile_picture

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.garnolio.pre.R

/**
 * The picture step after the first login: the picked picture (or the placeholder), a button that
 * opens the gallery or camera chooser, and proceed, which uploads the picked picture.
 */
@Composable
fun SetProfilePictureView(
    viewModel: SetProfilePictureViewModel,
    navController: NavController,
    activity: FragmentActivity
) {
    // The picked picture's file, set by the fragment once a picture was chosen and compressed.
    val picture = remember { viewModel.error }
    // Opens the chooser dialog that the fragment draws.
    val showImageDialog = remember { viewModel.isLoading }
    // remember keeps the same view model state object across recompositions. Reading .value below
    // subscribes this composable, so toggling it in the view model enables or disables proceed.
    val isButtonEnabled = remember { viewModel.isButtonEnabled }

    Column(modifier = Modifier.fillMaxSize()) {
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = stringResource(R.string.profile_change_profile_image),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
        Spacer(modifier = Modifier.height(24.dp))
        // While picture.value is null the placeholder drawable is drawn; once it is set, Coil
        // loads it asynchronously. Crop combined with the CircleShape clip fills the 160 dp circle
        // without letterboxing.
        Image(
            painter = picture.value?.let { rememberAsyncImagePainter(it) }
                ?: painterResource(R.drawable.place_holder),
            contentDescription = null,
            modifier = Modifier
                .size(160.dp)
                .clip(CircleShape)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.height(24.dp))
        // This only ever sets the flag to true; nothing in this view resets it.
        Button(
            onClick = { showImageDialog.value = true },
            modifier = Modifier.align(Alignment.CenterHorizontally),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
            content = chooseImageLambda
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Disabled while isButtonEnabled is false, so the pending check inside onClick runs only
        // when the view model allows proceeding.
        Button(
            onClick = {
                // Only a picked picture is uploaded; without one the fragment shows the update
                // error.
                if (viewModel.pending) {
                    viewModel.onTrigger()
                } else {
                    // Signals through triggerEvent instead of calling the view model, so whoever
                    // observes that state decides what happens next.
                    viewModel.triggerEvent.value = true
                }
            },
            enabled = isButtonEnabled.value,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
            content = proceedLambda
        )
    }
}
