// Stand-in for iText 5's com.itextpdf.text.pdf.PdfPTable: OpenPDF's PdfPTable does the work; getRow
// puts the row into the table as this API's PdfPRow, so changes to its cells show in the table.
package com.itextpdf.text.pdf;

public class PdfPTable extends com.lowagie.text.pdf.PdfPTable {
    public PdfPTable(int numColumns) {
        super(numColumns);
    }

    @Override
    public PdfPRow getRow(int idx) {
        com.lowagie.text.pdf.PdfPRow row = super.getRow(idx);
        if (row instanceof PdfPRow) {
            return (PdfPRow) row;
        }
        com.lowagie.text.pdf.PdfPCell[] cells = row.getCells();
        PdfPCell[] own = new PdfPCell[cells.length];
        for (int i = 0; i < cells.length; i++) {
            own[i] = cells[i] == null ? null : new PdfPCell(cells[i]);
        }
        PdfPRow ownRow = new PdfPRow(own);
        getRows().set(idx, ownRow);
        return ownRow;
    }
}
