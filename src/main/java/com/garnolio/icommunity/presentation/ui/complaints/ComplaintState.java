/*
 * Nine marker states for the complaints screens, one nested subclass each, with no fields, so each
 * state only names an operation and callers can tell them apart by type or by comparing with the
 * static instance.
 */
package com.garnolio.icommunity.presentation.ui.complaints;

/**
 * Has no members of its own, so nothing stored in a state can differ between two objects of the
 * same subclass, and reusing the instance field loses nothing.
 */
public abstract class ComplaintState {

    public static final class GetComplaints extends ComplaintState {
        /**
         * Callers can reuse this shared object in place of creating a new one.
         */
        public static final GetComplaints instance = new GetComplaints();
    }

    public static final class NextPage extends ComplaintState {
        public static final NextPage instance = new NextPage();
    }

    public static final class GetCategories extends ComplaintState {
        public static final GetCategories instance = new GetCategories();
    }

    public static final class GetDetails extends ComplaintState {
        public static final GetDetails instance = new GetDetails();
    }

    public static final class LoadComments extends ComplaintState {
        public static final LoadComments instance = new LoadComments();
    }

    public static final class SendComment extends ComplaintState {
        public static final SendComment instance = new SendComment();
    }

    public static final class Delete extends ComplaintState {
        public static final Delete instance = new Delete();
    }

    public static final class Rate extends ComplaintState {
        public static final Rate instance = new Rate();
    }

    public static final class Submit extends ComplaintState {
        public static final Submit instance = new Submit();
    }
}
