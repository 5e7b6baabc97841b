/*
 * Rebuilds two lists from the active properties stored in PreferenceHelper. The getters return
 * those same internal lists, so userPropertiesData must run first, and a later call clears and
 * refills what earlier callers hold.
 */
package com.garnolio.icommunity.manager.local

import com.garnolio.icommunity.domain.common.PropertyItem
import javax.inject.Inject

class UserUtils @Inject constructor(private val preferenceHelper: PreferenceHelper) {

    private val unitNamesList = ArrayList<String>()
    private val propertiesList = ArrayList<PropertyItem>()

    /**
     * In owner mode only memberType 0 is kept, and a null unitName is left out of the name list
     * only, so the two lists can differ in length. Otherwise a null unitName becomes the text
     * "null" and both lists stay aligned. Passing null acts like false.
     */
    fun userPropertiesData(isOwnerMember: Boolean? = false) {
        unitNamesList.clear()
        propertiesList.clear()
        val myActiveProperties = preferenceHelper.myActiveProperties
        for (item in myActiveProperties.orEmpty().filterNotNull()) {
            if (isOwnerMember == true) {
                // properties with any other member type are left out entirely
                if (item.memberType != 0) continue
                item.unitName?.let { unitNamesList.add(it) }
            } else {
                unitNamesList.add(item.unitName.toString())
            }
            propertiesList.add(item)
        }

    }

    fun getProperties(): List<PropertyItem> {
        return propertiesList
    }

    fun getUnitNames(): List<String> {
        return unitNamesList
    }
}
