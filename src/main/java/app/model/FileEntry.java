/*
 * Describes one library item (identifiers, title, author, file and thumbnail paths, reading
 * progress and ordering values) and writes it to an Android Parcel; its CREATOR comes from
 * ParcelCreatorFactory with kind 26. The no-argument constructor sets strings to "" and most
 * numbers to -1, and formatLastRead treats -1 as never read. copyFrom fills the entry from a
 * ProductRecord and then clears its progress.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreatorFactory;
import app.utils.AppUtils;

public final class FileEntry implements Parcelable {
    public static final Parcelable.Creator<FileEntry> CREATOR;

    static {
        CREATOR = new ParcelCreatorFactory(26);
    }

    
    public int bookId;
    
    public String title;
    
    public String author;
    
    public String publisher;
    
    public String isbn;
    
    public int fileType;
    
    public String filePath;
    
    public String thumbnailPath;
    
    public String progressText;
    
    public int progressPercent;
    
    public int chapterIndex;
    
    public long lastReadTime;
    
    public long totalReadTime;
    
    public int readCount;
    
    public int sortIndex;
    
    public int flags;

    
    public FileEntry() {
        FileEntry entry = this;
        bookId = -1;
        title = "";

        author = "";
        fileType = -1;
        filePath = "";
        thumbnailPath = "";
        publisher = "";
        isbn = "";
        entry.progressText = "";
        entry.progressPercent = -1;
        entry.chapterIndex = -1;
        entry.lastReadTime = -1;
        entry.totalReadTime = 0;
        readCount = -1;
        sortIndex = -1;
        flags = -1;
    }

    /**
     * Maps ProductRecord fields onto differently named ones, for example productType to bookId,
     * dingLiang to fileType and batch to filePath. thumbnailPath, publisher and isbn keep whatever
     * they held.
     */
    public final void copyFrom(ProductRecord em) {
        FileEntry entry = this;
        bookId = em.productType;
        title = em.productName;
        author = em.productCode;
        fileType = em.dingLiang;
        filePath = em.batch;
        readCount = em.tNum;
        sortIndex = em.cLoc;
        flags = em.ctSpace;
        entry.resetProgress();
    }

    /**
     * Uses the same start values as the no-argument constructor, so a reset entry shows the same
     * progress as a new one.
     */
    public final void resetProgress() {
        FileEntry entry = this;
        entry.progressText = "";
        entry.progressPercent = -1;
        entry.chapterIndex = -1;
        entry.lastReadTime = -1;
        entry.totalReadTime = 0;
    }

    public final String formatLastRead() {
        FileEntry entry = this;
        long time = entry.lastReadTime;
        // The -1 marker yields null; any other time is formatted, and the first two characters of
        // the result are dropped.
        return time == -1 ? null : AppUtils.formatDate(time, "yyyy.MM.dd HH:mm:ss").substring(2);
    }

    

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        FileEntry entry = this;
        parcel.writeInt(entry.bookId);
        parcel.writeString(entry.title);
        parcel.writeString(entry.author);
        parcel.writeInt(entry.fileType);
        parcel.writeString(entry.filePath);
        parcel.writeString(entry.thumbnailPath);
        parcel.writeString(entry.publisher);
        parcel.writeString(entry.isbn);
        parcel.writeString(entry.progressText);
        parcel.writeInt(entry.progressPercent);
        parcel.writeInt(entry.chapterIndex);
        parcel.writeLong(entry.lastReadTime);
        parcel.writeLong(entry.totalReadTime);
        parcel.writeInt(entry.readCount);
        parcel.writeInt(entry.sortIndex);
        parcel.writeInt(entry.flags);
    }

    /**
     * Unlike the no-argument constructor, this one sets nothing, so strings stay null and numbers
     * stay zero; the argument is ignored.
     */
    public FileEntry(int i) {
    }
}
