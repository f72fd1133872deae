/*
 * Serializable read-only history entry with time, service name, vcoin amount and description; with
 * no setters or constructor, nothing in this class assigns these fields.
 */
package com.dravibex.itv.model.body;

import java.io.Serializable;

public class History implements Serializable {
    private String time;
    private String serviceName;
    private int vcoin;
    private String description;

    public String getServiceName() {
        return serviceName;
    }

    public int getVcoin() {
        return vcoin;
    }

    public String getDescription() {
        return description;
    }

    public String getTime() {
        return time;
    }

}
