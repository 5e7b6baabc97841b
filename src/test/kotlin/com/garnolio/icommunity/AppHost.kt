package com.garnolio.icommunity

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.garnolio.icommunity.network.NetworkModule
import com.garnolio.stubs.StandInBackend
import com.google.firebase.FirebaseApp
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Runs the app the way a phone would, with Robolectric as the host: the stand-in backend on
 * loopback, a connected network, the launcher intent, and whatever each screen starts next.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.ui.InternalComposeUiApi::class)
object AppHost {
    /**
     * The system-properties key under which the running backend is kept. It is JVM-wide, so every
     * sandbox sees it.
     */
    private const val RUNNING = "icommunity.standInBackend"
    private var started: StandInBackend? = null

    /**
     * The stand-in backend. Each sandbox (graphics mode) loads its own copy of the classes, while
     * the base URL property is the JVM's and an app may be made before its test points it here: so
     * the JVM keeps one backend on one port, and a sandbox that finds another's running takes its
     * place on that port.
     */
    val backend: StandInBackend
        get() {
            // An identity check: another sandbox's backend is a different object of a different
            // class copy, even with the same name.
            started?.let { if (System.getProperties()[RUNNING] === it) return it }
            val other = System.getProperties()[RUNNING]
            // Reflection, because another sandbox's backend cannot be cast to this sandbox's
            // class. With none running, port 0 is passed.
            val port = other?.let { it.javaClass.getMethod("getPort").invoke(it) as Int } ?: 0
            // The other backend is stopped first so that its port is free to take over.
            other?.javaClass?.getMethod("stop")?.invoke(other)
            var tries = 0
            // Retries every 100 ms while the port is released. The 51st failure is rethrown, after
            // about five seconds.
            val backend = generateSequence { runCatching { StandInBackend.start(port) }.onFailure { if (++tries > 50) throw it; Thread.sleep(100) }.getOrNull() }.first()
            System.getProperties()[RUNNING] = backend
            started = backend
            return backend
        }

    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Lays Compose content out at each step (set after [prepare]; the social screens need it). */
    var layOutEachStep = false

