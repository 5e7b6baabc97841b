package com.garnolio.icommunity.passes

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.injection.SingletonComponentImpl
import com.garnolio.icommunity.AppHost
import com.garnolio.icommunity.main.launchMain
import com.garnolio.icommunity.main.prefs
import com.garnolio.icommunity.network.request.authentication.SignInRequestModel
import com.garnolio.icommunity.social.SocialHost
import com.garnolio.pre.R
import com.google.android.material.navigation.NavigationView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import injection.InjectionApplication
import java.time.DayOfWeek
import java.time.LocalDate
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Test helpers of the passes screens: other residents, the drawer's intents, dropdowns, the date picker, QR codes. */
object PassesHost {
    /** Signs a seeded resident in through the app's own AuthRepository.login, as main.signIn does for Layla. */
    fun signInAs(email: String, password: String) {
        AppHost.prepare()
        val component = (AppHost.app as InjectionApplication).generatedComponent() as SingletonComponentImpl
        runBlocking { component.authRepository().login(SignInRequestModel(email = email, username = email, password = password)).collect {} }
        check(prefs.isLoggedIn) { "sign-in failed" }
    }

    /** Signs Layla in, opens the drawer item [itemId] on the main screen and returns the intent it starts. */
    fun fromDrawer(itemId: Int): Intent = launchMain().use { main ->
        AppHost.current(main).findViewById<NavigationView>(R.id.drawer_nav_view).menu.performIdentifierAction(itemId, 0)
        AppHost.nextStarted()!!.also { AppHost.layOutEachStep = true }
    }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    private fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke()

    /** Clicks the last clickable thing showing [text] (a button that repeats the screen's title). */
    fun clickLast(activity: Activity, text: String) {
        var n: SemanticsNode? = AppHost.nodes(activity).last { text in it.texts() }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.click()
    }

    /** Clicks the [index]th disabled text field that opens a picker when tapped (a date field). */
    fun clickPickerField(activity: Activity, index: Int = 0) {
        fun disabled(n: SemanticsNode): Boolean = SemanticsProperties.Disabled in n.config || n.children.any { disabled(it) }
        AppHost.nodes(activity).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && disabled(it) }[index].click()
    }

    /**
     * Opens the dropdown whose field shows [field] and chooses [item]. The menu's popup never lets
     * the looper settle on this host, so the looper runs task by task until the item shows.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.ui.InternalComposeUiApi::class)
    fun choose(activity: Activity, field: String, item: String) {
        var box: SemanticsNode? = AppHost.nodes(activity).first { field in it.texts() }
        while (box != null && (box.config.getOrNull(SemanticsActions.OnClick) == null || SemanticsActions.SetText in box.config ||
                SemanticsProperties.EditableText in box.config)) box = box.parent
        box!!.click()
        fun layOut(v: View) {
            if (v is ViewRootForTest) v.measureAndLayoutForTest()
            if (v is ViewGroup) for (i in 0 until v.childCount) layOut(v.getChildAt(i))
        }
        repeat(2000) {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).runOneTask()
            SocialHost.windows().filter { it.isAttachedToWindow }.forEach { layOut(it) }
            if (AppHost.texts(activity).count { it == item } > (if (field == item) 1 else 0)) {
                clickLast(activity, item)
                AppHost.idle()
                return
            }
        }
        error("no \"$item\" in the dropdown: ${AppHost.texts(activity)}")
    }

    /** Picks [date] in the date picker the screen opened last. */
    fun pickDate(date: LocalDate) {
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
    }

    /** A day within the next week on which the seeded gate schedule takes passes (it closes on Fridays). */
    fun openDay(): LocalDate = generateSequence(LocalDate.now().plusDays(1)) { it.plusDays(1) }.first { it.dayOfWeek != DayOfWeek.FRIDAY }

    /** The text a QR code holds. */
    fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }
}
