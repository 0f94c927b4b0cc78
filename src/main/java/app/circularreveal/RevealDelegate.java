package app.circularreveal;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import app.circularreveal.CircularReveal.RevealInfo;

/**
 * Does the reveal work for a CircularReveal view.
 */
public interface RevealDelegate {

    void buildCache();

    void destroyCache();

    void draw(Canvas canvas);

    Drawable getOverlayDrawable();

    RevealInfo getRevealInfo();

    int getScrimColor();

    boolean isOpaque();

    void setOverlayDrawable(Drawable drawable);

    void setRevealInfo(RevealInfo revealInfo);

    void setScrimColor(int color);
}
