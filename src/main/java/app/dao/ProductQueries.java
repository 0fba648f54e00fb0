/*
 * Serves as a DAO over the product table or as one of several small holders, depending on which
 * constructor built it. The three Object fields take a different type in each form: database and
 * statements, a styled-attribute reader, a size spec for an ExtendedFloatingActionButton, a lazy
 * HeadlessFragment host, a widget with its Choreographer, or three reflected Methods. Each method
 * casts the fields to the types its own form stored, so calling it on an instance from another
 * constructor throws ClassCastException. The two static methods also drive SampleQueries for the
 * matching sample rows and update the curve_data set in the MMKV store. Queries bind a null
 * argument as SQL NULL and close their cursor and query object in finally blocks.
 */
package app.dao;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.ViewGroup;

import androidx.appcompat.widget.M_2;
import androidx.appcompat.widget.v_2;
import androidx.fragment.app.X_2;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.mz.ssreader.logic.db.AppDatabase;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import compat.ResourceFonts;
import config.DebugConfig;
import support.CheckResultFactory;
import fab.MatchParentSize;
import fab.SizeSpec;
import fab.WrapContentSize;
import host.HeadlessFragment;
import permission.PermissionRequester;
import app.model.CheckRecord;
import app.model.FileNode;
import app.model.ProductRecord;
import app.model.ProductBatchItem;
import room.RoomSqlQuery;
import androidx.core.content.ContextCompat;
import app.db.Statement;

public final class ProductQueries implements SizeSpec {
    /**
     * Holds the delete statement in the database form, a TypedValue created on first getFont in
     * the attribute form, the button in the size form, and the PermissionRequester in the fragment
     * form.
     */
    public Object deleteAdapter;
    /**
     * Holds the insert adapter in the database form; otherwise the TypedArray, the Choreographer,
     * the wrap-content size, the fragment manager or the second Method.
     */
    public final Object insertAdapter;
    /**
     * Holds the database, Context, widget, match-parent size or first Method; in the fragment form
     * it starts null and caches the HeadlessFragment once getViewModel has run.
     */
    public Object target;

    public ProductQueries(AppDatabase appDatabase) {
        this.target = appDatabase;
        // The product DAO uses argument 1 for its insert adapter and 3 for its delete statement,
        // while SampleQueries builds the same two classes with 2 and 4.
        this.insertAdapter = new DeviceEntityInsertAdapter(appDatabase, 1);
        this.deleteAdapter = new SharedDeviceStatement(appDatabase, 3);
    }

    /**
     * In the attribute form, deleteAdapter stays null until getFont needs a TypedValue.
     */
    public ProductQueries(Context context, TypedArray typedArray) {
        this.target = context;
        this.insertAdapter = typedArray;
    }

    public ProductQueries(androidx.appcompat.widget.m_2 widget) {
        this.target = widget;
        // Choreographer.getInstance() is per thread, so this constructor must run on a thread that
        // has a Looper.
        this.insertAdapter = Choreographer.getInstance();
        this.deleteAdapter = new androidx.databinding.e_2(1, this);
    }

    public ProductQueries(ExtendedFloatingActionButton button, MatchParentSize matchParentSize, WrapContentSize wrapContentSize) {
        this.deleteAdapter = button;
        this.target = matchParentSize;
        this.insertAdapter = wrapContentSize;
    }

    public ProductQueries(PermissionRequester provider, X_2 fragmentManager) {
        this.deleteAdapter = provider;
        this.insertAdapter = fragmentManager;
    }

    public ProductQueries(Method method, Method method2, Method method3) {
        this.target = method;
        this.insertAdapter = method2;
        this.deleteAdapter = method3;
    }

    public static ProductQueries obtain(Context context, AttributeSet attributeSet, int[] attrs) {
        // The caller owns the returned wrapper and must call recycle() when done, as with any
        // TypedArray.
        return new ProductQueries(context, context.obtainStyledAttributes(attributeSet, attrs));
    }

