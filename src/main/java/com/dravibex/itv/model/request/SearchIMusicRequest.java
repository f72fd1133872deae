/*
 * Clip search body: the clipName text plus the inherited os.
 */
package com.dravibex.itv.model.request;

public class SearchIMusicRequest extends BaseRequest {
    private String clipName;

    public SearchIMusicRequest(String clipName) {
        this.clipName = clipName;
    }

}
