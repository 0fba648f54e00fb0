// Stand-in for the R8-merged androidx.activity.result.contract.ActivityResultContracts.* classes,
// by kind: 0 RequestMultiplePermissions (String[] -> Map<String, Boolean>), 1 RequestPermission
// (String -> Boolean), 2 StartActivityForResult (Intent -> ActivityResult), 3 TakePicture
// (Uri to write -> Boolean), 4 pick an image from the gallery (ignored -> Uri or null).
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.LinkedHashMap;
import java.util.Map;

public final class T_2 extends ActivityResultContract<Object, Object> {
    public final int kind;

    public T_2(int kind) {
        this.kind = kind;
    }

    private static String[] permissionsOf(Object input) {
        if (input instanceof String) {
            return new String[]{(String) input};
        }
        return input == null ? new String[0] : (String[]) input;
    }

    public static Intent permissionsIntent(String[] permissions) {
        return new Intent(ActivityResultContracts.ACTION_REQUEST_PERMISSIONS)
                .putExtra(ActivityResultContracts.EXTRA_PERMISSIONS, permissions);
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        switch (kind) {
            case 0:
            case 1:
                return permissionsIntent(permissionsOf(input));
            case 2:
                return (Intent) input;
            case 3:
                return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, (Uri) input)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            case 4:
                return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        .setType("image/*");
            default:
                throw new IllegalStateException("unknown contract kind " + kind);
        }
    }

    /**
     * Gives the plain value: the map for kind 0, or true for kind 1. It gives null when any
     * permission is not held. The library's contracts wrap a result known at once in
     * ActivityResultContract.SynchronousResult.
     */
    @Override
    public Object getSynchronousResult(Context context, Object input) {
        if (kind != 0 && kind != 1) {
            return null;
        }
        String[] permissions = permissionsOf(input);
        Map<String, Boolean> granted = new LinkedHashMap<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            granted.put(permission, true);
        }
        return kind == 1 ? (Object) Boolean.TRUE : granted;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        switch (kind) {
            case 0:
            case 1: {
                Map<String, Boolean> result = new LinkedHashMap<>();
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    String[] permissions = intent.getStringArrayExtra(ActivityResultContracts.EXTRA_PERMISSIONS);
                    int[] grants = intent.getIntArrayExtra(ActivityResultContracts.EXTRA_PERMISSION_GRANT_RESULTS);
                    if (permissions != null && grants != null) {
                        for (int i = 0; i < permissions.length && i < grants.length; i++) {
                            result.put(permissions[i], grants[i] == PackageManager.PERMISSION_GRANTED);
                        }
                    }
                }
                if (kind == 0) {
                    return result;
                }
                return !result.isEmpty() && !result.containsValue(Boolean.FALSE);
            }
            case 2:
                return new ActivityResult(resultCode, intent);
            case 3:
                return resultCode == Activity.RESULT_OK;
            case 4:
                return intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            default:
                throw new IllegalStateException("unknown contract kind " + kind);
        }
    }
}
