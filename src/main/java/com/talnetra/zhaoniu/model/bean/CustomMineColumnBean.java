/*
 * Holds one entry of a column list: a title, an image resource id and an integer type. The
 * no-argument constructor suits filling the entry through setters, while the three-argument
 * constructor sets all three fields at once.
 */
package com.talnetra.zhaoniu.model.bean;

public class CustomMineColumnBean {
    private String title;
    private int imageResourcesId;
    /**
     * A plain int code; nothing in this class limits its values.
     */
    private int type;

    public CustomMineColumnBean() {
    }

    public CustomMineColumnBean(String title, int imageResourcesId,int type) {
        this.title = title;
        this.imageResourcesId = imageResourcesId;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageResourcesId() {
        return imageResourcesId;
    }

    public void setImageResourcesId(int imageResourcesId) {
        this.imageResourcesId = imageResourcesId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
