/*
 * Holds the category and deals list for the discover screen, read once from saved state when the
 * view model is built; resourceProvider is checked for null but not kept.
 */
package com.garnolio.icommunity.presentation.ui.discover;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.garnolio.icommunity.domain.discover.CategoryItem;
import com.garnolio.icommunity.domain.discover.Deals;
import com.garnolio.icommunity.manager.local.ResourceProvider;

import java.util.ArrayList;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class DiscoverViewModel extends ViewModel {
    public final CategoryItem category;

    public final ArrayList<Deals> deals;

    @Inject
    public DiscoverViewModel(
            ResourceProvider resourceProvider,
            SavedStateHandle savedStateHandle
    ) {
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        // Both reads are unchecked casts: a missing key gives null, and a stored value of another
        // type throws ClassCastException here.
        this.category = (CategoryItem) savedStateHandle.get("discover_category");
        this.deals = (ArrayList) savedStateHandle.get("discover_offers_deals");
    }
}
