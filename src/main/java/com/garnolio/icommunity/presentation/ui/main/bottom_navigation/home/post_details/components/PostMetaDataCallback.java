/*
 * Receives the result of a page metadata fetch for one post item view. On success it stores the
 * converted metadata on the view's post item, then sets a shared Compose flag to true so that any
 * UI reading the flag recomposes.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components;

import metadata.PageMetaData;
import metadata.MetaDataCallback;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.internal.Intrinsics;

public final class PostMetaDataCallback implements MetaDataCallback {
    public final PostDetailsItemView itemView;
    public final MutableState<Boolean> loadedState;

    public PostMetaDataCallback(PostDetailsItemView itemView, MutableState<Boolean> loadedState) {
        this.itemView = itemView;
        this.loadedState = loadedState;
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onSuccess(PageMetaData metaData) {
        Intrinsics.checkNotNullParameter((Object) metaData, "metaData");
        this.itemView.getPostItem().setMetaData(this.itemView.getPostItem().getMetaData(metaData));
        // Set last, so readers of the flag see it only after the metadata is in place.
        this.loadedState.setValue(true);
    }
}
