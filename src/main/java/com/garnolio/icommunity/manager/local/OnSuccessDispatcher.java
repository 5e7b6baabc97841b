/*
 * Adapts a Play services task success listener to a Kotlin one-argument function, with an integer
 * kind choosing how the result is delivered. The kind and the callback are fixed at construction,
 * so one instance always routes results the same way.
 */
package com.garnolio.icommunity.manager.local;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class OnSuccessDispatcher implements OnSuccessListener {

    public final Function1 callback;
    public final int kind;

    public OnSuccessDispatcher(int i, Function1 function1) {
        this.kind = i;
        this.callback = function1;
    }

    // kind 0 hands the result to GpsManager; any other kind passes it straight to the callback.
    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                GpsManager.onLocationSuccess(this.callback, obj);
                return;
            default:
                Function1 function1 = this.callback;
                // Throws before invoking if the callback was constructed as null.
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(obj);
                return;
        }
    }
}
