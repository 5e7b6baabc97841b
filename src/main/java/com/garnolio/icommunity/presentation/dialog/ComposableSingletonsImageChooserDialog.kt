/*
 * Builds three row contents for choosing an image source: gallery, camera and cancel. Each is an
 * icon followed by a padded label. All three use onSurface text with body1 style, so only the icon
 * and label tell them apart. The RowScope receiver places the icon and text side by side, in the
 * order written.
 */
package com.garnolio.icommunity.presentation.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Camera
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PhotoAlbum
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R

internal object ComposableSingletonsImageChooserDialog {
  /**
   * The content descriptions are fixed English strings. The labels come from string resources and
   * follow the app locale.
   */
  val `lambda-1`: @Composable RowScope.() -> Unit = { 
    Icon(
    	imageVector = Icons.Filled.PhotoAlbum,
    	contentDescription = "gallery icon",
   )
    Text(
    	stringResource(R.string.gallery),
    	modifier = Modifier.padding(8.dp),
    	color = MaterialTheme.colors.onSurface,
    	style = MaterialTheme.typography.body1
   )
  }
  /**
   * Same layout as the gallery entry, with the camera icon and label.
   */
  val `lambda-2`: @Composable RowScope.() -> Unit = { 
    Icon(
    	imageVector = Icons.Filled.Camera,
    	contentDescription = "camera icon",
   )
    Text(
    	stringResource(R.string.camera),
    	modifier = Modifier.padding(8.dp),
    	color = MaterialTheme.colors.onSurface,
    	style = MaterialTheme.typography.body1
   )
  }
  /**
   * Same layout again, pairing the close icon with the cancel label.
   */
  val `lambda-3`: @Composable RowScope.() -> Unit = { 
    Icon(
    	imageVector = Icons.Filled.Close,
    	contentDescription = "close icon",
   )
    Text(
    	stringResource(R.string.cancel),
    	modifier = Modifier.padding(8.dp),
    	color = MaterialTheme.colors.onSurface,
    	style = MaterialTheme.typography.body1
   )
  }
}
