package com.garnolio.icommunity.authentication

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.presentation.ui.authentication.AuthenticationActivity
import com.garnolio.pre.R
import com.garnolio.stubs.StandInAuthScreens
import org.junit.Assert.assertTrue

/**
 * The login screen and what the authentication screens show in every window (dialogs, dropdown
 * menus and the snackbar draw in windows of their own, which AppHost's walk of the activity's
 * decor view does not reach).
 */
object AuthScreens {
    lateinit var activity: AuthenticationActivity

    /** The stand-in's authentication-screens area: what it stored. */
    val stored: StandInAuthScreens get() = StandInAuthScreens.started

    private val fieldAt = mutableMapOf<String, Int>()

    /** Opens AuthenticationActivity on its login screen. */
    fun loginScreen(): ActivityScenario<AuthenticationActivity> {
        fieldAt.clear()
        AppHost.prepare()
        val scenario = ActivityScenario.launch(AuthenticationActivity::class.java)
        AppHost.idle()
        activity = AppHost.current(scenario)
        return scenario
    }

    val nav: NavController get() = Navigation.findNavController(activity, R.id.nav_host_fragment)

    /** The root views of every window the app shows. */
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(instance) as List<View>).filter { it.isAttachedToWindow && it.visibility == View.VISIBLE }
    }

    private fun views(): List<View> {
        val out = mutableListOf<View>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        roots().forEach { walk(it) }
        return out
    }

    private fun nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun node(n: SemanticsNode) { out += n; n.children.forEach { node(it) } }
        views().filterIsInstance<ViewRootForTest>().forEach { node(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    private fun SemanticsNode.own(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    private fun SemanticsNode.all(): List<String> = own() + children.flatMap { it.all() }

    fun texts(): List<String> =
        nodes().flatMap { it.own() } + views().filterIsInstance<TextView>().map { it.text.toString() }

    /** Lets 0.3 s pass on the main looper's clock. */
    fun settle() = repeat(3) { step() }

    /** One 100 ms step of the main looper's clock, with Compose told of state changed outside it (as AppHost does). */
    private fun step() {
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    /** Clicks the first thing showing [text] that is clickable or inside something clickable. */
    fun click(text: String) {
        views().firstOrNull { it is TextView && it.text.toString() == text }?.let { found ->
            var v: View? = found
            while (v != null && !v.isClickable) v = v.parent as? View
            (v ?: found).performClick(); settle(); return
        }
        val action = nodes().filter { text in it.own() }.firstNotNullOfOrNull { n ->
            generateSequence(n) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick)?.action }
        } ?: error("nothing clickable shows \"$text\": ${texts()}")
        action.invoke()
        settle()
    }

    /** Ticks the [index]th check box. */
    fun tick(index: Int = 0) {
        nodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }[index]
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Types into the field whose label or placeholder is [label]. */
    fun type(label: String, value: String, index: Int = 0) {
        // A filled field no longer shows its placeholder: it is found again where it was last.
        val fields = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        val found = fields.filter { label in it.all() }.getOrNull(index)?.let { fields.indexOf(it) }
            ?: fieldAt["$label#$index"] ?: error("no field \"$label\": ${texts()}")
        fieldAt["$label#$index"] = found
        val field = fields[found]
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        settle()
    }

    /** Lets the clock run (and the stand-in answer) until [text] shows; fails after [seconds]. */
    fun waitFor(text: String, seconds: Int = 10) {
        repeat(seconds * 10) {
            if (text in texts()) return
            Thread.sleep(20)
            step()
        }
        assertTrue("\"$text\" not shown: ${texts()}", text in texts())
    }

    /** Lets the clock run until [done]; fails after [seconds]. */
    fun waitUntil(seconds: Int = 10, done: () -> Boolean) {
        repeat(seconds * 10) {
            if (done()) return
            Thread.sleep(20)
            step()
        }
        assertTrue("not reached; screen shows ${texts()}", done())
    }

    /** Picks the country with phone code [code] in the screen's country-code picker. */
    fun countryCode(code: Int) {
        views().filterIsInstance<com.hbb20.CountryCodePicker>().forEach { it.setCountryForPhoneCode(code) }
        AppHost.idle()
    }

    /** Picks a day in the date dialog that is showing ([month] from 1). */
    fun pickDate(year: Int, month: Int, day: Int) {
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        dialog.updateDate(year, month - 1, day)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
    }

    fun string(id: Int): String = activity.getString(id)

    /**
     * Picks district and community by their places in the stand-in's list, in the screen's view
     * model: the dropdown menus' popups poll their place on every frame and never let the
     * Robolectric looper settle.
     */
    fun chooseCommunity(model: Class<out androidx.lifecycle.ViewModel>, district: Int, community: Int) {
        repeat(10) { Thread.sleep(50); settle() }
        val vm = screenModel(model)
        for ((name, value) in listOf("SelectedDistrictIndex" to district, "SelectedCommunityIndex" to community)) {
            @Suppress("UNCHECKED_CAST")
            (model.getMethod("get$name").invoke(vm) as androidx.compose.runtime.MutableState<Int>).value = value
        }
        settle()
    }

    /** The view model of the screen showing. */
    fun <T : androidx.lifecycle.ViewModel> screenModel(type: Class<T>): T {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        return androidx.lifecycle.ViewModelProvider(host.childFragmentManager.fragments.last())[type]
    }
}
