// Stand-in for the RapidOCR Android library's result (a native OCR engine, not rebuilt); not the real library.
package com.benjaminwan.ocrlibrary;

import java.util.List;

public class OcrResult {
    /**
     * Only the blocks are kept. The library's result also carries the joined text and timings.
     */
    private final List<TextBlock> textBlocks;

    public OcrResult(List<TextBlock> textBlocks) {
        this.textBlocks = textBlocks;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }
}
