/*
 * Holds one bookmark's name, artist and album, two scale values, a sample rate, a pitch, a
 * start/end time span and a loop count, and writes them to an Android Parcel. Its CREATOR comes
 * from ParcelCreatorFactory with kind 27. The two value constructors use -1 to mark numbers that
 * are not yet known. The no-argument constructor leaves Java defaults instead: null strings and
 * zeros.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreatorFactory;

public final class BookmarkInfo implements Parcelable {
    /**
     * In the name-only form, artist and album become empty strings rather than null, and scaleX,
     * scaleY, sampleRate and pitch start at -1.
     */
    public BookmarkInfo(String name) {
        BookmarkInfo bookmarkInfo = this;
        String str = "";
        artist = str;
        album = str;
        bookmarkInfo.scaleX = -1.0F;
        bookmarkInfo.scaleY = -1.0F;
        sampleRate = -1;
        pitch = -1.0F;
        startTime = 0;
        endTime = 0;
        loopCount = 0;
        bookmarkInfo.name = name;
    }

    public String name;
    public String artist;
    public String album;
    public float scaleX;
    public float scaleY;
    public int sampleRate;
    public float pitch;
    public long startTime;
    public long endTime;
    public int loopCount;
    
    public static final Parcelable.Creator<BookmarkInfo> CREATOR;
    /**
     * The caller supplies both scales; sampleRate and pitch still start at -1, and the time span
     * and loop count at zero.
     */
    public BookmarkInfo(String name, String artist, String album, float x, float y) {
        BookmarkInfo obj;
        obj = this;
        sampleRate = -1;
        pitch = -1;
        startTime = 0;
        endTime = 0;
        loopCount = 0;
        obj.name = name;
        obj.artist = artist;
        obj.album = album;
        obj.scaleX = x;
        obj.scaleY = y;
    }

    public BookmarkInfo() {

    }
    static {
        CREATOR = new ParcelCreatorFactory(27);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes ten values in declaration order: three strings, two floats, an int, a float, two
     * longs and an int. The reader for this type must take them back in exactly this order and
     * with these types, or every later value shifts.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        BookmarkInfo info;
        String text;
        float floatValue;
        int intValue;
        long longValue;
        info = this;
        text = info.name;
        parcel.writeString(text);
        text = info.artist;
        parcel.writeString(text);
        text = info.album;
        parcel.writeString(text);
        floatValue = info.scaleX;
        parcel.writeFloat(floatValue);
        floatValue = info.scaleY;
        parcel.writeFloat(floatValue);
        intValue = info.sampleRate;
        parcel.writeInt(intValue);
        floatValue = info.pitch;
        parcel.writeFloat(floatValue);
        longValue = info.startTime;
        parcel.writeLong(longValue);
        longValue = info.endTime;
        parcel.writeLong(longValue);
        intValue = info.loopCount;
        parcel.writeInt(intValue);
    }
}
