/*
 * Base for the request bodies; its os field appears in every subclass's JSON.
 */
package com.dravibex.itv.model.request;

public class BaseRequest {
    private String os = "android";
}
