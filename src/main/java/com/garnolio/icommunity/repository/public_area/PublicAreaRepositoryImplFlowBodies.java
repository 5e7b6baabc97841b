package com.garnolio.icommunity.repository.public_area;


import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/*
 * The flow bodies of PublicAreaRepositoryImpl: each method there returns flow(new ...$2(...)).
 * Every block below is the suspend lambda that flow runs on each collection; it hands the
 * collector to the rewritten body in this package (a Get*PublicAreaFlow.kt extension).
 */

@SuppressWarnings({"rawtypes", "unchecked"})
final class PublicAreaRepositoryImpl$getPublicArea$2 implements Function2<FlowCollector, Continuation, Object> {
    // The repository whose fields the body reads; it is fixed when the flow is built.
    private final PublicAreaRepositoryImpl this$0;

    PublicAreaRepositoryImpl$getPublicArea$2(final PublicAreaRepositoryImpl this$0, final Continuation<?> completion) {
        this.this$0 = this$0;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        // Runs on every collection of the returned flow. The collector and continuation are passed
        // on unchanged, and the body's result is returned as it is.
        return GetPublicAreaFlowKt.getPublicAreaFlow(collector, this$0, continuation);
    }
}

@SuppressWarnings({"rawtypes", "unchecked"})
final class PublicAreaRepositoryImpl$getEmaarHomePublicArea$2 implements Function2<FlowCollector, Continuation, Object> {
    private final PublicAreaRepositoryImpl this$0;

    PublicAreaRepositoryImpl$getEmaarHomePublicArea$2(final PublicAreaRepositoryImpl this$0, final Continuation<?> completion) {
        this.this$0 = this$0;
    }

    @Override
    public Object invoke(final FlowCollector collector, final Continuation continuation) {
        // Same as the block above, but it hands over to the home public-area body.
        return GetEmaarHomePublicAreaFlowKt.getEmaarHomePublicAreaFlow(collector, this$0, continuation);
    }
}
