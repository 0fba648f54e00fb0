/*
 * Carries one sample type's columns between screens by writing them to a Parcel field by field;
 * the matching read lives in RecordCreator, so this class only fixes the layout.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the product_sample table: one sample type of a T line, with its cut-off range
 * (curveRangeMin..curveRangeMax). Parcelled as "extra_sample_name"; RecordCreator(0) reads back the
 * thirteen columns in the order writeToParcel writes them.
 */
public final class ProductBatchItem implements Parcelable {
    /**
     * Raw Creator of the same RecordCreator class ProductRecord uses; index 0 selects this class's
     * branch.
     */
    public static final Parcelable.Creator CREATOR = new RecordCreator(0);

    public int sid;
    public int pid;
    public int tid;
    public String sampleName;
    public String unit;
    public float curveRangeMax;
    public float curveRangeMin;
    public String length;
    public int dilutionFactor;
    public int dingLiang;
    public int version;
    public String method;
    public long updateTime;

    public ProductBatchItem() {
    }

    /**
     * Parameters follow the order writeToParcel uses, so a new column means changing the
     * constructor, writeToParcel and the RecordCreator branch together.
     */
    public ProductBatchItem(int sid, int pid, int tid, String sampleName, String unit, float curveRangeMax, float curveRangeMin, String length, int dilutionFactor, int dingLiang, int version, String method, long updateTime) {
        this.sid = sid;
        this.pid = pid;
        this.tid = tid;
        this.sampleName = sampleName;
        this.unit = unit;
        this.curveRangeMax = curveRangeMax;
        this.curveRangeMin = curveRangeMin;
        this.length = length;
        this.dilutionFactor = dilutionFactor;
        this.dingLiang = dingLiang;
        this.version = version;
        this.method = method;
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        // Zero: every field is a primitive or a String, so the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.sid);
        parcel.writeInt(this.pid);
        parcel.writeInt(this.tid);
        parcel.writeString(this.sampleName);
        parcel.writeString(this.unit);
        // Max is written before min; both are floats, so swapping them on either side silently
        // exchanges the range bounds, and no read can detect it.
        parcel.writeFloat(this.curveRangeMax);
        parcel.writeFloat(this.curveRangeMin);
        parcel.writeString(this.length);
        parcel.writeInt(this.dilutionFactor);
        parcel.writeInt(this.dingLiang);
        parcel.writeInt(this.version);
        parcel.writeString(this.method);
        parcel.writeLong(this.updateTime);
    }
}
