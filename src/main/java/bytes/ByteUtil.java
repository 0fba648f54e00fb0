package bytes;

/**
 * Shared byte constants.
 */
public abstract class ByteUtil {
    /** An empty array, shared instead of allocating new ones. */
    public static final byte[] BYTES = new byte[0];
}
