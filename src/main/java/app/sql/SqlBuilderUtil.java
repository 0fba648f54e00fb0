package app.sql;

/**
 * Position of an options page type (1 product, 2 batch, 3 sample) in switch tables; -1 for a type
 * without a page.
 */
public abstract class SqlBuilderUtil {

    public static int ordinal(int pageType) {
        switch (pageType) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return -1;
        }
    }
}
