// Stand-in for androidx.collection.LongSparseArray as the app's Room code uses it: sorted long keys with
// values, internal fields keys/values/count/hasGarbage read directly (mKeys, mValues, mSize, mGarbage);
// get(valueIfKeyNotFound, key) is get(key, default) with R8's argument order.
package collection;

import java.util.Arrays;

/**
 * Unlike androidx's LongSparseArray, whose public clone() copies both arrays, this stub declares
 * Cloneable without overriding clone().
 */
public class ArraySetCompat<E> implements Cloneable {
    private static final Object DELETED = new Object();

    public boolean hasGarbage;
    public long[] keys;
    public Object[] values;
    public int count;

    public ArraySetCompat() {
        this(10);
    }

    public ArraySetCompat(int initialCapacity) {
        int cap = Math.max(initialCapacity, 0);
        keys = new long[cap];
        values = new Object[cap];
    }

    @SuppressWarnings("unchecked")
    public E get(E valueIfKeyNotFound, long key) {
        int i = ArraySearch.binarySearch(keys, count, key);
        if (i < 0 || values[i] == DELETED) {
            return valueIfKeyNotFound;
        }
        return (E) values[i];
    }

    public void delete(long key) {
        int i = ArraySearch.binarySearch(keys, count, key);
        if (i >= 0 && values[i] != DELETED) {
            values[i] = DELETED;
            hasGarbage = true;
        }
    }

    /** Drops deleted slots so keys[0..count) and values[0..count) hold only live entries. */
    public void compact() {
        int n = count;
        int o = 0;
        for (int i = 0; i < n; i++) {
            Object val = values[i];
            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }
                o++;
            }
        }
        hasGarbage = false;
        count = o;
    }

    public void put(long key, E value) {
        int i = ArraySearch.binarySearch(keys, count, key);
        if (i >= 0) {
            values[i] = value;
            return;
        }
        i = ~i;
        if (i < count && values[i] == DELETED) {
            keys[i] = key;
            values[i] = value;
            return;
        }
        if (hasGarbage && count >= keys.length) {
            compact();
            i = ~ArraySearch.binarySearch(keys, count, key);
        }
        if (count >= keys.length) {
            // This stub grows to twice the count, at least 4, and the constructor uses the
            // capacity as given; the library sizes new arrays in both places with its ideal-size
            // helper, from count + 1 when growing.
            int n = Math.max(count * 2, 4);
            keys = Arrays.copyOf(keys, n);
            values = Arrays.copyOf(values, n);
        }
        if (count - i != 0) {
            System.arraycopy(keys, i, keys, i + 1, count - i);
            System.arraycopy(values, i, values, i + 1, count - i);
        }
        keys[i] = key;
        values[i] = value;
        count++;
    }

    public int size() {
        if (hasGarbage) {
            compact();
        }
        return count;
    }

    public long keyAt(int index) {
        if (hasGarbage) {
            compact();
        }
        return keys[index];
    }

    @SuppressWarnings("unchecked")
    public E valueAt(int index) {
        if (hasGarbage) {
            compact();
        }
        return (E) values[index];
    }

    public void clear() {
        Arrays.fill(values, 0, count, null);
        count = 0;
        hasGarbage = false;
    }
}
