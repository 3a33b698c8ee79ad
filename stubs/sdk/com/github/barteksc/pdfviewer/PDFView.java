/*
 * Stand-in for android-pdf-viewer's PDFView (com.github.barteksc), which no registry serves: only
 * fromFile(file).load(). The pages are rendered with the platform's PdfRenderer, each into a
 * bitmap as wide as the view, and shown one under the other in a scrolling column. A file that
 * can't be opened, or a host without the platform's PDF engine, fails the load.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.IOException;

public class PDFView extends RelativeLayout {

    private final LinearLayout pages;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        ScrollView scroll = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pages);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pages.getChildCount();
    }

    public class Configurator {

        private final File file;

        Configurator(File file) {
            this.file = file;
        }

        public void load() {
            pages.removeAllViews();
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fd)) {
                int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        ImageView view = new ImageView(getContext());
                        view.setImageBitmap(bitmap);
                        view.setAdjustViewBounds(true);
                        pages.addView(view);
                    }
                }
            } catch (IOException | LinkageError e) {
                // LinkageError: a host without the platform's PDF engine (the Robolectric host)
                throw new IllegalStateException("cannot open " + file, e);
            }
        }
    }
}
