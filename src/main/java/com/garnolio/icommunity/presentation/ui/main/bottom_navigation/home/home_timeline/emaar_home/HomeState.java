/*
 * Two-value state for the home screen, idle or loaded, each held as one shared instance so states
 * can be compared by identity.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.emaar_home;

public abstract class HomeState {

    public static final class HomeIdleState extends HomeState {
        public static final HomeIdleState instance = new HomeIdleState();
    }

    public static final class HomeLoadedState extends HomeState {
        public static final HomeLoadedState instance = new HomeLoadedState();
    }
}
