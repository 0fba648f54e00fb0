package record;

import android.os.Parcel;
import android.os.Parcelable;

import entity.CollectRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * One RLU measurement: what the calibration processor computed from one raw scan of the reader,
 * with the device and sample it was taken for. It joins the RLU screen's record list (a
 * CollectRecord), is shown as a list row, written as CSV rows (one per T line) and handed to the
 * chart screen as the parcelable "extra_result"; every field is parcelled in declaration order.
 * Lists start empty, never null.
 */
public final class MeasurementRecord extends CollectRecord implements Parcelable {
    public static final Parcelable.Creator<MeasurementRecord> CREATOR = new Parcelable.Creator<MeasurementRecord>() {
        @Override
        public MeasurementRecord createFromParcel(Parcel parcel) {
            MeasurementRecord record = new MeasurementRecord();
            record.readFrom(parcel);
            return record;
        }

        @Override
        public MeasurementRecord[] newArray(int size) {
            return new MeasurementRecord[size];
        }
    };

    // written from the processor result of one raw scan (MultiCallback kind 3)
    public String deviceName;
    public String sampleName;
    public int pointCount;
    public int peakPosition;
    public List rawPoints = new ArrayList<>();
    public int windowSize;
    public float minValue;
    public float maxValue;
    public ArrayList<Integer> xValues = new ArrayList<>();
    public ArrayList<Float> yValues = new ArrayList<>();
    public ArrayList<Float> peakStarts = new ArrayList<>();
    public ArrayList<Float> peakEnds = new ArrayList<>();
    public ArrayList<Float> peakAreas = new ArrayList<>();
    public ArrayList<Float> results = new ArrayList<>();
    public ArrayList<Float> peakHeights = new ArrayList<>();
    public ArrayList<Float> ratios = new ArrayList<>();
    public int baseline;
    public ArrayList<Float> smoothPoints = new ArrayList<>();
    public String id;
    public long createTime;

    public MeasurementRecord() {
    }

    // A null list was written as null and comes back empty.
    private static ArrayList readList(Parcel parcel) {
        ArrayList list = parcel.readArrayList(MeasurementRecord.class.getClassLoader());
        return list == null ? new ArrayList() : list;
    }

    private void readFrom(Parcel parcel) {
        deviceName = parcel.readString();
        sampleName = parcel.readString();
        pointCount = parcel.readInt();
        peakPosition = parcel.readInt();
        rawPoints = readList(parcel);
        windowSize = parcel.readInt();
        minValue = parcel.readFloat();
        maxValue = parcel.readFloat();
        xValues = readList(parcel);
        yValues = readList(parcel);
        peakStarts = readList(parcel);
        peakEnds = readList(parcel);
        peakAreas = readList(parcel);
        results = readList(parcel);
        peakHeights = readList(parcel);
        ratios = readList(parcel);
        baseline = parcel.readInt();
        smoothPoints = readList(parcel);
        id = parcel.readString();
        createTime = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(deviceName);
        parcel.writeString(sampleName);
        parcel.writeInt(pointCount);
        parcel.writeInt(peakPosition);
        parcel.writeList(rawPoints);
        parcel.writeInt(windowSize);
        parcel.writeFloat(minValue);
        parcel.writeFloat(maxValue);
        parcel.writeList(xValues);
        parcel.writeList(yValues);
        parcel.writeList(peakStarts);
        parcel.writeList(peakEnds);
        parcel.writeList(peakAreas);
        parcel.writeList(results);
        parcel.writeList(peakHeights);
        parcel.writeList(ratios);
        parcel.writeInt(baseline);
        parcel.writeList(smoothPoints);
        parcel.writeString(id);
        parcel.writeLong(createTime);
    }
}
