/*
 * Holds the common envelope fields of a server response (success flag, status code, success
 * message, error list and a data slot) for subclasses to extend. Nothing here assigns them; they
 * are read through getters, and errors() flattens the error list into text.
 */
package com.garnolio.icommunity.network.response;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseResponse {
    public static final int $stable = 8;
    private Void dataObject;
    private List<String> errorList;
    private Boolean isSuccess;
    private Integer statusCode;
    private String successMessage;

    /**
     * Appends each error followed by a newline, so the list a, b gives "a", newline, "b", newline;
     * a null list gives an empty string.
     */
    public final String errors() {
        StringBuilder builder = new StringBuilder();
        List<String> list = this.errorList;
        if (list != null) {
            for (String error : list) {
                builder.append(error + "\n");
            }
        }
        String result = builder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    public final Void getDataObject() {
        return this.dataObject;
    }

    public final Integer getStatusCode() {
        return this.statusCode;
    }

    public final String getSuccessMessage() {
        return this.successMessage;
    }

    public final Boolean isSuccess() {
        return this.isSuccess;
    }
}
