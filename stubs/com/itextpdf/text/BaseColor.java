// Stand-in for iText 5's com.itextpdf.text.BaseColor: a java.awt.Color, which OpenPDF takes for colours.
package com.itextpdf.text;

public class BaseColor extends java.awt.Color {
    public static final BaseColor GRAY = new BaseColor(128, 128, 128);

    public BaseColor(int red, int green, int blue) {
        super(red, green, blue);
    }
}
