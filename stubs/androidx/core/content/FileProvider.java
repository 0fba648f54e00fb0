// Stand-in for androidx.core.content.FileProvider: a ContentProvider that shares files under the roots named
// in its paths xml (meta-data android.support.FILE_PROVIDER_PATHS of the provider in the manifest, parsed at
// runtime; falls back to res/xml/file_paths). c(context, resId, authority) is its private getPathStrategy
// (resId 0 = read the manifest meta-data), answering F.d_2 (SimplePathStrategy).
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import F.d_2;

public class FileProvider extends ContentProvider {
    public static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";
    private static final String[] COLUMNS = {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
    private static final HashMap<String, d_2> sCache = new HashMap<>();
    // The application the cached strategies were parsed for (under Robolectric each test has its own dirs).
    private static Context sCacheContext;

    private String authority;

    public FileProvider() {
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        if (info.exported) {
            throw new SecurityException("Provider must not be exported");
        }
        if (!info.grantUriPermissions) {
            throw new SecurityException("Provider must grant uri permissions");
        }
        authority = info.authority.split(";")[0];
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        return c(context, 0, authority).getUriForFile(file);
    }

    /** The path strategy of authority, parsed once from the paths xml (resId, or the manifest's when 0). */
    public static d_2 c(Context context, int resId, String authority) {
        synchronized (sCache) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // Unlike the library, which keys its cache by authority alone and keeps it for the
            // whole process, this stub drops every cached strategy whenever it is called with a
            // different application context.
            if (sCacheContext != app) {
                sCache.clear();
                sCacheContext = app;
            }
            d_2 strategy = sCache.get(authority);
            if (strategy == null) {
                try {
                    strategy = parse(context, resId, authority);
                } catch (IOException | XmlPullParserException e) {
                    throw new IllegalArgumentException("Failed to parse " + META_DATA_FILE_PROVIDER_PATHS + " meta-data", e);
                }
                sCache.put(authority, strategy);
            }
            return strategy;
        }
    }

    private static XmlResourceParser openPaths(Context context, int resId, String authority) {
        if (resId != 0) {
            return context.getResources().getXml(resId);
        }
        PackageManager pm = context.getPackageManager();
        ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info != null) {
            XmlResourceParser parser = info.loadXmlMetaData(pm, META_DATA_FILE_PROVIDER_PATHS);
            if (parser != null) {
                return parser;
            }
        }
        // The library has no such fallback and throws when the meta-data is missing. This stub
        // first tries res/xml/file_paths, even when no provider with this authority resolves, and
        // throws only if that resource is absent too.
        int fallback = context.getResources().getIdentifier("file_paths", "xml", context.getPackageName());
        if (fallback != 0) {
            return context.getResources().getXml(fallback);
        }
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        throw new IllegalArgumentException("Missing " + META_DATA_FILE_PROVIDER_PATHS + " meta-data");
    }

    private static d_2 parse(Context context, int resId, String authority) throws IOException, XmlPullParserException {
        d_2 strategy = new d_2(authority);
        XmlResourceParser in = openPaths(context, resId, authority);
        try {
            int type;
            while ((type = in.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = in.getName();
                String name = in.getAttributeValue(null, "name");
                String path = in.getAttributeValue(null, "path");
                File target = null;
                switch (tag) {
                    case "root-path":
                        target = new File("/");
                        break;
                    case "files-path":
                        target = context.getFilesDir();
                        break;
                    case "cache-path":
                        target = context.getCacheDir();
                        break;
                    case "external-path":
                        target = Environment.getExternalStorageDirectory();
                        break;
                    case "external-files-path":
                        target = first(context.getExternalFilesDirs(null));
                        break;
                    case "external-cache-path":
                        target = first(context.getExternalCacheDirs());
                        break;
                    case "external-media-path":
                        target = first(context.getExternalMediaDirs());
                        break;
                    default:
                        break;
                }
                if (target != null) {
                    strategy.addRoot(name, path == null || path.isEmpty() || path.equals(".") ? target : new File(target, path));
                }
            }
        } finally {
            in.close();
        }
        return strategy;
    }

    private static File first(File[] dirs) {
        return dirs != null && dirs.length > 0 ? dirs[0] : null;
    }

    private d_2 strategy() {
        return c(getContext(), 0, authority);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = strategy().getFileForUri(uri);
        String[] cols = projection == null ? COLUMNS : projection;
        String[] outCols = new String[cols.length];
        Object[] values = new Object[cols.length];
        int n = 0;
        for (String col : cols) {
            if (OpenableColumns.DISPLAY_NAME.equals(col)) {
                outCols[n] = OpenableColumns.DISPLAY_NAME;
                values[n++] = file.getName();
            } else if (OpenableColumns.SIZE.equals(col)) {
                outCols[n] = OpenableColumns.SIZE;
                values[n++] = file.length();
            }
        }
        String[] c2 = new String[n];
        Object[] v2 = new Object[n];
        System.arraycopy(outCols, 0, c2, 0, n);
        System.arraycopy(values, 0, v2, 0, n);
        MatrixCursor cursor = new MatrixCursor(c2, 1);
        cursor.addRow(v2);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        File file = strategy().getFileForUri(uri);
        int dot = file.getName().lastIndexOf('.');
        if (dot >= 0) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.getName().substring(dot + 1));
            if (mime != null) {
                return mime;
            }
        }
        return "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return strategy().getFileForUri(uri).delete() ? 1 : 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = strategy().getFileForUri(uri);
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }
}
