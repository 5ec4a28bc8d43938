/*
 * Builds styled Spannable text from plain or resource strings. parseLinkString strips numbered
 * [clickN]…[/clickN] markers, installs the text in a TextView and attaches caller-supplied
 * ClickableSpans plus a colour to each marked range. The setColor and setColorSize overloads find
 * a single range, either at the '%' placeholder position of a string resource or by
 * case-insensitive search, and apply colour and optional relative size. setColorMark strips every
 * [mark]…[/mark] pair and colours each enclosed range.
 */
package com.basic.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串工具
 *
 */
public class StringUtil {

    /**
     * 将字符串中的指定字符段进行转换，转换成 link 格式
     *
     * @param tv
     * @param srcString 起始文本，需添加跳转链接的字符段按 [click1] [/click1]、[click2] [/click2] 成对标记
     * @param spans     SPAN列表
     * @param color     link 完成后字符颜色
     * @param position  未使用
     */
    static public void parseLinkString(TextView tv, String srcString, List<ClickableSpan> spans, int color, int position) {
        // An empty source returns without touching the TextView.
        if (srcString.length() < 1) {
            return;
        }
        String text = srcString;
        // process text
        List<Integer> startList = new ArrayList<>();
        List<Integer> endList = new ArrayList<>();
        // i is the marker number, starting at 1. The loop stops at the first missing number, so
        // numbering must be consecutive; the bound shrinks as markers are removed.
        for (int i = 1; i < text.length(); i++) {
            String startTag = "[click" + i + "]";
            String endTag = "[/click" + i + "]";
            int start = text.indexOf(startTag);
            if (start < 0) {
                break;
            }
            startList.add(start);
            // replace removes every copy of this marker, so each number should appear only once.
            text = text.replace(startTag, "");

            // The end is searched after the start tag is removed, so both offsets refer to
            // stripped text: "a[click1]bc[/click1]d" gives start 1 and end 3, which covers "bc" in
            // "abcd".
            int end = text.indexOf(endTag);
            if (end < 0) {
                break;
            }
            endList.add(end);
            text = text.replace(endTag, "");

            // Earlier pairs that lie after this one shift left by both tag lengths. Example:
            // "[click2]x[/click2] [click1]y[/click1]" first records y at 19–20; once pair 2 is
            // stripped, 19−8−9 = 2 and 20−17 = 3, which is y in "x y".
            for (int j = 0; j < startList.size() - 1; j++) {
                if (startList.get(j) > start) {
                    startList.set(j, startList.get(j) - startTag.length() - endTag.length());
                    endList.set(j, endList.get(j) - startTag.length() - endTag.length());
                }
            }
        }

        // LinkMovementMethod is what makes ClickableSpans react to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(text, TextView.BufferType.SPANNABLE);

        // BufferType.SPANNABLE makes getText return a Spannable, so the cast holds and the spans
        // attach to the displayed text.
        Spannable spans_ = (Spannable) tv.getText();
        // A start without a matching end is dropped. spans must hold at least one entry per
        // complete pair, in marker-number order.
        for (int i = 0; i < startList.size() && i < endList.size(); i++) {
            spans_.setSpan(spans.get(i), startList.get(i), endList.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spans_.setSpan(new ForegroundColorSpan(color), startList.get(i), endList.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 功能:设置string字符串中指定字符串的前景色
     */
    public static Spannable setColor(Context context, int id, String tipToken, String colorToken, int color) {
        String initTip = context.getString(id);
        // The range starts at the first '%' in the raw resource, but is applied to tipToken. Text
        // before the placeholder must therefore be unchanged: "Got %1$s coins" formatted to "Got
        // 25 coins" with colorToken "25" gives the range 4–6.
        int start = initTip.indexOf("%");
        int end = start + colorToken.length();
        Spannable span = new SpannableString(tipToken);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 功能:设置string字符串中指定字符串的前景色、以及字符串的大小
     */
    public static Spannable setColor(Context context, int id, String tipToken, String colorToken, int color, float proportion) {
        String initTip = context.getString(id);
        // Same range rule as the overload above; RelativeSizeSpan additionally scales those
        // characters, for example by 1.5 against the view's text size.
        int start = initTip.indexOf("%");
        int end = start + colorToken.length();
        Spannable span = new SpannableString(tipToken);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(proportion), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 设置string字符串的颜色
     *
     * @param context getResources需要此参数
     * @param string  原始字符串
     * @param color   颜色
     * @return
     */
    public static Spannable setColor(Context context, String string, int color) {
        // Null input gives an empty span. Here color is a colour resource ID resolved through
        // getResources, not a colour value as in the other overloads.
        if (string == null) {
            return new SpannableString("");
        }
        Spannable span = new SpannableString(string);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 设置string字符串中指定字符串的前景色、以及字符串的大小
     *
     * @param context
     * @param id           需要显示的完整内容在strings.xml中的id
     * @param tagToken     需要设置颜色的字符串段，不能为null，而且在内容中需存在，否则返回无颜色设置的字符串
     * @param color        颜色
     * @param proportion   字体大小系数
     * @return
     */
    public static Spannable setColorSize(Context context, int id, String tagToken, int color, float proportion) {
        String all = context.getString(id);
        // Only the first case-insensitive match is styled; when there is no match, the whole text
        // is returned unstyled.
        int start = all.toLowerCase().indexOf(tagToken.toLowerCase());
        if (start < 0) {
            return new SpannableString(all);
        }
        // The end is measured by the token's length, so "Level UP now" with token "up" gives the
        // range 6–8.
        int end = start + tagToken.length();
        Spannable span = new SpannableString(all);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(proportion), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 设置string字符串中指定字符串的前景色、以及字符串的大小
     *
     * @param content     原始字符串
     * @param tagToken    需要设置颜色的字符串段，不可为null
     * @param tagColor    tagToken颜色
     * @param tagFrontNum 字体大小系数，不大于0时不设置
     * @return Spannable
     */
    public static Spannable setColorSize(String content, String tagToken, int tagColor, float tagFrontNum) {
        // Same first-match, case-insensitive search as the resource overload, using the given text
        // directly.
        int start = content.toLowerCase().indexOf(tagToken.toLowerCase());
        if (start < 0) {
            return new SpannableString(content);
        }
        int end = start + tagToken.length();
        Spannable span = new SpannableString(content);
        span.setSpan(new ForegroundColorSpan(tagColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A proportion of zero or below skips the size span and applies colour only.
        if (tagFrontNum > 0) {
            span.setSpan(new RelativeSizeSpan(tagFrontNum), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 设置字符串的格式中的颜色，通过_mark_与_/mark_的类似HTML的模式进行比如
     * 伤害[n]%1[/n]将_n_与_/n_之间的去除添加颜色设定
     *
     * @param content 需要格式化的字符串
     * @param mark    前缀
     * @param color   颜色
     * @return
     */
    public static Spannable setColorMark(String content, String mark, int color) {
        // Each start tag must have its own end tag after it, and pairs must not nest, because the
        // k-th start is paired with the k-th end.
        String startT = "[" + mark + "]";
        int start_T = startT.length();
        String endT = "[/" + mark + "]";
        int end_T = endT.length();

        StringBuffer add = new StringBuffer(content);
        List<Integer> starts = new ArrayList<>();
        List<Integer> ends = new ArrayList<>();

        int start = add.indexOf(startT);
        int end = add.indexOf(endT);
        while (start >= 0) {
            // The offsets subtract the tags stripped before them. With mark "n",
            // "a[n]b[/n]c[n]d[/n]" gives the pairs (1,2) and (10−7, 14−10) = (3,4) in "abcd".
            starts.add(start - starts.size() * start_T - ends.size() * end_T);
            ends.add(end - starts.size() * start_T - ends.size() * end_T);
            start = add.indexOf(startT, start + 1);
            end = add.indexOf(endT, end + 1);
        }

        // All tags are removed at once, matching the offsets computed in the loop.
        String last = content.replace(startT, "").replace(endT, "");
        Spannable span = new SpannableString(last);
        for (int i = 0; i < starts.size(); i++) {
            span.setSpan(new ForegroundColorSpan(color), starts.get(i), ends.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
