/*
 * A message and the pass type items, which start as an empty list.
 */
package com.garnolio.icommunity.domain.gate_pass


data class PassType(
    var message: String? = null,
    var passTypeItems: ArrayList<PassTypeItem> = ArrayList()
)
