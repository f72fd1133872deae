/*
 * Read-only ringtone entry with name, singer and an itvId held as a string.
 */
package com.dravibex.itv.model.body;

public class Ringtones {
    private String name;
    private String singer;
    private String itvId;

    public String getSinger() {
        return singer;
    }

    public String getName() {
        return name;
    }

    public String getItvId() {
        return itvId;
    }
}
