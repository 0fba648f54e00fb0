package common;

import java.util.List;

/**
 * List helpers.
 */
public abstract class ListHelper {

    /**
     * The element count positions from the end: 1 is the last. Throws IndexOutOfBoundsException
     * when the list is shorter.
     */
    public static Object fromEnd(int count, List list) {
        return list.get(list.size() - count);
    }
}
