/*
 * Checks that AutoFitGridLayoutManager, given a column width of 200, takes its span count from the
 * RecyclerView's laid-out width. A width of 1040 gives 1040 / 200 = 5.2, so 5 spans, and a width
 * of 150, less than one column, still gives 1.
 */
package talvobex.weare.com.neetphysicsstudymaterial;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AutoFitGridLayoutManagerTest {

    private int spansAt(int width) {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView view = new RecyclerView(context);
        AutoFitGridLayoutManager manager = new AutoFitGridLayoutManager(context, 200);
        view.setLayoutManager(manager);
        // RecyclerView skips layout without an adapter, so an empty one is set. Its null listener
        // is never used because there are no rows.
        view.setAdapter(new ChapterAdapter(context, new ArrayList<ChapterItem>(), null));
        // The view is not attached to a window, so measure and layout are called by hand.
        view.measure(makeMeasureSpec(width, EXACTLY), makeMeasureSpec(100, EXACTLY));
        view.layout(0, 0, width, 100);
        return manager.getSpanCount();
    }

    @Test
    public void spansFitTheWidth() {
        assertEquals(5, spansAt(1040));
        assertEquals(1, spansAt(150));
    }
}
