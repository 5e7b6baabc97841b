/*
 * Merges fetched page metadata into a timeline post, then sets a shared boolean state to true so
 * the UI holding it can react. Fetch errors are dropped silently.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.internal.Intrinsics;

import metadata.PageMetaData;
import metadata.MetaDataCallback;

public final class TimelineImageCallback implements MetaDataCallback {
    public final TimelineItem item;
    public final MutableState<Boolean> loadingState;

    public TimelineImageCallback(TimelineItem timelineItem, MutableState<Boolean> mutableState) {
        this.item = timelineItem;
        this.loadingState = mutableState;
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onSuccess(PageMetaData metaData) {
        Intrinsics.checkNotNullParameter(metaData, "metaData");
        TimelineItem timelineItem = this.item;
        // The metadata is stored on the post before the flag is set, so the flag changes only
        // after the post has been updated.
        timelineItem.getPostItem().setMetaData(timelineItem.getPostItem().getMetaData(metaData));
        this.loadingState.setValue(Boolean.TRUE);
    }
}
