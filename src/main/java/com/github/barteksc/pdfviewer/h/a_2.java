package com.github.barteksc.pdfviewer.h;

/**
 * Thrown when a page cannot be opened for rendering.
 */
public class a_2 extends Exception {
   private int page;

   public a_2(int page, Throwable cause) {
      super(cause);
      this.page = page;
   }

   public int a() {
      return page;
   }
}
