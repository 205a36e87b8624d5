// Stand-in for iText 5's com.itextpdf.text.pdf.ColumnText: OpenPDF's ColumnText (showTextAligned) does the work.
package com.itextpdf.text.pdf;

import com.lowagie.text.pdf.PdfContentByte;

public class ColumnText extends com.lowagie.text.pdf.ColumnText {
    public ColumnText(PdfContentByte canvas) {
        super(canvas);
    }
}
