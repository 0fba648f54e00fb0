/*
 * Rebuilds FileEntry or BookmarkInfo objects from a Parcel; the kind given to the constructor
 * decides both which object createFromParcel builds and which array type newArray returns, so one
 * instance serves one model.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.BookmarkInfo;
import app.model.FileEntry;

/**
 * Parcel creator for two models: kind 26 builds FileEntry, kind 27 (and any other kind)
 * BookmarkInfo. Each reads the fields in the order the model's writeToParcel writes them.
 */
public final class ParcelCreatorFactory implements Parcelable.Creator {
    /**
     * Fixed at construction; only 26 is special-cased, and every other value, 27 included, falls
     * to the BookmarkInfo branch.
     */
    public final int kind;

    public ParcelCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 26: {
                // Starts from Java defaults, not the -1/"" markers; every field is read back.
                FileEntry entry = new FileEntry(0);
                // Sixteen positional reads in a fixed sequence; a field missing on either side
                // shifts all later ones, so title would then get the author string.
                entry.bookId = parcel.readInt();
                entry.title = parcel.readString();
                entry.author = parcel.readString();
                entry.fileType = parcel.readInt();
                entry.filePath = parcel.readString();
                entry.thumbnailPath = parcel.readString();
                entry.publisher = parcel.readString();
                entry.isbn = parcel.readString();
                entry.progressText = parcel.readString();
                entry.progressPercent = parcel.readInt();
                entry.chapterIndex = parcel.readInt();
                entry.lastReadTime = parcel.readLong();
                entry.totalReadTime = parcel.readLong();
                entry.readCount = parcel.readInt();
                entry.sortIndex = parcel.readInt();
                entry.flags = parcel.readInt();
                return entry;
            }
            default: {
                BookmarkInfo info = new BookmarkInfo();
                info.name = parcel.readString();
                info.artist = parcel.readString();
                info.album = parcel.readString();
                // Floats and ints alternate here (scaleX, scaleY, sampleRate, pitch), so the type
                // of each read must match the writer, not just the count.
                info.scaleX = parcel.readFloat();
                info.scaleY = parcel.readFloat();
                info.sampleRate = parcel.readInt();
                info.pitch = parcel.readFloat();
                info.startTime = parcel.readLong();
                info.endTime = parcel.readLong();
                info.loopCount = parcel.readInt();
                return info;
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Must branch the same way as createFromParcel so the array's element type matches the
        // objects it returns.
        switch (kind) {
            case 26:
                return new FileEntry[size];
            default:
                return new BookmarkInfo[size];
        }
    }
}
