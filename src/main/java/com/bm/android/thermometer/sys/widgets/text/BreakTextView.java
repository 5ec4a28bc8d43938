/*
 * A TextView that inserts its own line breaks. Once it has a nonzero size, each measure pass
 * rewraps the current text by measuring character widths against the width inside the padding. It
 * hyphenates between letters and writes the result back with setText. Spans on styled text are
 * kept, with their offsets moved by mapIndices. setAutoSplit(false) turns this off.
 */
package com.bm.android.thermometer.sys.widgets.text;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class BreakTextView extends AppCompatTextView {

    /**
     * Read only in onMeasure; true by default.
     */
    private boolean enabled = true;

    public BreakTextView(Context context) {
        super(context);
    }

    public BreakTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BreakTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoSplit(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // getWidth is 0 before the first layout, so the first measure uses the text as given and
        // wrapping starts on later passes.
        if (getWidth() > 0 && getHeight() > 0 && enabled) {
            CharSequence text = autoSplitText(this);
            // An empty result, from empty text, leaves the text untouched.
            if (!TextUtils.isEmpty(text)) {
                this.setText(text);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private CharSequence autoSplitText(TextView tv) {
        CharSequence charSequence = tv.getText();
        String rawText = charSequence.toString();
        Paint tvPaint = tv.getPaint();
        // A 300 px view with 20 px padding on each side wraps at 260 px.
        float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        //按照行分隔
        String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        for (String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //如果一行宽度小于控件宽度，不进行分隔
                sbNewText.append(rawTextLine);
            } else {
                //如果一行宽度大于控件的宽度，就按照字符进行分隔
                float lineWidth = 0;
                int cnt = 0;
                while (cnt != rawTextLine.length()) {
                    char ch = rawTextLine.charAt(cnt);
                    float chWidth = tvPaint.measureText(String.valueOf(ch));
                    lineWidth += chWidth;
                    // The lineWidth == chWidth test lets a single character wider than the whole
                    // line still be placed, so the loop always moves forward.
                    if (lineWidth <= tvWidth || lineWidth == chWidth) {
                        sbNewText.append(ch);
                    } else {
                        // If the line holds at least two characters and the two characters before
                        // the overflow are letters, the last appended
                        // letter is taken back, "-\n" is added, and reading resumes at that
                        // letter. For example, "abcdef" overflowing at 'e' becomes "abc-\nde...".
                        // Otherwise a plain break is added and the overflowing character is read
                        // again.
                        if (cnt - 2 >= 0 && sbNewText.length() - sbNewText.lastIndexOf("\n") > 2 && rawTextLine.charAt(cnt - 1) >= 'A' && rawTextLine.charAt(cnt - 1) <= 'z' && rawTextLine.charAt(cnt - 2) >= 'A' && rawTextLine.charAt(cnt - 2) <= 'z') {
                            //减去当前字母、前面的两个字母符合字母特征，再回退一个字母，看看这三个字母是否符合要求
                            sbNewText.deleteCharAt(sbNewText.length() - 1);
                            sbNewText.append("-\n");
                            // With the ++cnt below, reading resumes at the letter that was taken
                            // back.
                            cnt = cnt - 2;
                        } else {
                            sbNewText.append("\n");
                            // With the ++cnt below, the overflowing character starts the new line;
                            // the reset lineWidth lets it pass the width test.
                            cnt = cnt - 1;
                        }
                        lineWidth = 0;
                    }
                    ++cnt;
                }
            }
            // Every source line gets a closing "\n", including the last one.
            sbNewText.append("\n");
        }
        //把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            // split drops trailing empty strings, so "ab\n" becomes "ab\n" and is kept, while "ab"
            // becomes "ab\n" and loses the final break here.
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }
        SpannableString spannableString = new SpannableString(sbNewText.toString());
        if (charSequence instanceof Spanned) {
            // Spans of styled text are carried over with their offsets moved past the added breaks.
            Spanned spanned = (Spanned) charSequence;
            int[] newIndex = mapIndices(rawText, sbNewText);
            for (Object span : spanned.getSpans(0, spanned.length(), Object.class)) {
                // newIndex has one more slot than the raw text, so a span ending at the text's end
                // maps correctly.
                int start = newIndex[spanned.getSpanStart(span)];
                int end = newIndex[spanned.getSpanEnd(span)];
                spannableString.setSpan(span, start, end, spanned.getSpanFlags(span));
            }
        }
        return spannableString;
    }

    /**
     * Maps each raw index to the same character's position in the rewrapped text. It scans forward
     * past inserted characters. A '\r', which was stripped, maps to the current position without
     * advancing. For example, "abcd" rewrapped as "ab\ncd" maps a to 0, b to 1, c to 3, d to 4 and
     * the end to 5.
     */
    private static int[] mapIndices(String rawText, CharSequence newText) {
        int[] newIndex = new int[rawText.length() + 1];
        int j = 0;
        for (int i = 0; i < rawText.length(); i++) {
            char ch = rawText.charAt(i);
            while (ch != '\r' && j < newText.length() && newText.charAt(j) != ch) {
                j++;
            }
            newIndex[i] = j;
            if (ch != '\r' && j < newText.length()) {
                j++;
            }
        }
        newIndex[rawText.length()] = j;
        return newIndex;
    }
}
