/*
 * Serializable named group of Icon items with an image; only getters exist, so nothing in this
 * class assigns its fields.
 */
package com.dravibex.itv.model.body;

import java.io.Serializable;
import java.util.ArrayList;

public class Emotions implements Serializable{
    private ArrayList<Icon> iconList;
    private String image;
    private String name;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<Icon> getIconList() {
        return iconList;
    }
}
