/*
 * Returns the click handler for the male option. It clears the female, other and tenant flags,
 * toggles the male flag and revalidates gender.
 */
package com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info

import androidx.compose.runtime.Composable

@Composable
internal fun OnMaleSelected(
    model: RegisterOwnerInfoViewModel
): (() -> Unit) {
    return {
        model.isFemale.value = false
        model.isOther.value = false
        // The flag is toggled, not set, so a second tap leaves no gender selected.
        model.isMale.value =
            model.isMale.value.not()
        model.isTenantSelected.value = false
        model.validateGender()
    }
}
