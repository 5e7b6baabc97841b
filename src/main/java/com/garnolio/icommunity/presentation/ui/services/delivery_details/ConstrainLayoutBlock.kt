package com.garnolio.icommunity.presentation.ui.services.delivery_details

import a2.q0_2
import androidx.compose.runtime.MutableState
import c6.c_2
import com.garnolio.icommunity.utils.Language
import n3.a_2

class ConstrainLayoutBlock(
    private val language: MutableState<Language>,
    private val refs: a_2
) : (androidx.constraintlayout.compose.a_2) -> Unit {
    /**
     * For Arabic, the start link points at refs.b instead of the parent, and a second link with a
     * 24 margin is added.
     */
    override fun invoke(constrainAs: androidx.constraintlayout.compose.a_2) {
        constrainAs.run {
            c_2.d(this.e, this.c.c, 0f, 6)
            c_2.d(this.g, this.c.e, 0f, 6)
            q0_2.h(
                this.d,
                if (language?.value?.code.equals("ar")) refs.b else this.c.b,
                0f,
                6
            )
            if (language?.value?.code.equals("ar"))
                q0_2.h(this.f, this.c.b, 24f, 4)
        }
    }
}
