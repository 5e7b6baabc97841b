/*
 * Back handling for the home timeline: a back press first collapses an expanded floating action
 * menu, and otherwise hands the press on to the activity.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home;

import androidx.activity.OnBackPressedCallback;
import androidx.compose.runtime.MutableState;

import com.garnolio.icommunity.presentation.components.multifab.MultiFabState;


public final class HomeBackPressCallback extends OnBackPressedCallback {
    public final HomeTimelineFragment fragment;
    public final MutableState<MultiFabState> menuState;

    public HomeBackPressCallback(HomeTimelineFragment homeTimelineFragment, MutableState<MultiFabState> mutableState) {
        super(true);
        this.fragment = homeTimelineFragment;
        this.menuState = mutableState;
    }

    @Override
    public void handleOnBackPressed() {
        if (this.menuState.getValue() == MultiFabState.EXPANDED) {
            this.menuState.setValue(MultiFabState.COLLAPSED);
            return;
        }
        if (isEnabled()) {
            // Disabling first keeps the dispatcher from routing the forwarded press back into this
            // callback. Nothing in this class enables it again.
            setEnabled(false);
            this.fragment.requireActivity().onBackPressed();
        }
    }
}
