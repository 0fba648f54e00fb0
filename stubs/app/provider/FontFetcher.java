// Stand-in for androidx.emoji2.text.FontRequestEmojiCompatConfig.FontProviderHelper: builds the emoji typeface from
// a font file the font provider returned.
package app.provider;

import android.graphics.Typeface;

import java.io.File;

public class FontFetcher {
    public Typeface buildTypeface(File fontFile) {
        return Typeface.createFromFile(fontFile);
    }
}
