package com.garnolio.icommunity.social

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.PreferenceUtils
import com.garnolio.icommunity.presentation.ui.main.MainActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.Shadows.shadowOf

/** Test helpers of the social screens: a signed-in session, the shown fragment, clicks on icons. */
object SocialHost {
    /** Signs the seeded resident in as the main screen's tests do; the timeline needs layouts at each step. */
    fun signIn() {
        com.garnolio.icommunity.main.signIn()
        // Set after the shared sign-in, which doesn't set it.
        AppHost.layOutEachStep = true
    }

    fun launchMain(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also { AppHost.idle(3) }

    /** The fragment shown in the activity's navigation host. */
    inline fun <reified F> shown(activity: Activity): F {
        // first throws if the activity holds no NavHostFragment.
        val host = (activity as FragmentActivity).supportFragmentManager.fragments.first { it is NavHostFragment }
        // A null or differently typed primary fragment makes this cast throw.
        return host.childFragmentManager.primaryNavigationFragment as F
    }

    /** Clicks the clickable node (an icon without text) that comes last before [label] after [anchor]. */
    fun clickIconBefore(activity: Activity, anchor: String, label: String) {
        val nodes = AppHost.nodes(activity)
        fun text(i: Int) = nodes[i].config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }.orEmpty()
        // anchor matches a part of a text; label must equal a whole text.
        val from = nodes.indices.first { anchor in text(it) }
        val at = (from until nodes.size).first { text(it) == label }
        // Searches backwards from just before the label, down to and including the anchor node.
        // With anchor "grey cat" and label "1", it takes the icon nearest before the count.
        val icon = (at - 1 downTo from).first { nodes[it].config.getOrNull(SemanticsActions.OnClick) != null }
        nodes[icon].config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Scrolls the screen's list to its item [index], as a swipe would. */
    fun scrollTo(activity: Activity, index: Int) {
        // Takes the first scrollable list on the screen.
        val list = AppHost.nodes(activity).first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
        list.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
    }

    /** Clicks the first clickable node after the node showing [anchor] (an icon beside a name, say). */
    fun clickIconAfter(activity: Activity, anchor: String) {
        val nodes = AppHost.nodes(activity)
        // texts() includes editable text, so text typed into a field can serve as the anchor.
        val from = nodes.indexOfFirst { n -> n.texts().any { anchor in it } }
        check(from >= 0) { "no \"$anchor\" on ${activity.javaClass.simpleName}: ${AppHost.texts(activity)}" }
        val icon = (from + 1 until nodes.size).first { nodes[it].config.getOrNull(SemanticsActions.OnClick) != null }
        nodes[icon].config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Opens the menu whose icon follows [anchor] (a card's or comment's author), or the one [open] opens, and clicks [item] in
     * it; returns the texts the menu showed. An open menu's popup never lets the looper settle on
     * this host, so the looper runs task by task (laying the windows out) until the item shows.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.ui.InternalComposeUiApi::class)
    fun chooseInMenu(activity: Activity, anchor: String, item: String, open: () -> Unit = { clickIconAfter(activity, anchor) }): List<String> {
        open()
        fun layOut(v: View) {
            if (v is ViewRootForTest) v.measureAndLayoutForTest()
            if (v is ViewGroup) for (i in 0 until v.childCount) layOut(v.getChildAt(i))
        }
        repeat(2000) {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).runOneTask()
            // Popup windows are laid out by hand; otherwise their items never reach the semantics
            // tree.
            windows().filter { it.isAttachedToWindow }.forEach { layOut(it) }
            val texts = AppHost.texts(activity)
            // The returned texts are everything AppHost.texts showed, the screen beneath as well
            // as the menu, taken before the click.
            if (item in texts) return texts.also { AppHost.click(activity, item) }
        }
        error("no \"$item\" in the menu: ${AppHost.texts(activity)}")
    }

    /** Clicks what shows [text] in a popup or dialog window of the app (a menu, a confirmation). */
    fun clickInWindow(text: String) {
        // Windows are listed in the order they were added, so reversing them puts the topmost
        // first. A dialog's text then wins over the same text on the screen beneath.
        val nodes = windows().reversed().flatMap { semantics(it) }
        var n: SemanticsNode? = nodes.firstOrNull { text in it.texts() } ?: error("no \"$text\" in ${nodes.flatMap { it.texts() }}")
        // Climbs to the nearest clickable ancestor, since the text node itself often carries no
        // click action. The !! fails when none has one.
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The root views of every window the app shows. */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        // Reads WindowManagerGlobal's hidden list of root views by reflection. Popups and dialogs
        // appear there even though no activity holds them.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        // Copied, so windows opened or closed later don't change the list being walked.
        return (views.get(global) as List<View>).toList()
    }

    private fun semantics(root: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun node(n: SemanticsNode) { out += n; n.children.forEach { node(it) } }
        fun walk(v: View) {
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    /** How many posts the stand-in holds for the member's community, by walking its pages. */
    fun count(): Int {
        // The first page is asked for with cursor "0"; each later page starts after the last post
        // id of the one before.
        var cursor = "0"
        var n = 0
        while (true) {
            val page = get("timeline?cursor=$cursor&filter=scroll")
            val posts = page.getAsJsonArray("posts")
            n += posts.size()
            // max_capacity comes back as a string; only "true" means another page follows.
            if (page["max_capacity"].asString != "true") return n
            cursor = posts.last().asJsonObject["_id"].asString
        }
    }

    /** What the stand-in answers to GET [path] for the signed-in member. */
    fun get(path: String): JsonObject {
        val token = PreferenceHelper(PreferenceUtils(AppHost.app)).accessToken
        val connection = URL(AppHost.backend.baseUrl() + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        // The response code is not checked; HttpURLConnection throws on reading an error status.
        return connection.inputStream.reader().use { JsonParser.parseReader(it).asJsonObject }
    }
}

/** The texts of the text views under [root] (a dialog's window, say). */
fun viewTexts(root: android.view.View): List<String> = when (root) {
    is android.widget.TextView -> listOf(root.text.toString())
    is android.view.ViewGroup -> (0 until root.childCount).flatMap { viewTexts(root.getChildAt(it)) }
    else -> emptyList()
}
