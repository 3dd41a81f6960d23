// Stand-in for the RapidOCR Android library's box corner (a native OCR engine, not rebuilt); not the real library.
package com.benjaminwan.ocrlibrary;

public class Point {
    public final int x;
    public final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
