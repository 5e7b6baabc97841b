package launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garnolio.icommunity.presentation.ui.main.MainActivity

/** Starts the app's activities, passing the given extras along. */
object ActivityLauncher {

    @JvmStatic
    fun startActivity(activity: Activity, cls: Class<*>, extras: Bundle?) {
        // A null bundle adds no extras.
        val intent = Intent(activity, cls)
        extras?.let { intent.putExtras(it) }
        activity.startActivity(intent)
    }

    /**
     * openActivity, navigateToActivity, launch and launchActivity all behave exactly like
     * startActivity.
     */
    @JvmStatic
    fun openActivity(activity: Activity, cls: Class<*>, extras: Bundle?) {
        startActivity(activity, cls, extras)
    }

    @JvmStatic
    fun navigateToActivity(activity: Activity, cls: Class<*>, extras: Bundle?) {
        startActivity(activity, cls, extras)
    }

    @JvmStatic
    fun start(context: Context, cls: Class<*>, extras: Bundle?) {
        // The platform requires FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity context,
        // and no flag is set here.
        val intent = Intent(context, cls)
        extras?.let { intent.putExtras(it) }
        context.startActivity(intent)
    }

    @JvmStatic
    fun launch(activity: Activity, cls: Class<*>, extras: Bundle?) {
        startActivity(activity, cls, extras)
    }

    @JvmStatic
    fun launchActivity(activity: Activity, cls: Class<*>, extras: Bundle?) {
        startActivity(activity, cls, extras)
    }

    /** Starts the activity as the root of a new task; the activities of the old task are closed. */
    @JvmStatic
    fun launchRootActivity(activity: Activity, cls: Class<*>, extras: Bundle?) {
        val intent = Intent(activity, cls)
        extras?.let { intent.putExtras(it) }
        // CLEAR_TASK takes effect only together with NEW_TASK, so both are set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }

    /** Starts the activity in a new task, closing the old task's activities when clearTask is set. */
    @JvmStatic
    fun launchActivityWithTaskFlags(activity: Activity, cls: Class<*>, clearTask: Boolean) {
        val intent = Intent(activity, cls)
        // This variant passes no extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // CLEAR_TASK is added only alongside NEW_TASK, which it needs.
        if (clearTask) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }

    /** Restarts the main screen as the only activity of the task. */
    @JvmStatic
    fun launchMain(activity: Activity) {
        launchRootActivity(activity, MainActivity::class.java, null)
    }

    /** Closes the activity, reporting a successful result to the screen that opened it. */
    @JvmStatic
    fun finishWithResult(activity: Activity) {
        // The result is set before finish so the opener receives RESULT_OK, with no data.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}

/** Starts [cls] from this activity with the given extras. */
fun Activity.launchActivity(cls: Class<*>, extras: Bundle?) {
    ActivityLauncher.startActivity(this, cls, extras)
}
