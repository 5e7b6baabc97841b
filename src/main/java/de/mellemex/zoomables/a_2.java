/*
 * Produces a ZoomableState that survives recomposition. Each stored value is built only when the
 * composer still holds the sentinel, and is reused afterwards.
 */
package de.mellemex.zoomables;

import androidx.compose.runtime.Composer;

import c2.e_2;

import j1.o0_2;
import j1.t1_2;

import z1.c_2;

public final class a_2 {
    // Remembers the scale, offset and rotation states and builds a ZoomableState from them once.
    public static final ZoomableState a(Composer composer) {
        composer.f(-103256233);
        ZoomableState.Rotation rotation = ZoomableState.Rotation.DISABLED;
        float f = 1.0f;
        long j = c_2.b;
        composer.f(-492369756);
        Object rememberedValue = composer.g();
        Object obj = Composer.a_3.a;
        // The value fetched from the composer equals obj only when nothing is stored yet. Only
        // then is the initial scale of 1.0f created and stored. The next two blocks follow the
        // same pattern.
        if (rememberedValue == obj) {
            rememberedValue = e_2.k(Float.valueOf(f));
            composer.F(rememberedValue);
        }
        composer.J();
        o0_2 mutableState = (o0_2) rememberedValue;
        composer.f(-492369756);
        Object rememberedValue2 = composer.g();
        if (rememberedValue2 == obj) {
            rememberedValue2 = e_2.k(new c_2(j));
            composer.F(rememberedValue2);
        }
        composer.J();
        o0_2 mutableState2 = (o0_2) rememberedValue2;
        composer.f(-492369756);
        Object rememberedValue3 = composer.g();
        if (rememberedValue3 == obj) {
            rememberedValue3 = e_2.k(Float.valueOf(0.0f));
            composer.F(rememberedValue3);
        }
        composer.J();
        o0_2 mutableState3 = (o0_2) rememberedValue3;
        // This value is read once, inside the creation block below. The ZoomableState keeps the
        // value from its first creation, not later ones.
        t1_2 derivedState = e_2.l(ZoomableStateKt$rememberZoomableState$1.k, composer);
        composer.f(-492369756);
        Object rememberedValue4 = composer.g();
        if (rememberedValue4 == obj) {
            // Rotation is fixed at DISABLED here, and the three stored states are passed in the
            // order scale, offset, rotation angle.
            ZoomableState zoomableState = new ZoomableState(mutableState, mutableState2, mutableState3, rotation, new ZoomableStateKt$rememberZoomableState$2$1(derivedState.getValue()));
            composer.F(zoomableState);
            rememberedValue4 = zoomableState;
        }
        composer.J();
        ZoomableState zoomableState2 = (ZoomableState)rememberedValue4;
        // This final call pairs with the composer.f call at the start, just as each inner f call
        // pairs with its J.
        composer.J();
        return zoomableState2;
    }
}
