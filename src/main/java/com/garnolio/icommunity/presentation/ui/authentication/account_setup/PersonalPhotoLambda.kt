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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * Content for the personal photo section: a label, a decoded image written to errorPartState, and
 * one placeholder showing bitmapState.
 */
class PersonalPhotoLambda(
    val scope: ConstraintLayoutScope,
    val onChange: () -> Unit,
    val imageUri: MutableState<Uri?>,
    val view: AccountSetupView,
    val context: Context,
    val bitmapState: MutableState<Bitmap?>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Hash taken before building references; a difference at the end triggers onChange.
        val helpersHashCode = scope.helpersHashCode

        // Create references for the composables to constrain
        scope.reset()
        val descriptionText = scope.createRef()
        val imageBox = scope.createRef()

        val modifier = Modifier
        val padding = 8.dp
        val paddedModifier = modifier.padding(start = padding, end = padding)

        // The constraint block is rebuilt only when imageBox changes.
        val constrainBlock = remember(imageBox) { ConstraintSetApplier(imageBox) }
        val columnModifier = with(scope) { paddedModifier.constrainAs(descriptionText, constrainBlock) }

        Column(
            modifier = columnModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val label = stringResource(com.garnolio.pre.R.string.account_setup_personal_photo)
            // The label is aligned using the same horizontal alignment as the column.
            Text(
                text = label,
                modifier = modifier.fillMaxWidth(),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )

            Spacer(modifier.padding(4.dp))

            // The Uri is decoded on every pass that reaches here while it is set, and the result
            // overwrites errorPartState. A file the decoder can't read sets no bitmap.
            imageUri.value?.let { uri ->
                runCatching {
                    // Load the image
                    if (Build.VERSION.SDK_INT < 28) {
                        // Handle versions before Android 9
                        @Suppress("DEPRECATION")
                        view.viewModel.errorPartState.value =
                            MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                    } else {
                        // Handle Android 9 and above
                        val source = ImageDecoder.createSource(context.contentResolver, uri)
                        view.viewModel.errorPartState.value = ImageDecoder.decodeBitmap(source)
                    }
                }
            }

            //show a box with the image
            Row(
                modifier = modifier.padding(padding).fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                view.ImagePlaceHolder(bitmapState.value, true, false)
            }
        }

        // Handle any layout changes if needed
        if (scope.helpersHashCode != helpersHashCode) {
            onChange()
        }
    }
}
