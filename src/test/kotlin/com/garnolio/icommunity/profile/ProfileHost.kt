package com.garnolio.icommunity.profile

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.injection.SingletonComponentImpl
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.prefs
import com.garnolio.icommunity.network.request.authentication.SignInRequestModel
import com.garnolio.stubs.StandInProfile
import com.google.gson.JsonObject
import injection.InjectionApplication
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog

/** Test helpers of the manage-users, manage-properties and profile screens. */
object ProfileHost {
    /** The stand-in's area of these screens: what it stored. */
    val stored: StandInProfile get() = StandInProfile.started

    /** Signs a seeded resident in through the app's AuthRepository.login, as main.signIn does for Layla. */
    fun signIn(email: String, password: String) {
        AppHost.prepare()
        val component = (AppHost.app as InjectionApplication).generatedComponent() as SingletonComponentImpl
        // collect {} drains the login flow, and runBlocking holds the test until the flow
        // completes.
        runBlocking { component.authRepository().login(SignInRequestModel(email = email, username = email, password = password)).collect {} }
        check(prefs.isLoggedIn) { "sign-in failed" }
        AppHost.layOutEachStep = true
    }

    /** The member's stored entry for the unit (its member type, status, dates, delegate flag). */
    fun held(memberId: String, unitId: String): JsonObject =
        stored.member(memberId).getAsJsonArray("units").map { it.asJsonObject }.first { it["unit_id"].asString == unitId }

    /** Clicks the last thing showing [text] (a button under a title that shows the same). */
    fun clickLast(activity: Activity, text: String) {
        // last, because a title showing the same text comes earlier in the tree than its button.
        val shown = AppHost.nodes(activity).last { text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        // The text node itself may have no click action. The nearest ancestor that has one is
        // clicked.
        generateSequence(shown) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick)?.action }.invoke()
        AppHost.idle()
    }

    /** Picks the country with phone code [code] in the screen's country-code picker. */
    fun countryCode(activity: Activity, code: Int) {
        // Walks every view of every window, depth first, so a picker inside a dialog is found too.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // Every picker found is set, not just the first.
        AppHost.windows(activity).flatMap(::views).filterIsInstance<com.hbb20.CountryCodePicker>().forEach { it.setCountryForPhoneCode(code) }
        AppHost.idle()
    }

    /** Picks a day in the date dialog that is showing ([month] from 1). */
    fun pickDate(year: Int, month: Int, day: Int) {
        val dialog = ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        // DatePicker months count from 0, so month 6 becomes 5 (June).
        dialog.updateDate(year, month - 1, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
    }

    /** The view model of the screen shown in the activity's navigation host. */
    fun <T : ViewModel> model(activity: Activity, type: Class<T>): T {
        // The screen shown is the nav host's primaryNavigationFragment. Its view model is scoped
        // to that fragment, not to the activity.
        val host = (activity as FragmentActivity).supportFragmentManager.fragments.first { it is NavHostFragment }
        return ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[type]
    }
}
