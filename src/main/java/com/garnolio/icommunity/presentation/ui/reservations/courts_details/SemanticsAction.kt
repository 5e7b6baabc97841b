package com.garnolio.icommunity.presentation.ui.reservations.courts_details

import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import n3.s_2
import kotlin.jvm.functions.Function1
import kotlin.Unit

/**
 * Forwards the semantics receiver and the measurer to s_2.a.
 */
internal class SemanticsAction(
    private val measurer: Measurer
): Function1<SemanticsPropertyReceiver, Unit>
{
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        s_2.a(receiver, measurer)
    }
}
