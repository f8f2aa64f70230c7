// Stand-in for the PDFium binding, whose native libraries don't run on a JVM: Apache PDFBox does the work.
package com.shockwave.pdfium;

import android.graphics.Bitmap;
import android.util.SizeF;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

public class PdfiumCore {

    public PdfDocument newDocument(byte[] data) throws IOException {
        return new PdfDocument(Loader.loadPDF(data));
    }

    public int getPageCount(PdfDocument doc) {
        return doc.document.getNumberOfPages();
    }

    public SizeF getPageSize(PdfDocument doc, int page) {
        PDRectangle box = doc.document.getPage(page).getCropBox();
        return new SizeF(box.getWidth(), box.getHeight());
    }

    // Opens the page; throws for a page the document lacks
    public void openPage(PdfDocument doc, int page) {
        // Only looks the page up and returns nothing, while PdfiumCore's openPage loads the page
        // natively and returns a handle to it.
        doc.document.getPage(page);
    }

    /** Draws the page scaled to sizeX x sizeY with its corner at (startX, startY) in the bitmap. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int page, int startX, int startY, int sizeX, int sizeY,
                                 boolean annotations) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setBackground(Color.WHITE);
        graphics.translate(startX, startY);
        PDFRenderer renderer = new PDFRenderer(doc.document);
        renderer.setAnnotationsFilter(annotation -> annotations);
        try {
            SizeF size = getPageSize(doc, page);
            renderer.renderPageToGraphics(page, graphics, sizeX / size.getWidth(), sizeY / size.getHeight());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            graphics.dispose();
        }
        int[] pixels = new int[w * h];
        image.getRGB(0, 0, w, h, pixels, 0, w);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
