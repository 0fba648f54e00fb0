// Stand-in for androidx.emoji2.text.EmojiSpan (as TypefaceEmojiSpan): a span that draws one emoji of the metadata
// repo in the repo's emoji typeface.
package androidx.emoji2.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

public class w_2 extends ReplacementSpan {
    public final v_2 rasterizer;

    public w_2(v_2 rasterizer) {
        this.rasterizer = rasterizer;
    }

    /**
     * Unlike EmojiSpan, which sizes the span from the emoji's metadata and fills in fm, this
     * measures the text in the repo typeface and leaves fm as it is.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Typeface old = paint.getTypeface();
        paint.setTypeface(rasterizer.repo.typeface);
        int width = Math.round(paint.measureText(text, start, end));
        paint.setTypeface(old);
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Typeface old = paint.getTypeface();
        paint.setTypeface(rasterizer.repo.typeface);
        canvas.drawText(text, start, end, x, y, paint);
        paint.setTypeface(old);
    }
}
