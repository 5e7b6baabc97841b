/*
 * String callback that discards every value it receives.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

internal val IgnoreStringChange: (String) -> Unit = { }
