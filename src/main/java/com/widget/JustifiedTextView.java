/*
 * Draws a TextView's text itself, character by character, stretching each wrapped line so its
 * glyphs span the full content width, except lines that end a paragraph. onDraw resets the
 * per-draw fields and takes line ranges from the TextView's Layout. For each line it picks
 * drawJustifiedLine, drawSpacedLine or drawParagraphStart, and the gap one justified line computes
 * is kept in extraSpacing and reused for the unjustified line after it. The last two lines are
 * handled together in one pass, which can move one character down onto the final line. The drawing
 * helpers read the line fields, so they work only while onDraw has set them.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.assets.secure.Logger;

public class JustifiedTextView extends TextView {
    /**
     * Number of lines the Layout wrapped the text into, read once per onDraw; drawParagraphStart
     * compares lineIndex against it to spot the last line.
     */
    private int lineCount;
    /**
     * Pixel step between baselines: ceil(descent - ascent), times the Layout's spacing multiplier,
     * plus its spacing add, truncated to int. For example, ascent -28.3 and descent 7.4 give 36,
     * and 36 times 1.2 plus 0 gives 43.
     */
    private int lineHeight;
    /**
     * Baseline of the line being drawn, in padded canvas coordinates; it starts at the text size
     * and grows by lineHeight per line.
     */
    private int lineY;
    /**
     * Inter-character gap carried from line to line: a justified line stores its computed gap
     * here, and drawSpacedLine reuses it after clamping and possibly shrinking it. An unjustified
     * line therefore keeps the spacing of the line above it.
     */
    private float extraSpacing = 0;
    /**
     * Width available for text, the view width minus horizontal padding; justification spreads
     * each line out to this width.
     */
    private int measuredWidth;
    private int lineIndex = 0; // 当前行索引
    private String lastLine; // 当前行内容
    private String nextLine; // 下一行内容
    /**
     * Character offsets into the full text for the current line, end exclusive, as reported by
     * Layout.getLineStart and getLineEnd.
     */
    private int lineStart ;
    private int lineEnd ;
    /**
     * Offsets of the following line; these are set only when the final pair of lines is drawn.
     */
    private int nextLineStart ;
    private int nextLineEnd ;

    private float lineWidth ; // 行宽
    private int nextLineIndex = 0; // 下一行索引

    public JustifiedTextView(Context context) {
        super(context);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    /**
     * 绘制两端对齐的文字
     *
     * @param canvas 画布
     * @param line   要绘制的文字内容
     * @param width  文本的宽度
     * @param y      绘制的 y 坐标
     * @param start  起始 x 坐标
     * @return 返回两端对齐的额外间距
     */
    private float drawJustifiedLine(Canvas canvas, String line, float width, int y, float start) {
        // 如果是缩进的，去掉缩进
        if (hasIndent(line)) {
            // When hasIndent matches, a fixed string is drawn at the start position, and x then
            // advances by the width of a second fixed string instead of the spaces' own width.
            canvas.drawText(app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 24), start, y, getPaint());
            start += StaticLayout.getDesiredWidth(app.util.crypto.StringDecoder.decryptString(new byte[]{}, 6), getPaint());
            // Three characters are removed, the two spaces and the one after them, so the rest is
            // justified from the new x; hasIndent's length check keeps this substring in range.
            line = line.substring(3); // 去掉前3个字符的缩进
        }

        int i = 0;
        // Counts the gaps between characters: the slack measuredWidth - width is split evenly over
        // line.length() - 1 gaps. For example, width 280 in a 300 px area with 11 characters gives
        // 20 / 10 = 2 px per gap.
        int length = line.length()-1;

        // 检查并处理开头的两个全角空格
        if (line.length() > 2 && line.charAt(0) == '　' && line.charAt(1) == '　') {
            // Two leading full-width spaces (U+3000) are drawn together at natural width, and the
            // per-character loop then starts after them.
            String indent = line.substring(0, 2);
            float indentWidth = StaticLayout.getDesiredWidth(indent, getPaint());
            canvas.drawText(indent, start, y, getPaint());
            start += indentWidth;
            i = 2; // 从第三个字符开始绘制
        }

        // 计算剩余空间
        float extraSpacing = (measuredWidth - width) / (length);

        // 绘制每个字符
        for (int j = i; j < line.length(); j++) {
            // Each character is measured and drawn on its own so that the gap can be inserted
            // after it; the gap after the last character is added too, but nothing is drawn past
            // it.
            String c = String.valueOf(line.charAt(j));
            float cWidth = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, start, y, getPaint());
            start += cWidth + extraSpacing; // 增加额外间距
        }

        // Callers store this in the extraSpacing field so that the next unjustified line reuses
        // the same gap.
        return extraSpacing; // 返回额外的间距
    }

    /**
     * 计算文本的额外间距
     *
     * @param line  要处理的文本
     * @param x     当前 x 坐标
     * @param avgExtraSpacing 当前的额外间距
     * @return 计算后的额外间距
     */
    private float calculateSpacing(String line, float x, float avgExtraSpacing) {
        // A null or empty line returns the incoming spacing unchanged.
        if (line != null && !TextUtils.isEmpty(line)) {
            float lastWidth = StaticLayout.getDesiredWidth(line.substring(line.length() - 1), getPaint()); // 最后一个字符宽度
            // Simulates the draw: x advances by each character's width plus the gap, just as
            // drawSpacedLine will advance it.
            for (int i = 0; i < line.length(); i++) {
                String c = String.valueOf(line.charAt(i));
                float cWidth = StaticLayout.getDesiredWidth(c, getPaint());
                x += cWidth + avgExtraSpacing; // x坐标
            }

            // 检查最后一个字符是否在屏幕内
            if (x + lastWidth >= measuredWidth) {
                // The overflow test adds the last character's width again to an x that already
                // includes it, so it trips once the text would end within one character of
                // measuredWidth. The gap then drops by a third once, e.g. from 3 px to 2 px, with
                // no second check.
                avgExtraSpacing -= avgExtraSpacing / 3f; // 调整额外间距
            }
        }
        return avgExtraSpacing; // 返回计算后的额外间距
    }

    /**
     * 重置相关状态变量
     */
    private void resetState() {
        // Runs at the start of every onDraw so that no offsets, text or spacing from the previous
        // frame carry into this one; measuredWidth and lineCount are recomputed separately in
        // onDraw.
        lineY = 0; // 当前行的y坐标
        extraSpacing = 0; // 额外的间距
        lineStart = 0; // 当前行的起始位置
        lineEnd = 0; // 当前行的结束位置
        nextLineStart = 0; // 下一行的起始位置
        nextLineEnd = 0; // 下一行的结束位置
        lineWidth = 0; // 当前行的宽度
        lastLine = ""; // 当前行的文本内容
        nextLine = ""; // 下一行的文本内容
        lineHeight = 0; // 行高
        lineIndex = 0; // 当前行索引
        nextLineIndex = 0; // 下一行索引
    }

    /**
     * 绘制段落的开头部分
     *
     * @param canvas 画布
     * @param line   当前段落的内容
     * @param y      当前绘制的y坐标
     */
    private void drawParagraphStart(Canvas canvas, String line, float y) {
        // A line shorter than two characters draws nothing here.
        if (line != null && !line.isEmpty() && line.length() >= 2) {
            // The first two characters, the digit and dot of an isNumberedItem match, are drawn at
            // x 0 with no extra gap.
            String startChars = line.substring(0, 2); // 获取前两个字符
            String remainingLine = line.substring(2); // 获取去掉前两个字符后的其他内容

            // 绘制前两个字符
            canvas.drawText(startChars, 0, y, getPaint());
            // Their width is the sum of each character measured alone, matching how the other
            // helpers advance x, so the rest starts where per-character drawing would place it.
            float startCharsWidth = StaticLayout.getDesiredWidth(startChars.substring(0, 1), getPaint())
                    + StaticLayout.getDesiredWidth(startChars.substring(1, 2), getPaint());

            // 如果是无换行符的两端对齐行，进行处理
            if (hasNoTrailingNewline(remainingLine) && lineIndex != lineCount - 1) {
                // The rest is justified from after the prefix when it has no trailing newline and
                // this is not the last line. lineWidth here is still the width of the whole line,
                // prefix included. The parameter y is used only for the prefix, and the rest is
                // drawn at lineY; both callers pass lineY as y.
                this.extraSpacing = drawJustifiedLine(canvas, remainingLine, lineWidth, lineY, startCharsWidth);
            } else {
                // 否则直接绘制剩余部分
                drawSpacedLine(canvas, remainingLine, startCharsWidth);
            }
        }
    }

    /**
     * 检查是否有缩进
     *
     * @param line 当前行的文本内容
     * @return 如果有缩进则返回true，否则返回false
     */
    private boolean hasIndent(String line) {
        // True only for lines longer than three characters that start with two ASCII spaces.
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    /**
     * 绘制带有额外间距的文本
     *
     * @param canvas 画布
     * @param line   当前行的内容
     * @param x      绘制的起始x坐标
     */
    private void drawSpacedLine(Canvas canvas, String line, float x) {
        // A negative gap, which drawJustifiedLine returns when a line is wider than measuredWidth,
        // is clamped to zero so that characters never overlap.
        if (this.extraSpacing < 0) {
            this.extraSpacing = 0;
        }

        // The gap is shrunk by a third if the line would run past the right edge, and it is stored
        // back, so later spaced lines start from the reduced value.
        this.extraSpacing = calculateSpacing(line, x, this.extraSpacing);

        for (int i = 0; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));
            float cWidth = StaticLayout.getDesiredWidth(c, getPaint());
            // Draws at the lineY field, not at a parameter, so callers must set lineY first.
            canvas.drawText(c, x, lineY, getPaint()); // 绘制字符
            x += cWidth + this.extraSpacing; // 更新x坐标
        }
    }

    /**
     * 检查当前行是否为编号项（如 "1."）
     *
     * @param str 待检查的字符串
     * @return 如果是编号项则返回true，否则返回false
     */
    private boolean isNumberedItem(String str) {
        if (str == null) return false;
        // Matches a single digit followed by '.' and at least one more character: "1.a" is true,
        // while "1." and "12.a" are false.
        return !str.isEmpty() && str.length() > 2 && Character.isDigit(str.charAt(0)) && str.charAt(1) == '.';
    }

    /**
     * 检查当前行是否没有换行符
     *
     * @param line 当前行的内容
     * @return 如果没有换行符则返回true，否则返回false
     */
    private boolean hasNoTrailingNewline(String line) {
        // Layout line ranges include a hard break's '\n', so a line that ends a paragraph returns
        // false here and is drawn without justification; null and empty lines also return false.
        return line != null && line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }

    /**
     * 自定义的 onDraw 方法，用于在画布上绘制文本内容。
     *
     * @param canvas 要绘制内容的画布
     */
    @Override
    public void onDraw(final Canvas canvas) {
        // 重置状态变量
        resetState();

        // 获取文字的画笔
        TextPaint paint = getPaint();
        // super.onDraw is never called, so the text color and drawable state are copied onto the
        // paint by hand, and all text is drawn by this method.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        // 获取当前区域的测量宽度
        measuredWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        String text = getText().toString(); // 获取要绘制的文本内容

        // 设置初始的y轴位置，初始值为文字大小
        lineY += getTextSize();
        // 日志输出文本长度
        Logger.log(app.util.crypto.StringDecoder.decryptString(new byte[]{}, 32), app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 246) + (text != null ? text.length() : app.util.crypto.StringDecoder.decryptString(new byte[]{}, 232)));

        // 获取布局对象
        Layout layout = getLayout();

        // 如果布局对象为空，直接返回
        if (layout == null) {
            // Returning before canvas.save keeps save and restore paired; with no Layout there are
            // no line ranges to read.
            return; // 如果布局对象为空，直接返回
        }
        // 在内边距以内绘制
        canvas.save();
        // After this translate, x 0 is the left content edge, which is why measuredWidth excludes
        // padding.
        canvas.translate(getPaddingLeft(), getPaddingTop());

        // 获取字体度量
        Paint.FontMetrics metrics = paint.getFontMetrics();

        // 计算单行行高
        lineHeight = (int) Math.ceil(metrics.descent - metrics.ascent);

        // 设置行高，考虑行间距乘数
        lineHeight = (int) (lineHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        // 获取文本的总行数
        lineCount = layout.getLineCount();

        Logger.log(app.util.crypto.StringDecoder.decryptString(new byte[]{}, 115), app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 153) + lineCount); // 输出总行数

        // A single line is drawn whole, with natural spacing and no justification.
        if (lineCount == 1) {
            // 如果只有一行，直接绘制文本
            canvas.drawText(text, 0, lineY, getPaint()); // 绘制文本
        } else if (lineCount > 1) {
            // 如果有多行，进行逐行绘制
            boolean bCount2 = lineCount == 2; // 判断是否有两行

            while (lineIndex < lineCount) {
                nextLineIndex = lineIndex + 1;

                // 如果下一行是最后一行
                if (nextLineIndex == lineCount - 1) {
                    Logger.log(app.util.crypto.StringDecoder.decryptString(new byte[]{}, 254), app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 152));

                    // 获取中间行和最后一行的起始与结束位置
                    lineStart = layout.getLineStart(lineIndex);
                    lineEnd = layout.getLineEnd(lineIndex);

                    nextLineStart = layout.getLineStart(nextLineIndex);
                    nextLineEnd = layout.getLineEnd(nextLineIndex);

                    // 日志输出当前行的起始和结束位置
                    Logger.log(app.util.crypto.StringDecoder.decryptString(new byte[]{}, 206), app.util.crypto.StringDecoder.decryptString(new byte[]{}, 201) + lineStart + app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 109) + lineEnd);
                    // 日志输出下一行的起始和结束位置
                    Logger.log(app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 160), app.util.crypto.StringDecoder.decryptString(new byte[]{}, 164) + nextLineStart + app.util.crypto.StringDecoder.decryptString(new byte[]{}, 209) + nextLineEnd + app.util.crypto.StringDecoder.decryptString(new byte[]{}, 108) + (nextLineEnd - nextLineStart));

                    // 如果下一个行很短，处理末尾的换行符
                    if (nextLineEnd - nextLineStart < 3) {
                        Logger.log(app.util.crypto.StringDecoder.decryptString(new byte[]{}, 140), app.util.crypto.StringDecoder.decryptString(new byte[]{}, 15));
                        // When the final line has fewer than three characters, the last character
                        // of the line before it moves down. For "abcdef" followed by "g", lastLine
                        // becomes "abcde" and nextLine becomes "fg", and lineWidth then covers
                        // only "abcde".
                        lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd - 1, getPaint()); // 获取当前行宽
                        lastLine = text.substring(lineStart, lineEnd - 1); // 获取当前行内容
                        nextLine = text.substring(nextLineStart - 1, nextLineEnd); // 获取下一行内容
                        Logger.log(app.util.crypto.StringDecoder.decryptString(new byte[]{}, 177), app.util.crypto.StringDecoder.decryptString(new byte[]{}, 81) + nextLine + app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 195) + lastLine + app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 147) + lineWidth); // 输出当前行的内容
                    } else {
                        Logger.log(app.util.crypto.StringDecoder.decryptString(new byte[]{}, 168), app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 91));
                        lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint()); // 获取当前行宽
                        lastLine = text.substring(lineStart, lineEnd); // 获取当前行内容
                        nextLine = text.substring(nextLineStart, nextLineEnd); // 获取下一行内容
                        Logger.log(app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 46), app.util.crypto.StringDecoder.decryptString(new byte[]{}, 101) + nextLine + app.util.crypto.StringDecoder.decryptString(new byte[]{}, 140) + lastLine + app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 48) + lineWidth); // 输出当前行的内容
                    }

                    // 处理编号项（例如：1. xxx）
                    if (bCount2 && isNumberedItem(lastLine)) {
                        Logger.log(app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 137), app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 135));
                        // 输出当前行信息
                        Logger.log(app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 210), app.util.crypto.StringDecoder.decryptString(new byte[]{}, 77) + lastLine + app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 125) + lineWidth + app.util.crypto.StringDecoder.decryptString(new byte[]{}, 152) + lineY);

                        // With exactly two lines and a numbered first line, the number prefix is
                        // drawn separately and drawParagraphStart lays out the rest.
                        drawParagraphStart(canvas, lastLine, lineY); // 绘制段落开始部分
                    } else if (hasNoTrailingNewline(text.substring(lineStart, lineEnd))) {
                        // The newline test uses the original line range, not the possibly
                        // shortened lastLine.
                        this.extraSpacing = drawJustifiedLine(canvas, lastLine, lineWidth, lineY, 0); // 绘制两端对齐的文本
                    } else {
                        drawSpacedLine(canvas, lastLine, 0);
                    }

                    // 换行
                    lineY += lineHeight;

                    // 绘制下一行文本
                    drawSpacedLine(canvas, nextLine, 0);

                    // Both remaining lines are drawn, so the loop exits without its usual step;
                    // the final line used the gap the line above left in extraSpacing.
                    break; // 结束循环
                }

                lineStart = layout.getLineStart(lineIndex); // 获取当前行的开始位置
                lineEnd = layout.getLineEnd(lineIndex); // 获取当前行的结束位置

                lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint()); // 获取当前行的宽度
                Logger.log(app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 62), app.util.crypto.StringDecoder.decryptString(new byte[]{}, 136) + (lineEnd - lineStart) + app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 1) + lineStart + app.util.crypto.StringDecoder.decryptString(new byte[]{}, 184) + lineEnd);

                // Only the first line is checked for a number prefix; a numbered line further down
                // goes through the justify-or-space choice like any other.
                lastLine = text.substring(lineStart, lineEnd); // 获取当前行内容
                // 检查当前行是否是序号列表（如 1. xxx 或 2. xxx 等格式）
                if (lineIndex == 0 && isNumberedItem(lastLine)) {
                    Logger.log(app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 205), app.util.crypto.StringDecoder.decryptString(new byte[]{}, 175));

                    // 输出进入处理段落开始的行信息
                    Logger.log(app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 124), app.util.crypto.StringDecoder.decryptString(new byte[]{}, 128) + lastLine + app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 245) + lineWidth + app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 66) + lineY);
                    // 绘制段落开始部分
                    drawParagraphStart(canvas, lastLine, lineY);
                } else if (hasNoTrailingNewline(lastLine) && lineIndex != lineCount - 1) {
                    // 如果当前行没有换行符并且不是最后一行，使用两端对齐的绘制方法
                    this.extraSpacing = drawJustifiedLine(canvas, lastLine, lineWidth, lineY, 0);
                } else {
                    // 否则使用普通的绘制方法
                    drawSpacedLine(canvas, lastLine, 0);
                }
                // 将y坐标移到下一行
                lineY += lineHeight;
                lineIndex++;  // 进入下一行
            }
        }
        // Undoes the padding translate; the early return above happens before save, so each save
        // has exactly one restore.
        canvas.restore();
    }

    /**
     * 在视图的布局调整时被调用。
     *
     * @param changed 视图是否发生了变化
     * @param left    视图左上角的x坐标
     * @param top     视图左上角的y坐标
     * @param right   视图右下角的x坐标
     * @param bottom  视图右下角的y坐标
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only delegates to TextView; line breaking comes from the TextView's own Layout, which
        // onDraw reads.
        super.onLayout(changed, left, top, right, bottom);
    }

}
