package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The check template saved after a finished check (MMKV "check_template"); read back as a
 * CheckRecord.
 */
public final class LastCheckInfo extends CheckRecord {
    public static final Parcelable.Creator<LastCheckInfo> CREATOR = new Parcelable.Creator<LastCheckInfo>() {
        @Override
        public LastCheckInfo createFromParcel(Parcel parcel) {
            LastCheckInfo info = new LastCheckInfo();
            info.readFrom(parcel);
            return info;
        }

        @Override
        public LastCheckInfo[] newArray(int size) {
            return new LastCheckInfo[size];
        }
    };

    public LastCheckInfo() {
    }
}
