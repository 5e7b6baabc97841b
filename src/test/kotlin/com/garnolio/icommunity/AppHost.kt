package com.garnolio.icommunity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
object AppHost {
    /** The stand-in backend, started once per test JVM; the app's base URL points at it. */
    val backend: StandInBackend by lazy {
        StandInBackend.start(0).also { System.setProperty(NetworkModule.BASE_URL_PROPERTY, it.baseUrl()) }
    }

    val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * Starts the backend, starts Firebase as the manifest's FirebaseInitProvider does on a phone
     * (Robolectric starts no content provider), and gives the default network internet access.
     */
    fun prepare() {
        backend
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Launches the launcher intent and lets [seconds] pass on the main looper's clock. */
    fun launch(seconds: Long = 3): ActivityScenario<Activity> {
        prepare()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val scenario = ActivityScenario.launch<Activity>(intent)
        idle(seconds)
        return scenario
    }

    /** Advances the main looper's clock step by step, so endless animations don't hold it. */
    fun idle(seconds: Long = 1) {
        repeat((seconds * 10).toInt()) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS) }
    }

    /** The intent the app started last, if any (consumed). */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun <A : Activity> current(scenario: ActivityScenario<A>): A {
        var activity: A? = null
        scenario.onActivity { activity = it }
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
            if (v.visibility != View.VISIBLE) return
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** Draws the window into a PNG (needs @GraphicsMode(NATIVE)). */
    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
