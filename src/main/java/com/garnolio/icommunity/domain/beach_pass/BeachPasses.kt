/*
 * A beach-pass list answer: a message and the passes, which start as an empty list.
 */
package com.garnolio.icommunity.domain.beach_pass


data class BeachPasses(
    var message: String? = null,
    var passes: ArrayList<BeachPass> = ArrayList()
)
