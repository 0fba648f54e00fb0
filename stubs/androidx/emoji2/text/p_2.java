// Stand-in for androidx.emoji2.text.EmojiProcessor.ProcessorSm: the state of the emoji trie walk. a = state
// (1 idle, 2 walking), c = current node, d = node of the emoji found, e = last code point, f = depth walked;
// a() resets, b() = a single code point counts as an emoji.
package androidx.emoji2.text;

import java.util.Arrays;

public class p_2 {
    public int a = 1;
    public final s_2 root;
    public s_2 c;
    public s_2 d;
    public int e;
    public int f;
    public final boolean useEmojiAsDefaultStyle;
    public final int[] emojiAsDefaultStyleExceptions;

    public p_2(s_2 root, boolean useEmojiAsDefaultStyle, int[] emojiAsDefaultStyleExceptions) {
        this.root = root;
        this.c = root;
        this.useEmojiAsDefaultStyle = useEmojiAsDefaultStyle;
        this.emojiAsDefaultStyleExceptions = emojiAsDefaultStyleExceptions;
    }

    public void a() {
        a = 1;
        c = root;
        f = 0;
    }

    public boolean b() {
        if (c.b.isDefaultEmoji()) return true;
        if (e == 0xFE0F) return true;
        if (useEmojiAsDefaultStyle) {
            if (emojiAsDefaultStyleExceptions == null) return true;
            return Arrays.binarySearch(emojiAsDefaultStyleExceptions, c.b.getCodepointAt(0)) < 0;
        }
        return false;
    }
}
