// Stand-in for the RapidOCR Android engine (native models and code, not rebuilt); not the real engine: finds no text.
package com.benjaminwan.ocrlibrary;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Collections;

public class OcrEngine {
    public OcrEngine(Context context) {
    }

    /** Without the native engine no text is found: the result has no blocks and boxImg is left as it is. */
    public OcrResult detect(Bitmap input, Bitmap boxImg, int maxSideLen) {
        return new OcrResult(Collections.emptyList());
    }
}
