/*
 * Body for the schedule call, carrying only a caller-chosen type plus os.
 */
package com.dravibex.itv.model.request;

public class ScheduleRequest extends BaseRequest {
    private int type;

    public ScheduleRequest(int type) {
        this.type = type;
    }

}
