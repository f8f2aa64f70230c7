/*
 * Robolectric tests of PDFView and RenderingHandler using the p1.pdf asset and the PdfiumCore
 * under stubs, which renders with PDFBox. The first two tests drive PdfActivity end to end. The
 * rest run a RenderingHandler on the main looper that feeds an empty PDFView, so idle() performs a
 * render and its posted delivery in one go, and render() reads back the single part delivered.
 */
package com.github.barteksc.pdfviewer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;

import com.shockwave.pdfium.PdfiumCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import talvobex.weare.com.neetphysicsstudymaterial.PdfActivity;
import talvobex.weare.com.neetphysicsstudymaterial.R;

@RunWith(RobolectricTestRunner.class)
public class PDFViewTest {

    private static ActivityController<PdfActivity> open(String asset) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfActivity.class).putExtra("message", asset);
        return Robolectric.buildActivity(PdfActivity.class, intent).setup();
    }

    /**
     * The final main-looper pass delivers parts that the other loopers posted while they idled.
     */
    private static void idle() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pdfActivityShowsTheChapterPages() {
        ActivityController<PdfActivity> controller = open("p1.pdf");
        PDFView view = controller.get().findViewById(R.id.pdfView);
        idle();
        // The asserts expect page 0 to be half as tall as it is wide and to be the only page,
        // since the view's measured height equals that one page's height.
        Bitmap page = view.parts.get(0).getRenderedBitmap();
        assertEquals(view.getWidth(), page.getWidth());
        assertEquals(view.getWidth() / 2, page.getHeight());
        assertEquals(page.getHeight(), view.getMeasuredHeight());
        assertEquals(Color.BLUE, page.getPixel(page.getWidth() / 2, page.getHeight() / 2));
        assertEquals(Color.WHITE, page.getPixel(1, 1));
        // Destroying the activity detaches the view, which recycles every part's bitmap.
        controller.destroy();
        assertTrue(page.isRecycled());
    }

    @Test
    public void unknownAssetLeavesViewEmpty() {
        // An asset that fails to open must give no parts and zero height.
        PDFView view = open("none.pdf").get().findViewById(R.id.pdfView);
        idle();
        assertEquals(0, view.parts.size());
        assertEquals(0, view.getMeasuredHeight());
    }

    // A renderer on the main looper that delivers to an empty, attached PDFView
    private PDFView view;

    private RenderingHandler renderer() throws Exception {
        // This view has no document of its own, so only the renderer below fills its parts.
        view = open("none.pdf").get().findViewById(R.id.pdfView);
        PdfiumCore core = new PdfiumCore();
        byte[] pdf = RuntimeEnvironment.getApplication().getAssets().open("p1.pdf").readAllBytes();
        // On the main looper, handleMessage runs inside idle() instead of on another thread.
        RenderingHandler renderer = new RenderingHandler(Looper.getMainLooper(), view, core, core.newDocument(pdf));
        renderer.start();
        return renderer;
    }

    private Bitmap render(RenderingHandler renderer, int page, float width, float height, RectF bounds) {
        // Cleared first, so null means this call delivered nothing; the old bitmaps are not
        // recycled.
        view.parts.clear();
        renderer.addRenderingTask(0, page, width, height, bounds, false, 0, true, false);
        idle();
        return view.parts.size() == 0 ? null : view.parts.get(page).getRenderedBitmap();
    }

    @Test
    public void partsAreDeliveredOnlyWhileRunning() throws Exception {
        RenderingHandler renderer = renderer();
        assertNotNull(render(renderer, 0, 200, 100, new RectF(0, 0, 1, 1)));
        renderer.stop();
        // After stop the part is recycled, not posted, so nothing arrives.
        assertNull(render(renderer, 0, 200, 100, new RectF(0, 0, 1, 1)));
    }

    @Test
    public void pageThatFailsIsReportedOnceThenPaintedInvalid() throws Exception {
        RenderingHandler renderer = renderer();
        ShadowLog.clear();
        // Page 5 is beyond p1.pdf's pages, so the first request throws on open and logs once, with
        // the page number in the message.
        assertNull(render(renderer, 5, 200, 100, new RectF(0, 0, 1, 1)));
        assertEquals(1, ShadowLog.getLogsForTag("PDFView").size());
        assertTrue(ShadowLog.getLogsForTag("PDFView").get(0).msg.contains("5"));
        // The second request skips opening, logs nothing new and fills the whole 200 x 100 bitmap,
        // centre (100, 50) included, with the invalid-page colour.
        Bitmap invalid = render(renderer, 5, 200, 100, new RectF(0, 0, 1, 1));
        assertEquals(view.getInvalidPageColor(), invalid.getPixel(100, 50));
        assertEquals(1, ShadowLog.getLogsForTag("PDFView").size());
    }

    @Test
    public void sizeAndBoundsPickThePart() throws Exception {
        RenderingHandler renderer = renderer();
        // 0.4 rounds to a width of 0, so the bitmap cannot be made and no part arrives.
        assertNull(render(renderer, 0, 0.4f, 100, new RectF(0, 0, 1, 1)));
        // The page's top-right quarter: the shape's corner is at (0, 25) in it
        Bitmap quarter = render(renderer, 0, 100, 50, new RectF(0.5f, 0, 1, 0.5f));
        // With w 100 and h 50, the page is drawn at 200 x 100 starting at x -100, so row 40 lies
        // below the shape's corner at y 25 and row 10 lies above it.
        assertEquals(Color.BLUE, quarter.getPixel(10, 40));
        assertEquals(Color.WHITE, quarter.getPixel(10, 10));
    }
}
