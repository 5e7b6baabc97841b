/*
 * Handles Firebase Cloud Messaging pushes and token refreshes for the app. Each data message that
 * carries a "type" is first re-sent as a local broadcast. A "newupdate" message then re-selects
 * the stored community. Any other type posts a system notification, and buildIntent picks the
 * activity that a tap opens. Dependencies are pulled from the Hilt singleton graph through
 * FirebaseEntryPoint on each use. The shared companion counter gives every posted notification its
 * own id.
 */
package com.garnolio.icommunity.service

import app.analytics.AnalyticsLogger
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.presentation.ui.complaints.ComplaintsActivity
import com.garnolio.icommunity.presentation.ui.main.MainActivity
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.PostDetailsActivity
import com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.NotificationsActivity
import com.garnolio.icommunity.presentation.ui.profile.ProfileActivity
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.RequestsActivity
import com.garnolio.icommunity.presentation.ui.reservations.ReservationsActivity
import com.garnolio.icommunity.presentation.ui.services.ServicesActivity
import com.garnolio.icommunity.presentation.ui.splash.SplashActivity
import com.garnolio.icommunity.presentation.ui.truck_permits.TruckPermitsActivity
import com.garnolio.icommunity.presentation.ui.violations.ViolationsActivity
import com.garnolio.icommunity.utils.NotificationTypes
import com.garnolio.pre.R
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.EntryPoints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import logging.AppLogger.log
import repository.AuthRepository

class FirebaseInstanceIDService : FirebaseMessagingService() {

