/*
 * Rebuilds ProductRecord or ProductBatchItem objects from an Android Parcel by reading their
 * fields by position. The kind fixed at construction picks the type, and newArray returns arrays
 * of the same type.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One creator serves two record types: kind 0 builds ProductBatchItem, and any other kind builds
 * ProductRecord.
 */
public final class RecordCreator implements Parcelable.Creator {
    public final int kind;

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Any kind other than 0 reads twelve values: two ints, two strings, an int, a string,
        // three ints, a string, an int and a long. The writer must emit them in this exact order,
        // because Parcel reads carry no field names and one mismatch shifts every later value.
        switch (kind) {
            default: {
                ProductRecord record = new ProductRecord();
                record.pid = parcel.readInt();
                record.tid = parcel.readInt();

                record.productCode = parcel.readString();
                record.productName = parcel.readString();
                record.productType = parcel.readInt();
                record.batch = parcel.readString();
                record.tNum = parcel.readInt();
                record.cLoc = parcel.readInt();

                record.ctSpace = parcel.readInt();
                record.itemName = parcel.readString();

                record.dingLiang = parcel.readInt();
                record.updateTime = parcel.readLong();

                return record;
            }
            case 0: {
                ProductBatchItem holder = new ProductBatchItem();
                // The same rule applies to ProductBatchItem: thirteen values are read in a fixed order.
                holder.sid = parcel.readInt();
                holder.pid = parcel.readInt();
                holder.tid = parcel.readInt();

                holder.sampleName = parcel.readString();
                holder.unit = parcel.readString();
                // curveRangeMax is read before curveRangeMin; swapping these two lines would
                // silently exchange the bounds.
                holder.curveRangeMax = parcel.readFloat();
                holder.curveRangeMin = parcel.readFloat();

                holder.length = parcel.readString();
                holder.dilutionFactor = parcel.readInt();
                holder.dingLiang = parcel.readInt();
                holder.version = parcel.readInt();

                holder.method = parcel.readString();
                holder.updateTime = parcel.readLong();

                return holder;
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // This must stay in step with createFromParcel: kind 0 gets ProductBatchItem arrays and
        // every other kind gets ProductRecord arrays.
        switch (kind) {
            default:
                return new ProductRecord[size];
            case 0:
                return new ProductBatchItem[size];
        }
    }

    public RecordCreator(int kind) {
        this.kind = kind;
    }


}
