/*
 * Returns one MapView per call site, created from the composition's Context on first use and given
 * the R.id.map id, together with an observer object built from that view. The observer is rebuilt
 * only when the view is reported changed. The observer and the owner's Lifecycle are then handed
 * to a lambda class, and the same view is returned.
 */
package com.garnolio.icommunity.presentation.common.classes;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.p_2;

import com.google.android.libraries.maps.MapView;
import com.garnolio.pre.R;

import j1.v_2;

public final class MapViewKt {
    public static final MapView rememberMapViewWithLifecycle(Composer composer) {
        composer.f(-1482885468);
        Context context = (Context) composer.x(AndroidCompositionLocals_androidKt.b);
        // One MapView instance is kept across recompositions
        composer.f(-492369756);
        Object rememberedView = composer.g();
        // Empty means nothing was stored yet, so only the first composition builds the view and
        // later passes reuse the stored instance.
        if (rememberedView == Composer.Companion.Empty) {
            rememberedView = new MapView(context);
            ((MapView) rememberedView).setId(R.id.map);
            composer.F(rememberedView);
        }
        composer.J();
        MapView mapView = (MapView) rememberedView;
        // The lifecycle observer is recreated whenever the MapView changes
        composer.f(1697422127);
        composer.f(1157296644);
        boolean changed = composer.L(mapView);
        Object rememberedObserver = composer.g();
        // Checking Empty as well covers the first pass, when no observer exists yet even though
        // the view has not changed.
        if (changed || rememberedObserver == Composer.Companion.Empty) {
            rememberedObserver = new ob.a_2(mapView);
            composer.F(rememberedObserver);
        }
        composer.J();
        p_2 observer = (p_2) rememberedObserver;
        composer.J();
        Lifecycle lifecycle = ((LifecycleOwner) composer.x(AndroidCompositionLocals_androidKt.d)).getLifecycle();
        v_2.b(lifecycle, new MapViewUtilsKt$rememberMapViewWithLifecycle$1(lifecycle, observer), composer);
        composer.J();
        return mapView;
    }
}
