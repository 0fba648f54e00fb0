// Stand-in for androidx.emoji2.text.EmojiProcessor.EmojiProcessCallback: told of each emoji found (p: false stops
// the scan); e() is the result of the scan.
package androidx.emoji2.text;

public interface o_2 {
    boolean p(CharSequence charSequence, int start, int end, v_2 rasterizer);

    Object e();
}
