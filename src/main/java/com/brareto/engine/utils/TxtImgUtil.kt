/*
 * Turns styled text into a bitmap in two steps. measureRichWords builds fill and optional stroke
 * paints, derives padding for border and shadow, and lays the text out. richTxtToBitmap draws that
 * RichWord into a new transparent bitmap, stroke before fill. RichWord carries the layout, paints
 * and padding between the two, so drawing uses the measured layout.
 */
package com.brareto.engine.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.brareto.engine.avu.element.txtimg.style.ShotImageTextStyle
import com.brareto.engine.avu.element.txtimg.style.TxtSpiltHelper
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max

/**
 * 排好版的文字：[txtShowRectF] 为文字（含描边、阴影留白）的范围，[totalHeight] 为其高度。
 */
class RichWord internal constructor(
    internal val layout: StaticLayout,
    internal val fillPaint: TextPaint,
    internal val strokePaint: TextPaint?,
    internal val padding: Float,
    val totalHeight: Int,
    val txtShowRectF: RectF,
)

/**
 * 文字转图片：用 StaticLayout 按样式排版（自动换行），再画进位图。
 */
object TxtImgUtil {

    /**
     * @param width 可用宽度（像素），超出时换行
     * @param lineSpacingExtra 额外行距（像素），小于 0 时用字体默认行距
     * @param letterSpacing 字间距（em）
     */
    fun measureRichWords(
        style: ShotImageTextStyle,
        content: String,
        align: Int,
        width: Int,
        lineSpacingExtra: Float,
        letterSpacing: Float,
    ): RichWord {
        val fillPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            // At least 1, so a zero or negative size still yields a paint.
            textSize = style.size.coerceAtLeast(1F)
            color = parseColor(style.color, Color.WHITE)
            this.letterSpacing = letterSpacing
            val fontFile = TxtSpiltHelper.getFontType(style.typeFaceFilePath)
            val typefaceStyle = (if (style.txtStyleBold) Typeface.BOLD else 0) or (if (style.txtStyleItalics) Typeface.ITALIC else 0)
            // With no font file, the default typeface is used with the same bold and italic flags.
            typeface = Typeface.create(fontFile ?: Typeface.DEFAULT, typefaceStyle)
            // 字体本身没有粗体/斜体时用伪粗体、倾斜
            isFakeBoldText = style.txtStyleBold && typeface?.isBold != true
            textSkewX = if (style.txtStyleItalics && typeface?.isItalic != true) -0.25F else 0F
            isUnderlineText = style.txtStyleUnderline
            isStrikeThruText = style.txtStyleDeleteLine
            if (style.shadowType.isNotEmpty()) {
                val shadow = parseColor(style.shadowColor, Color.BLACK)
                // shadowAlpha scales the color's own alpha: 255 with 0.5 gives 127.
                val shadowAlpha = (Color.alpha(shadow) * style.shadowAlpha.coerceIn(0F, 1F)).toInt()
                // Radius is at least 0.1, since radius 0 removes the shadow layer.
                setShadowLayer(style.shadowRadius.coerceAtLeast(0.1F), style.shadowDx, style.shadowDy,
                    Color.argb(shadowAlpha, Color.red(shadow), Color.green(shadow), Color.blue(shadow)))
            }
        }
        val strokePaint = if (style.borderWidth > 0F && style.borderColor.isNotEmpty()) {
            TextPaint(fillPaint).apply {
                this.style = Paint.Style.STROKE
                strokeJoin = Paint.Join.ROUND
                // Doubled because a stroke is centered on the outline; border 3 gives stroke 6,
                // which puts 3 pixels outside the glyph.
                strokeWidth = style.borderWidth * 2
                color = parseColor(style.borderColor, Color.BLACK)
                // Only the fill casts a shadow, so the outline adds none.
                clearShadowLayer()
            }
        } else null
        // How far the shadow reaches past the glyphs: radius plus the larger offset, e.g. radius
        // 4, dx 2, dy -3 gives 7.
        val shadowPad = if (style.shadowType.isNotEmpty()) style.shadowRadius + max(abs(style.shadowDx), abs(style.shadowDy)) else 0F
        // E.g. border 2 plus that 7 gives padding 9 per side.
        val padding = ceil(max(style.borderWidth, 0F) + shadowPad)
        // E.g. width 500 with padding 9 wraps text at 482.
        val wrapWidth = (width - padding * 2).toInt().coerceAtLeast(1)
        val alignment = when (align) {
            ShotImageTextStyle.ALIGN_LEFT -> Layout.Alignment.ALIGN_NORMAL
            ShotImageTextStyle.ALIGN_RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
            else -> Layout.Alignment.ALIGN_CENTER
        }
        // 先按可用宽度排版得到最长行，再按最长行宽度重新排版，让对齐在文字自身范围内生效
        val measure = buildLayout(content, fillPaint, wrapWidth, alignment, lineSpacingExtra)
        var textWidth = 0F
        // The widest laid-out line, possibly narrower than the wrap width.
        for (i in 0 until measure.lineCount) textWidth = max(textWidth, measure.getLineWidth(i))
        // Rounded up so the widest line still fits, kept within 1..wrapWidth; e.g. 301.4 becomes
        // 302.
        val layout = buildLayout(content, fillPaint, ceil(textWidth).toInt().coerceIn(1, wrapWidth), alignment, lineSpacingExtra)
        // E.g. text 302 wide, layout 120 high and padding 9 give a box of 320 by 138.
        val rect = RectF(0F, 0F, ceil(textWidth) + padding * 2, layout.height + padding * 2)
        return RichWord(layout, fillPaint, strokePaint, padding, rect.height().toInt(), rect)
    }

    private fun buildLayout(content: String, paint: TextPaint, width: Int, alignment: Layout.Alignment, lineSpacingExtra: Float): StaticLayout {
        // Include-pad keeps the font's top and bottom padding, so tall glyphs aren't clipped.
        return StaticLayout.Builder.obtain(content, 0, content.length, paint, width)
            .setAlignment(alignment)
            .setLineSpacing(if (lineSpacingExtra < 0F) 0F else lineSpacingExtra, 1F)
            .setIncludePad(true)
            .build()
    }

    /**
     * 把排好版的文字画进 width × height 的透明位图：文字在位图中水平居中，垂直方向按 verticalAlign 放置。
     * @param canvasWidth 画布宽度，位图宽度不超过它
     */
    fun richTxtToBitmap(richWord: RichWord, canvasWidth: Int, width: Int, height: Int, verticalAlign: Int): Bitmap? {
        if (width <= 0 || height <= 0) return null
        // E.g. width 900, canvas 720 and text box 320 give a bitmap 720 wide; canvas 0 keeps 900.
        val bitmapWidth = if (canvasWidth > 0) width.coerceAtMost(max(canvasWidth, richWord.txtShowRectF.width().toInt())) else width
        val bitmap = Bitmap.createBitmap(bitmapWidth, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val layout = richWord.layout
        val left = (bitmapWidth - layout.width) / 2F
        // E.g. height 200, layout 120 and padding 9 leave 62 pixels free.
        val free = height - layout.height - richWord.padding * 2
        // Centered, that gives top 9 + 31 = 40; bottom gives 71, top align 9.
        val top = richWord.padding + when (verticalAlign) {
            ShotImageTextStyle.ALIGN_TOP -> 0F
            ShotImageTextStyle.ALIGN_BOTTOM -> free
            else -> free / 2F
        }
        canvas.translate(left, top)
        // The stroke layout reuses the fill's text, width, alignment and spacing so its lines
        // match; it is drawn first, and the fill then covers its inner half.
        richWord.strokePaint?.let { stroke ->
            StaticLayout.Builder.obtain(layout.text, 0, layout.text.length, stroke, layout.width)
                .setAlignment(layout.alignment)
                .setLineSpacing(layout.spacingAdd, layout.spacingMultiplier)
                .setIncludePad(true)
                .build()
                .draw(canvas)
        }
        layout.draw(canvas)
        return bitmap
    }

    private fun parseColor(value: String, fallback: Int): Int {
        if (value.isEmpty()) return fallback
        // "#AARRGGBB"、"0xAARRGGBB" 或不带前缀的 "AARRGGBB"（getHexString）
        return runCatching { Color.parseColor("#" + value.removePrefix("#").removePrefix("0x")) }.getOrDefault(fallback)
    }
}
