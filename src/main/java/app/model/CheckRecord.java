package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A check template: product name, product type (bookId), batch (filePath), the chosen sample
 * names of the T lines (items, comma-separated) and the operator, mark number and remark to fill
 * in. Passed between screens as "extra_result" and kept in MMKV as the last
 * check (LastCheckInfo). Fields are parcelled in declaration order.
 */
public class CheckRecord implements Parcelable {
    public static final Parcelable.Creator<CheckRecord> CREATOR = new Parcelable.Creator<CheckRecord>() {
        @Override
        public CheckRecord createFromParcel(Parcel parcel) {
            CheckRecord record = new CheckRecord();
            record.readFrom(parcel);
            return record;
        }

        @Override
        public CheckRecord[] newArray(int size) {
            return new CheckRecord[size];
        }
    };

    public String productName;
    public int bookId;
    public String filePath;
    public String items;
    public String operator;
    public String markNo;
    public String remark;
    public String note;

    public CheckRecord() {
    }

    protected final void readFrom(Parcel parcel) {
        productName = parcel.readString();
        bookId = parcel.readInt();
        filePath = parcel.readString();
        items = parcel.readString();
        operator = parcel.readString();
        markNo = parcel.readString();
        remark = parcel.readString();
        note = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(productName);
        parcel.writeInt(bookId);
        parcel.writeString(filePath);
        parcel.writeString(items);
        parcel.writeString(operator);
        parcel.writeString(markNo);
        parcel.writeString(remark);
        parcel.writeString(note);
    }
}
