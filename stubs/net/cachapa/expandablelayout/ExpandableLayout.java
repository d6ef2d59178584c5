/*
 * Stand-in for ExpandableLayout (net.cachapa.expandablelayout), which no package registry serves.
 * The app only declares fields of this type and never expands or collapses one, so it is a plain
 * layout that shows its children.
 */
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
