// Stand-in for iText 5's com.itextpdf.text.Phrase: OpenPDF's Phrase does the work.
package com.itextpdf.text;

public class Phrase extends com.lowagie.text.Phrase {
    public Phrase(String string, Font font) {
        super(string, font);
    }
}
