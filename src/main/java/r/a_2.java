package r;

import android.graphics.drawable.Drawable;

import androidx.cardview.widget.CardView;

/**
 * cardview's delegate of a card: the card (this$0), its background drawable (a), whether corners
 * may overlap the content (a()) and the padding its shadow takes (b).
 */
public abstract class a_2 {
    public final CardView this$0;
    public Drawable a;

    protected a_2(CardView card) {
        this.this$0 = card;
    }

    public boolean a() {
        return this$0.getPreventCornerOverlap();
    }

    /** Sets the padding the shadow takes; the card adds its content padding to it. */
    public abstract void b(int left, int top, int right, int bottom);
}
