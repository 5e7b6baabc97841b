/*
 * Maps each constant to the fixed string id it carries, which getAppID returns. The declaration
 * order does not follow the numeric order of the ids, so persist or compare the string, never
 * ordinal().
 */
package com.garnolio.icommunity.manager.local;

public enum ApplicationID {
    Emaar("1000"),
    iCommunity("0"),
    NewGiza("101"),
    LaVista("102"),
    SomaBay("104"),
    GrandHeights("106"),
    Seashell("108"),
    PalmHills("110"),
    HassanAllaam("112"),
    ORA("114"),
    EPM("116"),
    Alburouj("118"),
    Dorra("120"),
    Stella("122"),
    SidiHeneish("124"),
    Tameer("126"),
    PRE("128"),
    Marakez("130"),
    AlmazaBay("132"),
    ArabDevelopers("134"),
    SED("136"),
    IGI("138"),
    Porto("140"),
    Bn("654"),
    AZZAR("142"),
    LifeLouvers("144"),
    MabanyEdris("146");

    private final String appID;

    ApplicationID(String appID) {
        this.appID = appID;
    }

    public final String getAppID() {
        return appID;
    }
}
