package com.garnolio.icommunity.services

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.presentation.ui.main.MainActivity
import com.garnolio.icommunity.presentation.ui.services.ServicesActivity
import com.garnolio.icommunity.social.SocialHost
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.robolectric.Shadows.shadowOf

/** Test helpers of the services screens. */
object ServicesHost {
    /** Signs the seeded resident in and opens the main screen's Services tab, once its vendors show. */
    fun launchTab(): ActivityScenario<MainActivity> {
        SocialHost.signIn()
        val scenario = SocialHost.launchMain()
        val activity = AppHost.current(scenario)
        AppHost.click(activity, "Bottom navigation services")
        // Waits until both vendors show, so callers get a tab whose vendor list has loaded.
        settleOn(activity, "Home Cleaning", "Plumbing")
        return scenario
    }

    /** Opens [vendor] from the Services tab and starts ServicesActivity with the intent the tab sent. */
    fun openVendor(vendor: String = "Home Cleaning"): ActivityScenario<ServicesActivity> {
        // use closes the tab's scenario before ServicesActivity starts; only the captured intent
        // outlives it. The !! fails the test if the click started nothing.
        val intent = launchTab().use { scenario ->
            AppHost.click(AppHost.current(scenario), vendor)
            AppHost.idle()
            AppHost.nextStarted()!!
        }
        return launch(intent)
    }

    fun launch(intent: Intent): ActivityScenario<ServicesActivity> =
        ActivityScenario.launch<ServicesActivity>(intent).also { AppHost.idle(2) }

    /** Clicks the [n]th clickable node (from 1) after the node showing [anchor], as a tap on an icon without text. */
    fun clickAfter(activity: Activity, anchor: String, n: Int = 1) {
        val nodes = AppHost.nodes(activity)
        val from = nodes.indexOfFirst { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { anchor == it.text } }
        check(from >= 0) { "no \"$anchor\" on ${activity.javaClass.simpleName}: ${AppHost.texts(activity)}" }
        // n counts from 1, so n = 2 takes the second clickable after the anchor. An index error
        // means fewer than n clickables follow it. The anchor must equal a text exactly.
        val icon = (from + 1 until nodes.size).filter { nodes[it].config.getOrNull(SemanticsActions.OnClick) != null }[n - 1]
        nodes[icon].config[SemanticsActions.OnClick].action!!.invoke()
        AppHost.idle()
    }

    /**
     * Opens the drop-down that shows [field] and picks its [index]th item (from 0); an open popup
     * never lets the looper settle on this host, so the looper runs task by task (laying the
     * windows out) until the menu shows, and again while it closes. Returns the picked item.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.ui.InternalComposeUiApi::class)
    fun pick(activity: Activity, field: String, index: Int): String {
        // Applying snapshot changes before each task lets state written since the last step reach
        // composition before the looper runs on.
        fun step() { Snapshot.sendApplyNotifications(); shadowOf(Looper.getMainLooper()).runOneTask() }
        AppHost.click(activity, field)
        repeat(2000) {
            step()
            // Popup windows are laid out here by hand, since otherwise the menu's items never join
            // the semantics tree.
            SocialHost.windows().filter { it.isAttachedToWindow }.forEach { layOut(it) }
            // Leaves out the last window listed, so only the texts of the other windows count as
            // items.
            val menu = AppHost.windows(activity).dropLast(1).flatMap { texts(it) }
            // index counts from 0, so picking index 2 needs at least three texts.
            if (menu.size > index) {
                AppHost.click(activity, menu[index])
                // A bounded number of steps lets the popup close before returning. Nothing checks
                // that it did.
                repeat(300) { step() }
                return menu[index]
            }
        }
        error("no item $index under \"$field\": ${AppHost.texts(activity)}")
    }

    /** The Compose texts of one window, in tree order. */
    private fun texts(v: android.view.View): List<String> {
        fun node(n: SemanticsNode): List<String> = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { node(it) }
        // The unmerged tree keeps each Text node separate, so a menu item's text is never joined
        // with its neighbours.
        if (v is androidx.compose.ui.platform.ViewRootForTest) return node(v.semanticsOwner.unmergedRootSemanticsNode)
        return if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
    }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.ui.InternalComposeUiApi::class)
    private fun layOut(v: android.view.View) {
        if (v is androidx.compose.ui.platform.ViewRootForTest) v.measureAndLayoutForTest()
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) layOut(v.getChildAt(i))
    }

    /** The signed-in member's requests of [type] ("open" or "closed") as the stand-in lists them. */
    fun orders(type: String): List<JsonObject> =
        SocialHost.get("services/orders?type=$type&page=0&size=0").getAsJsonArray("posts").map { it.asJsonObject }

    fun order(id: String): JsonObject = SocialHost.get("posts/$id").getAsJsonObject("post")

    /**
     * These ids must match the backend's seeded requests; the tab test expects OPEN_ORDER from the
     * open list's Home Cleaning.
     */
    const val OPEN_ORDER = "5e00000000000000000a0001"
    const val CLOSED_ORDER = "5e00000000000000000a0002"
}
