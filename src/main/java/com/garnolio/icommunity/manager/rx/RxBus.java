/*
 * Provides two app-wide event streams as static PublishSubjects: one carries a string key paired
 * with a favorite flag, and the other carries updated posts. Producers call the static update
 * methods, which null-check the value and emit it through the Companion. Consumers subscribe to
 * the subjects directly. A PublishSubject replays nothing, so a subscriber sees only items emitted
 * after it subscribes.
 */
package com.garnolio.icommunity.manager.rx;

import com.garnolio.icommunity.domain.social.PostItem;

import io.reactivex.rxjava3.subjects.PublishSubject;

import kotlin.Pair;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RxBus {
    public static final int $stable = 0;
    public static final Companion Companion = new Companion(null);
    public static final PublishSubject<Pair<String, Boolean>> favoriteItemState = PublishSubject.create();
    public static final PublishSubject<PostItem> socialActionsFromPostDetailsState = PublishSubject.create();

    /**
     * Static entry point that delegates to the Companion, so Java and Kotlin callers reach the
     * same subject.
     */
    public static void updateFavoriteItemState(Pair<String, Boolean> pair) {
        Companion.updateFavoriteItemState(pair);
    }

    public static PublishSubject<PostItem> getSocialActionsFromPostDetailsState() {
        return socialActionsFromPostDetailsState;
    }

    public static void updateSocialActionsFromPostDetailsState(PostItem post) {
        Companion.updateSocialActionsFromPostDetailsState(post);
    }

    public static final class Companion {
        private Companion() {
        }

        public final PublishSubject<Pair<String, Boolean>> getFavoriteItemState() {
            return RxBus.favoriteItemState;
        }

        public final PublishSubject<PostItem> getSocialActionsFromPostDetailsState() {
            return RxBus.socialActionsFromPostDetailsState;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void updateFavoriteItemState(Pair<String, Boolean> hashMap) {
            Intrinsics.checkNotNullParameter(hashMap, "hashMap");
            // Emits synchronously: each current subscriber's onNext runs on the caller's thread
            // before this method returns.
            getFavoriteItemState().onNext(hashMap);
        }

        public final void updateSocialActionsFromPostDetailsState(PostItem hashMap) {
            Intrinsics.checkNotNullParameter(hashMap, "hashMap");
            // Throws on a null post before emitting, so subscribers never receive null.
            getSocialActionsFromPostDetailsState().onNext(hashMap);
        }
    }
}
