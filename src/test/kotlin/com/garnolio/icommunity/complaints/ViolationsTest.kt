/*
 * Checks the violations screens against seeded backend data: the list opened from the drawer, a
 * violation's details with its fine and evidence, an objection sent as a comment, and a
 * notification that opens a resolved violation with its PDF. The steps go through the AppHost and
 * ComplaintsHost helpers. Results are confirmed on screen and by reading the violation's comments
 * through SocialHost.get. Icon-only buttons have no text, so they are found by their position next
 * to a nearby text, either through clickBefore or SocialHost.clickIconAfter.
 */
package com.garnolio.icommunity.complaints

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.presentation.common.activities.pdf_preview.PdfPreviewActivity
import com.garnolio.icommunity.presentation.common.fragments.image_preview.ImagePreviewFragment
import com.garnolio.icommunity.presentation.ui.violations.ViolationsActivity
import com.garnolio.icommunity.presentation.ui.violations.details.ViolationDetailsFragment
import com.garnolio.icommunity.service.FirebaseInstanceIDService
import com.garnolio.icommunity.social.SocialHost
import com.garnolio.pre.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Violations: the ones issued to the member's unit, a violation's details, and objecting to it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViolationsTest {
    /**
     * Reads a violation's stored comments, passing force_refresh=false in the query unchanged, and
     * unwraps them into JSON objects.
     */
    private fun comments(id: String) =
        SocialHost.get("violations/$id?force_refresh=false").getAsJsonObject("data").getAsJsonArray("comments").map { it.asJsonObject }

    /** Clicks the clickable node that comes last before the text [label] (a button showing only an icon). */
    private fun clickBefore(activity: Activity, label: String) {
        // The nodes are read once, so the label's index refers to the same list that is searched
        // for the button.
        val nodes = AppHost.nodes(activity)
        val at = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
        // Fails with the texts on screen when the label is missing, rather than with a bare index
        // error.
        check(at >= 0) { "no \"$label\" on ${AppHost.texts(activity)}" }
        // last throws if no clickable node comes before the label.
        ComplaintsHost.click(nodes.subList(0, at).last { it.config.getOrNull(SemanticsActions.OnClick) != null })
    }

    @Test
    fun theUnitsViolationsOpenWithTheirFineAndEvidenceAndTakeAnObjection() {
        val intent = ComplaintsHost.drawerIntent(R.id.navigation_violations)
        assertEquals(ViolationsActivity::class.java.name, intent.component!!.className)
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            // Layla holds one unit, whose violations are listed at once, newest first
            AppHost.waitFor { "Parking" in AppHost.texts(activity) }
            // Taking the first text that is either Parking or Waste gives whichever is listed
            // earlier, so this checks that Parking comes ahead of Waste.
            assertEquals("Parking", AppHost.texts(activity).first { it == "Parking" || it == "Waste" })
            AppHost.click(activity, "Parking")
            AppHost.waitFor { "A car parked on the pavement in front of Villa 12." in AppHost.texts(activity) }
            assertEquals(ViolationDetailsFragment::class.java, ComplaintsHost.shownClass(activity))
            assertTrue(AppHost.texts(activity).toString(), AppHost.texts(activity).containsAll(listOf("Violations type penalty", "500 EGP")))
            // the evidence opens in the image preview
            SocialHost.clickIconAfter(activity, "Violations attachments images")
            AppHost.idle()
            assertEquals(ImagePreviewFragment::class.java, ComplaintsHost.shownClass(activity))
            val shownImages = ComplaintsHost.shown(activity).requireArguments().getParcelableArray("imagesObject")!!
            // single() requires exactly one evidence image, and its original path must end with
            // the seeded file name.
            assertTrue((shownImages.single() as ImagesObject).original!!.endsWith("/complaint-images/v-parking-7-1.png"))
            @Suppress("DEPRECATION") activity.onBackPressed()
            AppHost.waitFor { "Violations add comment hint" in AppHost.texts(activity) }
            // the objection: a blank one is refused by the dialog, a written one is stored and shown
            clickBefore(activity, "Violations add comment hint")
            AppHost.idle()
            // The dialog's last clickable is its submit. Pressed while the field is blank, it must
            // leave the field in error instead of sending anything.
            ComplaintsHost.click(ComplaintsHost.dialogClickables(activity).last())
            assertTrue(AppHost.inError(activity, "Violations add comment"))
            AppHost.type(activity, "Violations add comment", "My guest parked there for five minutes.")
            ComplaintsHost.click(ComplaintsHost.dialogClickables(activity).last())
            AppHost.waitFor { "My guest parked there for five minutes." in AppHost.texts(activity) }
            // The backend holds exactly one comment, the one just typed, so the refused blank
            // submit stored nothing.
            assertEquals(listOf("My guest parked there for five minutes."), comments("v-parking-7").map { it["comment"].asString })
            // Once the comment is stored, the add-comment hint is no longer shown.
            assertFalse("Violations add comment hint" in AppHost.texts(activity))
        }
    }

    @Test
    fun aViolationNotificationOpensItsDetailsWithTheCommentAlreadyMade() {
        SocialHost.signIn()
        // The service builds the intent a notification of type violation for v-bins-3 would carry.
        val intent = Robolectric.setupService(FirebaseInstanceIDService::class.java)
            .buildIntent(mapOf("type" to "violation", "item_id" to "v-bins-3"))
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            AppHost.waitFor { "Moved them the same evening." in AppHost.texts(activity) }
            assertTrue(AppHost.texts(activity).containsAll(listOf("Violation details", "Violations type warning", "Violations status resolved")))
            // This violation already has a comment, so no add-comment hint is offered.
            assertFalse("Violations add comment hint" in AppHost.texts(activity))
            // its document opens in the PDF preview
            SocialHost.clickIconAfter(activity, "Violations attachments files")
            // The started intent is only recorded, not run, so it is checked here and launched by
            // hand below.
            val pdf = AppHost.nextStarted()!!
            assertEquals(PdfPreviewActivity::class.java.name, pdf.component!!.className)
            assertTrue(pdf.getStringExtra("url")!!.endsWith("/complaint-images/v-bins-3-notice.pdf"))
            // which fetches it from the stand-in over https and shows its page
            ActivityScenario.launch<PdfPreviewActivity>(pdf).use { preview ->
                val document = AppHost.current(preview)
                // waitFor returns the condition's last value, so the test fails unless the
                // document loads with exactly one page.
                assertTrue(AppHost.waitFor { document.binding!!.pdfView.pageCount == 1 })
            }
        }
    }
}
