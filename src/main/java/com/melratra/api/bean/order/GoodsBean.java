/*
 * Represents one service or goods line item (id, quantity, unit price, code, name, parent, type
 * values and brand, model and spec details) that can hold child items of the same type in sub,
 * forming a tree. It is carried across components as a Parcelable, with child items written
 * recursively through this class's own CREATOR, and it can be copied with clone. The constructors
 * each fill only some of the fields; whatever a constructor leaves out keeps its default of null,
 * 0 or 0.0.
 */
package com.melratra.api.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GoodsBean implements Parcelable, Cloneable {
    private String id;

    private double count;   //项目数量

    private double price;   //项目价格

    private String code;    // 项目编码

    private String name;    // 项目名称

    private String parent;  // 项目父级

    private int infoType;    // 项目类型

    private int orderProcess;

    private int goodsOrderType;   //订单类型

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getStripeName() {
        return stripeName;
    }

    public void setStripeName(String stripeName) {
        this.stripeName = stripeName;
    }

    private String brandName;//品牌

    private String modelName;//  型号

    private String stripeName;//规格

    public int getOrderProcess() {
        return orderProcess;
    }

    public void setOrderProcess(int orderProcess) {
        this.orderProcess = orderProcess;
    }

    /**
     * Child items, parcelled recursively; may be null when no children were set or when a null
     * list was parcelled.
     */
    private ArrayList<GoodsBean> sub; // 子项目

    public ArrayList<GoodsBean> getSub() {
        return sub;
    }

    public void setSub(ArrayList<GoodsBean> sub) {
        this.sub = sub;
    }

    public int getGoodsOrderType() {
        return goodsOrderType;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setGoodsOrderType(int goodsOrderType) {
        this.goodsOrderType = goodsOrderType;
    }

    public GoodsBean(String id, double count, double price ) {
        this.id = id;
        this.count = count;
        this.price = price;
    }

    public GoodsBean(String id, double count, double price, String code) {
        this.id = id;
        this.count = count;
        this.price = price;
        this.code = code;
    }
    /**
     * Note the parameter order: name comes before code here, unlike the eight-argument
     * constructor, where code comes first.
     */
    public GoodsBean(String id, double count, double price, String name, String code) {
        this.id = id;
        this.count = count;
        this.price = price;
        this.code = code;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public GoodsBean() {
    }

    public GoodsBean(String id, double count, double price, String code, String name, String parent, int infoType, int goodsOrderType) {
        this.id = id;
        this.count = count;
        this.price = price;
        this.code = code;
        this.name = name;
        this.parent = parent;
        this.infoType = infoType;
        this.goodsOrderType = goodsOrderType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeDouble(this.count);
        dest.writeDouble(this.price);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.parent);
        // orderProcess is written before infoType, which differs from the field declaration order;
        // the reader mirrors this write order, not the declarations.
        dest.writeInt(this.orderProcess);
        dest.writeInt(this.infoType);
        dest.writeString(this.brandName);
        dest.writeString(this.modelName);
        dest.writeString(this.stripeName);
        // Children are written with a count prefix and each child's own writeToParcel, so a deep
        // tree is written depth-first and the Parcel constructor rebuilds it the same way.
        dest.writeTypedList(this.sub);
        dest.writeInt(this.goodsOrderType);
    }

    protected GoodsBean(Parcel in) {
        this.id = in.readString();
        this.count = in.readDouble();
        this.price = in.readDouble();
        this.code = in.readString();
        this.name = in.readString();
        this.parent = in.readString();
        this.orderProcess = in.readInt();
        this.infoType = in.readInt();
        this.brandName = in.readString();
        this.modelName = in.readString();
        this.stripeName = in.readString();
        // createTypedArrayList calls GoodsBean.CREATOR for each child, which re-enters this
        // constructor at every nested level.
        this.sub = in.createTypedArrayList(GoodsBean.CREATOR);
        this.goodsOrderType = in.readInt();
    }



    public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
        @Override
        public GoodsBean createFromParcel(Parcel source) {
            return new GoodsBean(source);
        }

        @Override
        public GoodsBean[] newArray(int size) {
            return new GoodsBean[size];
        }
    };

    /**
     * Object.clone makes a shallow copy: primitive and String fields are copied, but the sub list
     * object is shared, so adding or removing children on the copy also changes the original.
     * Because the class implements Cloneable, super.clone does not throw here.
     */
    @Override
    public GoodsBean clone() {
        GoodsBean obj = null;
        try {
            obj = (GoodsBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
