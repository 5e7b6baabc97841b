package com.garnolio.icommunity.manager.local

import android.content.Context
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import javax.inject.Inject

/** Reads strings and colours from the app's resources, for classes that hold no Context. */
class ResourceProvider @Inject constructor(private val context: Context) {

    fun getString(@StringRes id: Int): String = context.getString(id)

    fun getStringArray(@ArrayRes id: Int): Array<String> = context.resources.getStringArray(id)

    /**
     * Returns the resolved colour value, not the resource id; ContextCompat covers the platform
     * versions without a theme argument.
     */
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)
}
