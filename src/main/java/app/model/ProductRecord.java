/*
 * Moves one product-curve row between screens as a flat Parcel; RecordCreator rebuilds it, and the
 * public fields are filled either by the full constructor or one at a time.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the product table: one imported standard curve line (pid = product, tid = T line).
 * The record is also parcelled between screens ("extra_product"); RecordCreator(1) reads back the
 * twelve columns in the order writeToParcel writes them.
 */
public final class ProductRecord implements Parcelable {
    /**
     * Same RecordCreator class as ProductBatchItem; index 1 selects this record's branch.
     */
    public static final Parcelable.Creator CREATOR = new RecordCreator(1);

    public int pid;
    public int tid;
    public String productCode;
    public String productName;
    public int productType;
    public String batch;
    public int tNum;
    public int cLoc;
    public int ctSpace;
    public String itemName;
    public int dingLiang;
    public long updateTime;

    public ProductRecord() {
    }

    /**
     * Argument order mirrors the write order below, so a column change must touch the constructor,
     * writeToParcel and RecordCreator alike.
     */
    public ProductRecord(int pid, int tid, String productCode, String productName, int productType, String batch, int tNum, int cLoc, int ctSpace, String itemName, int dingLiang, long updateTime) {
        this.pid = pid;
        this.tid = tid;
        this.productCode = productCode;
        this.productName = productName;
        this.productType = productType;
        this.batch = batch;
        this.tNum = tNum;
        this.cLoc = cLoc;
        this.ctSpace = ctSpace;
        this.itemName = itemName;
        this.dingLiang = dingLiang;
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        // Zero: the fields are ints, a long and Strings, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.pid);
        parcel.writeInt(this.tid);
        parcel.writeString(this.productCode);
        parcel.writeString(this.productName);
        // Parcel reads are positional: an int added or dropped here shifts every later field, so
        // batch would be read from where productType's int lies.
        parcel.writeInt(this.productType);
        parcel.writeString(this.batch);
        parcel.writeInt(this.tNum);
        parcel.writeInt(this.cLoc);
        parcel.writeInt(this.ctSpace);
        parcel.writeString(this.itemName);
        parcel.writeInt(this.dingLiang);
        parcel.writeLong(this.updateTime);
    }
}
