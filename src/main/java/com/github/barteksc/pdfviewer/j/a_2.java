package com.github.barteksc.pdfviewer.j;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * A rendered part of a page: the page it belongs to and its bitmap.
 */
public class a_2 {
   private int page;
   private Bitmap renderedBitmap;

   public a_2(int order, int page, Bitmap renderedBitmap, float width, float height, RectF bounds, boolean annotationRendering, int rotation) {
      this.page = page;
      this.renderedBitmap = renderedBitmap;
   }

   public int b() {
      return page;
   }

   public Bitmap e() {
      return renderedBitmap;
   }
}
