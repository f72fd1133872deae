/*
 * Read-only pair of an Os name and an int Version number.
 */
package com.dravibex.itv.model.body;

public class Version {

    private String Os;
    private int Version;

    public String getOs() {
        return Os;
    }

    public int getVersion() {
        return Version;
    }
}
