/*
 * Holds a user id and email pair and lets it pass between Android components as a Parcelable.
 * writeToParcel flattens the two strings, and the nested Creator rebuilds an instance by reading
 * them back in the same order.
 */
package com.garnolio.icommunity.domain.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.garnolio.icommunity.network.response.BaseResponse;

public final class PrimaryIdItem extends BaseResponse implements Parcelable {
    public static final Parcelable.Creator<PrimaryIdItem> CREATOR = new PrimaryIdItem.Creator();
    private String userId;
    private String email;

    public PrimaryIdItem() {
        this(null, null);
    }

    public PrimaryIdItem(String userId, String email) {
        this.userId = userId;
        this.email = email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getEmail() {
        return email;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order is the wire format: userId first, then email. createFromParcel must read
        // in exactly this order or the two values swap.
        out.writeString(userId);
        out.writeString(email);
    }

    public static final class Creator implements Parcelable.Creator<PrimaryIdItem> {
        @Override
        public final PrimaryIdItem createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the first readString lands in userId.
            return new PrimaryIdItem(parcel.readString(), parcel.readString());
        }

        @Override
        public final PrimaryIdItem[] newArray(int size) {
            return new PrimaryIdItem[size];
        }
    }
}
