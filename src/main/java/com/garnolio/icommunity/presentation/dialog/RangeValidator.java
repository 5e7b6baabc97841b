/*
 * Date validator for a Material date picker that accepts only dates between start and end
 * inclusive, and can be written to a Parcel and rebuilt through CREATOR.
 */
package com.garnolio.icommunity.presentation.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.CalendarConstraints;

import kotlin.NotImplementedError;

import kotlin.jvm.internal.Intrinsics;

public final class RangeValidator implements CalendarConstraints.DateValidator {
    public final long end;
    public final long start;
    public static final RangeValidatorCreator CREATOR = new RangeValidatorCreator();

    public RangeValidator(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int describeContents() {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public boolean isValid(long date) {
        // Both bounds are inclusive: with start 100 and end 200, the dates 100 and 200 pass while
        // 99 and 201 fail. If start exceeds end, no date passes.
        return this.start <= date && this.end >= date;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeLong(this.start);
        parcel.writeLong(this.end);
    }

    public static final class RangeValidatorCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the first readLong becomes start and the
            // second becomes end, matching the write order.
            return new RangeValidator(parcel.readLong(), parcel.readLong());
        }

        @Override
        public Object[] newArray(int size) {
            return new RangeValidator[size];
        }
    }
}
