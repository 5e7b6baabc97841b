/*
 * Groups the Compose state for picking a unit from a list of strings: the current text, the
 * selected index, an expanded flag and the option list.
 */
package com.garnolio.icommunity.domain.reservation.unit_selector

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * copy() reuses the same MutableState objects, so changes made through a copy also show in the
 * original, while unitsStringsList is not observed state.
 */
data class UnitSelector(
    val unitState: MutableState<String> = mutableStateOf(""),
    val unitSelectedIndex: MutableState<Int> = mutableStateOf(0),
    val expandUnits: MutableState<Boolean> = mutableStateOf(false),
    val unitsStringsList:List<String> = mutableListOf()
)
