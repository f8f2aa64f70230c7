/*
 * Inflates activity_pdf and passes the launching intent's "message" extra to its PDFView as the
 * asset name. An extra that names no asset is only logged and leaves the page blank.
 */
package talvobex.weare.com.neetphysicsstudymaterial;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * Shows the PDF asset named by the "message" extra, its pages scrolling down.
 */
public class PdfActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        ((PDFView) findViewById(R.id.pdfView)).fromAsset(getIntent().getStringExtra("message"));
    }
}
