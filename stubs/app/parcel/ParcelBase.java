// Stand-in for androidx.versionedparcelable.VersionedParcel as the app's KeyedParcel (VersionedParcelParcel) extends
// it: the three reflection caches (readCache, writeCache, parcelizerCache as readMap, writeMap, nestedMap) and the
// field-framing methods a concrete parcel implements.
package app.parcel;

import q.b_2;

public abstract class ParcelBase {
    public final b_2 readMap;
    public final b_2 writeMap;
    public final b_2 nestedMap;

    public ParcelBase(b_2 readMap, b_2 writeMap, b_2 nestedMap) {
        this.readMap = readMap;
        this.writeMap = writeMap;
        this.nestedMap = nestedMap;
    }

    /** A parcel over the current field's contents, sharing the caches. */
    public abstract ParcelBase createSubParcel();

    /** Moves to the field with the given id; false when it is absent. */
    public abstract boolean seekField(int fieldId);

    /** Starts writing the field with the given id. */
    public abstract void writeField(int fieldId);
}
