/*
 * Binds a CheckViewModel to a form that shows one file entry's fields, a pass or fail status with
 * an icon, and three editable texts, each fed from its own observed value. Four observed sources
 * each own one bit of mDirtyFlags: remarkLiveData, operatorLiveData, markNoLiveData and
 * checkInfoLiveData. The view model itself owns a fifth bit, and 0x20 marks the constructor's
 * first full pass. p0 and setViewModel set these bits under the lock. executeBindings takes and
 * clears them, recomputes only the groups whose masks they touch, and writes the matching views.
 * Edits flow back through three CheckFormTextWatcher instances, which are attached once on that
 * first pass.
 */
package app.databinding;

import com.mz.ssreader.R;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.C_2;

import app.adapters.BindingAdapters;
import androidx.core.content.ContextCompat;
import app.model.FileEntry;
import app.utils.AppUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.common.CsvEditText;
import com.mz.ssreader.ui.check.CheckViewModel;

public final class CheckContentBindingImpl extends CheckFormBindingBase {
    /**
     * Maps six layout ids to slots 21 to 26 of the 27-slot array from o0; those slots never reach
     * the base class, while slots 0 to 20 are cast by position.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * The second argument tells the watchers apart: 0 goes on codeInput, 1 on listInput and 2
     * on fifthText.
     */
    public final CheckFormTextWatcher mCallback1 = new CheckFormTextWatcher(this, 0);
    public final CheckFormTextWatcher mCallback2 = new CheckFormTextWatcher(this, 1);
    public final CheckFormTextWatcher mCallback3 = new CheckFormTextWatcher(this, 2);
    /**
     * The constructor replaces this with 0x20; every group mask in executeBindings includes 0x20,
     * so the first pass writes every view and attaches the watchers.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.header_view21, 21);
        sViewsWithIds.put(R.id.space, 22);
        sViewsWithIds.put(R.id.barrier, 23);
        sViewsWithIds.put(R.id.file_path_div, 24);
        sViewsWithIds.put(R.id.comment_title, 25);
        sViewsWithIds.put(R.id.book_view_divider, 26);
    }

    public CheckContentBindingImpl(View view) {
        this(view, ViewDataBinding.o0(view, 27, sViewsWithIds));
    }

    // The views are mapped once and handed on to the base class.
    private CheckContentBindingImpl(View view, Object[] bindings) {
        super(view,
                (Button) bindings[7],
                (CsvEditText) bindings[18],
                (TextInputEditText) bindings[8],
                (CsvEditText) bindings[20],
                (ImageView) bindings[4],
                (ImageView) bindings[5],
                (ImageView) bindings[6],
                (ImageView) bindings[2],
                (LinearLayout) bindings[1],
                (TextView) bindings[17],
                (TextView) bindings[15],
                (TextView) bindings[12],
                (TextView) bindings[10],
                (TextView) bindings[19],
                (TextView) bindings[14],
                (TextView) bindings[16],
                (TextView) bindings[13],
                (TextView) bindings[11],
                (TextView) bindings[3],
                (TextView) bindings[9]);
        this.submitButton.setTag(null);
        this.codeInput.setTag(null);
        this.textInput.setTag(null);
        this.listInput.setTag(null);
        this.clearIcon.setTag(null);
        this.copyIcon.setTag(null);
        this.pasteIcon.setTag(null);
        this.scanIcon.setTag(null);
        this.resultLayout.setTag(null);
        this.hintText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        this.titleText.setTag(null);
        this.fifthText.setTag(null);
        this.sixthText.setTag(null);
        this.seventhText.setTag(null);
        this.eighthText.setTag(null);
        this.ninthText.setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean p0(int localFieldId, int fieldId, Object object) {
        // localFieldId matches the slot passed to updateLiveDataRegistration: 0 remarkLiveData
        // (bit 0x1), 1 operatorLiveData (0x2), 2 markNoLiveData (0x4), 3 checkInfoLiveData (0x8).
        // Only fieldId 0 counts, and the return value reports whether a bit was set.
        switch (localFieldId) {
            case 0:
                return onChangeLiveData0(fieldId);
            case 1:
                return onChangeLiveData1(fieldId);
            case 2:
                return onChangeLiveData2(fieldId);
            case 3:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    public final boolean onChangeLiveData0(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLiveData1(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLiveData2(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(CheckViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        L();
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, BaseViewModel variable) {
        boolean variableSet = true;
        // Only id 1 is handled, by delegating to setViewModel; other ids return false with nothing
        // changed, and a non-CheckViewModel makes the cast throw ClassCastException.
        if (1 == variableId) {
            setViewModel((CheckViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen under the lock, so changes reported during binding set new
        // bits for a later pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CheckViewModel viewModel = this.viewModel;
        String operatorText = null;
        String noteText = null;
        String leftNoteText = null;
        String title = null;
        String author = null;
        String fileName = null;
        String chapterName = null;
        String typeName = null;
        String statusString = null;
        Drawable statusDrawable = null;
        int fileType = 0;
        boolean progressEmpty = false;
        boolean failed = false;
        boolean hideAuthor = false;
        boolean shortTypeCode = false;
        int statusVisibility = 0;
        int imeOptions = 0;
        int chapterVisibility = 0;
        int failedIconVisibility = 0;
        int progressVisibility = 0;
        int noteVisibility = 0;
        int leftNoteVisibility = 0;
        int operatorVisibility = 0;

        if ((dirtyFlags & 0x3fL) != 0L) {
            // The show flags are plain fields, not observed, so they are re-read only when the
            // view model is set or on the first pass.
            if ((dirtyFlags & 0x30L) != 0L) {
                boolean showOperator;
                boolean showLeftNote;
                boolean showNote;
                if (viewModel != null) {
                    showOperator = viewModel.showOperator;
                    showLeftNote = viewModel.showRemark;
                    showNote = viewModel.showMarkNo;
                } else {
                    showOperator = false;
                    showLeftNote = false;
                    showNote = false;
                }
                if ((dirtyFlags & 0x30L) != 0L) {
                    dirtyFlags |= showOperator ? 2048L : 1024L;
                }
                if ((dirtyFlags & 0x30L) != 0L) {
                    dirtyFlags |= showLeftNote ? 2097280L : 1048640L;
                }
                if ((dirtyFlags & 0x30L) != 0L) {
                    dirtyFlags |= showNote ? 8192L : 4096L;
                }
                // Each show flag maps true to 0 (VISIBLE) and false to 8 (GONE); with no view
                // model all three are false, so their views are gone.
                operatorVisibility = showOperator ? 0 : 8;
                // IME action "next" while the left note field follows, "done" otherwise
                imeOptions = showLeftNote ? 5 : 6;
                leftNoteVisibility = showLeftNote ? 0 : 8;
                noteVisibility = showNote ? 0 : 8;
            }
            if ((dirtyFlags & 0x31L) != 0L) {
                C_2 leftNoteData = null;
                if (viewModel != null) {
                    leftNoteData = viewModel.remarkLiveData;
                }
                updateLiveDataRegistration(0, leftNoteData);
                if (leftNoteData != null) {
                    leftNoteText = (String) leftNoteData.d();
                }
            }
            // 0x38 covers a checkInfoLiveData change, a new view model or the first pass; showCode
            // and validTypes are read here too, so they refresh only with this group.
            if ((dirtyFlags & 0x38L) != 0L) {
                boolean showAuthor;
                String typeCode;
                C_2 fileInfoData;
                if (viewModel != null) {
                    showAuthor = viewModel.showCode;
                    typeCode = viewModel.validTypes;
                    fileInfoData = viewModel.checkInfoLiveData;
                } else {
                    typeCode = null;
                    fileInfoData = null;
                    showAuthor = false;
                }
                updateLiveDataRegistration(3, fileInfoData);
                hideAuthor = !showAuthor;
                if ((dirtyFlags & 0x38L) != 0L) {
                    if (hideAuthor) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                int typeCodeLength = typeCode != null ? typeCode.length() : 0;
                FileEntry fileEntry = null;
                if (fileInfoData != null) {
                    fileEntry = (FileEntry) fileInfoData.d();
                }
                // A validTypes of exactly two characters later forces the type views hidden; null
                // counts as length 0.
                shortTypeCode = typeCodeLength == 2;
                if ((dirtyFlags & 0x38L) != 0L) {
                    if (shortTypeCode) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                int status;
                long checkTime;
                String progress;
                // With no entry every text stays null, status is 0 (neither passed nor failed) and
                // checkTime is 0, so the chapter line stays visible and the status reads as not
                // passed.
                if (fileEntry != null) {
                    checkTime = fileEntry.lastReadTime;
                    fileType = fileEntry.bookId;
                    title = fileEntry.title;
                    author = fileEntry.author;
                    chapterName = fileEntry.formatLastRead();
                    status = fileEntry.chapterIndex;
                    fileName = fileEntry.filePath;
                    progress = fileEntry.progressText;
                } else {
                    progress = null;
                    status = 0;
                    fileType = 0;
                    checkTime = 0L;
                }
                // chapterIndex drives the status: 1 shows status_pass with ic_status_pass, and -1
                // marks failure. Any other value, such as 0, shows status_not_pass with
                // ic_status_unpass and leaves the status area visible.
                boolean noCheckTime = checkTime == -1L;
                typeName = AppUtils.getTypeName(fileType);
                boolean passed = status == 1;
                failed = status == -1;
                progressEmpty = TextUtils.isEmpty(progress);
                if ((dirtyFlags & 0x38L) != 0L) {
                    dirtyFlags |= noCheckTime ? 32768L : 16384L;
                }
                if ((dirtyFlags & 0x38L) != 0L) {
                    dirtyFlags |= passed ? 134742016L : 67371008L;
                }
                if ((dirtyFlags & 0x38L) != 0L) {
                    dirtyFlags |= failed ? 37044092928L : 18522046464L;
                }
                if ((dirtyFlags & 0x38L) != 0L) {
                    dirtyFlags |= progressEmpty ? 8589934592L : 4294967296L;
                }
                // Example: chapterIndex -1 gives resultLayout 4 (INVISIBLE, still taking space),
                // clearIcon 0 (VISIBLE) and, further down, a hidden submit button. A lastReadTime
                // of -1 hides ninthText, and an empty progressText hides copyIcon and pasteIcon.
                chapterVisibility = noCheckTime ? 8 : 0;
                if (passed) {
                    statusString = this.eighthText.getResources().getString(R.string.status_pass);
                } else {
                    statusString = this.eighthText.getResources().getString(R.string.status_not_pass);
                }
                // The drawable is resolved through scanIcon's context and the string through
                // eighthText's resources, matching the views that display them.
                statusDrawable = ContextCompat.getDrawable(this.scanIcon.getContext(),
                        passed ? R.drawable.ic_status_pass : R.drawable.ic_status_unpass);
                statusVisibility = failed ? 4 : 0;
                progressVisibility = progressEmpty ? 8 : 0;
                failedIconVisibility = failed ? 0 : 8;
            }
            if ((dirtyFlags & 0x32L) != 0L) {
                C_2 operatorData = null;
                if (viewModel != null) {
                    operatorData = viewModel.operatorLiveData;
                }
                updateLiveDataRegistration(1, operatorData);
                if (operatorData != null) {
                    operatorText = (String) operatorData.d();
                }
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                C_2 noteData = null;
                if (viewModel != null) {
                    noteData = viewModel.markNoLiveData;
                }
                updateLiveDataRegistration(2, noteData);
                if (noteData != null) {
                    noteText = (String) noteData.d();
                }
            }
        }

        // hideAction starts true so that a failed status keeps the submit button hidden; for any
        // other status it takes the value of hasProgress.
        boolean hideAction = true;
        boolean hasProgress = false;
        if ((dirtyFlags & 0x10000000L) != 0L) {
            hasProgress = !progressEmpty;
        }
        boolean hideAuthorViews = false;
        if ((dirtyFlags & 0x100L) != 0L) {
            // Bit 0x100 is set in the local copy only when showCode is true, so author is tested
            // for emptiness only then.
            hideAuthorViews = TextUtils.isEmpty(author);
        }
        // Bit 0x10000 marks a validTypes length other than 2; only then does a bookId of -1 decide
        // whether the type views hide.
        boolean hideType = (dirtyFlags & 0x10000L) != 0L && fileType == -1;
        int typeVisibility = 0;
        int authorVisibility = 0;
        int actionVisibility = 0;
        // Author views hide when showCode is false or author is empty. Type views hide when
        // validTypes has length 2 or bookId is -1. The submit button shows only when status is not
        // -1 and progressText is empty.
        if ((dirtyFlags & 0x38L) != 0L) {
            if (hideAuthor) {
                hideAuthorViews = true;
            }
            if (shortTypeCode) {
                hideType = true;
            }
            if (!failed) {
                hideAction = hasProgress;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                dirtyFlags |= hideAuthorViews ? 8388608L : 4194304L;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                dirtyFlags |= hideType ? 137438953472L : 68719476736L;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                dirtyFlags |= hideAction ? 33554432L : 16777216L;
            }
            typeVisibility = hideType ? 8 : 0;
            authorVisibility = hideAuthorViews ? 8 : 0;
            actionVisibility = hideAction ? 8 : 0;
        }

        if ((dirtyFlags & 0x38L) != 0L) {
            this.submitButton.setVisibility(actionVisibility);
            BindingAdapters.setText(this.textInput, title);
            this.clearIcon.setVisibility(failedIconVisibility);
            this.copyIcon.setVisibility(progressVisibility);
            this.pasteIcon.setVisibility(progressVisibility);
            this.scanIcon.setImageDrawable(statusDrawable);
            this.resultLayout.setVisibility(statusVisibility);
            this.secondText.setVisibility(authorVisibility);
            this.thirdText.setVisibility(typeVisibility);
            BindingAdapters.setText(this.titleText, fileName);
            BindingAdapters.setText(this.sixthText, author);
            this.sixthText.setVisibility(authorVisibility);
            BindingAdapters.setText(this.seventhText, typeName);
            this.seventhText.setVisibility(typeVisibility);
            BindingAdapters.setText(this.eighthText, statusString);
            BindingAdapters.setText(this.ninthText, chapterName);
            this.ninthText.setVisibility(chapterVisibility);
        }
        // These writes depend only on the show flags, so they run in the 0x30 group.
        if ((dirtyFlags & 0x30L) != 0L) {
            // setImeOptions needs API level 3
            if (ViewDataBinding.t >= 3) {
                this.codeInput.setImeOptions(imeOptions);
            }
            // codeInput and hintText follow showMarkNo, listInput and fourthText follow
            // showRemark, and firstText and fifthText follow showOperator.
            this.codeInput.setVisibility(noteVisibility);
            this.listInput.setVisibility(leftNoteVisibility);
            this.hintText.setVisibility(noteVisibility);
            this.firstText.setVisibility(operatorVisibility);
            this.fourthText.setVisibility(leftNoteVisibility);
            this.fifthText.setVisibility(operatorVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            BindingAdapters.setText(this.codeInput, noteText);
        }
        // Bit 0x20 is set only by the constructor, so each watcher is attached exactly once, on
        // the first pass.
        if ((dirtyFlags & 0x20L) != 0L) {
            BindingAdapters.setTextWatcher(this.codeInput, this.mCallback1);
            BindingAdapters.setTextWatcher(this.listInput, this.mCallback2);
            BindingAdapters.setTextWatcher(this.fifthText, this.mCallback3);
        }
        // Each editable text is rewritten only in its own group, so a change in one source leaves
        // the other fields' text untouched.
        if ((dirtyFlags & 0x31L) != 0L) {
            BindingAdapters.setText(this.listInput, leftNoteText);
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            BindingAdapters.setText(this.fifthText, operatorText);
        }
    }
}
