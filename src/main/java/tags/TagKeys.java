package tags;

/**
 * View tag keys used on a group of views: timeKey is stamped with System.nanoTime(), clearKey is
 * set to null; -1 marks a key as unused.
 */
public final class TagKeys {
    public final int timeKey;
    public final int clearKey;

    public TagKeys(int timeKey, int clearKey) {
        this.timeKey = timeKey;
        this.clearKey = clearKey;
    }
}
