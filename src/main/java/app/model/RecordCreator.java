package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One creator serves two record types: kind 0 builds DbHolder, and any other kind builds
 * ProductRecord.
 */
public final class RecordCreator implements Parcelable.Creator {
    public final int kind;

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            default: {
                ProductRecord record = new ProductRecord();
                // Reads must match the exact order and types in which this record's fields are
                // written; one slip shifts every later field.
                record.id = parcel.readInt();
                record.type = parcel.readInt();

                record.author = parcel.readString();
                record.title = parcel.readString();
                record.bookId = parcel.readInt();
                record.filePath = parcel.readString();
                record.readCount = parcel.readInt();
                record.sortIndex = parcel.readInt();

                record.flags = parcel.readInt();
                record.note = parcel.readString();

                record.fileType = parcel.readInt();
                record.timestamp = parcel.readLong();

                return record;
            }
            case 0: {
                DbHolder holder = new DbHolder();
                // The same rule applies to DbHolder: thirteen values are read in a fixed order.
                holder.id = parcel.readInt();
                holder.bookId = parcel.readInt();
                holder.pageIndex = parcel.readInt();

                holder.title = parcel.readString();
                holder.content = parcel.readString();
                holder.x = parcel.readFloat();
                holder.y = parcel.readFloat();

                holder.note = parcel.readString();
                holder.width = parcel.readInt();
                holder.height = parcel.readInt();
                holder.color = parcel.readInt();

                holder.path = parcel.readString();
                holder.createdTime = parcel.readLong();

                return holder;
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            default:
                return new ProductRecord[size];
            case 0:
                return new DbHolder[size];
        }
    }

    public RecordCreator(int kind) {
        this.kind = kind;
    }


}
