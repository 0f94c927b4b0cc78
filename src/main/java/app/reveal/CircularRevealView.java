package app.reveal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.material.circularreveal.CircularRevealHelper;
import com.google.android.material.circularreveal.CircularRevealWidget;

/**
 * Every method except draw and isOpaque dereferences the helper without checking it, so the
 * helper must be set before any of them is called.
 */
public class CircularRevealView extends FrameLayout implements CircularRevealWidget {

    private CircularRevealHelper helper;

    public CircularRevealView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void destroyCircularRevealCache() {
        helper.destroyCircularRevealCache();
    }

    @Override
    public void buildCircularRevealCache() {
        helper.buildCircularRevealCache();
    }

     @Override
    public void draw(Canvas canvas) {
            // With no helper, drawing falls back to the container's own rendering.
            if (helper != null) {
                helper.draw(canvas);
            } else {
            super.draw(canvas);
        }
    }

    @Override
    public void actualDraw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public Drawable getCircularRevealOverlayDrawable() {
        return helper.getCircularRevealOverlayDrawable();
    }

    @Override
    public int getCircularRevealScrimColor() {
        return helper.getCircularRevealScrimColor();
    }

    @Override
    public RevealInfo getRevealInfo() {
        return helper.getRevealInfo();
    }

    @Override
    public boolean isOpaque() {
        // With no helper, opacity is answered by the container itself.
        if (helper != null) {
            return helper.isOpaque();
        } else {
            return super.isOpaque();
        }
    }

    @Override
    public boolean actualIsOpaque() {
        return super.isOpaque();
    }

    @Override
    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        helper.setCircularRevealOverlayDrawable(drawable);
    }

    @Override
    public void setCircularRevealScrimColor(int color) {
        helper.setCircularRevealScrimColor(color);
    }

    @Override
    public void setRevealInfo(RevealInfo revealInfo) {
        helper.setRevealInfo(revealInfo);
    }
}
