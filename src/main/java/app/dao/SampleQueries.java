/*
 * Provides product_sample queries and, depending on the constructor, several unrelated roles that
 * share three Object fields: an RxJava observer that re-delivers a delayed single's result, an
 * emoji matcher over a metadata trie, an animator tracker, and plain holders for a context triple
 * or three reflected Methods. Each method casts the fields to what its own constructor stored. In
 * the emoji form, processEmoji walks text one code point at a time through the trie, and
 * checkEmojiSupport caches on each metadata object whether the font draws the sequence. In the
 * observer form, onResult, onSuccess and onError all write into one SequentialDisposable, so the
 * latest scheduled delivery takes the upstream subscription's place.
 */
package app.dao;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.KeyEvent;

import androidx.emoji2.text.o_2;
import androidx.emoji2.text.p_2;
import androidx.emoji2.text.s_2;
import androidx.emoji2.text.v_2;
import androidx.emoji2.text.w_2;

import com.mz.ssreader.logic.db.AppDatabase;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import animation.AnimatorTuple;
import callbacks.ExclusionCallback;
import checks.AssertUtils;
import compat.Callback;
import support.CheckResultFactory;
import emoji.EmojiSpanFactory;
import flatbuffer.MetadataEntry;
import graphics.GlyphCheck;
import graphics.TextPaintSupport;
import listeners.StateAnimatorListener;
import metadata.EmojiMetadataRepo;
import app.model.ProductBatchItem;
import room.RoomSqlQuery;
import room.RoomLiveData;
import app.reactive.operators.DelayedSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import support.ResultObserver;
import tasks.DeferredInvoke;

public final class SampleQueries implements ResultObserver {
    /**
     * Holds the delete statement, Callback, DelayedSource, third Method, shared
     * StateAnimatorListener or glyph checker, depending on the constructor.
     */
    public final Object deleteAdapter;
    /**
     * Holds the insert adapter, name string, downstream ResultObserver, second Method or emoji
     * metadata repository; in the animator form it is null.
     */
    public Object insertAdapter;
    /**
     * Holds the AppDatabase, Context, SequentialDisposable slot, first Method, list of
     * AnimatorTuple records or emoji span factory.
     */
    public final Object target;

    public SampleQueries(Context context, String str, Callback callback) {
        AssertUtils.checkNotNull(context, "context");
        this.target = context;
        this.insertAdapter = str;
        this.deleteAdapter = callback;
    }

    public SampleQueries(DelayedSource delayedSingle, SequentialDisposable subscriptionSlot, ResultObserver observer) {
        this.deleteAdapter = delayedSingle;
        this.target = subscriptionSlot;
        this.insertAdapter = observer;
    }

    public SampleQueries(AppDatabase appDatabase) {
        this.target = appDatabase;
        this.insertAdapter = new DeviceEntityInsertAdapter(appDatabase, 2);
        this.deleteAdapter = new SharedDeviceStatement(appDatabase, 4);
    }

    public SampleQueries(Method method, Method method2, Method method3) {
        this.target = method;
        this.insertAdapter = method2;
        this.deleteAdapter = method3;
    }

    public SampleQueries() {
        this.target = new ArrayList();
        this.insertAdapter = null;
        // In the animator form, the listener receives this instance, and trackAnimation attaches
        // the same listener to every animator.
        this.deleteAdapter = new StateAnimatorListener(2, this);
    }

    public SampleQueries(EmojiMetadataRepo metadataRepo, EmojiSpanFactory spanFactory, androidx.emoji2.text.d_2 glyphChecker, Set set) {
        this.target = spanFactory;
        this.insertAdapter = metadataRepo;
        this.deleteAdapter = glyphChecker;
        // Each sequence in set is run once through processEmoji over its whole string, with
        // processAll true and a cap of one emoji; an empty set runs nothing.
        if (set.isEmpty()) {
            return;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            int[] codePoints = (int[]) it.next();
            String str = new String(codePoints, 0, codePoints.length);
            ExclusionCallback exclusionCallback = new ExclusionCallback(str, 2);
            processEmoji(str, 0, str.length(), 1, true, exclusionCallback);
        }
    }

