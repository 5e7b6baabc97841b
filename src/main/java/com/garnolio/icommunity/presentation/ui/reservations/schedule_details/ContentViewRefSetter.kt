/*
 * When run, stores the given content view into a shared object reference for later readers.
 */
package com.garnolio.icommunity.presentation.ui.reservations.schedule_details

import kotlin.jvm.internal.Ref

class ContentViewRefSetter(
    private val ref: Ref.ObjectRef<ScheduleDetailsContentView>,
    private val view: ScheduleDetailsContentView
) : Runnable {
    override fun run() {
        ref.element = view
    }
}
