/*
 * Wraps a DynamicLayout to cap the reported line count at maxLines and mark the last visible line
 * as ellipsized. The layout is built at 90% of the given width, with the full width as the
 * ellipsized width, so a width of 200 lays text out in 180. The lineSpacing argument is not passed
 * on.
 */
package app.ui;

import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

public class MaxLinesDynamicLayout extends DynamicLayout {
    /**
     * Defaults to 0, so setMaxLines has to be called before the line count means anything.
     */
    private int maxLines = 0;

    public MaxLinesDynamicLayout(CharSequence base, TextPaint paint, int width,
                                 Layout.Alignment align, TextUtils.TruncateAt ellipsize,
                                 int lineSpacing) {
        super(base, base, paint, (int) (width * 0.9f), align, 1.0f, 0.0f, false, ellipsize, width);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public boolean isTruncated() {
        return super.getLineCount() > maxLines;
    }

    @Override
    public int getEllipsisCount(int line) {
        int nextLine = line + 1;
        if (nextLine == maxLines && nextLine < super.getLineCount()) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getEllipsisStart(int line) {
        int nextLine = line + 1;
        if (nextLine == maxLines && nextLine < super.getLineCount()) {
            // Puts the single ellipsized character at the last character of that line.
            return getLineEnd(line) - getLineStart(line) - 1;
        }
        return 0;
    }

    @Override
    public int getLineCount() {
        // With maxLines at its default of 0, any text with at least one layout line reports zero
        // lines.
        if (super.getLineCount() > maxLines) {
            return maxLines;
        }
        return super.getLineCount();
    }
}
