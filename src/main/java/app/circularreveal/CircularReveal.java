package app.circularreveal;

import android.graphics.drawable.Drawable;

/**
 * A view that can be revealed in a growing circle, its reveal drawn through a cache.
 */
public interface CircularReveal {

    void buildCache();

    void destroyCache();

    int getCircularRevealScrimColor();

    RevealInfo getRevealInfo();

    void setCircularRevealOverlayDrawable(Drawable drawable);

    void setCircularRevealScrimColor(int color);

    void setRevealInfo(RevealInfo revealInfo);

    /**
     * The state of a reveal.
     */
    class RevealInfo {
    }
}
