/*
 * Lays out a PDF asset's pages in one column at the view's width and draws each page's bitmap as
 * it arrives. fromAsset reads each page's height-to-width ratio and then starts a RenderingHandler
 * on its own HandlerThread. onMeasure sums the ratios into the view height, and onDraw uses them
 * to find each page's top. When the width changes, onSizeChanged queues one whole-page task per
 * page. Results come back on the main thread through onBitmapRendered, which keeps one PagePart
 * per page in parts. Detaching stops the handler, quits the thread and recycles every bitmap still
 * held.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SizeF;
import android.util.SparseArray;
import android.view.View;

import com.github.barteksc.pdfviewer.exception.PageRenderingException;
import com.github.barteksc.pdfviewer.model.PagePart;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.InputStream;

/**
 * Shows every page of a PDF asset at the view's width, one below the other. Pages are rendered by
 * RenderingHandler on a thread of their own.
 */
public class PDFView extends View {
   private static final String TAG = "PDFView";

   private HandlerThread renderingThread;
   private RenderingHandler renderingHandler;
   // Height divided by width, for each page
   private float[] pageRatios = new float[0];
   /**
    * One rendered part per page number. PDFViewTest reads and clears it directly.
    */
   final SparseArray<PagePart> parts = new SparseArray<>();

   public PDFView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   /**
    * Opens the asset; a name that opens nothing is logged and leaves the view empty.
    */
   public void fromAsset(String assetName) {
      PdfiumCore pdfiumCore = new PdfiumCore();
      PdfDocument pdfDocument;
      try (InputStream in = getContext().getAssets().open(assetName)) {
         pdfDocument = pdfiumCore.newDocument(in.readAllBytes());
         float[] ratios = new float[pdfiumCore.getPageCount(pdfDocument)];
         for (int page = 0; page < ratios.length; page++) {
            SizeF size = pdfiumCore.getPageSize(pdfDocument, page);
            // A 200 x 100 page gives 0.5.
            ratios[page] = size.getHeight() / size.getWidth();
         }
         // Assigned only after every page was read, so a failure part way leaves no ratios and a
         // measured height of 0.
         pageRatios = ratios;
      } catch (Exception e) {
         Log.e(TAG, "Cannot open " + assetName, e);
         return;
      }
      // Reached only when the document opened. Otherwise renderingHandler stays null, and
      // onSizeChanged and onDetachedFromWindow skip it.
      renderingThread = new HandlerThread("PDF renderer");
      renderingThread.start();
      renderingHandler = new RenderingHandler(renderingThread.getLooper(), this, pdfiumCore, pdfDocument);
      renderingHandler.start();
   }

   public int getInvalidPageColor() {
      return Color.LTGRAY;
   }

   void onBitmapRendered(PagePart part) {
      PagePart old = parts.get(part.getPage());
      if (old != null) {
         // The replaced part is never drawn again, so its bitmap is freed at once.
         old.getRenderedBitmap().recycle();
      }
      parts.put(part.getPage(), part);
      invalidate();
   }

   void onPageError(PageRenderingException exception) {
      Log.e(TAG, "Cannot open page " + exception.getPage(), exception.getCause());
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int width = MeasureSpec.getSize(widthMeasureSpec);
      float height = 0;
      for (float ratio : pageRatios) {
         // Width 1000 with ratios 0.5 and 1.5 gives 500 + 1500 = 2000.
         height += width * ratio;
      }
      setMeasuredDimension(width, Math.round(height));
   }

   // Once the width is known, each page is asked for whole at that width
   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      // A change of height alone queues nothing, because the page bitmaps depend only on the
      // width.
      if (renderingHandler != null && w != oldw) {
         for (int page = 0; page < pageRatios.length; page++) {
            renderingHandler.addRenderingTask(page, page, w, w * pageRatios[page], new RectF(0, 0, 1, 1), false, 0, true, false);
         }
      }
   }

   @Override
   protected void onDraw(Canvas canvas) {
      float top = 0;
      for (int page = 0; page < pageRatios.length; page++) {
         PagePart part = parts.get(page);
         if (part != null) {
            canvas.drawBitmap(part.getRenderedBitmap(), 0, top, null);
         }
         // Advances even when a page has no part yet, so later pages keep their place.
         top += getWidth() * pageRatios[page];
      }
   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      if (renderingHandler != null) {
         renderingHandler.stop();
         // stop comes first, so a part that finishes rendering now is recycled instead of posted.
         // Looper.quit drops the tasks still queued.
         renderingThread.quit();
      }
      for (int i = 0; i < parts.size(); i++) {
         parts.valueAt(i).getRenderedBitmap().recycle();
      }
      parts.clear();
   }
}
