/*
 * Read-only notification with an int Id, a title, a message and a creation date held as an
 * unparsed string.
 */
package com.dravibex.itv.model.body;

public class Notification {


    private int Id;
    private String Title;
    private String CreateDate;
    private String Message;

    public String getTitle() {
        return Title;
    }

    public int getId() {
        return Id;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getMessage() {
        return Message;
    }
}
