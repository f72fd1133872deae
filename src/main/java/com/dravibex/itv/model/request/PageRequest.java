/*
 * A request body giving a page number and a page size, both set once at construction.
 */
package com.dravibex.itv.model.request;

public class PageRequest extends BaseRequest {
    private int page;
    private int size;

    public PageRequest(int page, int size) {
        this.page = page;
        this.size = size;
    }
}
