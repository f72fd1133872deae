/*
 * One schedule entry: start-time text and a name, plus a time in milliseconds and a live flag. The
 * time and the flag have setters here, so they are filled in after the object is made.
 */
package com.dravibex.itv.model.body;

public class Schedule {
    private String startTime;
    private String name;
    private long timeMilis;
    private boolean isLive;

    public String getStartTime() {
        return startTime;
    }

    public String getName() {
        return name;
    }

    public long getTimeMilis() {
        return timeMilis;
    }

    public void setTimeMilis(long timeMilis) {
        this.timeMilis = timeMilis;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }
}
