package com.dravibex.itv.model.body;

import java.io.Serializable;

/**
 * Serializable read-only description of one icon: id, code, type, Like, full path, width, height,
 * speed and image, all reached through getters only.
 */
public class Icon implements Serializable{
    private int id;
    private String iconCode;
    private String type;
    /**
     * Like and speed are strings, not numbers, so a caller must parse them before doing
     * arithmetic.
     */
    private String Like;
    private String fullPath;
    private int width;
    private int height;
    private String speed;
    private String image;

    public int getId() {
        return id;
    }

    public String getIconCode() {
        return iconCode;
    }

    public String getType() {
        return type;
    }

    public String getLike() {
        return Like;
    }

    public String getFullPath() {
        return fullPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getSpeed() {
        return speed;
    }

    public String getImage() {
        return image;
    }
}
