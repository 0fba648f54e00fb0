// Stand-in for androidx.emoji2.text.EmojiProcessor.MarkExclusionCallback (kind 2 of R8's merged callbacks): marks
// the emoji that is exactly the given string as excluded from default emoji style.
package callbacks;

import androidx.emoji2.text.o_2;
import androidx.emoji2.text.v_2;

public class ExclusionCallback implements o_2 {
    public final String exclusion;
    public final int kind;

    public ExclusionCallback(String exclusion, int kind) {
        this.exclusion = exclusion;
        this.kind = kind;
    }

    @Override
    public boolean p(CharSequence charSequence, int start, int end, v_2 rasterizer) {
        if (charSequence.subSequence(start, end).toString().equals(exclusion)) {
            rasterizer.c = (rasterizer.c & 3) | 4;
            return false;
        }
        return true;
    }

    @Override
    public Object e() {
        return this;
    }
}
