// Stand-in for iText 5's com.itextpdf.text.PageSize: OpenPDF's page sizes.
package com.itextpdf.text;

import com.lowagie.text.Rectangle;

public class PageSize {
    public static final Rectangle A4 = com.lowagie.text.PageSize.A4;
}
