/*
 * Backs the identity badge screen: it loads the list of identity badges when created and, on
 * request, refreshes one badge and turns its content into a QR bitmap. Repository calls return
 * flows that are collected in viewModelScope, and each emission is written into Compose state or
 * LiveData that the UI observes. onTriggerEvent is the entry point that picks which fetch to run,
 * while currentBadge is shared between the refresh paths and updateBadgeBitmap. Exceptions raised
 * while starting a fetch are sent to Crashlytics and exposed through errorEvents.
 */
package com.garnolio.icommunity.presentation.ui.identity_badge

import android.graphics.Bitmap
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.mutableStateOf
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.garnolio.icommunity.domain.identity_badge.IdentityBadgeItem
import com.garnolio.icommunity.domain.identity_badge.IdentityBadges
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.utils.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import management.BadgeRepository
import app.analytics.AnalyticsLogger
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resource.Resource
import oh.MutableBooleanLiveData
import oh.ToolbarUtils

@HiltViewModel
class IdentityBadgeViewModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    private val repository: BadgeRepository,
    val resourceProvider: ResourceProvider,
    analytics: AnalyticsLogger
) : ViewModel() {

    /**
     * Read once at construction, so later changes to the stored language are not reflected here.
     */
    val languageState = mutableStateOf(preferenceHelper.selectedLanguage)

    val statusState = mutableStateOf(Status.DEFAULT)
    val bitmapState = mutableStateOf<Bitmap?>(null)
    val countState = mutableStateOf(formatCount(0))
    var retryCount = 10

    val loadingEvents = MutableBooleanLiveData<Boolean>()
    val badgeFoundEvents = MutableBooleanLiveData<Boolean>()
    val noBadgeState = mutableStateOf(false)
    val statusFlag = mutableStateOf(false)

    val badgeItems = SnapshotStateList<IdentityBadgeItem>()
    val responseLiveData: MutableLiveData<Resource<IdentityBadges>> = MutableLiveData()
    /**
     * Set by both refresh paths on success and read by updateBadgeBitmap; a later refresh that
     * finds no badge leaves the previous value in place.
     */
    var currentBadge: IdentityBadgeItem? = null

    init {
        mutableStateOf("")
    }

    var isFirstLoad = true

    val errorEvents = MutableBooleanLiveData<Pair<Boolean, String?>>()

    /**
     * Property initializers and init blocks run in declaration order, so errorEvents must be
     * declared above this block before it is assigned here.
     */
    init {
        errorEvents.value = Pair(false, null)
        analytics.logEvent("Identity Badge", "Identity Badge")
        onTriggerEvent(event = IdentityBadgeEvent.Hide)
    }


    /**
     * launchIn starts collection in a separate coroutine and returns at once, so the caller's
     * try/catch only covers creating the flow, not the emissions handled below.
     */
    private suspend fun fetchIdentityBadges() {
        val apiCall = repository.listIdentityBadges()
        apiCall.onEach {
            responseLiveData.value = it
            if (it.status == Status.SUCCESS) {
                it.data?.let { response ->
                    statusFlag.value = response.status_code != 1
                    // Appends without clearing, so each successful emission adds its items after
                    // those already in the list.
                    response.badgeItems?.let { badgeItems.addAll(it) }
                }
            }
        }.launchIn(viewModelScope)
    }

    private suspend fun refreshBadge(badgeId: String) {
        val apiCall = repository.refreshBadge(badgeId)
        apiCall.onEach {
            // Every emission's status is published, not just success, so the UI can follow the
            // progress of the request.
            statusState.value = it.status
            if (it.status == Status.SUCCESS) {
                it.data?.let { response ->
                    response.badgeItem?.let {
                        currentBadge = response.badgeItem
                        updateBadgeBitmap()
                        badgeFoundEvents.value = true
                    } ?: run {
                        badgeFoundEvents.value = false
                        noBadgeState.value = true
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    private suspend fun refreshEmaarBadge(unitNumber: String) {
        val apiCall = repository.refreshEmaarBadge(unitNumber)
        apiCall.onEach {
            statusState.value = it.status
            if (it.status == Status.SUCCESS) {
                it.data?.let { response ->
                    response.badgeItem?.let {
                        // Drops the first ten characters of the content's string form before the
                        // QR code is generated; content shorter than ten characters throws
                        // StringIndexOutOfBoundsException.
                        response.badgeItem!!.content = response.badgeItem!!.content.toString().substring(10)
                        currentBadge = response.badgeItem
                        updateBadgeBitmap()
                        badgeFoundEvents.value = true
                    } ?: run {
                        badgeFoundEvents.value = false
                        noBadgeState.value = true
                    }
                }
            }

        }.launchIn(viewModelScope)
    }

    fun updateBadgeBitmap() {
        val content = currentBadge?.content
        // A null badge or null content sets the bitmap to null, clearing any earlier image.
        bitmapState.value = content?.let { ToolbarUtils.generateQrCode(it) }
    }

    fun onTriggerEvent(event: IdentityBadgeEvent, badgeId: String? = null) {
        viewModelScope.launch {
            try {
                if (event == IdentityBadgeEvent.Hide) {
                    fetchIdentityBadges()
                } else if (event == IdentityBadgeEvent.UnitBadgeTarget) {
                    // The unit-number endpoint is used only when the build's application ID
                    // matches this one flavor; every other flavor refreshes by badge ID.
                    val usesUnitBadgeRefresh = FlavorParams.APP_ID == ApplicationID.Emaar.appID
                    if (usesUnitBadgeRefresh) {
                        // A null badgeId throws a NullPointerException here, which the catch below
                        // reports as an error event.
                        refreshEmaarBadge(badgeId!!)
                    } else {
                        refreshBadge(badgeId!!)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().apply {
                    // Add some custom data to help provide context to the error.
                    setCustomKey("firebase_instance_id", preferenceHelper.firebaseInstanceID ?: "")
                    setCustomKey("user_email", preferenceHelper.userEmail ?: "")
                    setCustomKey("build", "pre416")
                    // When the message is null, return@apply skips only this key, and the event
                    // below still carries a null message.
                    setCustomKey("error", e.localizedMessage ?: return@apply)
                }
                errorEvents.value = Pair(true, e.localizedMessage)
            }
        }
    }

    fun formatCount(count: Int): String {
        return when {
            count >= 10 -> String.format("%s", count)
            else -> String.format("%s", count)
        }
    }
}
