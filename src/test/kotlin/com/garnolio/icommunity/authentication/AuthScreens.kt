package com.garnolio.icommunity.authentication

import android.view.View
import android.view.ViewGroup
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
 * The login screen, and short forms of AppHost's functions on its activity (texts, clicks, waits),
 * with what AppHost lacks: fields found by index or where they were, check boxes, the country code,
 * dates and dropdown choices.
 */
object AuthScreens {
    /**
     * Set by loginScreen and repointed by tests that relaunch the activity; every helper here acts
     * on it.
     */
    lateinit var activity: AuthenticationActivity

    /** The stand-in's authentication-screens area: what it stored. */
    val stored: StandInAuthScreens get() = StandInAuthScreens.started

    /**
     * Position of a field among the SetText nodes, keyed "label#index", so that a field which has
     * lost its placeholder can still be found.
     */
    private val fieldAt = mutableMapOf<String, Int>()

    /** Opens AuthenticationActivity on its login screen. */
    fun loginScreen(): ActivityScenario<AuthenticationActivity> {
        // Positions remembered from an earlier screen would point at the wrong fields.
        fieldAt.clear()
        AppHost.prepare()
        val scenario = ActivityScenario.launch(AuthenticationActivity::class.java)
        AppHost.idle()
        activity = AppHost.current(scenario)
        return scenario
    }

    val nav: NavController get() = Navigation.findNavController(activity, R.id.nav_host_fragment)

    /** Every text on the screen (AppHost's walk of the activity's windows). */
    fun texts(): List<String> = AppHost.texts(activity)

    /** Clicks what shows [text] (AppHost's click), then lets the clock run. */
    fun click(text: String) {
        AppHost.click(activity, text)
        AppHost.idle()
    }

    /** Clicks the last thing showing [text], a button under a title that shows the same (AppHost clicks the first). */
    fun clickLast(text: String) {
        // The title and the button show the same text, and the title comes first, so the last
        // match is taken.
        val shown = AppHost.nodes(activity).last { text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        // The text node may not be clickable itself, so the click goes to the nearest ancestor
        // with a click action.
        generateSequence(shown) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick)?.action }.invoke()
        AppHost.idle()
    }

    /** Ticks the [index]th check box. */
    fun tick(index: Int = 0) {
        // Check boxes are the nodes with a toggleable state, counted in tree order. An index past
        // the count throws.
        AppHost.nodes(activity).filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }[index]
            .config[SemanticsActions.OnClick].action!!.invoke()
        AppHost.idle()
    }

    /** Types into the [index]th field whose label or placeholder is [label]. */
    fun type(label: String, value: String, index: Int = 0) {
        // A filled field no longer shows its placeholder: it is found again where it was last.
        val fields = AppHost.nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        // The label may sit in a child node, so children are searched too.
        fun SemanticsNode.shows(): Boolean = label in config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } ||
            label == config.getOrNull(SemanticsProperties.EditableText)?.text || children.any { it.shows() }
        // Example: two fields share placeholder P. type(P, x, 1) records "P#1" -> 1. Once filled,
        // only field 0 shows P, so index 0 still finds field 0. The remembered position covers
        // fields that no longer show anything.
        val found = fields.filter { it.shows() }.getOrNull(index)?.let { fields.indexOf(it) }
            ?: fieldAt["$label#$index"] ?: error("no field \"$label\": ${texts()}")
        fieldAt["$label#$index"] = found
        fields[found].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        AppHost.idle()
    }

    /** Lets the clock run (and the stand-in answer) until [text] shows; fails after [seconds]. */
    fun waitFor(text: String, seconds: Long = 10) = waitUntil(seconds) { text in texts() }

    /** Lets the clock run until [done] (AppHost's waitFor); fails after [seconds]. */
    fun waitUntil(seconds: Long = 10, done: () -> Boolean) =
        assertTrue("not reached; screen shows ${texts()}", AppHost.waitFor(seconds, done))

    /** Picks the country with phone code [code] in the screen's country-code picker. */
    fun countryCode(code: Int) {
        // The picker is an Android View, so each window's view tree is flattened recursively.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // Every picker found on screen is set to the code.
        AppHost.windows(activity).flatMap(::views).filterIsInstance<com.hbb20.CountryCodePicker>().forEach { it.setCountryForPhoneCode(code) }
        AppHost.idle()
    }

    /** Picks a day in the date dialog that is showing ([month] from 1). */
    fun pickDate(year: Int, month: Int, day: Int) {
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        // DatePickerDialog counts months from 0, so month 5 becomes 4.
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
        // The looper never settles here, so there are ten short real pauses with idling in
        // between, about half a second in all.
        repeat(10) { Thread.sleep(50); AppHost.idle() }
        val vm = screenModel(model)
        // District is set first, then community, through the getters of the view model's state
        // properties.
        for ((name, value) in listOf("SelectedDistrictIndex" to district, "SelectedCommunityIndex" to community)) {
            @Suppress("UNCHECKED_CAST")
            (model.getMethod("get$name").invoke(vm) as androidx.compose.runtime.MutableState<Int>).value = value
        }
        AppHost.idle()
    }

    /** The view model of the screen showing. */
    fun <T : androidx.lifecycle.ViewModel> screenModel(type: Class<T>): T {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The nav host's last child fragment is the screen on top. ViewModelProvider returns the
        // model that fragment already holds, so the change reaches the screen.
        return androidx.lifecycle.ViewModelProvider(host.childFragmentManager.fragments.last())[type]
    }
}