    public static ProductQueries obtainWithDefStyle(Context context, AttributeSet attributeSet, int[] attrs, int defStyleAttr, int defStyleRes) {
        return new ProductQueries(context, context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes));
    }

    /**
     * For each node, this deletes by node.index first through this DAO's statement and then
     * through the sample DAO's, each delete in a transaction of its own. A failure therefore stops
     * the loop with the earlier nodes already removed. The node paths are gathered for the
     * curve_data update at the end.
     */
    public static void replaceCurveRecords(ProductQueries productQueries, List list) {
        Statement acquire;
        SampleQueries sampleQueries = AppDatabase.getInstance().sampleQueries();
        // The check template is read once for the whole loop; a null result skips the comparison
        // below for every node.
        CheckRecord checkRecord = (CheckRecord) MMKV.i().e();
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            FileNode fileNode = (FileNode) it.next();
            int index = fileNode.index;
            AppDatabase appDatabase = (AppDatabase) productQueries.target;
            // This throws when called from inside a coroutine-based Room transaction, before any
            // statement is acquired.
            appDatabase.assertNotSuspendingTransaction();
            SharedDeviceStatement sharedDeviceStatement = (SharedDeviceStatement) productQueries.deleteAdapter;
            // The shared statement is acquired, bound and released per node. Release sits in the
            // outer finally, so it runs even when the transaction throws and the statement is free
            // for the next node.
            acquire = sharedDeviceStatement.acquire();
            acquire.bindLong(1, index);
            try {
                appDatabase.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    appDatabase.setTransactionSuccessful();
                } finally {
                    appDatabase.endTransaction();
                }
            } finally {
                sharedDeviceStatement.release(acquire);
            }
            AppDatabase appDatabase2 = (AppDatabase) sampleQueries.target;
            appDatabase2.assertNotSuspendingTransaction();
            SharedDeviceStatement sharedDeviceStatement2 = (SharedDeviceStatement) sampleQueries.deleteAdapter;
            acquire = sharedDeviceStatement2.acquire();
            // The same index is deleted through the sample DAO's own statement and database.
            acquire.bindLong(1, fileNode.index);
            try {
                appDatabase2.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    appDatabase2.setTransactionSuccessful();
                } finally {
                    appDatabase2.endTransaction();
                }
            } finally {
                sharedDeviceStatement2.release(acquire);
            }
            String str = fileNode.path;
            // Every node's path is collected, whether or not it matched the check template.
            arrayList.add(str);
            // The stored check template is dropped once both its product name and batch match a
            // deleted node. Clearing the local copy stops a second remove for later nodes.
            if (checkRecord != null && TextUtils.equals(str, checkRecord.productName) && TextUtils.equals(fileNode.hash, checkRecord.filePath)) {
                MMKV.i().remove("check_template");
                checkRecord = null;
            }
        }
        boolean z = DebugConfig.enabled;
        // Only when b() returns 1 is curve_data touched. The deleted paths are added to it,
        // duplicates collapsing because it is a Set, and the whole set is written back with n().
        if (MMKV.i().b() == 1) {
            Set<String> setH = MMKV.i().h("curve_data", null);
            // A null read starts a fresh LinkedHashSet, which keeps insertion order.
            if (setH == null) {
                setH = new LinkedHashSet<>();
            }
            setH.addAll(arrayList);
            MMKV.i().n("curve_data", setH);
        }
    }

    /**
     * arrayList and arrayList2 run in parallel: product i is inserted, then every item in list i,
     * each insert in its own transaction. arrayList2 needs at least as many entries as arrayList.
     * arrayList must not be empty, since get(0) after the loop throws otherwise.
     */
    public static void saveProductBatch(ProductQueries productQueries, ArrayList arrayList, ArrayList arrayList2) {
        SampleQueries sampleQueries = AppDatabase.getInstance().sampleQueries();
        int i = 0;
        while (i < arrayList.size()) {
            ProductRecord productRecord = (ProductRecord) arrayList.get(i);
            List list = (List) arrayList2.get(i);
            AppDatabase appDatabase = (AppDatabase) productQueries.target;
            appDatabase.assertNotSuspendingTransaction();
            appDatabase.beginTransaction();
            try {
                ((DeviceEntityInsertAdapter) productQueries.insertAdapter).insert(productRecord);
                appDatabase.setTransactionSuccessful();
            } finally {
                appDatabase.endTransaction();
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ProductBatchItem productSample = (ProductBatchItem) it.next();
                AppDatabase appDatabase2 = (AppDatabase) sampleQueries.target;
                appDatabase2.assertNotSuspendingTransaction();
                appDatabase2.beginTransaction();
                try {
                    ((DeviceEntityInsertAdapter) sampleQueries.insertAdapter).insert(productSample);
                    appDatabase2.setTransactionSuccessful();
                } finally {
                    appDatabase2.endTransaction();
                }
            }
            i++;
        }
        // Only the first product's name is recorded; for products named A then B, only A reaches
        // curve_data.
        String str = ((ProductRecord) arrayList.get(0)).productName;
        boolean z = DebugConfig.enabled;
        if (MMKV.i().b() == 1) {
            Set<String> setH = MMKV.i().h("curve_data", null);
            if (setH == null) {
                setH = new LinkedHashSet<>();
            }
            // The set is rewritten only when the name is new, so saving an already listed product
            // causes no write.
            if (!setH.contains(str)) {
                setH.add(str);
                MMKV.i().n("curve_data", setH);
            }
        }
    }

    /**
     * A resource reference is loaded through ContextCompat with the stored context. An absent
     * attribute, an inline value (resource id 0) or a null from the helper falls back to the
     * array's own conversion.
     */
    public ColorStateList getColorStateList(int index) {
        TypedArray typedArray = (TypedArray) this.insertAdapter;
        // hasValue is false when the attribute is set neither in the XML nor in the applied style.
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = ContextCompat.getColorStateList((Context) this.target, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * Same lookup order as getColorStateList, except that a non-zero resource id always goes
     * through ContextCompat with no fallback.
     */
    public Drawable getDrawable(int index) {
        TypedArray typedArray = (TypedArray) this.insertAdapter;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                return ContextCompat.getDrawable((Context) this.target, resourceId);
            }
        }
        return typedArray.getDrawable(index);
    }

    // Only resolves drawables the shared drawable manager already knows; otherwise null.
    public Drawable getCachedDrawable(int index) {
        if (((TypedArray) this.insertAdapter).hasValue(index)) {
            int resourceId = ((TypedArray) this.insertAdapter).getResourceId(index, 0);
            if (resourceId != 0) {
                v_2 drawableManager = v_2.a();
                Context context = (Context) this.target;
                Drawable drawable;
                // The lookup runs while holding the shared manager's monitor.
                synchronized (drawableManager) {
                    drawable = drawableManager.a.g(context, resourceId, true);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * Returns null when the attribute has no resource id or the context is restricted; otherwise
     * the font comes from ResourceFonts.loadFont, with style and fontCallback passed along.
     */
    public Typeface getFont(int index, int style, M_2 fontCallback) {
        Typeface typefaceC = null;
        int resourceId = ((TypedArray) this.insertAdapter).getResourceId(index, 0);
        if (resourceId == 0) {
            return null;
        }
        // A single TypedValue is created on first use and kept in deleteAdapter, so repeated font
        // lookups on this wrapper share the same scratch value.
        if (((TypedValue) this.deleteAdapter) == null) {
            this.deleteAdapter = new TypedValue();
        }
        TypedValue typedValue = (TypedValue) this.deleteAdapter;
        ThreadLocal threadLocal = ResourceFonts.typedValueCache;
        Context context = (Context) this.target;
        if (!context.isRestricted()) {
            typefaceC = ResourceFonts.loadFont(context, resourceId, typedValue, style, fontCallback, true, false);
        }
        return typefaceC;
    }

    @Override
    public int getHeight() {
        int height = ((ExtendedFloatingActionButton) this.deleteAdapter).H;
        // A value of -1 (MATCH_PARENT) defers to the match-parent spec, 0 and -2 (WRAP_CONTENT)
        // defer to the wrap-content spec, and any other value is returned as is. For example, H =
        // 96 returns 96 and H = -2 returns the wrap spec's height.
        return height == -1 ? ((SizeSpec) this.target).getHeight() : (height == 0 || height == -2) ? ((SizeSpec) this.insertAdapter).getHeight() : height;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) this.deleteAdapter;
        int width = extendedFloatingActionButton.G;
        // Only 0 is rewritten, to -2 (WRAP_CONTENT), in both dimensions; -1 and explicit sizes
        // pass through unchanged, unlike getWidth and getHeight, which resolve -1 and -2 through
        // the size specs.
        int layoutWidth = width == 0 ? -2 : width;
        int height = extendedFloatingActionButton.H;
        return new ViewGroup.LayoutParams(layoutWidth, height != 0 ? height : -2);
    }

    @Override
    public int getMarginEnd() {
        return ((ExtendedFloatingActionButton) this.deleteAdapter).z;
    }

    @Override
    public int getMarginStart() {
        return ((ExtendedFloatingActionButton) this.deleteAdapter).A;
    }

    /**
     * Returns the HeadlessFragment of the fragment form and creates it at most once per instance.
     * The lock on this makes concurrent first calls share one lookup, and the result is cached in
     * target.
     */
    public HeadlessFragment getViewModel() {
        HeadlessFragment fragment;
        synchronized (this) {
            if (((HeadlessFragment) this.target) == null) {
                PermissionRequester provider = (PermissionRequester) this.deleteAdapter;
                X_2 fragmentManager = (X_2) this.insertAdapter;
                // A fragment that B returns for "c" is reused, so a second wrapper over the same
                // manager adds no second fragment.
                HeadlessFragment existing = (HeadlessFragment) fragmentManager.B("c");
                if (existing == null) {
                    existing = new HeadlessFragment();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                    // A fresh fragment goes under tag "c" into a new transaction on the same
                    // manager and is handed over through transaction.p.y. The g check throws
                    // before that when the transaction is flagged for the back stack.
                    transaction.e(0, existing, "c", 1);
                    if (transaction.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    transaction.p.y(transaction, false);
                }
                this.target = existing;
            }
            fragment = (HeadlessFragment) this.target;
        }
        return fragment;
    }

    @Override
    public int getWidth() {
        int width = ((ExtendedFloatingActionButton) this.deleteAdapter).G;
        // Follows the same rule as getHeight, using G: -1 takes the match-parent width, and 0 or
        // -2 take the wrap-content width.
        return width == -1 ? ((SizeSpec) this.target).getWidth() : (width == 0 || width == -2) ? ((SizeSpec) this.insertAdapter).getWidth() : width;
    }

    /**
     * After this, the TypedArray goes back for reuse and no getter on this wrapper may be called.
     */
    public void recycle() {
        ((TypedArray) this.insertAdapter).recycle();
    }

    /**
     * Returns the distinct batch values for one product name, in the order SQLite yields them; a
     * NULL batch appears as a null element. A null name binds NULL, and since "= NULL" matches no
     * row, the list is then empty.
     */
    public ArrayList queryBatches(String str) {
        RoomSqlQuery roomSqlQueryAcquire = RoomSqlQuery.acquire(1, "SELECT DISTINCT batch FROM product WHERE product_name = ?");
        if (str == null) {
            roomSqlQueryAcquire.bindNull(1);
        } else {
            roomSqlQueryAcquire.bindString(1, str);
        }
        AppDatabase appDatabase = (AppDatabase) this.target;
        appDatabase.assertNotSuspendingTransaction();
        Cursor cursorQuery = o3.l_2.j(appDatabase, roomSqlQueryAcquire, false);
        try {
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                arrayList.add(cursorQuery.isNull(0) ? null : cursorQuery.getString(0));
            }
            return arrayList;
        } finally {
            // Both steps run even when reading throws, so the cursor is closed and the query
            // object released on every path.
            cursorQuery.close();
            roomSqlQueryAcquire.release();
        }
    }

    /**
     * Returns rows for one name and batch, sorted by tid. Either argument may be null, which binds
     * NULL and so matches nothing.
     */
    public ArrayList queryProductsByNameAndBatch(String str, String str2) {
        RoomSqlQuery roomSqlQueryAcquire = RoomSqlQuery.acquire(2, "SELECT * FROM product WHERE product_name = ? AND batch = ? ORDER BY tid");
        if (str == null) {
            roomSqlQueryAcquire.bindNull(1);
        } else {
            roomSqlQueryAcquire.bindString(1, str);
        }
        if (str2 == null) {
            roomSqlQueryAcquire.bindNull(2);
        } else {
            roomSqlQueryAcquire.bindString(2, str2);
        }
        AppDatabase appDatabase = (AppDatabase) this.target;
        appDatabase.assertNotSuspendingTransaction();
        Cursor cursorQuery = o3.l_2.j(appDatabase, roomSqlQueryAcquire, false);
        try {
            // Column positions are resolved once by name and throw if a column is missing, so
            // SELECT * does not depend on column order.
            int columnIndexOrThrow = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "pid");
            int columnIndexOrThrow2 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "tid");
            int columnIndexOrThrow3 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "product_code");
            int columnIndexOrThrow4 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "product_name");
            int columnIndexOrThrow5 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "product_type");
            int columnIndexOrThrow6 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "batch");
            int columnIndexOrThrow7 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "t_num");
            int columnIndexOrThrow8 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "c_loc");
            int columnIndexOrThrow9 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "ct_space");
            int columnIndexOrThrow10 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "item_name");
            int columnIndexOrThrow11 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "ding_liang");
            int columnIndexOrThrow12 = CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "update_time");
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                int pid = cursorQuery.getInt(columnIndexOrThrow);
                int tid = cursorQuery.getInt(columnIndexOrThrow2);
                String productCode = cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3);
                String productName = cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4);
                int productType = cursorQuery.getInt(columnIndexOrThrow5);
                String batch = cursorQuery.isNull(columnIndexOrThrow6) ? null : cursorQuery.getString(columnIndexOrThrow6);
                int tNum = cursorQuery.getInt(columnIndexOrThrow7);
                int cLoc = cursorQuery.getInt(columnIndexOrThrow8);
                int ctSpace = cursorQuery.getInt(columnIndexOrThrow9);
                String itemName = cursorQuery.isNull(columnIndexOrThrow10) ? null : cursorQuery.getString(columnIndexOrThrow10);
                int dingLiang = cursorQuery.getInt(columnIndexOrThrow11);
                long updateTime = cursorQuery.getLong(columnIndexOrThrow12);
                // Integer and long columns are read directly; only the text columns are checked
                // for NULL.
                arrayList.add(new ProductRecord(pid, tid, productCode, productName, productType, batch, tNum, cLoc, ctSpace, itemName, dingLiang, updateTime));
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            roomSqlQueryAcquire.release();
        }
    }

    /**
     * Inserts (or replaces, by tid) every product row. The caller runs this inside its own
     * transaction, so a failure leaves none of the rows.
     */
    public static void importCurveRecords(ProductQueries productQueries, List list) {
        AppDatabase appDatabase = (AppDatabase) productQueries.target;
        appDatabase.assertNotSuspendingTransaction();
        appDatabase.beginTransaction();
        try {
            ((DeviceEntityInsertAdapter) productQueries.insertAdapter).insert((Iterable) list);
            appDatabase.setTransactionSuccessful();
        } finally {
            appDatabase.endTransaction();
        }
    }

    /**
     * The first product row (lowest tid) with this name, or null when there is none.
     */
    public ProductRecord queryOneByName(String productName) {
        RoomSqlQuery roomSqlQueryAcquire = RoomSqlQuery.acquire(1, "SELECT * FROM product WHERE product_name = ? ORDER BY tid LIMIT 1");
        if (productName == null) {
            roomSqlQueryAcquire.bindNull(1);
        } else {
            roomSqlQueryAcquire.bindString(1, productName);
        }
        AppDatabase appDatabase = (AppDatabase) this.target;
        appDatabase.assertNotSuspendingTransaction();
        Cursor cursorQuery = o3.l_2.j(appDatabase, roomSqlQueryAcquire, false);
        try {
            // moveToFirst is false on an empty result, which gives the null return.
            if (!cursorQuery.moveToFirst()) {
                return null;
            }
            return new ProductRecord(cursorQuery.getInt(CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "pid")),
                    cursorQuery.getInt(CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "tid")),
                    getNullableString(cursorQuery, "product_code"),
                    getNullableString(cursorQuery, "product_name"),
                    cursorQuery.getInt(CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "product_type")),
                    getNullableString(cursorQuery, "batch"),
                    cursorQuery.getInt(CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "t_num")),
                    cursorQuery.getInt(CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "c_loc")),
                    cursorQuery.getInt(CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "ct_space")),
                    getNullableString(cursorQuery, "item_name"),
                    cursorQuery.getInt(CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "ding_liang")),
                    cursorQuery.getLong(CheckResultFactory.getColumnIndexOrThrow(cursorQuery, "update_time")));
        } finally {
            cursorQuery.close();
            roomSqlQueryAcquire.release();
        }
    }

    /**
     * Looks the column up by name on every call, unlike the list queries, which resolve indexes
     * once before their loop.
     */
    private static String getNullableString(Cursor cursor, String column) {
        int index = CheckResultFactory.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * The batches of the product as a LiveData list that follows changes to product.
     */
    public room.RoomLiveData queryBatchOptions(String productName) {
        RoomSqlQuery roomSqlQueryAcquire = RoomSqlQuery.acquire(1, "SELECT DISTINCT batch FROM product WHERE product_name = ?");
        if (productName == null) {
            roomSqlQueryAcquire.bindNull(1);
        } else {
            roomSqlQueryAcquire.bindString(1, productName);
        }
        // The query object passes to the task, which Room's invalidation tracker re-runs when the
        // product table changes; it is not released here.
        return ((AppDatabase) this.target).invalidationTracker.createLiveData(new String[]{"product"}, false, new ProductNameQueryTask(this, roomSqlQueryAcquire, 1));
    }

    /**
     * The product names of the given product types (e.g. {"1", "5"}) as a LiveData list that
     * follows changes to product. Types that are not numbers are skipped.
     */
    public room.RoomLiveData queryNameOptions(String[] types) {
        // For example, {"1", " 5", "x"} parses to [1, 5]: whitespace is trimmed and "x" is
        // dropped.
        ArrayList<Long> values = new ArrayList<>();
        for (String type : types) {
            try {
                values.add(Long.parseLong(type.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        StringBuilder builder = sqlbuilder.SqlBuilderUtil.newBuilder("SELECT DISTINCT product_name FROM product WHERE product_type IN (");
        // The placeholder count and the bind loop both use values.size(), so bind indices 1 to n
        // line up with the parsed values in order.
        sqlbuilder.SqlBuilderUtil.appendPlaceholders(builder, values.size());
        builder.append(") ORDER BY product_name");
        RoomSqlQuery roomSqlQueryAcquire = RoomSqlQuery.acquire(values.size(), builder.toString());
        for (int index = 0; index < values.size(); index++) {
            roomSqlQueryAcquire.bindLong(index + 1, values.get(index));
        }
        return ((AppDatabase) this.target).invalidationTracker.createLiveData(new String[]{"product"}, false, new ProductNameQueryTask(this, roomSqlQueryAcquire, 0));
    }
}
