/*
 * Pairs a page index with the bitmap rendered for it; only these two values are stored and read
 * back. Whoever holds the part owns the bitmap: PDFView recycles it when the page's part is
 * replaced or the view is detached.
 */
package com.github.barteksc.pdfviewer.model;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * A rendered part of a page: the page it belongs to and its bitmap.
 */
public class PagePart {
   private int page;
   private Bitmap renderedBitmap;

   public PagePart(int order, int page, Bitmap renderedBitmap, float width, float height, RectF bounds, boolean annotationRendering, int rotation) {
      this.page = page;
      this.renderedBitmap = renderedBitmap;
   }

   public int getPage() {
      return page;
   }

   public Bitmap getRenderedBitmap() {
      return renderedBitmap;
   }
}
