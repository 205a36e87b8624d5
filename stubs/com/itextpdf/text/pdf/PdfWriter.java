// Stand-in for iText 5's com.itextpdf.text.pdf.PdfWriter: OpenPDF's PdfWriter, set up for a
// document the way OpenPDF's own getInstance does.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.lowagie.text.pdf.PdfDocument;

import java.io.OutputStream;

public class PdfWriter extends com.lowagie.text.pdf.PdfWriter {
    protected PdfWriter(PdfDocument document, OutputStream os) {
        super(document, os);
    }

    public static PdfWriter getInstance(Document document, OutputStream os) throws DocumentException {
        PdfDocument pdf = new PdfDocument();
        document.addDocListener(pdf);
        PdfWriter writer = new PdfWriter(pdf, os);
        try {
            pdf.addWriter(writer);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
        return writer;
    }
}
