// Stand-in for the RapidOCR Android engine (native models and code, not rebuilt); not the real engine: finds text lines
// by the density of sharp brightness steps (glyph strokes), recognises no characters, and leaves boxImg as it is.
package com.benjaminwan.ocrlibrary;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OcrEngine {
    // 亮度跳变阈值（0..255）、分块边长（像素）、一块中至少多少个跳变点算作笔画块
    private static final int EDGE = 60;
    private static final int CELL = 4;
    private static final int MIN_EDGES = 4;

    /**
     * The context is ignored. The library uses it to load its detection and recognition models.
     */
    public OcrEngine(Context context) {
    }

    /**
     * One block per text line, its four corners clockwise from the top left in input pixels. A maxSideLen above 0 and
     * below the input's long side scales the input down for the search.
     */
    public OcrResult detect(Bitmap input, Bitmap boxImg, int maxSideLen) {
        Bitmap src = input;
        float scale = 1f;
        int longSide = Math.max(input.getWidth(), input.getHeight());
        if (maxSideLen > 0 && longSide > maxSideLen) {
            scale = (float) maxSideLen / longSide;
            src = Bitmap.createScaledBitmap(input, Math.max(1, Math.round(input.getWidth() * scale)),
                    Math.max(1, Math.round(input.getHeight() * scale)), true);
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        int[] lum = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            lum[i] = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
        }
        // 笔画块：块内亮度跳变（向右或向下）足够多
        int cw = (w + CELL - 1) / CELL;
        int ch = (h + CELL - 1) / CELL;
        int[] count = new int[cw * ch];
        for (int y = 0; y < h - 1; y++) {
            for (int x = 0; x < w - 1; x++) {
                int i = y * w + x;
                if (Math.abs(lum[i + 1] - lum[i]) > EDGE || Math.abs(lum[i + w] - lum[i]) > EDGE) {
                    count[(y / CELL) * cw + x / CELL]++;
                }
            }
        }
        boolean[] on = new boolean[cw * ch];
        for (int i = 0; i < on.length; i++) on[i] = count[i] >= MIN_EDGES;
        // 同一行的字之间的空隙（不超过两块）连起来
        boolean[] line = Arrays.copyOf(on, on.length);
        for (int y = 0; y < ch; y++) {
            int last = -1;
            for (int x = 0; x < cw; x++) {
                if (!on[y * cw + x]) continue;
                if (last >= 0 && x - last <= 3) {
                    for (int k = last + 1; k < x; k++) line[y * cw + k] = true;
                }
                last = x;
            }
        }
        // 连通的块合成一个框；太矮或竖长的不算文字行
        List<TextBlock> blocks = new ArrayList<>();
        boolean[] seen = new boolean[line.length];
        int[] stack = new int[line.length];
        for (int start = 0; start < line.length; start++) {
            if (!line[start] || seen[start]) continue;
            int minX = cw, minY = ch, maxX = -1, maxY = -1, cells = 0, sp = 0;
            stack[sp++] = start;
            seen[start] = true;
            while (sp > 0) {
                int c = stack[--sp];
                int x = c % cw, y = c / cw;
                cells++;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
                int[] next = {x > 0 ? c - 1 : -1, x < cw - 1 ? c + 1 : -1, y > 0 ? c - cw : -1, y < ch - 1 ? c + cw : -1};
                for (int n : next) {
                    if (n >= 0 && line[n] && !seen[n]) {
                        seen[n] = true;
                        stack[sp++] = n;
                    }
                }
            }
            int bw = maxX - minX + 1;
            int bh = maxY - minY + 1;
            if (bh < 2 || bw < bh || cells * 3 < bw * bh) continue;
            int left = Math.round(minX * CELL / scale);
            int top = Math.round(minY * CELL / scale);
            int right = Math.min(input.getWidth(), Math.round(Math.min(w, (maxX + 1) * CELL) / scale));
            int bottom = Math.min(input.getHeight(), Math.round(Math.min(h, (maxY + 1) * CELL) / scale));
            // Boxes here are axis-aligned rectangles built from grid cells. The library's detector
            // can return tilted quadrilaterals for slanted text.
            List<Point> box = new ArrayList<>();
            box.add(new Point(left, top));
            box.add(new Point(right, top));
            box.add(new Point(right, bottom));
            box.add(new Point(left, bottom));
            blocks.add(new TextBlock(box));
        }
        if (src != input) src.recycle();
        return new OcrResult(blocks);
    }
}
