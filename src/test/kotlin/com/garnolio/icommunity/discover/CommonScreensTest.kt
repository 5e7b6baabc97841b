/*
 * Tests screens shared across areas: the PDF preview, the image preview and the shop destination.
 * The PDF test first records the intent that the public area screen starts for a newsletter. It
 * then launches that intent twice. With the real document it must load one page and share as
 * application/pdf. With its url swapped for a missing file it must show the HTTP error and share
 * nothing. chosen unwraps the chooser's inner intent, so assertions see the actual share action
 * rather than the chooser.
 */
package com.garnolio.icommunity.discover

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.main.settle
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.presentation.common.activities.image_preview.ImagePreviewActivity
import com.garnolio.icommunity.presentation.common.activities.pdf_preview.PdfPreviewActivity
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.shop.ShopFragment
import com.garnolio.icommunity.presentation.ui.public_area_emaar.PublicAreaEmaarActivity
import com.garnolio.icommunity.social.SocialHost
import com.garnolio.pre.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The screens every area shares: the PDF preview (from the Emaar public area), the image preview, the shop tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommonScreensTest {
    /**
     * A share is sent wrapped in a chooser, and the inner intent is its EXTRA_INTENT extra. !!
     * fails the test at once if that extra is absent.
     */
    private fun chosen(intent: Intent): Intent = intent.getParcelableExtra(Intent.EXTRA_INTENT)!!

    @Test
    fun newsletterPdfIsDownloadedShownAndShared() {
        AppHost.prepare()
        AppHost.layOutEachStep = true
        ActivityScenario.launch(PublicAreaEmaarActivity::class.java).use { scenario ->
            val home = AppHost.current(scenario)
            settleOn(home, "Lakeview Towers", "Harbour Hills", "Autumn newsletter")
            // This click starts the PDF preview. The started intent is taken only after the
            // scenario closes, through nextStarted below.
            AppHost.click(home, "Autumn newsletter")
            // a latest launch opens its page with the register-interest button
            AppHost.click(home, "Lakeview Towers")
            settleOn(home, "PUBLIC AREA EMAAR LATEST LAUNCHES REGISTER INTEREST")
            // and a project with the same button
            Navigation.findNavController(home, R.id.nav_host_fragment).popBackStack()
            settleOn(home, "Harbour Hills")
            AppHost.click(home, "Harbour Hills")
            settleOn(home, "Harbour Hills phase 1", "Public area emaar latest launches register interest")
        }
        val preview = AppHost.nextStarted()!!
        assertEquals(PdfPreviewActivity::class.java.name, preview.component!!.className)
        // The url extra is the backend base followed by the document path, so the preview
        // downloads from the test server.
        assertEquals("${AppHost.backend.baseUrl()}documents/autumn-newsletter.pdf", preview.getStringExtra("url"))
        ActivityScenario.launch<PdfPreviewActivity>(preview).use { scenario ->
            val activity = AppHost.current(scenario)
            // Loading is complete when the PDF view reports exactly one page.
            settle("the PDF") { activity.binding!!.pdfView.pageCount == 1 }
            assertEquals("Autumn newsletter", activity.pdfFile!!.name)
            activity.binding!!.shareImage.performClick()
            val share = chosen(AppHost.nextStarted()!!)
            assertEquals(Intent.ACTION_SEND to "application/pdf", share.action to share.type)
        }
        // a document the server doesn't have: the progress stops and the reason shows
        preview.putExtra("url", "${AppHost.backend.baseUrl()}documents/missing.txt")
        ActivityScenario.launch<PdfPreviewActivity>(preview).use { scenario ->
            val activity = AppHost.current(scenario)
            settle("the failed download") { ShadowToast.getTextOfLatestToast() == "HTTP 404" }
            assertFalse(activity.binding!!.progressBar.isShown)
            activity.binding!!.shareImage.performClick()
            // With no file downloaded, pressing share starts nothing, so nextStarted returns null.
            assertNull(AppHost.nextStarted())
        }
    }

    @Test
    fun imagePreviewSwipesToAnImageAndSharesIt() {
        AppHost.prepare()
        AppHost.layOutEachStep = true
        // Two images, each carrying only its resized_300Url. They are copied into an ArrayList for
        // the bundle.
        val images = arrayListOf("one", "two").map { ImagesObject(resized_300Url = "${AppHost.backend.baseUrl()}images/$it.png") }
        val intent = Intent(AppHost.app, ImagePreviewActivity::class.java).putExtras(bundleOf("imagesObject" to ArrayList(images), "share" to true))
        ActivityScenario.launch<ImagePreviewActivity>(intent).use { scenario ->
            val activity = AppHost.current(scenario)
            AppHost.idle()
            // Scrolls the pager to index 1, the second image, so the share below acts on that
            // image.
            SocialHost.scrollTo(activity, 1)
            AppHost.idle()
            // the share icon, the screen's last clickable
            AppHost.nodes(activity).last { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
            // Waits until an activity start is queued, because the share does not go out right
            // after the click.
            settle("the shared picture") { org.robolectric.Shadows.shadowOf(AppHost.app).peekNextStartedActivity() != null }
            assertEquals(Intent.ACTION_SEND, chosen(AppHost.nextStarted()!!).action)
        }
    }

    @Test
    fun shopTabIsHiddenButItsScreenIsOnTheGraph() {
        SocialHost.signIn()
        SocialHost.launchMain().use { scenario ->
            val activity = AppHost.current(scenario)
            // The shop tab label must be absent from the screen, yet navigating to navigation_shop
            // still works.
            assertTrue("Bottom navigation shop" !in AppHost.texts(activity))
            activity.navController!!.navigate(R.id.navigation_shop)
            settleOn(activity, "Coming soon")
            // The fragment shown after navigating must be ShopFragment.
            assertTrue(SocialHost.shown<Any>(activity) is ShopFragment)
        }
    }
}
