/*
 * Holds four pieces of state behind fixed references: a text value, an integer index, a boolean
 * flag and a list of strings. The first three sit inside MutableValue holders, so their values can
 * change while the references stay the same. equals, hashCode and toString cover all four fields
 * in declaration order.
 */
package app.unitselector;

import stateutils.StateFactory;

import observable.MutableValue;

import java.util.ArrayList;
import java.util.List;

import runtime.RuntimeChecks;

public final class UnitSelector2 {
    public final MutableValue<String> unitState;
    public final MutableValue<Integer> unitSelectedIndex;
    public final MutableValue<Boolean> expandUnits;
    public final List<String> unitsStringsList;

    public UnitSelector2(MutableValue<String> unitState, MutableValue<Integer> unitSelectedIndex, MutableValue<Boolean> expandUnits, List<String> unitsStringsList) {
        // Every argument goes through checkParameterNotNull before any field is assigned.
        RuntimeChecks.checkParameterNotNull(unitState, "unitState");
        RuntimeChecks.checkParameterNotNull(unitSelectedIndex, "unitSelectedIndex");
        RuntimeChecks.checkParameterNotNull(expandUnits, "expandUnits");
        RuntimeChecks.checkParameterNotNull(unitsStringsList, "unitsStringsList");
        this.unitState = unitState;
        this.unitSelectedIndex = unitSelectedIndex;
        this.expandUnits = expandUnits;
        this.unitsStringsList = unitsStringsList;
    }

    public UnitSelector2() {
        // The defaults are empty text, index 0, flag false and a new empty ArrayList, so each
        // default instance gets its own list.
        this(StateFactory.newMutableState(""), StateFactory.newMutableState(0), StateFactory.newMutableState(false), new ArrayList());
    }

    @Override
    public final String toString() {
        return "UnitSelector(unitState=" + this.unitState + ", unitSelectedIndex=" + this.unitSelectedIndex + ", expandUnits=" + this.expandUnits + ", unitsStringsList=" + this.unitsStringsList + ")";
    }

    @Override
    public final int hashCode() {
        // Field hashes are combined with multiplier 31 in declaration order. Whether current
        // values or holder identity count depends on the holders' own hashCode.
        int result = this.unitState.hashCode();
        result = result * 31 + this.unitSelectedIndex.hashCode();
        result = result * 31 + this.expandUnits.hashCode();
        result = result * 31 + this.unitsStringsList.hashCode();
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Because the class is final, this instanceof test admits only UnitSelector2 instances.
        if (!(other instanceof UnitSelector2)) {
            return false;
        }
        UnitSelector2 that = (UnitSelector2) other;

        // Fields are compared with areEqual in the same order as hashCode, so equality follows
        // however MutableValue and the list define equals.
        return RuntimeChecks.areEqual(this.unitState, that.unitState) &&
                RuntimeChecks.areEqual(this.unitSelectedIndex, that.unitSelectedIndex) &&
                RuntimeChecks.areEqual(this.expandUnits, that.expandUnits) &&
                RuntimeChecks.areEqual(this.unitsStringsList, that.unitsStringsList);
    }
}
