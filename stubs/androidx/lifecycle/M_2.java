// Stand-in for androidx.lifecycle.SavedStateHandle under its obfuscated name, with its maps open as
// the callers use them: a = regular values, b = saved-state providers (objects with a
// "Bundle saveState()" method), c = LiveData per key, d = flows per key; a(handle) = the handle's
// saved-state provider, which writes every provider's state into the regular values and returns
// them as one Bundle.
package androidx.lifecycle;

import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class M_2 {
    public final LinkedHashMap a = new LinkedHashMap();
    public final LinkedHashMap b = new LinkedHashMap();
    public final LinkedHashMap c = new LinkedHashMap();
    public final LinkedHashMap d = new LinkedHashMap();

    public M_2() {
    }

    /** Starts with the given values, e.g. the activity's intent extras or a restored state. */
    public M_2(Bundle initialState) {
        if (initialState != null) {
            for (String key : initialState.keySet()) {
                a.put(key, initialState.get(key));
            }
        }
    }

    public static Bundle a(M_2 handle) {
        for (Map.Entry entry : new ArrayList<Map.Entry>(handle.b.entrySet())) {
            Object provider = entry.getValue();
            try {
                Method saveState = provider.getClass().getMethod("saveState");
                saveState.setAccessible(true);
                handle.a.put(entry.getKey(), saveState.invoke(provider));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("saved state provider without saveState(): " + provider, e);
            }
        }
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<Object> values = new ArrayList<>();
        Bundle bundle = new Bundle();
        for (Object key : handle.a.keySet()) {
            keys.add((String) key);
            values.add(handle.a.get(key));
        }
        bundle.putParcelableArrayList("keys", (ArrayList) keys);
        bundle.putParcelableArrayList("values", (ArrayList) values);
        return bundle;
    }

    public boolean contains(String key) {
        return a.containsKey(key);
    }

    public Object get(String key) {
        return a.get(key);
    }

    public void set(String key, Object value) {
        a.put(key, value);
        Object liveData = c.get(key);
        if (liveData instanceof MutableLiveData) {
            ((MutableLiveData) liveData).setValue(value);
        } else if (liveData instanceof C_2) {
            ((C_2) liveData).setValue(value);
        }
    }
}
