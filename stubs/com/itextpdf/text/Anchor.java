// Stand-in for iText 5's com.itextpdf.text.Anchor (the served itextpdf is AGPL): OpenPDF's Anchor does the work.
package com.itextpdf.text;

public class Anchor extends com.lowagie.text.Anchor {
    public Anchor(String string) {
        super(string);
    }
}
