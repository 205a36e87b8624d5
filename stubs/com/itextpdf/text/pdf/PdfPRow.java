// Stand-in for iText 5's com.itextpdf.text.pdf.PdfPRow: an OpenPDF PdfPRow whose cells are this API's PdfPCell.
package com.itextpdf.text.pdf;

public class PdfPRow extends com.lowagie.text.pdf.PdfPRow {
    public PdfPRow(PdfPCell[] cells) {
        super(cells);
    }

    @Override
    public PdfPCell[] getCells() {
        return (PdfPCell[]) super.getCells();
    }
}
