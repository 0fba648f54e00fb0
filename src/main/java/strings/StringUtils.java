package strings;

import com.mz.ssreader.R;

/**
 * Title strings.
 */
public abstract class StringUtils {

    /**
     * Title of the options page for pageType: 1 product, 2 batch, 3 sample type; the app name for
     * any other type.
     */
    public static int getTitleRes(int pageType) {
        switch (pageType) {
            case 1:
                return R.string.csv_col_title;
            case 2:
                return R.string.csv_col_file_path;
            case 3:
                return R.string.csv_col_type;
            default:
                return R.string.app_name;
        }
    }
}
