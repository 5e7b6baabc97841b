package com.garnolio.icommunity.requests

import android.app.Activity
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.settleOn
import com.garnolio.icommunity.presentation.ui.main.MainActivity
import com.garnolio.icommunity.social.SocialHost
import com.garnolio.pre.R
import com.google.android.material.navigation.NavigationView

/** Test helpers of the requests screens: the screen the drawer opens, and what the stand-in holds. */
object RequestsHost {
    /** Signs the seeded resident in and opens the drawer's requests item, as the main screen routes it. */
    fun launchFromDrawer(): ActivityScenario<Activity> {
        SocialHost.signIn()
        val intent = ActivityScenario.launch(MainActivity::class.java).use { main ->
            AppHost.idle(3)
            AppHost.current(main).findViewById<NavigationView>(R.id.drawer_nav_view).menu
                .performIdentifierAction(R.id.navigation_requests_and_permissions, 0)
            AppHost.nextStarted()!!
        }
        // Returns once "Move in", a request type, shows.
        return ActivityScenario.launch<Activity>(intent).also { settleOn(AppHost.current(it), "Move in") }
    }

    /** The member's open or closed requests on the stand-in. */
    fun requests(type: String) = SocialHost.get("requests/list?type=$type&page=0&cursor=0").getAsJsonArray("posts").map { it.asJsonObject }
}

/** Clicks the [index]th clickable one of the nodes showing [text] (a button whose label a title repeats, say). */
fun clickButton(activity: Activity, text: String, index: Int = 0) {
    // A label's own node may have no click action, so each match maps to its nearest clickable
    // ancestor. index counts those, and the error lists what is shown.
    val node = AppHost.nodes(activity).filter { n -> n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().any { it.text == text } }
        .mapNotNull { n -> generateSequence(n) { it.parent }.firstOrNull { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null } }
        .getOrNull(index) ?: error("nothing clickable shows \"$text\": ${AppHost.texts(activity)}")
    node.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
}

/** Picks [day]/[month]/[year] in the date picker the app shows last and confirms it. */
fun pickDate(year: Int, month: Int, day: Int) {
    AppHost.idle()
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
    // DatePicker months count from 0, so month 12 becomes 11 (December).
    dialog.updateDate(year, month - 1, day)
    dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    AppHost.idle()
}

/** Cancels the member's request [id] on the stand-in, which then holds what it was seeded with again. */
fun RequestsHost.cancelOnStandIn(id: String) {
    // The token the app stored at sign-in, so the call is made as the member.
    val token = com.garnolio.icommunity.manager.local.PreferenceHelper(com.garnolio.icommunity.manager.local.PreferenceUtils(AppHost.app)).accessToken
    val connection = java.net.URL(AppHost.backend.baseUrl() + "posts/delete").openConnection() as java.net.HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Authorization", "Bearer $token")
    connection.setRequestProperty("Content-Type", "application/json")
    connection.outputStream.use { it.write("{\"post_id\":\"$id\"}".toByteArray()) }
    // Any status but 200 fails the test.
    check(connection.responseCode == 200)
}

/** Stores a new open truck-exit request of the signed-in member on the stand-in, as the form sends it; its id. */
fun RequestsHost.newRequestOnStandIn(): String {
    val token = com.garnolio.icommunity.manager.local.PreferenceHelper(com.garnolio.icommunity.manager.local.PreferenceUtils(AppHost.app)).accessToken
    // The same form fields the request form sends, for Villa 12 on 5 January 2027.
    val body = okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
        .apply { mapOf("service_id" to "rc-move-out-truck", "vendor_id" to "rt-move-out", "unit_id" to "u-villa-12", "contact_number" to "01001234567",
            "email" to "layla.haddad@example.com", "start_date" to "05 Jan 2027", "end_date" to "05 Jan 2027", "title" to "Sofa to storage").forEach { (k, v) -> addFormDataPart(k, v) } }
        .build()
    val call = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(AppHost.backend.baseUrl() + "requests")
        .header("Authorization", "Bearer $token").post(body).build())
    check(call.execute().use { it.code } == 200)
    // The new request is taken as the first of the open list.
    return requests("open").first()["_id"].asString
}
