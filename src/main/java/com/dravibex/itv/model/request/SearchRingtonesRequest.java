/*
 * Ringtone search body holding the search text and the inherited os.
 */
package com.dravibex.itv.model.request;

public class SearchRingtonesRequest extends BaseRequest {
    private String search;

    public SearchRingtonesRequest(String search) {
        this.search = search;
    }
}
