/*
 * Holds the home screen's state and turns per-community settings into a list of side-menu entries.
 * Each addMenuItem call appends one pair to a private list. The pair holds a visibility flag and a
 * navigation destination. The call then republishes the whole list through menuItemsLive, so
 * callers build the menu by calling it once per key, in display order. User name, community name
 * and profile image are read from preferences once, when the ViewModel is created. Logout runs the
 * repository flow in viewModelScope and copies each emitted Resource into logoutStatus.
 */
package com.garnolio.icommunity.presentation.ui.main

import app.analytics.AnalyticsLogger
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.manager.local.CommunitySettings
import com.garnolio.icommunity.manager.local.LimitedProfileSettings
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.authentication.RefreshTokenRequestModel
import com.garnolio.icommunity.utils.HomeNavigation
import com.garnolio.pre.R
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import oh.MutableBooleanLiveData
import repository.AuthRepository
import resource.Resource

/**
 * All collaborators are injected, and the LiveData fields below are filled from preferenceHelper
 * in declaration order during construction.
 */
class MainViewModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    val repository: AuthRepository,
    val resourceProvider: ResourceProvider,
    val communitySettings: CommunitySettings,
    val limitedProfileSettings: LimitedProfileSettings,
    val analytics: AnalyticsLogger
) : ViewModel() {

    /**
     * Passes the name and value unchanged to the injected analytics logger; nothing else in this
     * class calls it.
     */
    fun logEvent(eventName: String, eventValue: String) {
        analytics.logEvent(eventName, eventValue)
    }

    /**
     * This value is read once at construction, so later preference changes reach observers only if
     * it is set again.
     */
    @JvmField val userName = MutableLiveData<String>().apply { value = preferenceHelper.userName }
    /**
     * Starts as the text "0" and is not changed anywhere in this class.
     */
    val selectedCommunity = MutableLiveData<String>().apply { value = "0" }
    @JvmField val communityName = MutableLiveData<String>().apply { value = preferenceHelper.getCommunityName() }
    @JvmField val resizedProfileImage = MutableLiveData<String>().apply { value = preferenceHelper.resizedProfileImage.toString() }
    /**
     * Each post sends the same list object as menuItems, not a copy, so observers also see entries
     * added by later calls.
     */
    val menuItemsLive: MutableLiveData<ArrayList<Pair<Boolean, Int>>> = MutableLiveData()
    @JvmField val navigationEvents: MutableBooleanLiveData<HomeNavigation> = MutableBooleanLiveData()
    /**
     * Written from logout's collector with each Resource the repository flow emits.
     */
    @JvmField val logoutStatus: MutableLiveData<Resource<Status>> = MutableLiveData()

    /**
     * Entries are only appended and never removed, so passing a key twice yields two entries.
     */
    private val menuItems = ArrayList<Pair<Boolean, Int>>()

    /**
     * Appends the visibility flag and navigation destination for the given menu key
     * (matched case-insensitively) and publishes the updated list.
     */
    fun addMenuItem(item: String) {
        val selectedCommunity = preferenceHelper.myCommunities?.firstOrNull {
            it?.community_id == preferenceHelper.getCommunityId()
        }

        // Both sides are lowercased with Locale.ROOT, so "Gate_Pass" and "GATE_PASS" both match
        // the gate-pass branch, whatever the device language. A key with no branch adds nothing.
        // Most flags combine a community setting with a negated limited-profile check. For
        // example, showManageVisitors true and canInviteGuestToGate false give visible true, while
        // canInviteGuestToGate true hides the entry. Several keys use a fixed true or false
        // regardless of settings, and PHONE_DIRECTORY and CONTACT_US point at the same destination
        // id.
        when (item.lowercase(Locale.ROOT)) {
            "ID_BADGE".lowercase(Locale.ROOT) -> menuItems.add(
                Pair(
                    communitySettings.showMyIdentityBadge(),
                    R.id.navigation_identity_badge,
                )
            )
            "GATE_PASS".lowercase(Locale.ROOT) -> menuItems.add(
                Pair(
                    communitySettings.showManageVisitors() && !limitedProfileSettings.canInviteGuestToGate(),
                    R.id.navigation_gate_passes,
                )
            )
            "BEACH_PASS".lowercase(Locale.ROOT) -> menuItems.add(
                Pair(
                    communitySettings.showManageBeachPasses() && !limitedProfileSettings.canInviteGuestToBeach(),
                    R.id.navigation_beach_passes,
                )
            )
            "ENTRY_PASS".lowercase(Locale.ROOT) -> menuItems.add(
                Pair(
                    communitySettings.showEntryPasses() && !limitedProfileSettings.canSendEntryRequest(),
                    R.id.navigation_gate_entry_request,
                )
            )
            "REQUESTS".lowercase(Locale.ROOT) -> menuItems.add(
                Pair(
                    communitySettings.canPostRequest() && !limitedProfileSettings.requestAndPermissionIsIncluded(),
                    R.id.navigation_requests_and_permissions,
                )
            )

            "COMPLAINTS".lowercase(Locale.ROOT) -> menuItems.add(
                Pair(
                    communitySettings.canPostIssues() && !limitedProfileSettings.showPostIssues(),
                    R.id.navigation_complaints,
                )
            )

            "VIOLATIONS".lowercase(Locale.ROOT) -> menuItems.add(
                Pair(
                    communitySettings.showViolations(),
                    R.id.navigation_violations,
                )
            )
            "UTILITIES".lowercase(Locale.ROOT) -> menuItems.add(
                Pair(
                    false,
                    R.id.navigation_utilities,
                )
            )

            "PAYMENT_PLAN".lowercase(Locale.ROOT) -> menuItems.add(
                Pair(
                    false,
                    R.id.navigation_financials,
                )
            )

            "BILLS".lowercase(Locale.ROOT) -> menuItems.add(
                Pair(
                    communitySettings.showInvoices(),
                    R.id.navigation_invoices,
                )
            )

            "MAINTENANCE".lowercase(Locale.ROOT) -> menuItems.add(
                Pair(
                    false,
                    R.id.navigation_maintenance,
                )
            )

            "RESERVATION".lowercase(Locale.ROOT) -> menuItems.add(
                Pair(
                    communitySettings.shouldShowReservation() && !limitedProfileSettings.canOpenReservations(),
                    R.id.navigation_reservation,
                )
            )

            "MANAGE_USERS".lowercase(Locale.ROOT) -> menuItems.add(
                Pair(
                    true,
                    R.id.navigation_gate_pass_listing,
                )
            )
            "MANAGE_PROPERTIES".lowercase(Locale.ROOT) -> menuItems.add(
                Pair(
                    true,
                    R.id.navigation_manage_properties,
                )
            )
            "TRUCK_PERMITS".lowercase(Locale.ROOT) -> menuItems.add(
                Pair(
                    false,
                    R.id.navigation_truck_permits,
                )
            )
            "COMMUNITY_INFO".lowercase(Locale.ROOT) -> menuItems.add(
                Pair(
                    true,
                    R.id.navigation_community_info,
                )
            )
            "CONTACT_US".lowercase(Locale.ROOT) -> menuItems.add(
                Pair(
                    false,
                    R.id.navigation_contact_us,
                )
            )
            "HELP_CENTER".lowercase(Locale.ROOT) -> menuItems.add(
                Pair(
                    true,
                    R.id.navigate_help_center,
                )
            )
            "PHONE_DIRECTORY".lowercase(Locale.ROOT) -> menuItems.add(
                Pair(
                    communitySettings.showContacts(),
                    R.id.navigation_contact_us,
                )
            )
        }
        // Runs even when the key matched no branch. If several posts happen before the main thread
        // handles them, observers receive only the latest. That latest post still holds every
        // appended entry, because the same list is posted each time.
        menuItemsLive.postValue(menuItems)
    }

    /**
     * Each call starts a new collection of the repository's logout flow and does not cancel
     * collections started by earlier calls.
     */
    fun logout(refreshString: RefreshTokenRequestModel) {
        // The outer coroutine only builds the flow and hands it to launchIn, which collects it in
        // a separate child of viewModelScope, so collection stops when the ViewModel is cleared.
        // Setting .value inside onEach depends on viewModelScope running on the main thread.
        viewModelScope.launch {
            repository.logout(refreshString)
                .onEach { result ->
                    logoutStatus.value = result
                }
                .launchIn(viewModelScope)
        }
    }
}
