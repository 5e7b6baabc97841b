package com.garnolio.icommunity.presentation.ui.complaints;

/**
 * Closed set of complaint screen states, each a stateless singleton. Since every subclass exposes
 * one shared instance, callers can compare states by reference rather than by type checks.
 */
public abstract class ComplaintState {

    public static final class ComplaintStateA extends ComplaintState {
        /**
         * Use this shared instance instead of constructing new ones, so reference comparison stays
         * meaningful.
         */
        public static final ComplaintStateA instance = new ComplaintStateA();
    }

    public static final class ComplaintStateB extends ComplaintState {
        public static final ComplaintStateB instance = new ComplaintStateB();
    }

    public static final class ComplaintStateC extends ComplaintState {
        public static final ComplaintStateC instance = new ComplaintStateC();
    }

    public static final class ComplaintStateD extends ComplaintState {
        public static final ComplaintStateD instance = new ComplaintStateD();
    }

    public static final class ComplaintStateE extends ComplaintState {
        public static final ComplaintStateE instance = new ComplaintStateE();
    }

    public static final class ComplaintStateF extends ComplaintState {
        public static final ComplaintStateF instance = new ComplaintStateF();
    }

    public static final class ComplaintStateG extends ComplaintState {
        public static final ComplaintStateG instance = new ComplaintStateG();
    }

    public static final class ComplaintStateH extends ComplaintState {
        public static final ComplaintStateH instance = new ComplaintStateH();
    }

    public static final class ComplaintStateI extends ComplaintState {
        public static final ComplaintStateI instance = new ComplaintStateI();
    }
}
