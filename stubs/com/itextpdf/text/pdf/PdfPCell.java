// Stand-in for iText 5's com.itextpdf.text.pdf.PdfPCell: an OpenPDF PdfPCell.
package com.itextpdf.text.pdf;

public class PdfPCell extends com.lowagie.text.pdf.PdfPCell {
    public PdfPCell(com.lowagie.text.pdf.PdfPCell cell) {
        super(cell);
    }
}
