// Stand-in for the RapidOCR Android library's text block (a native OCR engine, not rebuilt); not the real library.
package com.benjaminwan.ocrlibrary;

import java.util.List;

public class TextBlock {
    /**
     * Only the corners are kept. The library's TextBlock also holds the recognised text and its
     * scores.
     */
    private final List<Point> boxPoint;

    public TextBlock(List<Point> boxPoint) {
        this.boxPoint = boxPoint;
    }

    public List<Point> getBoxPoint() {
        return boxPoint;
    }
}
