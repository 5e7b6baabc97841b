package tasks

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.attachments.AttachmentsView
import com.garnolio.pre.R
import java.net.URL

/**
 * Reads a text attachment off the main thread, then opens the text preview with its content.
 * kind is the attachment kind the view asks for; 1 is a text file.
 */
class TextFileRunnable(val kind: Int, val url: String, val view: AttachmentsView) : Runnable {

    /**
     * URL.readText blocks until the whole file arrives, so this must not run on the main thread.
     */
    override fun run() {
        // A file that cannot be read leaves the screen as it is.
        val text = try {
            // The whole file is read into memory as one string, decoded as UTF-8.
            URL(url).readText()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // Navigation has to happen on the main thread.
        Handler(Looper.getMainLooper()).post {
            view.navController.navigate(
                R.id.navigateToTextPreviewFragment,
                Bundle().apply { putString("stringUrl", text) },
                null
            )
        }
    }
}
