/*
 * Shows one FileEntry from a TestDetailViewModel on a detail screen. dirtyFlags collects three
 * request bits: 4 from the constructor, 2 when u0 receives the view model, and 1 when p0 hears of
 * a change in slot 0. j0 takes and clears these bits under the lock, recomputes texts, an icon and
 * visibilities from model.primaryDetail, and writes them to the views. l0 reports whether any bit
 * is still pending.
 */
package app.databinding;

import com.mz.ssreader.R;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.model.FileEntry;
import app.utils.AppUtils;
import config.DebugConfig;
import support.BindingAdapters;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.ui.records.TestDetailViewModel;

public final class TestDetailBindingImpl extends TestDetailBinding {

    /**
     * Maps fourteen view ids to indices 14 to 27, and indices 1 to 13 have no entry here. Slots 0
     * to 27 make up the 28 passed in the public constructor.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.toolbar, 14);
        viewIds.put(R.id.scroll_view, 15);
        viewIds.put(R.id.score_title, 16);
        viewIds.put(R.id.left_icon, 17);
        viewIds.put(R.id.isbn_divider, 18);
        viewIds.put(R.id.barrier, 19);
        viewIds.put(R.id.file_path_div, 20);
        viewIds.put(R.id.switch_code, 21);
        viewIds.put(R.id.comment_title, 22);
        viewIds.put(R.id.book_view_divider, 23);
        viewIds.put(R.id.detail_list, 24);
        viewIds.put(R.id.detail_divider, 25);
        viewIds.put(R.id.detail_actions, 26);
        viewIds.put(R.id.btn_submit, 27);
    }

    public TestDetailBindingImpl(View root) {
        this(root, androidx.databinding.g_2.o0(root, 28, viewIds));
    }

    // The mapped views are looked up once and handed to the superclass constructor.
    private TestDetailBindingImpl(View root, Object[] bindings) {
        // The superclass takes its views by position, among them btn_submit (27), detail_divider
        // (25), left_icon (17), detail_list (24), scroll_view (15) and toolbar (14). A swapped
        // index among the many TextViews would bind the wrong field without an error.
        super(root, (Button) bindings[27], (MaterialDivider) bindings[25], (ImageView) bindings[17],
                (ImageView) bindings[1], (TextView) bindings[10], (TextView) bindings[8], (TextView) bindings[4],
                (TextView) bindings[12], (LinearLayout) bindings[24], (ScrollView) bindings[15],
                (MaterialToolbar) bindings[14], (TextView) bindings[7], (TextView) bindings[11],
                (TextView) bindings[9], (TextView) bindings[6], (TextView) bindings[2], (TextView) bindings[5],
                (TextView) bindings[13], (TextView) bindings[3]);
        Barrier isbnDivBarrier = (Barrier) bindings[19];
        TextView commentTitle = (TextView) bindings[22];
        LinearLayout detailActions = (LinearLayout) bindings[26];
        MaterialDivider bookViewDivider = (MaterialDivider) bindings[23];
        MaterialDivider isbnDiv = (MaterialDivider) bindings[18];
        TextView commentView = (TextView) bindings[21];
        TextView filePathDiv = (TextView) bindings[20];
        TextView scoreTitle = (TextView) bindings[16];
        // Each of the 13 views that j0 writes to has its tag cleared here, along with the root.
        this.rightIcon.setTag(null);
        this.valueText5.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.valueText8.setTag(null);
        this.scoreText.setTag(null);
        this.valueText6.setTag(null);
        this.valueText4.setTag(null);
        this.valueText1.setTag(null);
        this.dateText.setTag(null);
        this.valueText3.setTag(null);
        this.titleText.setTag(null);
        this.valueText2.setTag(null);
        this.statusText.setTag(null);
        this.valueText7.setTag(null);
        t0(root);
        synchronized (this) {
            // A plain assignment replaces the -1 from the field initializer. Because 4 lies inside
            // mask 7, the first j0 pass also fills the detail rows.
            this.dirtyFlags = 4L;
        }
        r0();
    }

    @Override
    public final void j0() {
        long flags;
        // Copying and zeroing in one locked step means a bit set by p0 or u0 while this pass runs
        // is kept for the next pass instead of lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TestDetailViewModel model = this.model;
        // Bit 4 only comes from the constructor, so the book type row follows DebugConfig.enabled as
        // read on the first pass. Later changes are not picked up. 8 hides the rows (View.GONE)
        // and 0 shows them.
        long configFlags = flags & 4L;
        int bookTypeVisibility;
        if (configFlags != 0L) {
            boolean enabled = DebugConfig.enabled;
            if (configFlags != 0L) {
                flags |= enabled ? 16L : 8L;
            }
            if (!enabled) {
                bookTypeVisibility = 8;
            } else {
                bookTypeVisibility = 0;
            }
        } else {
            bookTypeVisibility = 0;
        }
        // Any of bits 1, 2 or 4 means the entry is read again. Only bits 8 and above are ORed into
        // flags later, so this value and the later flags & 7 tests always agree.
        long detailFlags = flags & 7L;
        String imageUrl = null;
        Drawable icon = null;
        String bookName;
        int serialNumVisibility;
        String serialNum;
        String typeName;
        String category;
        String filePath;
        String publisherName;
        int imageUrlVisibility;
        int filePathVisibility;
        String lastRead;
        if (detailFlags != 0L) {
            androidx.lifecycle.B_2 primaryDetail;
            // A null model, or a model whose primaryDetail is null, leads to a null entry and the
            // fallback values below.
            if (model != null) {
                primaryDetail = model.primaryDetail;
            } else {
                primaryDetail = null;
            }
            w0(0, primaryDetail);
            FileEntry fileEntry;
            if (primaryDetail != null) {
                fileEntry = (FileEntry) primaryDetail.d();
            } else {
                fileEntry = null;
            }
            int bookType;
            int bookIsMt;
            // With no entry, every string is null and bookId and chapterIndex fall back to 0.
            if (fileEntry != null) {
                bookName = fileEntry.title;
                imageUrl = fileEntry.progressText;
                bookType = fileEntry.bookId;
                publisherName = fileEntry.thumbnailPath;
                serialNum = fileEntry.publisher;
                category = fileEntry.isbn;
                lastRead = fileEntry.formatLastRead();
                bookIsMt = fileEntry.chapterIndex;
                filePath = fileEntry.filePath;
            } else {
                filePath = null;
                bookName = null;
                serialNum = null;
                category = null;
                publisherName = null;
                lastRead = null;
                bookIsMt = 0;
                bookType = 0;
            }
            // Only an empty string hides a row, because null gives false here. For example, a null
            // progressText leaves valueText5 and valueText1 shown (0) with no text, while "" gives
            // 8 and hides both. publisher and filePath follow the same rule below.
            boolean isImageUrlEmpty;
            if (imageUrl != null) {
                isImageUrlEmpty = imageUrl.isEmpty();
            } else {
                isImageUrlEmpty = false;
            }
            if (detailFlags != 0L) {
                flags |= isImageUrlEmpty ? 1024L : 512L;
            }
            // Runs even with no entry, in which case getTypeName receives 0.
            typeName = AppUtils.getTypeName(bookType);
            // chapterIndex 1 picks ic_status_pass for rightIcon. Any other value, including the 0
            // used for a missing entry, picks ic_status_unpass.
            boolean isMikanBook = bookIsMt == 1;
            if ((flags & 7L) != 0L) {
                flags |= isMikanBook ? 4096L : 2048L;
            }
            boolean isSerialEmpty;
            if (serialNum != null) {
                isSerialEmpty = serialNum.isEmpty();
            } else {
                isSerialEmpty = false;
            }
            if ((flags & 7L) != 0L) {
                flags |= isSerialEmpty ? 256L : 128L;
            }
            boolean isFilePathEmpty;
            if (filePath != null) {
                isFilePathEmpty = filePath.isEmpty();
            } else {
                isFilePathEmpty = false;
            }
            if ((flags & 7L) != 0L) {
                flags |= isFilePathEmpty ? 64L : 32L;
            }
            imageUrlVisibility = isImageUrlEmpty ? 8 : 0;
            icon = isMikanBook
                    ? ContextCompat.getDrawable(this.rightIcon.getContext(), R.drawable.ic_status_pass)
                    : ContextCompat.getDrawable(this.rightIcon.getContext(), R.drawable.ic_status_unpass);
            if (isSerialEmpty) {
                serialNumVisibility = 8;
            } else {
                serialNumVisibility = 0;
            }
            filePathVisibility = isFilePathEmpty ? 8 : 0;
        } else {
            // These defaults only satisfy definite assignment. The write block below runs under
            // the same flags & 7 test, so they never reach the views.
            bookName = null;
            imageUrl = null;
            filePath = null;
            category = null;
            publisherName = null;
            typeName = null;
            serialNum = null;
            lastRead = null;
            filePathVisibility = 0;
            serialNumVisibility = 0;
            imageUrlVisibility = 0;
        }
        // Visibilities are applied in pairs: publisher drives valueText6 and statusText, filePath
        // drives valueText8 and dateText, and progressText drives valueText5 and valueText1, so
        // each pair shows or hides together.
        if ((flags & 7L) != 0L) {
            this.rightIcon.setImageDrawable(icon);
            this.valueText5.setVisibility(imageUrlVisibility);
            this.valueText8.setVisibility(filePathVisibility);
            this.valueText6.setVisibility(serialNumVisibility);
            BindingAdapters.bindTextFromHtml(this.valueText4, bookName);
            BindingAdapters.bindTextFromHtml(this.valueText1, imageUrl);
            this.valueText1.setVisibility(imageUrlVisibility);
            BindingAdapters.bindTextFromHtml(this.dateText, filePath);
            this.dateText.setVisibility(filePathVisibility);
            BindingAdapters.bindTextFromHtml(this.valueText3, category);
            BindingAdapters.bindTextFromHtml(this.titleText, publisherName);
            BindingAdapters.bindTextFromHtml(this.valueText2, typeName);
            BindingAdapters.bindTextFromHtml(this.statusText, serialNum);
            this.statusText.setVisibility(serialNumVisibility);
            BindingAdapters.bindTextFromHtml(this.valueText7, lastRead);
        }
        // A pass without bit 4 leaves scoreText and valueText2 untouched, so the 0 from the else
        // branch above never reshows rows that the first pass hid.
        if ((flags & 4L) != 0L) {
            this.scoreText.setVisibility(bookTypeVisibility);
            this.valueText2.setVisibility(bookTypeVisibility);
        }
    }

    @Override
    public final boolean l0() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final boolean u0(int variableId, BaseViewModel variable) {
        // Only id 1 is accepted. Any other type throws ClassCastException at the cast before a
        // flag changes. A null model passes the cast, and the next pass then shows the no-entry
        // fallbacks.
        boolean handled = true;
        if (1 == variableId) {
            this.model = (TestDetailViewModel) variable;
            synchronized (this) {
                // Bit 2 is inside mask 7, so the next j0 pass reads primaryDetail from the new
                // model.
                this.dirtyFlags |= 2L;
            }
            L();
            r0();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final boolean p0(int localFieldId, int fieldId, Object object) {
        // Only slot 0 is handled, the same number j0 passes to w0 with primaryDetail. Within it,
        // fieldId 0 sets bit 1 and returns true, while other field ids or slots return false and
        // leave the flags as they were.
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        androidx.lifecycle.z_2 primaryDetail = (androidx.lifecycle.z_2) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }
}
