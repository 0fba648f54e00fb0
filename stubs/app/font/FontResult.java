// Stand-in for androidx.core.provider.FontsContractCompat.FontInfo: one font a font provider returned (its file
// URI, TTC index, weight, italic flag and result code; 0 = OK).
package app.font;

import android.net.Uri;

public class FontResult {
    public final Uri uri;
    public final int ttcIndex;
    public final int weight;
    public final boolean italic;
    public final int resultCode;

    public FontResult(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
        this.uri = uri;
        this.ttcIndex = ttcIndex;
        this.weight = weight;
        this.italic = italic;
        this.resultCode = resultCode;
    }
}