    /**
     * Lets this framework-created service pull singletons from SingletonComponent through
     * EntryPoints.get with the application context. Every getter is nullable, so callers reach the
     * results with safe calls.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface FirebaseEntryPoint {
        fun getCommunityCache(): AuthRepository?
        fun getPreferences(): PreferenceHelper?
        fun getAnalytics(): AnalyticsLogger?
    }

    companion object {
        /**
         * Used as the id passed to notify, and raised after each post so earlier notifications
         * stay in the tray instead of being replaced. It lives in the companion, so it is shared
         * across service instances and goes back to 1 only when the process restarts.
         */
        var notificationCount = 1
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The preference helper is fetched once per message and reused by both branches below.
        val preferenceHelper = EntryPoints.get(
            applicationContext,
            FirebaseEntryPoint::class.java
        ).getPreferences()
        log("AppDebug", "Data: " + remoteMessage.data)
        log("AppDebug", "From: " + remoteMessage.from)
        log("AppDebug", "TYPE: " + remoteMessage.data["type"])

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            log(
                "AppDebug", "Message data payload: " + remoteMessage.data["message"]
            )
            // A data message without "type" ends the whole method here. It sends no broadcast and
            // no notification, and it also skips the notification-payload logging at the end.
            if (remoteMessage.data["type"] == null) return
            // In-app receivers registered for action "notification_received" get the raw type
            // string. This broadcast is sent for every typed message, including "newupdate",
            // before the type-specific handling.
            val intent = Intent()
            intent.action = "notification_received"
            intent.putExtra("notification_type", remoteMessage.data["type"])
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)




            // "newupdate" posts no notification. It switches again to the stored community, or
            // clears the saved preferences when none is stored.
            if (remoteMessage.data["type"] == "newupdate") {
                val communityId = preferenceHelper?.getCommunityId()

                if (communityId != null) {
                    switchCommunity(communityId)
                } else {
                    preferenceHelper?.clearSavedData()
                }
            } else {
                // Splash is the fallback target. A payload whose community_id equals the stored
                // one gets a deep link from buildIntent. For example, with stored "5" and payload
                // "7", the code starts switchCommunity("7"), builds the deep link and marks the
                // community as switched. A payload without community_id keeps Splash.
                // switchCommunity returns before the switch finishes, so the notification is built
                // while the switch is still running.
                var intentView = Intent(this@FirebaseInstanceIDService, SplashActivity::class.java)
                if (preferenceHelper!!.getCommunityId() == remoteMessage.data["community_id"]) {
                    intentView = buildIntent(remoteMessage.data)
                } else if (remoteMessage.data["community_id"] != null) {
                    switchCommunity(remoteMessage.data["community_id"].toString())
                    intentView = buildIntent(remoteMessage.data)
                    preferenceHelper.setCommunitySwitched(true)
                }
                // If the target activity is already in the task, the activities above it are
                // finished rather than a second copy being stacked.
                intentView.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // FLAG_IMMUTABLE declares that the wrapped intent cannot be changed by the app
                // that fires it, which recent Android targets require to be stated.
                val pendingIntent = PendingIntent.getActivity(
                    this@FirebaseInstanceIDService,
                    0,
                    intentView,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val soundUri =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                // The channel id here must match the channel created below, or the notification
                // has no channel to post to. Auto-cancel removes the notification once it is
                // tapped.
                val notificationBuilder = NotificationCompat.Builder(this, "My Channel Id")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(remoteMessage.data["message"])
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent)
                Log.d(
                    "AppDebug",
                    "sendNotification: " + Gson().toJson(remoteMessage.data)
                )
                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager

                // Creating a channel whose id already exists does not reset settings the user
                // changed, so this runs on every message.
                val contentChannel = NotificationChannel(
                    "My Channel Id",
                    "pre416",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(contentChannel)
                notificationManager.notify(notificationCount, notificationBuilder.build())
                // Plays the default notification sound directly through a Ringtone, apart from any
                // sound the channel gives the posted notification.
                val notificationSoundUri =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val r = RingtoneManager.getRingtone(
                    applicationContext,
                    notificationSoundUri
                )
                r.play()
                // One analytics event is logged per posted notification. The call is skipped when
                // the logger is null.
                val analyticsLogger = EntryPoints.get(
                    applicationContext,
                    FirebaseEntryPoint::class.java
                ).getAnalytics()
                analyticsLogger?.logEvent("View Notifications", "Notifications")
                // Raised only after notify, so the next message uses a fresh id.
                notificationCount++
            }
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            // A notification payload is only logged here. This method does not build a
            // notification from it.
            log("AppDebug", "Message Notification Body: ${it.body}")
        }
    }


    override fun onNewToken(token: String) {
        // A new registration token is logged and handed to sendRegistrationTokenToServer, which
        // itself only logs it.
        log("AppDebug", "Refreshed token: $token")
        sendRegistrationTokenToServer(token)
    }

    private fun sendRegistrationTokenToServer(token: String) {
        log("AppDebug", "sendRegistrationTokenToServer($token)")
    }

    /**
     * Maps the message "type" to a target activity and its extras. Every branch that uses the
     * bundle sets is_form_notification to true. item_id is copied as-is, so it is null in the
     * bundle when the payload lacks it. For example, type "service" with item_id "12" opens
     * ServicesActivity with item_id "12". The same type without item_id opens MainActivity with
     * notification_type "service". "request" follows the same path.
     */
    fun buildIntent(messageData: Map<String, String>): Intent {
        val intent: Intent
        val bundle: Bundle
        when (messageData["type"]) {
            "issue" -> {
                bundle = bundleOf(
                    "is_form_notification" to true,
                    "item_id" to messageData["item_id"]
                )
                intent = Intent(this@FirebaseInstanceIDService, ComplaintsActivity::class.java)


            }
            "service", "request" -> {
                if (messageData["item_id"] != null) { // redirect to service details
                    bundle = bundleOf(
                        "is_form_notification" to true,
                        "item_id" to messageData["item_id"]
                    )
                    intent = Intent(this@FirebaseInstanceIDService, ServicesActivity::class.java)


                } else { // redirect to services
                    bundle = bundleOf(
                        "is_form_notification" to true,
                        "notification_type" to "service"
                    )
                    intent = Intent(this@FirebaseInstanceIDService, MainActivity::class.java)

                }
            }
            "request_permission" -> {
                bundle = bundleOf(
                    "is_form_notification" to true,
                    "item_id" to messageData["item_id"]
                )
                intent = Intent(this@FirebaseInstanceIDService, RequestsActivity::class.java)


            }
            "discussion", "classified", "recommendation" -> {
                // The three social post types share PostDetailsActivity and differ from "event"
                // only in the notification_type extra.
                bundle = bundleOf(
                    "is_form_notification" to true,
                    "item_id" to messageData["item_id"],
                    "notification_type" to "social"
                )
                intent = Intent(this@FirebaseInstanceIDService, PostDetailsActivity::class.java)
            }
            "event" -> {
                bundle = bundleOf(
                    "is_form_notification" to true,
                    "item_id" to messageData["item_id"],
                    "notification_type" to "event"
                )
                intent = Intent(this@FirebaseInstanceIDService, PostDetailsActivity::class.java)

            }
            "announcement" -> {
                bundle = bundleOf(
                    "is_form_notification" to true,
                    "item_id" to messageData["item_id"],
                    "notification_type" to "announcements"
                )
                intent =
                    Intent(this@FirebaseInstanceIDService, NotificationsActivity::class.java)

            }
            "message" -> {
                bundle = bundleOf(
                    "is_form_notification" to true,
                    "notification_type" to "notifications"
                )
                intent =
                    Intent(this@FirebaseInstanceIDService, NotificationsActivity::class.java)

            }
            "profile" -> {
                // Returns early, so the profile screen opens with no extras at all.
                intent = Intent(this@FirebaseInstanceIDService, ProfileActivity::class.java)
                return intent
            }
            "reservation_request" -> {
                // Both paths open ReservationsActivity. A known item gets its id, and otherwise
                // the screen gets notification_type "reservation".
                if (messageData["item_id"] != null) {
                    bundle = bundleOf(
                        "is_form_notification" to true,
                        "item_id" to messageData["item_id"]
                    )

                } else {
                    bundle = bundleOf(
                        "is_form_notification" to true,
                        "notification_type" to "reservation"
                    )
                }
                intent = Intent(this@FirebaseInstanceIDService, ReservationsActivity::class.java)

            }
            "violation" -> {
                bundle = bundleOf(
                    "is_form_notification" to true,
                    "item_id" to messageData["item_id"],
                    "notification_type" to "violation"
                )
                intent = Intent(this@FirebaseInstanceIDService, ViolationsActivity::class.java)

            }
            "truck_permit" -> {
                bundle = bundleOf(
                    "is_form_notification" to true,
                    "item_id" to messageData["item_id"],
                    "notification_type" to NotificationTypes.TRUCK_PERMITS
                )
                intent = Intent(this@FirebaseInstanceIDService, TruckPermitsActivity::class.java)

            }
            else -> {
                // An unknown type, or a missing one, opens the splash screen with no extras.
                return Intent(this@FirebaseInstanceIDService, SplashActivity::class.java)

            }
        }
        // Copies the chosen bundle's entries into the intent's extras just before it is returned.
        intent.putExtras(bundle)
        return intent
    }

    /**
     * Gets the AuthRepository from the entry point and returns at once, without waiting for the
     * switch. Each call creates a new single-thread dispatcher and scope. launchIn starts
     * collecting the repository's flow as its own coroutine in that scope. Inside onEach, "it" is
     * the emitted value, not the community id, so each emission is what gets logged.
     */
    fun switchCommunity(it: String) {
        val communityCache = EntryPoints.get(
            applicationContext,
            FirebaseEntryPoint::class.java
        ).getCommunityCache()

        // Runs on its own single-thread dispatcher
        val scope = CoroutineScope(newSingleThreadContext("switchCommunity"))
        scope.launch {
            communityCache?.switchCommunity(it)?.onEach {
                log(it.toString())
            }?.launchIn(scope)
        }
    }
}
