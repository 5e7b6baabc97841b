/*
 * Exercises the cart on the vendor screen of ServicesActivity, opened from the Services tab. The
 * test adds an item, changes and empties quantities in the cart, and checks the confirmation shown
 * when leaving with items in the cart. The plus and minus icons carry no text, so
 * ServicesHost.clickAfter presses them by position after a text anchor. Quantities are read back
 * from the ordered texts between two anchors.
 */
package com.garnolio.icommunity.services

import com.garnolio.icommunity.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A vendor's services added to the cart, the cart's quantities, and leaving with a full cart. */
@RunWith(RobolectricTestRunner::class)
class ServicesCartTest {
    @Test
    fun itemsGoToTheCartWhichChangesAndRemovesThemAndLeavingAFullCartAsksFirst() {
        ServicesHost.openVendor().use { scenario ->
            val activity = AppHost.current(scenario)
            AppHost.waitFor { "\u24d8 Deep cleaning" in AppHost.texts(activity) }
            assertTrue(AppHost.texts(activity).containsAll(listOf("Sparkle Crew", "\u24d8 Window cleaning", "450", "120")))
            // the plus beside the item, twice: two of one item in the cart
            repeat(2) { ServicesHost.clickAfter(activity, "\u24d8 Deep cleaning", 2) }
            val texts = AppHost.texts(activity)
            // The texts between Deep cleaning and the cart button start with its quantity 2 and
            // price 450, then Window cleaning with 0 and 120.
            assertEquals(listOf("2", "450", "\u24d8 Window cleaning", "0", "120", "1"), texts.subList(texts.indexOf("\u24d8 Deep cleaning") + 1, texts.indexOf("Services view cart")))

            // leaving asks first; Cancel stays
            activity.onBackPressed()
            AppHost.idle()
            assertTrue(AppHost.texts(activity).contains("Add service back pressed title"))
            AppHost.click(activity, "Cancel")
            AppHost.idle()
            assertFalse(AppHost.texts(activity).contains("Add service back pressed title"))
            // Cancel keeps the activity open.
            assertFalse(activity.isFinishing)

            AppHost.click(activity, "Services view cart")
            AppHost.idle()
            // In the cart the second clickable after Deep cleaning adds one, taking 2 to 3.
            ServicesHost.clickAfter(activity, "Deep cleaning", 2)
            assertTrue(AppHost.texts(activity).containsAll(listOf("Deep cleaning", "3", "450")))
            // The first clickable removes one, so three presses take 3 to 0 and empty the cart.
            repeat(3) { ServicesHost.clickAfter(activity, "Deep cleaning", 1) }
            assertTrue(AppHost.texts(activity).toString(), AppHost.texts(activity).contains("Add service cart is empty"))

            // back on the vendor's services with one item again, Okay leaves
            activity.onBackPressed()
            AppHost.idle()
            // One Window cleaning is added, so the cart is full again before leaving.
            ServicesHost.clickAfter(activity, "\u24d8 Window cleaning", 2)
            activity.onBackPressed()
            AppHost.idle()
            AppHost.click(activity, "Okay")
            AppHost.idle()
            // Okay confirms leaving, which finishes the activity.
            assertTrue(activity.isFinishing)
        }
    }
}
