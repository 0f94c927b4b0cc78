package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain container that holds and lays out its children as a FrameLayout does.
 */
public class ContainerView extends FrameLayout {

    public ContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
