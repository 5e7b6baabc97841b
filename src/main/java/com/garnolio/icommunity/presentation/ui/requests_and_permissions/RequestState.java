/*
 * Names the operations on the requests-and-permissions screens as singleton subtypes of one
 * abstract type. A caller tells them apart by type or by comparing with each INSTANCE, because no
 * subtype carries any data.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions;

/**
 * Declares no members, so a RequestState value only says which operation it is.
 */
public abstract class RequestState {

    public static final class AddComment extends RequestState {
        /**
         * No subtype overrides equals, so comparing with == or equals works only against this
         * shared INSTANCE.
         */
        public static final AddComment INSTANCE = new AddComment();
    }

    public static final class AddRequest extends RequestState {
        public static final AddRequest INSTANCE = new AddRequest();
    }

    public static final class CancelRequest extends RequestState {
        public static final CancelRequest INSTANCE = new CancelRequest();
    }

    public static final class GetPermissions extends RequestState {
        public static final GetPermissions INSTANCE = new GetPermissions();
    }

    public static final class GetRequestDetails extends RequestState {
        public static final GetRequestDetails INSTANCE = new GetRequestDetails();
    }

    public static final class LoadComments extends RequestState {
        public static final LoadComments INSTANCE = new LoadComments();
    }

    public static final class RateRequest extends RequestState {
        public static final RateRequest INSTANCE = new RateRequest();
    }

    public static final class UploadImage extends RequestState {
        public static final UploadImage INSTANCE = new UploadImage();
    }
}