    /**
     * Deletes a whole emoji span at a collapsed cursor and returns true. Any modifier key, a
     * missing selection or a ranged selection returns false at once.
     */
    public static boolean handleBackspaceSpan(Editable editable, KeyEvent keyEvent, boolean z) {
        if (!KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        w_2[] spans = editable.getSpans(selectionStart, selectionEnd, w_2.class);
        if (spans == null || spans.length <= 0) {
            return false;
        }
        for (w_2 span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            // When z is true, a span that starts at the cursor is removed; when false, one that
            // ends at it; a cursor strictly inside a span removes it either way. Only the first
            // match is deleted: a span 3..7 with the cursor at 7 and z false deletes chars 3 to 7.
            if ((z && spanStart == selectionStart) || ((!z && spanEnd == selectionStart) || (selectionStart > spanStart && selectionStart < spanEnd))) {
                editable.delete(spanStart, spanEnd);
                return true;
            }
        }
        return false;
    }

    /**
     * The low two bits of metadata.c cache the result (0 unchecked, 1 no glyph, 2 glyph present),
     * and bit 4 is kept when they are set. Only the first call for a given metadata object
     * measures any text.
     */
    public boolean checkEmojiSupport(CharSequence charSequence, int start, int end, v_2 metadata) {
        if ((metadata.c & 3) == 0) {
            androidx.emoji2.text.h_2 glyphChecker = (androidx.emoji2.text.h_2) this.deleteAdapter;
            MetadataEntry entry = metadata.c();
            int offset = entry.fieldOffset(8);
            if (offset != 0) {
                entry.buffer.getShort(offset + entry.position);
            }
            androidx.emoji2.text.d_2 defaultChecker = (androidx.emoji2.text.d_2) glyphChecker;
            defaultChecker.getClass();
            ThreadLocal threadLocal = androidx.emoji2.text.d_2.b;
            if (threadLocal.get() == null) {
                threadLocal.set(new StringBuilder());
            }
            // The per-thread StringBuilder is cleared and reused rather than allocated for each
            // check.
            StringBuilder sb = (StringBuilder) threadLocal.get();
            sb.setLength(0);
            while (start < end) {
                sb.append(charSequence.charAt(start));
                start++;
            }
            TextPaint textPaint = defaultChecker.a;
            String text = sb.toString();
            int version = TextPaintSupport.version;
            boolean hasGlyph = GlyphCheck.hasGlyph(textPaint, text);
            int flags = metadata.c & 4;
            // For example, c = 4 with a glyph found gives 4 | 2 = 6, and since 6 & 3 == 2, the
            // method returns true from then on.
            metadata.c = hasGlyph ? flags | 2 : flags | 1;
        }
        return (metadata.c & 3) == 2;
    }

    /**
     * Returns the samples of one tid sorted by sid; text columns become null when NULL, and
     * numeric columns are read directly.
     */
    public ArrayList getSamplesByTid(int tid) {
        RoomSqlQuery roomSqlQueryAcquire = RoomSqlQuery.acquire(1, "SELECT * FROM product_sample WHERE tid = ? ORDER BY sid");
        roomSqlQueryAcquire.bindLong(1, tid);
        AppDatabase appDatabase = (AppDatabase) this.target;
        appDatabase.assertNotSuspendingTransaction();
        Cursor cursorQuery = o3.l_2.j(appDatabase, roomSqlQueryAcquire, false);
        try {
            int columnIndexOrThrow = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "sid");
            int columnIndexOrThrow2 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "pid");
            int columnIndexOrThrow3 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "tid");
            int columnIndexOrThrow4 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "sample_name");
            int columnIndexOrThrow5 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "unit");
            int columnIndexOrThrow6 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "curve_range_max");
            int columnIndexOrThrow7 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "curve_range_min");
            int columnIndexOrThrow8 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "length");
            int columnIndexOrThrow9 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "dilution_factor");
            int columnIndexOrThrow10 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "ding_liang");
            int columnIndexOrThrow11 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "version");
            int columnIndexOrThrow12 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "method");
            int columnIndexOrThrow13 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "update_time");
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                int sid = cursorQuery.getInt(columnIndexOrThrow);
                int pid = cursorQuery.getInt(columnIndexOrThrow2);
                int sampleTid = cursorQuery.getInt(columnIndexOrThrow3);
                String sampleName = cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4);
                String unit = cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5);
                float rangeMax = cursorQuery.getFloat(columnIndexOrThrow6);
                float rangeMin = cursorQuery.getFloat(columnIndexOrThrow7);
                String length = cursorQuery.isNull(columnIndexOrThrow8) ? null : cursorQuery.getString(columnIndexOrThrow8);
                arrayList.add(new ProductBatchItem(sid, pid, sampleTid, sampleName, unit, rangeMax, rangeMin, length, cursorQuery.getInt(columnIndexOrThrow9), cursorQuery.getInt(columnIndexOrThrow10), cursorQuery.getInt(columnIndexOrThrow11), cursorQuery.isNull(columnIndexOrThrow12) ? null : cursorQuery.getString(columnIndexOrThrow12), cursorQuery.getLong(columnIndexOrThrow13)));
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            roomSqlQueryAcquire.release();
        }
    }

    @Override
    public void onError(Throwable th) {
        DelayedSource delayedSingle = (DelayedSource) this.deleteAdapter;
        // An error is delivered after the source's delay only when delayError is set; otherwise it
        // is delivered at once, with delay 0, on the same scheduler.
        Disposable subscription = delayedSingle.scheduler.scheduleDirect(new DeferredInvoke(this, th, 8, false), delayedSingle.delayError ? delayedSingle.delay : 0L, delayedSingle.unit);
        // replace swaps the slot's disposable without disposing the previous one, so disposing the
        // slot later cancels whichever task is current.
        DisposableHelper.replace((SequentialDisposable) this.target, subscription);
    }

    @Override
    public void onResult(Disposable subscription) {
        // The upstream subscription occupies the slot until a success or an error schedules its
        // delivery.
        DisposableHelper.replace((SequentialDisposable) this.target, subscription);
    }

    public RoomLiveData observeSamples(int tid) {
        RoomSqlQuery roomSqlQueryAcquire = RoomSqlQuery.acquire(1, "SELECT * FROM product_sample WHERE tid = ? ORDER BY sid");
        roomSqlQueryAcquire.bindLong(1, tid);
        // Room's invalidation tracker re-runs the task whenever product_sample changes, and the
        // task owns the query object from here on.
        return ((AppDatabase) this.target).invalidationTracker.createLiveData(new String[]{"product_sample"}, false, new DeviceBatchTask(2, this, roomSqlQueryAcquire));
    }

    // Walks the emoji metadata trie one code point at a time; action 1 = no match, 2 = keep matching, 3 = emoji found.
    public Object processEmoji(CharSequence charSequence, int index, int end, int maxEmojiCount, boolean processAll, o_2 callback) {
        // Matching starts at the trie root, and state.f counts the code points matched so far.
        p_2 state = new p_2(((EmojiMetadataRepo) this.insertAdapter).rootNode, false, null);
        int codePoint = Character.codePointAt(charSequence, index);
        int emojiCount = 0;
        boolean keepGoing = true;
        int spanStart = index;
        while (index < end && emojiCount < maxEmojiCount && keepGoing) {
            SparseArray children = state.c.a;
            s_2 node;
            if (children == null) {
                node = null;
            } else {
                node = (s_2) children.get(codePoint);
            }
            int action;
            if (state.a != 2) {
                if (node == null) {
                    state.a();
                    action = 1;
                } else {
                    state.a = 2;
                    state.c = node;
                    state.f = 1;
                    action = 2;
                }
            } else if (node != null) {
                state.c = node;
                state.f++;
                action = 2;
            } else if (codePoint == 65038) {
                state.a();
                action = 1;
            } else if (codePoint != 65039) {
                // A mismatch after a partial match ends an emoji only if the current node carries
                // metadata; a one-code-point match must also pass state.b().
                s_2 currentNode = state.c;
                if (currentNode.b != null) {
                    if (state.f == 1) {
                        if (!state.b()) {
                            state.a();
                            action = 1;
                        } else {
                            state.d = state.c;
                            state.a();
                            action = 3;
                        }
                    } else {
                        state.d = currentNode;
                        state.a();
                        action = 3;
                    }
                } else {
                    state.a();
                    action = 1;
                }
            } else {
                action = 2;
            }
            state.e = codePoint;
            if (action != 1) {
                if (action == 2) {
                    // To keep matching, the index advances by one code point (one or two chars),
                    // and the next code point is loaded only while still before end.
                    index = Character.charCount(codePoint) + index;
                    if (index < end) {
                        codePoint = Character.codePointAt(charSequence, index);
                    }
                    continue;
                }
                if (action != 3) {
                    continue;
                }
                // With processAll false, only sequences the font cannot draw are reported; each
                // report counts toward maxEmojiCount, and the callback's return decides whether to
                // go on. The index is not advanced, so the code point that ended the match starts
                // the next attempt.
                if (processAll || !checkEmojiSupport(charSequence, spanStart, index, state.d.b)) {
                    keepGoing = callback.p(charSequence, spanStart, index, state.d.b);
                    emojiCount++;
                }
            } else {
                // On no match, the walk restarts one code point after spanStart, so a sequence
                // that began inside the failed attempt is still found.
                index = Character.charCount(Character.codePointAt(charSequence, spanStart)) + spanStart;
                if (index < end) {
                    codePoint = Character.codePointAt(charSequence, index);
                }
            }
            spanStart = index;
        }
        // A match still open at the end of the range is reported under the same rules as inside
        // the loop.
        if (state.a == 2 && state.c.b != null && (state.f > 1 || state.b()) && emojiCount < maxEmojiCount && keepGoing && (processAll || !checkEmojiSupport(charSequence, spanStart, index, state.c.b))) {
            callback.p(charSequence, spanStart, index, state.c.b);
        }
        return callback.e();
    }

    @Override
    public void onSuccess(Object obj) {
        DelayedSource delayedSingle = (DelayedSource) this.deleteAdapter;
        // A success is always delayed, unlike onError, which skips the delay unless delayError is
        // set.
        Disposable subscription = delayedSingle.scheduler.scheduleDirect(new DeferredInvoke(9, this, obj), delayedSingle.delay, delayedSingle.unit);
        DisposableHelper.replace((SequentialDisposable) this.target, subscription);
    }

    public void trackAnimation(int[] iArr, ValueAnimator valueAnimator) {
        // Each call adds the shared listener and a new tuple, so tracking the same animator twice
        // attaches the listener twice.
        AnimatorTuple tuple = new AnimatorTuple(iArr, valueAnimator);
        valueAnimator.addListener((StateAnimatorListener) this.deleteAdapter);
        ((ArrayList) this.target).add(tuple);
    }
}
