/*
 * Declares four public int constants named for scroll-handle sides; bottom is assigned inline,
 * while left, right and top are assigned in the static initializer.
 */
package com.github.barteksc.pdfviewer;

public final class f {
	  public static final int default_scroll_handle_bottom = 2131165296;
	  public static final int default_scroll_handle_left;
	  public static final int default_scroll_handle_right;
	  public static final int default_scroll_handle_top;
	  
	  static
	  {
	    default_scroll_handle_left = 2131165297;
	    default_scroll_handle_right = 2131165298;
	    default_scroll_handle_top = 2131165299;
	  }
}
