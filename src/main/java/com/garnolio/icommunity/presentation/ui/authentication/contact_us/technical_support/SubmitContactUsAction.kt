/*
 * Submit handler for the technical-support form: it runs four field validations, requires a
 * district, a community and a unit, then fills contactUsRequest and fires SendContactUsRequest.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

import com.garnolio.icommunity.domain.authentication.District
import com.garnolio.icommunity.domain.authentication.Districts
import com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support.TechnicalSupportViewModel

internal class SubmitContactUsAction(
    private val viewModel: TechnicalSupportViewModel
) : () -> Unit {
    override fun invoke() {
        // Clearing first keeps results from an earlier submit out of this round's check.
        viewModel.validationResults.clear()
        viewModel.validateName()
        viewModel.validateUnit()
        viewModel.validateEmail()
        viewModel.validatePhone()
        val districtIndex = viewModel.selectedDistrictIndex.value
        val communityIndex = viewModel.selectedCommunityIndex.value
        val isSubmitted = viewModel.isSubmitted
        val unit = viewModel.unit
        // An index of -1 means nothing chosen; then, or with an empty unit, the else branch sets
        // isSubmitted to true and nothing is sent.
        if (districtIndex != -1 && communityIndex != -1 && unit.value.isNotEmpty()) {
            // reset
            isSubmitted.value = false
            // get district and community
            var selectedDistrict: District? = null
            viewModel.districts.value?.let { ApiResult ->
                selectedDistrict = (ApiResult.data as Districts?)
                    ?.cities
                    ?.get(districtIndex)
            }

            // For example districtIndex 2 and communityIndex 0 pick cities[2].communities[0]; a
            // null anywhere along the chain yields null community fields in the request.
            val selectedCommunity = viewModel.districts.value?.let { ApiResult ->
                (ApiResult.data as Districts?)
                    ?.cities
                    ?.get(districtIndex)
                    ?.communities
                    ?.get(communityIndex)
            }

            // A single true entry in validationResults stops the send.
            if (viewModel.validationResults.isEmpty() || viewModel.validationResults.all { !it }) {
                viewModel.contactUsRequest.apply {
                    type = "technical_support"
                    name = viewModel.name.value
                    community_id = selectedCommunity?.community_id
                    community_name = selectedCommunity?.community_name
                    unit_name = unit.value
                    email = viewModel.email.value
                    // The switch's Boolean is sent as the string yes or no.
                    unit_owner = if (viewModel.isUnitOwner.value) "yes" else "no"
                    contact_number = viewModel.phone.value
                    description = viewModel.message.value
                }
                viewModel.onTriggerEvent(TechnicalSupportEvent.SendContactUsRequest)
            }
        } else {
            isSubmitted.value = true
        }
    }
}
