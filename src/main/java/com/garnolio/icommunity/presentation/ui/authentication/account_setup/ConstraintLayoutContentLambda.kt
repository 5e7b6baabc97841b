@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

// The scope's helpersHashCode is @PublishedApi internal (the library's inline ConstraintLayout
// reads it); it is reached here by suppression.

package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * Content of a constraint-layout scope that lays out a labelled column with one or two image
 * placeholders. The two Uri states feed photoPartState and documentPartState, while the
 * placeholders show firstImage and secondImage.
 */
class ConstraintLayoutContentLambda(
    val scope: ConstraintLayoutScope,
    val onChange: () -> Unit,
    val view: AccountSetupView,
    val firstUri: MutableState<Uri?>,
    val context: Context,
    val secondUri: MutableState<Uri?>,
    val firstImage: MutableState<Bitmap?>,
    val secondImage: MutableState<Bitmap?>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Snapshot of the scope's helper hash, compared at the end to tell whether this pass
        // changed the constraint helpers.
        val helpersHashCode = scope.helpersHashCode

        // Create references for the composables to constrain
        scope.reset()
        val descriptionText = scope.createRef()
        val imageBox = scope.createRef()

        val modifier = Modifier
        val padding = 8.dp
        val paddedModifier = modifier.padding(start = padding, end = padding)

        // The constraint block is remembered and rebuilt only when imageBox changes.
        val constrainBlock = remember(imageBox) { ConstraintSetApplier(imageBox) }
        val columnModifier = with(scope) { paddedModifier.constrainAs(descriptionText, constrainBlock) }

        Column(
            modifier = columnModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val label = view.viewModel.nationalIdPhotoLabel.value
            Text(
                text = label,
                modifier = modifier.fillMaxWidth(),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )

            Spacer(modifier.padding(padding))

            // Decoding runs on every pass that reaches here while a Uri is set, so the bitmap
            // state is reassigned each recomposition. A file the decoder can't read sets no
            // bitmap.
            firstUri.value?.let { uri ->
                runCatching {
                    // Load the image
                    if (Build.VERSION.SDK_INT < 28) {
                        // Handle versions before Android 9
                        @Suppress("DEPRECATION")
                        view.viewModel.photoPartState.value =
                            MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                    } else {
                        // Handle Android 9 and above
                        val source = ImageDecoder.createSource(context.contentResolver, uri)
                        view.viewModel.photoPartState.value = ImageDecoder.decodeBitmap(source)
                    }
                }
            }

            secondUri.value?.let { uri ->
                runCatching {
                    // Load the image
                    if (Build.VERSION.SDK_INT < 28) {
                        // Handle versions before Android 9
                        @Suppress("DEPRECATION")
                        view.viewModel.documentPartState.value =
                            MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                    } else {
                        // Handle Android 9 and above
                        val source = ImageDecoder.createSource(context.contentResolver, uri)
                        view.viewModel.documentPartState.value = ImageDecoder.decodeBitmap(source)
                    }
                }
            }

            //show a box with the image
            Row(
                modifier = modifier.padding(padding).fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The first placeholder is always shown.
                view.ImagePlaceHolder(firstImage.value, false, false)

                // The second placeholder is shown only while the back of a national ID is asked
                // for.
                if (view.viewModel.isNationalIdRequired.value) {
                    view.ImagePlaceHolder(secondImage.value, false, true)
                }
            }
        }

        // Handle any layout changes if needed
        if (scope.helpersHashCode != helpersHashCode) {
            onChange()
        }
    }
}
