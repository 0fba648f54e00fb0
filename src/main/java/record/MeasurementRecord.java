package record;

import android.os.Parcel;
import android.os.Parcelable;

import entity.CollectRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * One RLU measurement: what the calibration processor computed from one raw scan of the reader,
 * with the device and sample it was taken for. It joins the RLU screen's record list (a
 * CollectRecord) and is handed to the chart screen as the parcelable "extra_result"; every field
 * is parcelled in declaration order. Lists start empty, never null.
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
    public ArrayList peakStarts = new ArrayList<>();
    public ArrayList peakEnds = new ArrayList<>();
    public ArrayList peakAreas = new ArrayList<>();
    public ArrayList results = new ArrayList<>();
    public ArrayList peakHeights = new ArrayList<>();
    public ArrayList ratios = new ArrayList<>();
    public int baseline;
    public ArrayList smoothPoints = new ArrayList<>();
    public String id;
    public long createTime;

    // per-line rows of the RLU result list: count entries in values, labels and coefA..coefE
    public int count;
    public List<Float> values = new ArrayList<>();
    public float step;
    public List labels = new ArrayList<>();
    public String unit;
    public List coefA = new ArrayList<>();
    public List coefB = new ArrayList<>();
    public List coefC = new ArrayList<>();
    public List coefD = new ArrayList<>();
    public List coefE = new ArrayList<>();

    // chart markers: the C point and the first pointCount T points, as indices into values
    public int firstIndex;
    public List<Integer> pointIndices = new ArrayList<>();

    // report columns: per-line statistics and the record's status and remark
    public long timestamp;
    public List ids = new ArrayList<>();
    public String mac;
    public List minList = new ArrayList<>();
    public List maxList = new ArrayList<>();
    public List<Float> averages = new ArrayList<>();
    public List<Float> deviations = new ArrayList<>();
    public List<Float> rmsValues = new ArrayList<>();
    public List<Float> peakValues = new ArrayList<>();
    public List<Float> sums = new ArrayList<>();
    public int status;
    public String remark;
    public List<Float> rawValues = new ArrayList<>();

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
        count = parcel.readInt();
        values = readList(parcel);
        step = parcel.readFloat();
        labels = readList(parcel);
        unit = parcel.readString();
        coefA = readList(parcel);
        coefB = readList(parcel);
        coefC = readList(parcel);
        coefD = readList(parcel);
        coefE = readList(parcel);
        firstIndex = parcel.readInt();
        pointIndices = readList(parcel);
        timestamp = parcel.readLong();
        ids = readList(parcel);
        mac = parcel.readString();
        minList = readList(parcel);
        maxList = readList(parcel);
        averages = readList(parcel);
        deviations = readList(parcel);
        rmsValues = readList(parcel);
        peakValues = readList(parcel);
        sums = readList(parcel);
        status = parcel.readInt();
        remark = parcel.readString();
        rawValues = readList(parcel);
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
        parcel.writeInt(count);
        parcel.writeList(values);
        parcel.writeFloat(step);
        parcel.writeList(labels);
        parcel.writeString(unit);
        parcel.writeList(coefA);
        parcel.writeList(coefB);
        parcel.writeList(coefC);
        parcel.writeList(coefD);
        parcel.writeList(coefE);
        parcel.writeInt(firstIndex);
        parcel.writeList(pointIndices);
        parcel.writeLong(timestamp);
        parcel.writeList(ids);
        parcel.writeString(mac);
        parcel.writeList(minList);
        parcel.writeList(maxList);
        parcel.writeList(averages);
        parcel.writeList(deviations);
        parcel.writeList(rmsValues);
        parcel.writeList(peakValues);
        parcel.writeList(sums);
        parcel.writeInt(status);
        parcel.writeString(remark);
        parcel.writeList(rawValues);
    }
}
