/*
 * Serves as a multi-role helper whose five Object fields change meaning with the constructor that
 * filled them. As a database repository it saves and deletes file entries with their bookmark
 * rows, removes image files, and loads detail rows in batches. As an HTTP request builder it
 * validates and collects a URL, method, headers, body and type-keyed tags, then freezes them into
 * a Request. As a drawing helper it paints a delegate, an optional overlay and a drawable centred
 * on an anchor point; other methods write bytes to a GATT characteristic with a Handler-driven
 * timeout, or print a font request.
 */
package app.dao;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import http.UrlBuilder;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import app.db.Statement;
import app.model.BookmarkInfo;
import app.model.FileEntry;
import app.model.SqlJoinClause;

import bleconnection.BleBluetooth;
import app.ble.callback.BleCallback;

import bluetooth.BluetoothChecker;

import bleexception.BleException;

import bytes.ByteUtil;

import com.mz.ssreader.logic.db.AppDatabase;

import headers.HeadersBuilder;

import helpers.BindingAdapters;
import helpers.ResourceAdapters;

import checks.AssertUtils;
import text.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import reveal.AnchorPoint;
import reveal.DrawDelegate;

import support.CursorUtil;
import support.CheckResultFactory;
import support.PlaceholderUtil;
import kotlin.collections.MapsKt;

import collection.ArraySetCompat;

import room.RoomSqlQuery;

import sqlbuilder.SqlBuilderUtil;

import text.StringMatcher;

/**
 * Each method casts the shared fields to the types its role expects, so calling a method meant for
 * another role can fail with ClassCastException or NullPointerException.
 */
public final class ResultRepository {

    /**
     * Holds the AppDatabase, the HttpUrl, the DrawDelegate, the provider authority, the
     * MotionLayout or the BluetoothGatt, depending on the role.
     */
    public Object owner;

    /**
     * Holds the insert adapter, the HTTP method string, the drawn View, the provider package, a
     * list, or the GATT service selected by setGattUuids.
     */
    public Object client;

    /**
     * Holds the delete adapter, the HeadersBuilder, the overlay Paint, the font query, or the GATT
     * characteristic that writeData targets.
     */
    public Object paint;

    /**
     * Holds a statement, the RequestBody, the current AnchorPoint, the certificate lists, or the
     * BleBluetooth callback registry.
     */
    public Object details;

    /**
     * Holds a statement, the tag map, the centred Drawable, the joined font identifier, a list, or
     * the Handler that carries write timeouts.
     */
    public Object state;

    /**
     * Selects the role; only toString reads it, printing a font request for 3.
     */
    public final int type;

    /**
     * Database role: builds all four adapters on the same database that saveRecord and saveItems
     * later use through owner.
     */
    public ResultRepository(AppDatabase appDatabase) {
        this.type = 0;
        this.owner = appDatabase;
        this.client = new DeviceEntityInsertAdapter(appDatabase, 3);
        this.paint = new ResultDeleteAdapter(appDatabase, 0);
        this.details = new SharedDeviceStatement(appDatabase, 5);
        this.state = new SharedDeviceStatement(appDatabase, 6);
    }

