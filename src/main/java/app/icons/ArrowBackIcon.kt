package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector

/** The back-arrow icon of the preview screens' top bar. */
object ArrowBackIcon {
    /**
     * Delegates to the material icons library, which builds this vector once and then returns the
     * cached one.
     */
    fun vector(): ImageVector = Icons.Filled.ArrowBack
}
