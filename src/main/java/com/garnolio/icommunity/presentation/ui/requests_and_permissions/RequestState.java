package com.garnolio.icommunity.presentation.ui.requests_and_permissions;

/**
 * Closed set of request states; each subclass has a single shared INSTANCE, so states can be
 * compared by identity.
 */
public abstract class RequestState {

    public static final class StateOne extends RequestState {
        /**
         * One shared instance, so callers compare against INSTANCE rather than creating new
         * objects.
         */
        public static final StateOne INSTANCE = new StateOne();
    }

    public static final class StateTwo extends RequestState {
        public static final StateTwo INSTANCE = new StateTwo();
    }

    public static final class StateThree extends RequestState {
        public static final StateThree INSTANCE = new StateThree();
    }

    public static final class StateFour extends RequestState {
        public static final StateFour INSTANCE = new StateFour();
    }

    public static final class StateFive extends RequestState {
        public static final StateFive INSTANCE = new StateFive();
    }

    public static final class StateSix extends RequestState {
        public static final StateSix INSTANCE = new StateSix();
    }

    public static final class StateSeven extends RequestState {
        public static final StateSeven INSTANCE = new StateSeven();
    }

    public static final class StateEight extends RequestState {
        public static final StateEight INSTANCE = new StateEight();
    }
}
