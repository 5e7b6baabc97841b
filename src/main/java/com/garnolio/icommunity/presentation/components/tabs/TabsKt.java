/*
 * Composes a tab row whose selected index is the pager's current page, passing it two lambdas: one
 * built from pagerState, and one from tabsList, pagerState and a coroutine scope. The scope comes
 * from a CompositionScopedCoroutineScopeCanceller remembered on first composition, so every
 * recomposition reuses the same scope.
 */
package com.garnolio.icommunity.presentation.components.tabs;

import ak.f_2;

import androidx.compose.material.ColorsKt;
import androidx.compose.material.TabRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;

import com.google.accompanist.pager.PagerState;

import g1.i_2;

import j1.v_2;
import j1.z0_2;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;

import lj.g_2;

import vj.w_2;

public final class TabsKt {
    public static final void Tabs(int changed, Composer composer, PagerState pagerState, List tabsList) {
        g_2.f(pagerState, "pagerState");
        g_2.f(tabsList, "tabsList");
        ComposerImpl restartComposer = composer.q(-771159830);
        // Coroutine scope bound to the composition, remembered once
        restartComposer.f(773894976);
        restartComposer.f(-492369756);
        Object remembered = restartComposer.g();
        // The canceller is created only while the slot is Empty. It is the holder Compose uses for
        // rememberCoroutineScope, and it cancels the scope when it leaves composition.
        if (remembered == Composer.Companion.Empty) {
            f_2 compositionScope = v_2.e(EmptyCoroutineContext.k, restartComposer);
            CompositionScopedCoroutineScopeCanceller canceller = new CompositionScopedCoroutineScopeCanceller(compositionScope);
            restartComposer.F(canceller);
            remembered = canceller;
        }
        restartComposer.W(false);
        w_2 coroutineScope = ((CompositionScopedCoroutineScopeCanceller) remembered).k;
        restartComposer.W(false);
        TabRowKt.a(pagerState.getCurrentPage(), null, t2.b_2.a(restartComposer), ((i_2) restartComposer.x(ColorsKt.a)).g(),
                r1.a_2.b(restartComposer, 1260937858, new TabsKt$Tabs$1(pagerState)), null,
                r1.a_2.b(restartComposer, -9694078, new TabsKt$Tabs$2(tabsList, pagerState, coroutineScope)), restartComposer, 1597440, 34);
        z0_2 scopeUpdate = restartComposer.a0();
        // When the result is non-null, a TabsKt$Tabs$3 capturing the same changed, pagerState and
        // tabsList is stored on it.
        if (scopeUpdate != null) {
            scopeUpdate.d = new TabsKt$Tabs$3(changed, pagerState, tabsList);
        }
    }
}
