package styleable;

import com.mz.ssreader.R;

/**
 * Attribute array read by the card helper copy in material/card: the CardView styleable, whose
 * index 3 is cardCornerRadius.
 */
public final class CardViewStyleable {
    public static final int[] MATERIAL_CARD_VIEW = R.styleable.CardView;

    private CardViewStyleable() {
    }
}
