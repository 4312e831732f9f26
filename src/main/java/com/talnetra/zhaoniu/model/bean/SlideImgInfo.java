/*
 * Carries one image entry of a slide set: an id, a file name, a sort position, and show and delete
 * flags. Each value is read and written through plain accessors with no checks.
 */
package com.talnetra.zhaoniu.model.bean;

/**
 * 图集接口返回的图片信息实体
 * {
 * "ImgUrl":"0e0c69ca-f3c9-4bcb-9a27-abe9698d563e.jpg",
 * "IsDelete":false,
 * "IsShow":true,
 * "SortId":1,
 * "Id":50
 * }
 */
public class SlideImgInfo {

    private int id;
    /**
     * The sample value is a bare file name with no host or path.
     */
    private String imgUrl;
    /**
     * Nothing here sorts by sortId; putting the slides in order is left to the caller.
     */
    private int sortId;
    /**
     * Both flags are false until set, because boolean fields default to false.
     */
    private boolean isShow;
    private boolean isDelete;

    public void setId(int Id) {
        this.id = Id;
    }

    public int getId() {
        return id;
    }

    public void setImgUrl(String ImgUrl) {
        this.imgUrl = ImgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setSortId(int SortId) {
        this.sortId = SortId;
    }

    public int getSortId() {
        return sortId;
    }

    public void setIsShow(boolean IsShow) {
        this.isShow = IsShow;
    }

    public boolean getIsShow() {
        return isShow;
    }

    public void setIsDelete(boolean IsDelete) {
        this.isDelete = IsDelete;
    }

    public boolean getIsDelete() {
        return isDelete;
    }
}
