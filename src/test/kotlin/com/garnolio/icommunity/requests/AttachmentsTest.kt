/*
 * Opens a move-in request category from the drawer and walks its three attachments in list order.
 * The first opens PdfPreviewActivity through a started intent. That intent is launched in its own
 * scenario, which is closed before the test goes on. The second and third attachments navigate
 * within the same nav host, to the image preview and the text preview. Native graphics mode is set
 * for the check that the PDF renders a page.
 */
package com.garnolio.icommunity.requests

import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.settle
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.presentation.common.activities.pdf_preview.PdfPreviewActivity
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.attachments.AttachmentsFragment
import com.garnolio.icommunity.social.SocialHost
import com.garnolio.pre.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A request category's attachments: a PDF opens in the PDF preview, an image in the image preview, a text file in the text preview. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AttachmentsTest {
    @Test
    fun thePdfAttachmentRendersInThePreviewAndTheImageAndTextOpenTheirPreviews() {
        RequestsHost.launchFromDrawer().use { scenario ->
            val activity = AppHost.current(scenario)
            AppHost.click(activity, "Move in")
            settleOn(activity, "Furniture truck entry")
            AppHost.click(activity, "Furniture truck entry")
            // The button label carries the attachment count, three here.
            settleOn(activity, "Requests delivery details view attachment (3)")
            AppHost.click(activity, "Requests delivery details view attachment (3)")
            settleOn(activity, "Move-in rules", "Gate plan")
            assertTrue(SocialHost.shown<Fragment>(activity) is AttachmentsFragment)

            // All attachments show the same button label, so the later calls pass an index to pick
            // the second and third.
            clickButton(activity, "View attachment")
            val pdf = AppHost.nextStarted()!!
            assertEquals(PdfPreviewActivity::class.java.name, pdf.component!!.className)
            assertEquals("Move-in rules", pdf.getStringExtra("fileName"))
            ActivityScenario.launch<PdfPreviewActivity>(pdf).use { preview ->
                val pdfView = AppHost.current(preview).binding!!.pdfView
                // Waits until the PDF view reports one page, meaning the file has been opened.
                settle("the PDF's page") { pdfView.pageCount == 1 }
        }

        clickButton(activity, "View attachment", 1)
        settle()
        assertEquals(R.id.navigation_imagePreview, activity.findNavController(R.id.nav_host_fragment).currentDestination!!.id)

        // Pops the image preview to return to the attachments list before opening the text
        // attachment.
        activity.findNavController(R.id.nav_host_fragment).popBackStack()
        settleOn(activity, "Quiet hours")
        clickButton(activity, "View attachment", 2)
        // The text preview shows the file name and its content together as one text.
        settleOn(activity, "Quiet hours\nNo moving between 10 pm and 8 am.")
        assertEquals(R.id.navigation_textPreview, activity.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
        }
    }
}
