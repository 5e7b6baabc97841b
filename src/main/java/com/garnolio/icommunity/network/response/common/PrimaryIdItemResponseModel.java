/*
 * Response model that carries a user id and an email, and can also be passed between Android
 * components as a Parcelable. Gson fills the two fields by their JSON names. writeToParcel and the
 * Creator move them through a Parcel in a fixed order: user id first, then email. Only these two
 * fields are parceled; the inherited response fields are not written.
 */
package com.garnolio.icommunity.network.response.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.garnolio.icommunity.network.response.BaseResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PrimaryIdItemResponseModel extends BaseResponse implements Parcelable {
    public static final int $stable = 8;
    public static final Parcelable.Creator<PrimaryIdItemResponseModel> CREATOR = new Creator();
    @SerializedName("email")
    private String email;
    @SerializedName("user_id")
    private String userId;

    public static final class Creator implements Parcelable.Creator<PrimaryIdItemResponseModel> {
        @Override
        public final PrimaryIdItemResponseModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in the same order writeToParcel writes, and the constructor takes userId
            // before email, so each value lands in its own field.
            return new PrimaryIdItemResponseModel(parcel.readString(), parcel.readString());
        }

        @Override
        public final PrimaryIdItemResponseModel[] newArray(int i) {
            return new PrimaryIdItemResponseModel[i];
        }
    }

    public PrimaryIdItemResponseModel() {
        // Mask 3 sets both bits, so both fields start null.
        this((String) null, (String) null, 3, (DefaultConstructorMarker) null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.userId);
        // Writes userId then email; createFromParcel depends on this exact order.
        parcel.writeString(this.email);
    }

    public PrimaryIdItemResponseModel(String userId, String email) {
        this.userId = userId;
        this.email = email;
    }

    public PrimaryIdItemResponseModel(String userId, String email, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 nulls userId and bit 2 nulls email; for example, mask 2 keeps the given userId but
        // sets email to null.
        this((i & 1) != 0 ? null : userId, (i & 2) != 0 ? null : email);
    }
}
