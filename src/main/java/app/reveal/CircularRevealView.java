package app.reveal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.circularreveal.CircularReveal;
import app.circularreveal.CircularReveal.RevealInfo;
import app.circularreveal.RevealDelegate;
import app.widget.ContainerView;

/**
 * Every method except draw and isOpaque dereferences the delegate without checking it, so the
 * delegate must be set before any of them is called.
 */
public class CircularRevealView extends ContainerView implements CircularReveal {

    // Calls into the delegate are not expected to return; if one does, a NullPointerException follows.
    private RevealDelegate delegate;

    public CircularRevealView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void destroyCache() {
        delegate.destroyCache();
        throw null;
    }

    @Override
    public void buildCache() {
        delegate.buildCache();
        throw null;
    }

     @Override
    public void draw(Canvas canvas) {
            // With no delegate, drawing falls back to the container's own rendering.
            if (delegate != null) {
                delegate.draw(canvas);
                throw null;
            } else {
            super.draw(canvas);
        }
    }

    public Drawable getCircularRevealOverlayDrawable() {
        delegate.getOverlayDrawable();
        throw null;
    }

    @Override
    public int getCircularRevealScrimColor() {
        delegate.getScrimColor();
        throw null;
    }

    @Override
    public RevealInfo getRevealInfo() {
        delegate.getRevealInfo();
        throw null;
    }

    @Override
    public boolean isOpaque() {
        // With no delegate, opacity is answered by the container itself.
        if (delegate != null) {
            delegate.isOpaque();
            throw null;
        } else {
            return super.isOpaque();
        }
    }

    @Override
    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        delegate.setOverlayDrawable(drawable);
        throw null;
    }

    @Override
    public void setCircularRevealScrimColor(int color) {
        delegate.setScrimColor(color);
        throw null;
    }

    @Override
    public void setRevealInfo(RevealInfo revealInfo) {
        delegate.setRevealInfo(revealInfo);
        throw null;
    }
}
