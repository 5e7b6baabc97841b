package com.garnolio.icommunity.complaints

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.social.SocialHost
import com.garnolio.pre.R
import com.google.android.material.navigation.NavigationView
import org.robolectric.Shadows.shadowOf

/** Test helpers of the complaints, violations and truck-permit screens. */
object ComplaintsHost {
    /** Signs the seeded resident in, opens the main screen and returns the intent its drawer item [itemId] starts. */
    fun drawerIntent(itemId: Int): Intent {
        // Signs the seeded resident in first, because the drawer is only reachable when signed in.
        SocialHost.signIn()
        return SocialHost.launchMain().use { main ->
            AppHost.current(main).findViewById<NavigationView>(R.id.drawer_nav_view).menu.performIdentifierAction(itemId, 0)
            // The started activity is only recorded; the caller launches it from this intent.
            AppHost.nextStarted()!!
        }
    }

    /** The destination shown in the activity's navigation host. */
    fun shownClass(activity: Activity): Class<*>? =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
            .childFragmentManager.primaryNavigationFragment?.javaClass

    fun shown(activity: Activity): Fragment = SocialHost.shown(activity)

    /**
     * Opens the exposed dropdown whose field shows [field] and chooses [item]. The open menu's popup
     * never lets the looper settle on this host, so it runs task by task until the item shows.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.ui.InternalComposeUiApi::class)
    fun chooseInDropdown(activity: Activity, field: String, item: String) {
        val nodes = AppHost.nodes(activity)
        // -1 when no editable field shows [field], and nodes[-1] then throws.
        val at = nodes.indexOfFirst { it.config.getOrNull(SemanticsProperties.EditableText)?.text == field }
        // the box around the field opens the menu (the field's own click only focuses it)
        var box: SemanticsNode? = nodes[at]
        // The box is the nearest ancestor with a content description. It must also carry a click
        // action.
        while (box != null && box.config.getOrNull(SemanticsProperties.ContentDescription).isNullOrEmpty()) box = box.parent
        box!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Measures and lays out every Compose root under [v], so the popup's items enter the
        // semantics tree.
        fun layOut(v: View) {
            if (v is ViewRootForTest) v.measureAndLayoutForTest()
            if (v is ViewGroup) for (i in 0 until v.childCount) layOut(v.getChildAt(i))
        }
        // At most 2000 single tasks. Each round publishes snapshot changes, runs one task, then
        // lays out the attached windows.
        repeat(2000) {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).runOneTask()
            SocialHost.windows().filter { it.isAttachedToWindow }.forEach { layOut(it) }
            // The item lives in the popup's window, so it is clicked there rather than in the
            // activity.
            if (item in AppHost.texts(activity)) { SocialHost.clickInWindow(item); AppHost.idle(); return }
        }
        error("no \"$item\" in the menu: ${AppHost.texts(activity)}")
    }

    /** The clickable nodes of the activity's topmost dialog, in order (icons and buttons without text too). */
    fun dialogClickables(activity: Activity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        // Collects clickable nodes depth first, parents before their children.
        fun node(n: SemanticsNode) { if (n.config.getOrNull(SemanticsActions.OnClick) != null) out += n; n.children.forEach { node(it) } }
        fun walk(v: View) {
            // The unmerged tree keeps clickable children that a merged tree would fold into their
            // parent.
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(AppHost.windows(activity).first())
        return out
    }

    /**
     * [node] itself must carry a click action; this throws if it does not.
     */
    fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppHost.idle()
    }
}
