// Stand-in for iText 5's com.itextpdf.text.pdf.PdfPageEventHelper: OpenPDF's helper, with the
// iText 5 onEndPage(PdfWriter, Document) that the report's footer overrides.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

public class PdfPageEventHelper extends com.lowagie.text.pdf.PdfPageEventHelper {
    public void onEndPage(PdfWriter writer, Document document) {
    }
}