    /**
     * Inserts the file entry, then inserts each bookmark linked to it. Every insert gets its own
     * b/c ... s/n bracket, so a failure partway through leaves the earlier rows stored.
     */
    public static void saveRecord(ResultRepository resultRepository, FileEntry fileEntry, ArrayList arrayList) {
        long resultId;
        long detailId;
        // Bookmarks go through the DAO of the shared AppDatabase instance, not through the
        // database held in owner.
        ResultDao resultDao = AppDatabase.getInstance().daoHolder();
        AppDatabase appDatabase = (AppDatabase) resultRepository.owner;
        appDatabase.b();
        appDatabase.c();
        try {
            resultId = ((DeviceEntityInsertAdapter) resultRepository.client).insertAndReturnId(fileEntry);
            // s() runs only when the insert returned normally; n() in the finally block runs in
            // both cases.
            appDatabase.s();
        } finally {
            appDatabase.n();
        }
        // The generated row id is written back; if the insert returns 42, totalReadTime becomes 42
        // and every bookmark below gets startTime 42.
        fileEntry.totalReadTime = resultId;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            BookmarkInfo bookmarkInfo = (BookmarkInfo) it.next();
            bookmarkInfo.startTime = resultId;
            AppDatabase appDatabase2 = (AppDatabase) resultDao.database;
            appDatabase2.b();
            appDatabase2.c();
            try {
                detailId = ((DeviceEntityInsertAdapter) resultDao.insertAdapter).insertAndReturnId(bookmarkInfo);
                appDatabase2.s();
            } finally {
                appDatabase2.n();
            }
            // Each bookmark receives its own generated row id in endTime.
            bookmarkInfo.endTime = detailId;
        }
    }

    /**
     * For each join clause, deletes the entry, then all of its items, then its image file. These
     * are three separate steps, so a failure after the entry delete leaves its items in place.
     */
    public static void saveItems(ResultRepository resultRepository, List list) {
        ResultDao resultDao = AppDatabase.getInstance().daoHolder();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            SqlJoinClause joinClause = (SqlJoinClause) it.next();
            FileEntry fileEntry = joinClause.entry;
            AppDatabase appDatabase = (AppDatabase) resultRepository.owner;
            appDatabase.b();
            appDatabase.c();
            try {
                ResultDeleteAdapter deleteAdapter = (ResultDeleteAdapter) resultRepository.paint;
                // The statement is released in finally, so it is given back even when
                // executeUpdateDelete throws.
                Statement statement = deleteAdapter.createStatement();
                try {
                    deleteAdapter.bind(statement, fileEntry);
                    statement.executeUpdateDelete();
                } finally {
                    deleteAdapter.release(statement);
                }
                appDatabase.s();
            } finally {
                appDatabase.n();
            }

            Iterable collection = joinClause.items;
            AppDatabase appDatabase2 = (AppDatabase) resultDao.database;
            appDatabase2.b();
            appDatabase2.c();
            try {
                ResultDeleteAdapter deleteAdapter2 = (ResultDeleteAdapter) resultDao.deleteAdapter;
                // getClass() throws NullPointerException here if the DAO has no delete adapter.
                deleteAdapter2.getClass();
                AssertUtils.checkNotNullParameter(collection, "entities");
                Statement statement2 = deleteAdapter2.createStatement();
                try {
                    // One statement is rebound for each item. An empty collection executes
                    // nothing, but s() still runs.
                    for (Object obj : collection) {
                        deleteAdapter2.bind(statement2, obj);
                        statement2.executeUpdateDelete();
                    }
                } finally {
                    deleteAdapter2.release(statement2);
                }
                appDatabase2.s();
            } finally {
                appDatabase2.n();
            }

            // The file is removed only after both database deletes succeeded, because an exception
            // above skips this call.
            deleteImage(joinClause.entry);
        }
    }

    /**
     * Deletes the file named by progressText when the path is non-empty and the file exists. Every
     * exception is swallowed, and the delete result is ignored, so progressText is cleared even if
     * the file remains.
     */
    public static void deleteImage(FileEntry fileEntry) {
        try {
            String path = fileEntry.progressText;
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception ignored) {
        }
        fileEntry.progressText = "";
    }

    /**
     * Keys are result ids (rid) and values are ArrayLists that receive the matching detail rows.
     * An empty set returns at once without a query.
     */
    public void loadDetails(ArraySetCompat arraySetCompat) {
        if (arraySetCompat.size() == 0) {
            return;
        }
        // split large key sets into batches of 999
        if (arraySetCompat.size() > 999) {
            // The 999 cap keeps bind arguments within SQLite's common default host-parameter
            // limit. For example, 2500 keys recurse as batches of 999, 999 and 502, all filling
            // the caller's lists.
            ArraySetCompat arraySetCompat2 = new ArraySetCompat(999);
            int size = arraySetCompat.size();
            int batchCount = 0;
            for (int index = 0; index < size; index++) {
                arraySetCompat2.put(arraySetCompat.keyAt(index), arraySetCompat.valueAt(index));
                batchCount++;
                if (batchCount == 999) {
                    loadDetails(arraySetCompat2);
                    // Reusing the batch is safe because the recursive call has finished its query
                    // before clear() runs.
                    arraySetCompat2.clear();
                    batchCount = 0;
                }
            }
            // Sends the final partial batch; when the size is an exact multiple of 999, nothing is
            // left.
            if (batchCount > 0) {
                loadDetails(arraySetCompat2);
                return;
            }
            return;
        }
        // One "?" placeholder is appended for each key, so the IN list length equals count.
        StringBuilder builder = SqlBuilderUtil.newBuilder("SELECT `item_name`,`sample_name`,`unit`,`curve_range_max`,`curve_range_min`,`result`,`rlu`,`rid`,`did` FROM `result_detail` WHERE `rid` IN (");
        int count = arraySetCompat.size();
        PlaceholderUtil.appendPlaceholders(builder, count);
        builder.append(")");
        RoomSqlQuery roomSqlQuery = RoomSqlQuery.acquire(count, builder.toString());
        // SQL bind indices start at 1, so the first key binds to argument 1.
        int argIndex = 1;
        for (int index = 0; index < arraySetCompat.size(); index++) {
            roomSqlQuery.bindLong(argIndex, arraySetCompat.keyAt(index));
            argIndex++;
        }
        Cursor cursor = CursorUtil.query((AppDatabase) this.owner, roomSqlQuery, false);
        try {
            int ridIndex = CheckResultFactory.getColumnIndex(cursor, "rid");
            // Without a rid column no row can be matched, so the method returns; the finally block
            // still closes the cursor.
            if (ridIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // Rows whose rid has no list in the set are skipped.
                ArrayList arrayList = (ArrayList) arraySetCompat.get(null, cursor.getLong(ridIndex));
                if (arrayList != null) {
                    // The defaults are overwritten at once. The columns map in SELECT order:
                    // item_name to name, sample_name to artist, unit to album, the curve range to
                    // scaleX and scaleY, result to sampleRate, rlu to pitch, rid to startTime and
                    // did to endTime.
                    BookmarkInfo bookmarkInfo = new BookmarkInfo();
                    bookmarkInfo.name = "";
                    bookmarkInfo.artist = "";
                    bookmarkInfo.album = "";
                    bookmarkInfo.scaleX = -1.0f;
                    bookmarkInfo.scaleY = -1.0f;
                    bookmarkInfo.sampleRate = -1;
                    bookmarkInfo.pitch = -1.0f;
                    bookmarkInfo.startTime = 0L;
                    bookmarkInfo.endTime = 0L;
                    bookmarkInfo.loopCount = 0;
                    // Only the three text columns keep SQL NULL as null; numeric reads follow
                    // Cursor's own conversion.
                    bookmarkInfo.name = cursor.isNull(0) ? null : cursor.getString(0);
                    bookmarkInfo.artist = cursor.isNull(1) ? null : cursor.getString(1);
                    bookmarkInfo.album = cursor.isNull(2) ? null : cursor.getString(2);
                    bookmarkInfo.scaleX = cursor.getFloat(3);
                    bookmarkInfo.scaleY = cursor.getFloat(4);
                    bookmarkInfo.sampleRate = cursor.getInt(5);
                    bookmarkInfo.pitch = cursor.getFloat(6);
                    bookmarkInfo.startTime = cursor.getLong(7);
                    bookmarkInfo.endTime = cursor.getLong(8);
                    arrayList.add(bookmarkInfo);
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Requires a URL set by setUrl. Tags are copied into an unmodifiable LinkedHashMap, or an
     * empty map when none exist, so later putExtra calls do not change a built Request.
     */
    public Request buildRequest() {
        HttpUrl httpUrl = (HttpUrl) this.owner;
        if (httpUrl == null) {
            throw new IllegalStateException("url == null".toString());
        }
        String method = (String) this.client;
        Headers headerValues = ((HeadersBuilder) this.paint).build();
        RequestBody requestBody = (RequestBody) this.details;
        Map map = (LinkedHashMap) this.state;
        byte[] byteArray = ByteUtil.BYTES;
        AssertUtils.checkNotNullParameter(map, "<this>");
        return new Request(httpUrl, method, headerValues, requestBody, map.isEmpty() ? MapsKt.emptyMap() : Collections.unmodifiableMap(new LinkedHashMap(map)));
    }

    public void drawContent(Canvas canvas) {
        AnchorPoint anchorPoint = (AnchorPoint) this.details;
        // The delegate draws first in both branches, then the overlay covers the whole view only
        // when the paint colour's alpha is non-zero. The constructor's colour 0 therefore draws no
        // overlay.
        if (((anchorPoint != null && anchorPoint.scale != Float.MAX_VALUE ? 0 : 1) ^ 1) != 0) {
            ((DrawDelegate) this.owner).draw(canvas);
            Paint paint = (Paint) this.paint;
            if (Color.alpha(paint.getColor()) != 0) {
                canvas.drawRect(0.0f, 0.0f, ((View) this.client).getWidth(), ((View) this.client).getHeight(), paint);
            }
        } else {
            ((DrawDelegate) this.owner).draw(canvas);
            Paint paint2 = (Paint) this.paint;
            if (Color.alpha(paint2.getColor()) != 0) {
                canvas.drawRect(0.0f, 0.0f, ((View) this.client).getWidth(), ((View) this.client).getHeight(), paint2);
            }
        }
        Drawable drawable = (Drawable) this.state;
        // The drawable needs both a drawable and a point; otherwise drawing stops after the
        // overlay.
        if (drawable == null || ((AnchorPoint) this.details) == null) {
            return;
        }
        Rect bounds = drawable.getBounds();
        // Centres the drawable on the point. For the point (100, 80) with 40x20 bounds, the canvas
        // moves by (80, 70).
        float left = ((AnchorPoint) this.details).x - (bounds.width() / 2.0f);
        float top = ((AnchorPoint) this.details).y - (bounds.height() / 2.0f);
        canvas.translate(left, top);
        ((Drawable) this.state).draw(canvas);
        // Translating back restores the canvas origin for whatever draws after this method.
        canvas.translate(-left, -top);
    }

    /**
     * Returns null without a point. Otherwise it returns a new AnchorPoint in which the
     * Float.MAX_VALUE scale marker, set by setPoint, is replaced with the distance from the point
     * to the view's furthest corner.
     */
    public AnchorPoint getPoint() {
        AnchorPoint anchorPoint = (AnchorPoint) this.details;
        if (anchorPoint == null) {
            return null;
        }
        AnchorPoint copy = new AnchorPoint(anchorPoint);
        if (copy.scale == Float.MAX_VALUE) {
            copy.scale = BindingAdapters.distanceToFurthestCorner(copy.x, copy.y, ((View) this.client).getWidth(), ((View) this.client).getHeight());
        }
        return copy;
    }

    /**
     * removeAll before addLenient makes this replace every header of that name rather than append
     * another one.
     */
    public void setHeader(String name, String value) {
        AssertUtils.checkNotNullParameter(value, "value");
        HeadersBuilder headersBuilder = (HeadersBuilder) this.paint;
        ResourceAdapters.checkName(name);
        ResourceAdapters.checkValue(value, name);
        headersBuilder.removeAll(name);
        headersBuilder.addLenient(name, value);
    }

    /**
     * Returns false while the delegate is inactive. Otherwise it returns true when no point is
     * stored or the point's scale holds the Float.MAX_VALUE marker, and false for a finite point.
     */
    public boolean hasPoint() {
        boolean active = ((DrawDelegate) this.owner).isActive();
        if (!active) {
            return false;
        }
        AnchorPoint anchorPoint = (AnchorPoint) this.details;
        return ((anchorPoint != null && anchorPoint.scale != Float.MAX_VALUE ? 0 : 1) ^ 1) == 0;
    }

    /**
     * Rejects an empty method. With a null body, it rejects POST, PUT, PATCH, PROPPATCH and
     * REPORT; with a body, it rejects methods that permitsRequestBody refuses.
     */
    public void setMethod(String method, RequestBody requestBody) {
        AssertUtils.checkNotNullParameter(method, "method");
        if (!(method.length() > 0)) {
            throw new IllegalArgumentException("method.isEmpty() == true".toString());
        }
        boolean z = true;
        if (requestBody == null) {
            // Example: ("GET", null) passes, while ("POST", null) throws "method POST must have a
            // request body.".
            if ((AssertUtils.areEqual(method, "POST") || AssertUtils.areEqual(method, "PUT") || AssertUtils.areEqual(method, "PATCH") || AssertUtils.areEqual(method, "PROPPATCH") || AssertUtils.areEqual(method, "REPORT")) ^ true) {
                z = false;
            }
            if (z) {
                throw new IllegalArgumentException(StringUtils.concat("method ", method, " must have a request body.").toString());
            }
        } else {
            if (!BindingAdapters.permitsRequestBody(method)) {
                throw new IllegalArgumentException(StringUtils.concat("method ", method, " must not have a request body.").toString());
            }
        }
        // The fields change only after every check passes, so a rejected call keeps the previous
        // method and body.
        this.client = method;
        this.details = requestBody;
    }

    /**
     * Removes only messages with code 17; the code-49 write timeouts stay queued.
     */
    public void cancelMessages() {
        ((Handler) this.state).removeMessages(17);
    }

    /**
     * Invalidation makes the next draw pass centre the new drawable on the point.
     */
    public void setDrawable(Drawable drawable) {
        this.state = drawable;
        ((View) this.client).invalidate();
    }

    /**
     * A colour with zero alpha turns the overlay rectangle off.
     */
    public void setColor2(int color) {
        ((Paint) this.paint).setColor(color);
        ((View) this.client).invalidate();
    }

    /**
     * Null clears the point. The first point is stored as a new AnchorPoint built from the
     * argument; later calls overwrite x, y and scale on that stored object in place.
     */
    public void setPoint(AnchorPoint anchorPoint) {
        View view = (View) this.client;
        if (anchorPoint == null) {
            this.details = null;
        } else {
            AnchorPoint current = (AnchorPoint) this.details;
            if (current == null) {
                this.details = new AnchorPoint(anchorPoint);
            } else {
                float x = anchorPoint.x;
                float y = anchorPoint.y;
                float scale = anchorPoint.scale;
                current.x = x;
                current.y = y;
                current.scale = scale;
            }
            // A scale within 0.0001 of the furthest-corner distance, or beyond it, becomes the
            // Float.MAX_VALUE marker. If the distance is 223.6, a scale of 223.59995 qualifies.
            if (anchorPoint.scale + 1.0E-4f >= BindingAdapters.distanceToFurthestCorner(anchorPoint.x, anchorPoint.y, view.getWidth(), view.getHeight())) {
                ((AnchorPoint) this.details).scale = Float.MAX_VALUE;
            }
        }
        view.invalidate();
    }

    /**
     * Tags are keyed by their class. Null removes that class's tag, and a value of the wrong type
     * makes cls.cast throw ClassCastException.
     */
    public void putExtra(Class cls, Object obj) {
        AssertUtils.checkNotNullParameter(cls, "type");
        if (obj == null) {
            ((LinkedHashMap) this.state).remove(cls);
            return;
        }
        // An empty map is swapped for a fresh LinkedHashMap before the first insert.
        if (((LinkedHashMap) this.state).isEmpty()) {
            this.state = new LinkedHashMap();
        }
        Map map = (LinkedHashMap) this.state;
        Object value = cls.cast(obj);
        AssertUtils.checkNotNull(value);
        map.put(cls, value);
    }

    public void setUrl(String url) {
        String rest;
        String scheme;
        AssertUtils.checkNotNullParameter(url, "url");
        // map WebSocket schemes onto their HTTP equivalents
        if (StringMatcher.startsWith(url, "ws:", true)) {
            rest = url.substring(3);
            AssertUtils.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
            scheme = "http:";
        } else {
            if (!StringMatcher.startsWith(url, "wss:", true)) {
                AssertUtils.checkNotNullParameter(url, "<this>");
                UrlBuilder urlBuilder = new UrlBuilder();
                urlBuilder.parse(null, url);
                this.owner = urlBuilder.build();
                return;
            }
            rest = url.substring(4);
            AssertUtils.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
            scheme = "https:";
        }
        url = scheme.concat(rest);
        AssertUtils.checkNotNullParameter(url, "<this>");
        UrlBuilder urlBuilder2 = new UrlBuilder();
        urlBuilder2.parse(null, url);
        this.owner = urlBuilder2.build();
    }

    /**
     * UUID.fromString throws IllegalArgumentException on malformed text. A null string skips that
     * lookup, and the characteristic is then looked up on whatever service client already holds.
     */
    public void setGattUuids(String serviceUuid, String characteristicUuid) {
        UUID serviceId = serviceUuid == null ? null : UUID.fromString(serviceUuid);
        UUID characteristicId = characteristicUuid == null ? null : UUID.fromString(characteristicUuid);
        if (serviceId != null) {
            BluetoothGatt bluetoothGatt = (BluetoothGatt) this.owner;
            if (bluetoothGatt != null) {
                // getService returns null for an unknown UUID, which clears the stored service.
                this.client = bluetoothGatt.getService(serviceId);
            }
        }
        BluetoothGattService bluetoothGattService = (BluetoothGattService) this.client;
        if (bluetoothGattService != null && characteristicId != null) {
            this.paint = bluetoothGattService.getCharacteristic(characteristicId);
        }
    }

    /**
     * Every failure is reported through callback.onWriteFailure when a callback is given; otherwise it
     * is silent. Empty data never reaches the characteristic.
     */
    public void writeData(byte[] data, BleCallback callback, String key) {
        if (data == null || data.length <= 0) {
            if (callback != null) {
                callback.onWriteFailure(new BleException("the data to be written is empty"));
                return;
            }
            return;
        }
        // Uses the characteristic chosen by setGattUuids.
        BluetoothGattCharacteristic bluetoothGattCharacteristic = (BluetoothGattCharacteristic) this.paint;
        // 0xc: write or write-without-response property
        if (bluetoothGattCharacteristic != null && (bluetoothGattCharacteristic.getProperties() & 12) != 0) {
            // The value is stored locally first; a false result reports failure without any write.
            if (((BluetoothGattCharacteristic) this.paint).setValue(data)) {
                if (callback != null) {
                    ((Handler) this.state).removeMessages(49);
                    callback.key = key;
                    callback.handler = (Handler) this.state;
                    BleBluetooth keyedRegistry = (BleBluetooth) this.details;
                    synchronized (keyedRegistry) {
                        keyedRegistry.callbacks.put(key, callback);
                    }
                    Handler messageHandler = (Handler) this.state;
                    // Schedules message 49 carrying the callback after operateTimeout, so an
                    // unanswered write can be timed out.
                    messageHandler.sendMessageDelayed(messageHandler.obtainMessage(49, callback), BluetoothChecker.INSTANCE.operateTimeout);
                }
                // True only means the write started, so the scheduled timeout stays pending.
                if (((BluetoothGatt) this.owner).writeCharacteristic((BluetoothGattCharacteristic) this.paint)) {
                    return;
                }
                ((Handler) this.state).removeMessages(49);
                if (callback != null) {
                    callback.onWriteFailure(new BleException("gatt writeCharacteristic fail"));
                    return;
                }
                return;
            }
            if (callback != null) {
                callback.onWriteFailure(new BleException("Updates the locally stored value of this characteristic fail"));
                return;
            }
            return;
        }
        if (callback != null) {
            callback.onWriteFailure(new BleException("this characteristic not support write!"));
        }
    }

    @Override
    public String toString() {
        // Only type 3 has custom text; every other role uses Object.toString.
        switch (this.type) {
            case 3:
                StringBuilder sb = new StringBuilder();
                sb.append("FontRequest {mProviderAuthority: " + (String) this.owner + ", mProviderPackage: "
                        + (String) this.client + ", mQuery: " + (String) this.paint + ", mCertificates:");
                for (int i = 0; i < ((List) this.details).size(); i++) {
                    sb.append(" [");
                    List list = (List) ((List) this.details).get(i);
                    for (int j = 0; j < list.size(); j++) {
                        sb.append(" \"");
                        // Each certificate is Base64-encoded with flag 0, the default mode, which
                        // ends the text with a line break.
                        sb.append(Base64.encodeToString((byte[]) list.get(j), 0));
                        sb.append("\"");
                    }
                    sb.append(" ]");
                }
                // The text ends with "}mCertificatesArray: 0" and has no separator before the last
                // label.
                sb.append("}");
                sb.append("mCertificatesArray: ");
                sb.append(0);
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Request role with every shared field left null.
     */
    public ResultRepository(boolean flag) {
        this.type = 2;
    }

    /**
     * Gives client and state their own empty lists and keeps the layout in owner.
     */
    public ResultRepository(MotionLayout motionLayout) {
        this.type = 5;
        this.client = new ArrayList();
        this.state = new ArrayList();
        this.owner = motionLayout;
    }

    /**
     * getClass() null-checks the authority, the package name and the list, but not the query.
     * state joins the three parts, so ("a", "b", "c") gives "a-b-c".
     */
    public ResultRepository(List list, String authority, String packageName, String query) {
        this.type = 3;
        authority.getClass();
        this.owner = authority;
        packageName.getClass();
        this.client = packageName;
        this.paint = query;
        list.getClass();
        this.details = list;
        this.state = authority + "-" + packageName + "-" + query;
    }

    /**
     * The delegate must itself be a View. setWillNotDraw(false) makes the view run its draw pass.
     */
    public ResultRepository(DrawDelegate drawDelegate) {
        this.type = 4;
        this.owner = drawDelegate;
        View view = (View) drawDelegate;
        this.client = view;
        view.setWillNotDraw(false);
        new Path();
        new Paint(7);
        // Flag 1 enables anti-aliasing. Colour 0 is fully transparent, so no overlay draws until
        // setColor2 changes it.
        Paint paint = new Paint(1);
        this.paint = paint;
        paint.setColor(0);
    }

    /**
     * Only type 2 gets defaults: method GET, an empty header builder and an empty tag map. Any
     * other value leaves the shared fields null.
     */
    public ResultRepository(int type) {
        this.type = type;
        switch (type) {
            case 2:
                this.state = new LinkedHashMap();
                this.client = "GET";
                this.paint = new HeadersBuilder(16);
                break;
            default:
                return;
        }
    }
}
