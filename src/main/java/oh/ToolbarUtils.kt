package oh

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import helpers.isValidEmail
import helpers.isValidPhone

/** Helpers the screens share for the host window, its toolbar and small outside actions. */
object ToolbarUtils {

    /** Stops the host window from taking touches, while a screen is loading. */
    @JvmStatic
    fun disableTouch(fragment: Fragment) {
        // The window stays untouchable until enableTouch, so every call must be paired with one.
        // requireActivity throws if the fragment is detached.
        fragment.requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    @JvmStatic
    fun enableTouch(fragment: Fragment) {
        fragment.requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Puts the label of the fragment's navigation destination on the host's action bar, with an
     * up arrow when there is a screen to go back to. A host without an action bar is left as is.
     */
    @JvmStatic
    fun setupToolbar(fragment: Fragment) {
        // The host must be an AppCompatActivity or this cast throws; a host without an action bar
        // is left as is.
        val actionBar = (fragment.requireActivity() as AppCompatActivity).supportActionBar ?: return
        val navController = NavHostFragment.findNavController(fragment)
        // A destination without a label leaves the title empty.
        actionBar.title = navController.currentDestination?.label
        actionBar.setDisplayHomeAsUpEnabled(navController.previousBackStackEntry != null)
    }

    /** Gives the screen a white status bar with dark icons. */
    @JvmStatic
    fun setupStatusBar(fragment: Fragment) {
        val window = fragment.requireActivity().window
        window.statusBarColor = Color.WHITE
        // A light status bar here means dark icons, so they stay visible on the white bar.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }

    @JvmStatic
    fun showToast(context: Context, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** Opens the dialer with the number filled in; the user places the call. */
    @JvmStatic
    fun dialNumber(context: Context, number: String) {
        // ACTION_DIAL only fills in the number, so no call permission is needed.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    /** Opens this app's page in the Play Store app, or on the Play Store web site without it. */
    @JvmStatic
    fun openPlayStore(context: Context) {
        val packageName = context.packageName
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            )
        } catch (e: ActivityNotFoundException) {
            // If no app handles the web link either, this call throws ActivityNotFoundException to
            // the caller.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    /** Tints the up arrow and the overflow icon of a toolbar. */
    @JvmStatic
    fun tintToolbar(toolbar: androidx.appcompat.widget.Toolbar, color: Int) {
        // A missing icon is skipped.
        toolbar.navigationIcon?.setTint(color)
        toolbar.overflowIcon?.setTint(color)
    }

    /** Shows the host's progress bar, when the host has one. */
    @JvmStatic
    fun showLoading(fragment: Fragment) {
        // Does nothing once the fragment is detached.
        fragment.activity?.findViewById<android.view.View>(com.garnolio.pre.R.id.progressBar)?.visibility =
            android.view.View.VISIBLE
    }

    /** Hides the host's progress bar, when the host has one. */
    @JvmStatic
    fun hideLoading(fragment: Fragment) {
        fragment.activity?.findViewById<android.view.View>(com.garnolio.pre.R.id.progressBar)?.visibility =
            android.view.View.GONE
    }

    @JvmStatic
    fun showProgress(fragment: Fragment) {
        showLoading(fragment)
    }

    @JvmStatic
    fun hideProgress(fragment: Fragment) {
        hideLoading(fragment)
    }

    /** Hides the host's action bar. */
    @JvmStatic
    fun hideToolbar(fragment: Fragment) {
        (fragment.activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    /** Shows the host's action bar again on the home screens. */
    @JvmStatic
    fun showHomeToolbar(fragment: Fragment) {
        (fragment.activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    /** Rebuilds the host's option menu, so the home menu items are shown. */
    @JvmStatic
    fun showHomeMenu(fragment: Fragment) {
        fragment.activity?.invalidateOptionsMenu()
    }

    /** Shows the host's action bar with the title of the current screen again. */
    @JvmStatic
    fun refreshToolbar(fragment: Fragment) {
        (fragment.activity as? AppCompatActivity)?.supportActionBar?.show()
        setupToolbar(fragment)
    }

    /** Rebuilds the host's option menu. */
    @JvmStatic
    fun refreshMenu(fragment: Fragment) {
        fragment.activity?.invalidateOptionsMenu()
    }

    /** Hands [result] back to the previous screen of the navigation graph, under [key]. */
    @JvmStatic
    fun <T> setNavigationResult(fragment: Fragment, result: T, key: String = "result") {
        // At the start of the graph there is no previous entry, and the result is dropped.
        NavHostFragment.findNavController(fragment).previousBackStackEntry?.savedStateHandle?.set(key, result)
    }

    /** The result a later screen handed back to this one under [key], as LiveData. */
    @JvmStatic
    fun <T> getNavigationResult(fragment: Fragment, key: String = "result"): androidx.lifecycle.MutableLiveData<T>? =
        NavHostFragment.findNavController(fragment).currentBackStackEntry?.savedStateHandle?.getLiveData<T>(key)

    /** Opens [url] in the app that handles it, usually the browser. */
    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * A payment result message: "[label] [value] [detail]" with the value in bold and every line
     * separator turned into a line break.
     */
    @JvmStatic
    fun formatMessage(label: String, value: String, detail: String): android.text.Spanned {
        // The platform separator is replaced first, so a "\r\n" pair becomes one break, not a
        // break plus a stray "\r".
        val separator = System.getProperty("line.separator") ?: "\n"
        // The parts are put into the HTML as they are, so a "<" in any of them is read as markup.
        val html = "$label <b>$value</b> $detail"
            .replace(separator, "<br>")
            .replace("\n", "<br>")
        // "Paid\nok" gives "Paid<br>ok", shown as two lines.
        return androidx.core.text.HtmlCompat.fromHtml(html, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /** Hides the soft keyboard from the fragment's window. */
    @JvmStatic
    fun hideKeyboard(fragment: Fragment) {
        val activity = fragment.activity ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        // Flag 0 hides the keyboard however it was opened.
        imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
    }

    /** True when the whole text has the form of an email address. */
    @JvmStatic
    fun isValidEmail(email: String): Boolean = email.isValidEmail()

    /** True when the whole text has the form of a phone number. */
    @JvmStatic
    fun isValidPhone(phone: String): Boolean = phone.isValidPhone()

    /** Lets the fragment's dialog window resize with the keyboard and show its own background. */
    @JvmStatic
    fun setupWindow(fragment: androidx.fragment.app.DialogFragment) {
        fragment.dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /** Pads the top of [view] by the status bar height times [statusbarMultiplyValue]. */
    @JvmStatic
    fun applyStatusBarPadding(view: android.view.View, statusbarMultiplyValue: Float = 1f) {
        val resources = view.resources
        // Id 0 means the platform has no such dimension, and the padding becomes 0.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
        // Truncated: with a height of 63 px and a multiplier of 1.5, the padding is 94 px. Other
        // paddings are kept.
        view.setPadding(view.paddingLeft, (height * statusbarMultiplyValue).toInt(), view.paddingRight, view.paddingBottom)
    }

    /** Lets the host window resize with the keyboard, as setupWindow does for a dialog's window. */
    @JvmStatic
    fun setupFragment(fragment: Fragment) {
        fragment.requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /** Makes [view] as tall as the screen height divided by [ratio], e.g. 2.1 for a bit under half. */
    @JvmStatic
    fun setSheetHeightRatio(view: android.view.View, ratio: Float) {
        // A view not yet laid out in a parent has no params and is left unchanged.
        val params = view.layoutParams ?: return
        // Truncated: a screen 2000 px tall with a ratio of 2.1 gives 952 px.
        params.height = (view.resources.displayMetrics.heightPixels / ratio).toInt()
        view.layoutParams = params
    }

    /**
     * Draws [text] as a black-on-white QR code of [size] pixels square; null when the text cannot
     * be encoded.
     */
    @JvmStatic
    @JvmOverloads
    fun generateQrCode(text: String, size: Int = 512): android.graphics.Bitmap? = try {
        val matrix = com.google.zxing.qrcode.QRCodeWriter()
            .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, size, size)
        // Row-major order: the index is x + y * size. For a size of 512, index 513 is x 1, y 1.
        val pixels = IntArray(size * size) { index ->
            if (matrix.get(index % size, index / size)) Color.BLACK else Color.WHITE
        }
        // A size of 512 holds 262,144 pixels at 4 bytes each, about 1 MB.
        android.graphics.Bitmap.createBitmap(pixels, size, size, android.graphics.Bitmap.Config.ARGB_8888)
    } catch (e: com.google.zxing.WriterException) {
        // Only encoding failures give null; other errors still throw.
        null
    }

    /** Shows the up arrow on the host's action bar. */
    @JvmStatic
    fun showBackButton(fragment: Fragment) {
        (fragment.activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /** Shows the host's bottom navigation again, when the host has one. */
    @JvmStatic
    fun updateBottomNav(fragment: Fragment) {
        // Only ever shows the bottom navigation; nothing here hides it.
        fragment.activity?.findViewById<android.view.View>(com.garnolio.pre.R.id.bottom_nav_view)?.visibility =
            android.view.View.VISIBLE
    }
}
