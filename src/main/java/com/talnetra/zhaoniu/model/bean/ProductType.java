/*
 * Category tag that can cross Activity boundaries as a Parcelable. id, parentId and name come from
 * data, and isSelect marks the local choice.
 */
package com.talnetra.zhaoniu.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品类型标签；isSelect 是本地选中状态
 */
public class ProductType implements Parcelable {

    public String name;
    public int id;
    public int parentId;
    public boolean isSelect;//是否选中

    public ProductType() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: name, id, parentId, then isSelect as a
     * byte. Changing one side without the other scrambles the values.
     */
    protected ProductType(Parcel in) {
        name = in.readString();
        id = in.readInt();
        parentId = in.readInt();
        isSelect = in.readByte() != 0;
    }

    public static final Creator<ProductType> CREATOR = new Creator<ProductType>() {
        @Override
        public ProductType createFromParcel(Parcel in) {
            return new ProductType(in);
        }

        @Override
        public ProductType[] newArray(int size) {
            return new ProductType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(id);
        dest.writeInt(parentId);
        // The boolean is stored as byte 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
}