    /**
     * Starts the backend, starts Firebase as the manifest's FirebaseInitProvider does on a phone
     * (Robolectric starts no content provider), and gives the default network internet access.
     */
    fun prepare() {
        // Reset for each test. A test that needs layout turns it on after prepare.
        layOutEachStep = false
        // the app's base URL points at the stand-in
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, backend.baseUrl())
        // Compose keeps one UI dispatcher per thread, and Robolectric runs every test on the same
        // main thread: start each test with a new one, so a test that failed mid-frame can't
        // leave the next one without frames.
        (AndroidUiDispatcher::class.java.getDeclaredField("currentThread").apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
        // A second initializeApp for the default app throws, so it runs only when no app exists
        // yet.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The active network gets internet capability so that connectivity checks pass.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Launches the launcher intent and lets [seconds] pass on the main looper's clock. */
    fun launch(seconds: Long = 3): ActivityScenario<Activity> {
        prepare()
        // The !! fails at once if the manifest has no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val scenario = ActivityScenario.launch<Activity>(intent)
        idle(seconds)
        return scenario
    }

    /**
     * Advances the main looper's clock one step. Compose hears of state changed outside a
     * composition from a process-wide observer that only the JVM's first test has running, so
     * the changes are announced here, as Compose's own test rule does.
     */
    private fun step() {
        // State changes are announced before the looper runs, so the recompositions they cause
        // happen in this same step.
        Snapshot.sendApplyNotifications()
        // Each step moves the clock by 100 ms.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        // Compose lays out changed content when it draws, which this host skips: lay it out here
        if (!layOutEachStep) return
        fun layOut(v: View) {
            if (v is ViewRootForTest) v.measureAndLayoutForTest()
            if (v is ViewGroup) for (i in 0 until v.childCount) layOut(v.getChildAt(i))
        }
        roots().forEach { if (it.isAttachedToWindow) layOut(it) }
    }

    /** Advances the main looper's clock step by step, so endless animations don't hold it. */
    fun idle(seconds: Long = 1) {
        // Ten steps per second, so idle(3) is 30 steps of 100 ms.
        repeat((seconds * 10).toInt()) { step() }
    }

    /**
     * Steps the main looper's clock until [done] holds, giving background work (the network) real
     * time between steps; false if [seconds] of real time pass first.
     */
    fun waitFor(seconds: Long = 20, done: () -> Boolean): Boolean {
        // The deadline is wall-clock time, while each step still moves the looper's clock by 100
        // ms.
        val end = System.nanoTime() + seconds * 1_000_000_000
        while (System.nanoTime() < end) {
            step()
            if (done()) return true
            // Gives background threads real time to answer between steps.
            Thread.sleep(20)
        }
        return false
    }

    /** The intent the app started last, if any (consumed). */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun <A : Activity> current(scenario: ActivityScenario<A>): A {
        var activity: A? = null
        scenario.onActivity { activity = it }
        // onActivity runs on the main thread and returns when done, so activity is set by now.
        return activity!!
    }

    /** Every text on the screen: text views, and Compose texts and text fields. */
    fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun node(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
            n.children.forEach { node(it) }
        }
        fun walk(v: View) {
            // Views that are not VISIBLE are skipped together with all their children.
            if (v.visibility != View.VISIBLE) return
            // The unmerged tree, so texts inside merged nodes are still reached one by one.
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        windows(activity).forEach { walk(it) }
        return out
    }

    /** Every window's root view. */
    private fun roots(): List<View> {
        // Reads the platform's private list of window roots by name, which includes dialog and
        // popup windows.
        val global = Class.forName("android.view.WindowManagerGlobal")
        return (global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>).filterIsInstance<View>()
    }

    /** The activity's windows, topmost first: its dialogs and popups, then the activity itself. */
    fun windows(activity: Activity): List<View> {
        val views = roots()
        val decor = activity.window.decorView
        // A view belongs to the activity when its context unwraps to that activity.
        fun ofActivity(v: View) = generateSequence(v.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }
        // mViews is in the order windows were added, so reversing puts the latest window first.
        val dialogs = views.filterIsInstance<View>().reversed().filter { it !== decor && it.isAttachedToWindow && ofActivity(it) }
        return dialogs + decor
    }

    /** Every Compose semantics node on the screen (unmerged), in tree order. */
    fun nodes(activity: Activity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun node(n: SemanticsNode) { out += n; n.children.forEach { node(it) } }
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        windows(activity).forEach { walk(it) }
        return out
    }

    private fun views(activity: Activity): List<View> {
        val out = mutableListOf<View>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        windows(activity).forEach { walk(it) }
        return out
    }

    private fun SemanticsNode.ownTexts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    private fun SemanticsNode.allTexts(): List<String> = ownTexts() + children.flatMap { it.allTexts() }

    /** Clicks what shows [text]: a view (or its clickable parent), or a Compose node (or its clickable parent). */
    fun click(activity: Activity, text: String) {
        // Views are tried before Compose nodes, and the first exact text match wins.
        views(activity).firstOrNull { it is TextView && it.text.toString() == text }?.let { found ->
            var v: View? = found
            // Climbs to the nearest clickable ancestor. With none, the text view itself gets the
            // click.
            while (v != null && !v.isClickable) v = v.parent as? View
            (v ?: found).performClick()
            return
        }
        // Matches a node by its own texts only, then climbs to the nearest node that has an
        // OnClick.
        var n: SemanticsNode? = nodes(activity).firstOrNull { text in it.ownTexts() }
            ?: error("no \"$text\" on ${activity.javaClass.simpleName}: ${texts(activity)}")
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        checkNotNull(n?.config?.getOrNull(SemanticsActions.OnClick)?.action) { "nothing clickable at \"$text\"" }.invoke()
    }

    /** Presses the keyboard's action key (next, done) in the Compose text field labelled [label]. */
    fun imeAction(activity: Activity, label: String) {
        // allTexts includes the children, so a field matches by a label shown inside it.
        val field = nodes(activity).first { it.config.getOrNull(SemanticsActions.OnImeAction) != null && label in it.allTexts() }
        field.config[SemanticsActions.OnImeAction].action!!.invoke()
    }

    /** Whether the Compose text field labelled [label] is marked as in error. */
    fun inError(activity: Activity, label: String): Boolean =
        nodes(activity).first { it.config.getOrNull(SemanticsActions.SetText) != null && label in it.allTexts() }
            .config.getOrNull(SemanticsProperties.Error) != null

    /** Types [value] into the text field labelled [label] (a Compose field's label or text, or an EditText's hint). */
    fun type(activity: Activity, label: String, value: String) {
        // EditTexts match by their hint only, never by their current text.
        views(activity).firstOrNull { it is EditText && it.hint?.toString() == label }?.let { (it as EditText).setText(value); return }
        val field = nodes(activity).firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null && label in it.allTexts() }
            ?: error("no field \"$label\" on ${activity.javaClass.simpleName}: ${texts(activity)}")
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        // One step, so the field's new state is applied before the next action.
        step()
    }

    /** Draws the window into a PNG (needs @GraphicsMode(NATIVE)). */
    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        // A window not yet laid out has a size of 0, which createBitmap rejects, so each side is
        // at least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        // PNG is lossless and ignores the quality argument.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
