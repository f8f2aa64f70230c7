/*
 * Carries the index of the page that failed to open, with the underlying error as its cause, for
 * PDFView to log.
 */
package com.github.barteksc.pdfviewer.exception;

/**
 * Thrown when a page cannot be opened for rendering.
 */
public class PageRenderingException extends Exception {
   private int page;

   public PageRenderingException(int page, Throwable cause) {
      super(cause);
      this.page = page;
   }

   public int getPage() {
      return page;
   }
}
