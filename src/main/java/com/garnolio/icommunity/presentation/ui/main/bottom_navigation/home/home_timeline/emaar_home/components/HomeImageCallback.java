/*
 * Receives page metadata fetched for a home timeline post. Unless told to skip images, it replaces
 * the post's image list with a single entry built from the metadata's image URL. Fetch errors are
 * ignored.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.emaar_home.components;

import com.garnolio.icommunity.domain.common.ImagesObject;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import metadata.PageMetaData;
import metadata.MetaDataCallback;

public final class HomeImageCallback implements MetaDataCallback {
    public final boolean skipImages;
    public final HomeTimelineItem item;

    public HomeImageCallback(HomeTimelineItem homeTimelineItem, boolean skipImages) {
        this.skipImages = skipImages;
        this.item = homeTimelineItem;
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onSuccess(PageMetaData metaData) {
        Intrinsics.checkNotNullParameter(metaData, "metaData");
        if (this.skipImages) {
            return;
        }
        ArrayList<ImagesObject> arrayList = new ArrayList<>();
        // Only the URL is filled in; the other eight constructor arguments stay null.
        arrayList.add(new ImagesObject(metaData.getImageurl(), null, null, null, null, null, null, null, null));
        this.item.getPostItem().setImages(arrayList);
    }
}
