/*
 * Grid layout manager that chooses its column count from the available space. The constructor
 * stores a target column width and raises a flag. The next layout pass divides the usable width
 * (or height when horizontal) by that width, sets the span count, clears the flag, then runs
 * normal layout.
 */
package talvobex.weare.com.neetphysicsstudymaterial;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {
    private boolean needsRecalculation;
    private int columnWidth;

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A columnWidth of zero or less skips the calculation, which avoids dividing by zero and
        // keeps the span count of 1 set in the constructor.
        if (needsRecalculation && columnWidth > 0) {
            int spanCount;
            if (getOrientation() == VERTICAL) {
                // Example: width 1080 with 20 padding on each side and columnWidth 300 gives
                // (1080-40)/300 = 3 spans; integer division drops the remainder.
                spanCount = (getWidth() - getPaddingRight() - getPaddingLeft()) / columnWidth;
            } else {
                spanCount  = (getHeight() - getPaddingTop() - getPaddingBottom()) / columnWidth;
            }
            // A view narrower than one column, or not yet measured, gives 0, and setSpanCount
            // rejects values below 1.
            if (spanCount < 1) {
                spanCount = 1;
            }
            setSpanCount(spanCount);
            needsRecalculation = false;
        }
        super.onLayoutChildren(recycler, state);
    }

    protected AutoFitGridLayoutManager(Context context, int columnWidth) {
        super(context, 1, VERTICAL, false);
        this.columnWidth = columnWidth;
        needsRecalculation = true;
    }


}
