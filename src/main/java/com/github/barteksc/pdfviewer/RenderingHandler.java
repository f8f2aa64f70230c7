/*
 * Turns render requests into PageParts on the looper it is given. addRenderingTask wraps its
 * arguments in a RenderRequest and queues it. handleMessage then calls renderPage, which opens the
 * page once, sizes a bitmap from the request and uses calculateMatrix to place the page so the
 * requested bounds fill that bitmap. Parts and open failures go back to PDFView through post, so
 * its callbacks run on the main thread. The running flag, set by start and cleared by stop,
 * decides whether a finished part is delivered or recycled.
 */
package com.github.barteksc.pdfviewer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseBooleanArray;

import com.github.barteksc.pdfviewer.exception.PageRenderingException;
import com.github.barteksc.pdfviewer.model.PagePart;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

/**
 * Renders page parts on the looper passed in and posts each result or failure back through
 * pdfView.post.
 */
class RenderingHandler extends Handler {
   private PdfiumCore pdfiumCore;
   private PdfDocument pdfDocument;
   private PDFView pdfView;
   /**
    * Scratch state shared by every render. It is used only from handleMessage, which runs one
    * message at a time on this handler's looper.
    */
   private RectF renderBounds = new RectF();
   private Rect renderRect = new Rect();
   private Matrix matrix = new Matrix();
   /**
    * A missing key means no open was tried yet; the stored value says whether the open succeeded.
    */
   private final SparseBooleanArray pageLoaded = new SparseBooleanArray();

   /**
    * False until start, so parts rendered before it are recycled, not delivered.
    */
   private boolean running = false;

   /**
    * One queued render: the page, the output size in pixels, and bounds as fractions of the page.
    */
   private class RenderRequest {
      float width;
      float height;
      RectF bounds;
      int page;
      boolean annotationRendering;
      int rotation;
      boolean useArgb8888;
      boolean renderFormFields;

      int order;

      RenderRequest(float width, float height, RectF bounds, int order, int page, boolean annotationRendering, int rotation, boolean useArgb8888, boolean renderFormFields) {
         this.page = page;
         this.width = width;
         this.height = height;
         this.bounds = bounds;
         this.order = order;
         this.annotationRendering = annotationRendering;
         this.rotation = rotation;
         this.useArgb8888 = useArgb8888;
         this.renderFormFields = renderFormFields;
      }
   }

   RenderingHandler(Looper looper, PDFView pdfView, PdfiumCore pdfiumCore, PdfDocument pdfDocument) {
      super(looper);
      this.pdfView = pdfView;
      this.pdfiumCore = pdfiumCore;
      this.pdfDocument = pdfDocument;
   }

   private PagePart renderPage(RenderRequest task) throws PageRenderingException {
      // Open each page only once and remember whether opening it succeeded
      if (pageLoaded.indexOfKey(task.page) < 0) {
         try {
            // A failed open is stored as false. This request throws, but later requests for the
            // page skip opening and paint the invalid-page color instead.
            pdfiumCore.openPage(pdfDocument, task.page);
            pageLoaded.put(task.page, true);
         } catch (Exception e) {
            pageLoaded.put(task.page, false);
            throw new PageRenderingException(task.page, e);
         }
      }

      // Output pixels are rounded, e.g. 199.6 gives 200, while the PagePart below keeps the
      // unrounded size.
      int w = Math.round(task.width);
      int h = Math.round(task.height);
      Bitmap render;
      try {
         // createBitmap rejects a width or height of 0 or less, e.g. a width of 0.4 rounds to 0.
         // That request is dropped with a null result.
         render = Bitmap.createBitmap(w, h,
                 task.useArgb8888 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
      } catch (IllegalArgumentException e) {
         e.printStackTrace();
         return null;
      }

      // Fills renderRect, which the render call below reads.
      calculateMatrix(w, h, task.bounds);

      if (pageLoaded.get(task.page)) {
         // renderRect can reach past the bitmap, as in calculateMatrix's example; what falls
         // outside the bitmap is not kept.
         pdfiumCore.renderPageBitmap(pdfDocument, render, task.page, renderRect.left, renderRect.top,
                 renderRect.width(), renderRect.height(), task.renderFormFields);
      } else {
         // The whole bitmap gets the colour, whatever the bounds.
         render.eraseColor(pdfView.getInvalidPageColor());
      }

      return new PagePart(task.order, task.page, render, task.width, task.height, task.bounds, task.annotationRendering, task.rotation);
   }

   /**
    * bounds is the part as fractions of the page. With w = h = 100 and bounds (0.5, 0, 1, 0.5),
    * translating by (-50, 0) and scaling by 2 gives (-100, 0, 100, 200). The page is drawn at
    * 200x200, shifted left 100, so its top-right quarter fills the bitmap.
    */
   private void calculateMatrix(int w, int h, RectF bounds) {
      matrix.reset();

      // post calls append, so the shift runs first and is then scaled with everything else. That
      // is why it is measured in the bitmap's w and h.
      matrix.postTranslate(-bounds.left * w, -bounds.top * h);
      matrix.postScale(1 / bounds.width(), 1 / bounds.height());

      renderBounds.set(0, 0, w, h);
      matrix.mapRect(renderBounds);
      // The render call takes whole pixels.
      renderBounds.round(renderRect);
   }

   // Rendered parts are delivered to the view from now on
   void start() {
      running = true;
   }

   void addRenderingTask(int order, int page, float width, float height, RectF bounds, boolean annotationRendering, int rotation, boolean useArgb8888, boolean renderFormFields) {
      RenderRequest renderTask = new RenderRequest(width, height, bounds, order, page, annotationRendering, rotation, useArgb8888, renderFormFields);
      // handleMessage ignores what and casts obj, so every message sent to this handler must carry
      // a RenderRequest.
      Message msg = obtainMessage(1, renderTask);
      // Messages run in the order sent, so pages are rendered in the order onSizeChanged queued
      // them.
      sendMessage(msg);
   }

   // Rendered parts are recycled instead of delivered
   void stop() {
      running = false;
   }

   @Override
   public void handleMessage(Message message) {
      RenderRequest task = (RenderRequest) message.obj;
      try {
         final PagePart part = renderPage(task);
         // null comes only from a bitmap that could not be created; that request is dropped
         // without a report.
         if(part != null)
            if (running) {
               // Delivery runs on the main thread, where PDFView reads parts in onDraw.
               pdfView.post(new Runnable() {
                  @Override
                  public void run() {
                     pdfView.onBitmapRendered(part);
                  }
               });
            } else {
               // No part is delivered while stopped, so the bitmap is released here.
               part.getRenderedBitmap().recycle();
            }
      }catch (final PageRenderingException renderException){
         // Thrown only on the first failed open of a page, so each bad page is reported once.
         pdfView.post(new Runnable() {
            @Override
            public void run() {
               pdfView.onPageError(renderException);
            }
         });
      }
   }
}
