package com.garnolio.icommunity.repository.public_area;


import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/*
 * The flow bodies of IxraNexRepositoryImpl: each method there returns flow(new ...$2(...)).
 * Every block below is the suspend lambda that flow runs on each collection; it hands the
 * collector to the rewritten body in this package (a Get*IxraNexFlow.kt extension).
 */

@SuppressWarnings({"rawtypes", "unchecked"})
final class IxraNexRepositoryImpl$getIxraNex$2 implements Function2<FlowCollector, Continuation, Object> {
    // The only thing captured. Neither body here takes arguments, so every collection makes the
    // same request.
    private final IxraNexRepositoryImpl this$0;

    IxraNexRepositoryImpl$getIxraNex$2(final IxraNexRepositoryImpl this$0, final Continuation<?> completion) {
        this.this$0 = this$0;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        // The collector comes first and the repository second, the order the Get*IxraNexFlow.kt
        // extensions take.
        return GetIxraNexFlowKt.getIxraNexFlow(collector, this$0, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class IxraNexRepositoryImpl$getEmaarHomeIxraNex$2 implements Function2<FlowCollector, Continuation, Object> {
    private final IxraNexRepositoryImpl this$0;

    IxraNexRepositoryImpl$getEmaarHomeIxraNex$2(final IxraNexRepositoryImpl this$0, final Continuation<?> completion) {
        this.this$0 = this$0;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        // Same shape as getIxraNex. Only the body it hands the collector to differs.
        return GetEmaarHomeIxraNexFlowKt.getEmaarHomeIxraNexFlow(collector, this$0, continuation);
    }
}
