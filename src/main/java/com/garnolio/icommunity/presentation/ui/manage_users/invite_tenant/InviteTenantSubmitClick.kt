/*
 * Submit handler for the invite-tenant form. It reruns the field checks, gathers error flags in
 * the view model's validationErrors list, and sends an add-tenant event only if no flag is true.
 * The start and end dates live in the view model's country and role values. They are checked
 * inline here and reordered from slash-separated to dash-separated form before sending.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant

import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.management.InviteRequestModel
import ec.TenantEvent

internal class InviteTenantSubmitClick(private val view: InviteTenantView) : Function0<Unit> {
    override fun invoke() {
        val viewModel: InviteTenantViewModel? = view.viewModel
        if (viewModel != null) {
            val validationErrors: ArrayList<Boolean> = viewModel.validationErrors
            // Cleared first so that flags from an earlier submit are dropped before this pass adds
            // its own.
            validationErrors.clear()
            viewModel.validateFirstName()
            viewModel.validateLastName()
            viewModel.validateEmail()
            viewModel.validatePhone()
            val resourceProvider: ResourceProvider = viewModel.resourceProvider
            val countryError: Pair<Boolean, String>
            // An empty start value sets a required-date error. The message reuses the end-date
            // dialog's required string for both dates.
            if ((viewModel.country.value as CharSequence).length == 0) {
                countryError = Pair(true,
                        resourceProvider.getString(com.garnolio.pre.R.string.manage_users_end_date_dialog_date_required))
            } else {
                countryError = Pair(false, "")
            }
            viewModel.countryError.value = countryError
            // The flag is read back from the state just written, so it matches the error the UI
            // now shows.
            validationErrors.add(viewModel.countryError.value.first)
            val unitError: Pair<Boolean, String>
            if ((viewModel.role.value as CharSequence).length == 0) {
                unitError = Pair(true,
                        resourceProvider.getString(com.garnolio.pre.R.string.manage_users_end_date_dialog_date_required))
            } else {
                unitError = Pair(false, "")
            }
            // The end-date error pair is stored in the view model's unit state.
            viewModel.unit.value = unitError
            validationErrors.add(viewModel.unit.value.first)
            var hasErrors: Boolean
            // This loop works like any { it }. It stops at the first true flag, and an empty list
            // counts as no errors.
            if (!validationErrors.isEmpty()) {
                val iterator = validationErrors.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        hasErrors = false
                        break
                    }
                    if (iterator.next()) {
                        hasErrors = true
                        break
                    }
                }
            } else {
                hasErrors = false
            }
            val model: InviteRequestModel = InviteRequestModel()
            // When any check failed, nothing is sent and the model built above is discarded.
            if (!hasErrors) {
                model.firstname = viewModel.firstName.value as String
                model.lastname = viewModel.lastName.value as String
                model.email = (viewModel.email.value as String).trim().lowercase()
                // The phone code and the trimmed number are joined with nothing between them, so
                // code "+1" and number " 555 " give "+1555".
                model.mobile = "${viewModel.phoneCode.value}${(viewModel.phone.value as String).trim()}"
                val propertyItem = viewModel.propertyItem
                // If no property item is selected, the unit fields and type stay null.
                model.unit_name = propertyItem.value?.unitName
                model.unit_id = propertyItem.value?.unitId
                model.community_name = viewModel.preferenceHelper.getCommunityName()
                model.community_id = viewModel.preferenceHelper.getCommunityId()
                model.type = propertyItem.value?.memberType?.toString()

                // Reverse the slash-separated date parts and join them with dashes
                val startParts = (viewModel.country.value as CharSequence).split("/")
                val endParts = (viewModel.role.value as CharSequence).split("/")
                // For the value "1/2/3", startParts is [1, 2, 3] and the result is "3-2-1". A
                // value with fewer than two slashes throws IndexOutOfBoundsException here.
                model.start_date = "${startParts[2]}-${startParts[1]}-${startParts[0]}"
                model.end_date = "${endParts[2]}-${endParts[1]}-${endParts[0]}"
                // The analytics event is logged only on the no-error path, before the add-tenant
                // event is triggered.
                viewModel.analytics.logEvent("Invite Tenant", "Invite to iCommunity")
                viewModel.onTriggerEvent(TenantEvent.AddTenant, model)
            }
        }
    }
}
