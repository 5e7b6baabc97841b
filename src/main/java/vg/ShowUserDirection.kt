package vg

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garnolio.pre.R

/** Opens the PDF preview of the document at [url], titled [fileName]. */
data class ShowUserDirection(val url: String, val fileName: String) : NavDirections {
    /**
     * As a data class, two directions with the same url and fileName are equal.
     */
    override val actionId: Int
        get() = R.id.navigateToPDFPreviewFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            // The keys must match the PDF preview's argument names.
            putString("url", url)
            putString("fileName", fileName)
        }
}
