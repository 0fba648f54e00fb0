package collection;

import java.util.List;

/**
 * List helpers.
 */
public abstract class ListUtils {

    /** The element at index; throws IndexOutOfBoundsException when the list is too short. */
    public static Object elementAt(int index, List list) {
        return list.get(index);
    }
}
