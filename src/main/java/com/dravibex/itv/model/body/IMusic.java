/*
 * Read-only music entry with an int musicCode, name and singer; no setters exist here.
 */
package com.dravibex.itv.model.body;

public class IMusic {
    private int musicCode;
    private String name;
    private String singer;

    public String getName() {
        return name;
    }

    public int getMusicCode() {
        return musicCode;
    }

    public String getSinger() {
        return singer;
    }
}
