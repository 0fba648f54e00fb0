// Stand-in for androidx.emoji2.text.EmojiCompat.SpanFactory: makes the span that shows one emoji.
package emoji;

import androidx.emoji2.text.v_2;
import androidx.emoji2.text.w_2;

public class EmojiSpanFactory {
    public w_2 createSpan(v_2 rasterizer) {
        return new w_2(rasterizer);
    }
}
