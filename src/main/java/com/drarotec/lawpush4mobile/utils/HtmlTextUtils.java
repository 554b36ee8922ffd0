/*
 * Turns marked-up server text into display forms. convertFontTags rewrites b tags as font tags.
 * The three highlight methods share one algorithm that strips a marker tag pair and colours the
 * enclosed text with a ForegroundColorSpan; they differ only in the tag and the colour, and each
 * falls back to plain tag stripping if anything throws. replaceImageUrls gathers img sources
 * through Html.fromHtml, then prefixUrls prefixes them with a base address chosen from
 * PrefsHelper's network type and province. There are also a character sort and a quote-entity
 * replacement.
 */
package com.drarotec.lawpush4mobile.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.drarotec.lawpush4mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 处理特殊的html标签
 */

public class HtmlTextUtils {
    //升序排序
    public static String sortChars(String params) {
        // For each i, ch[i] is swapped with every earlier, larger char, which keeps ch[0..i]
        // ascending by UTF-16 value after each outer pass; "cab" becomes "acb" and then "abc".
        char[] ch = params.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            for (int j = 0; j < i; j++) {
                if (ch[i] < ch[j]) {
                    char temp = ch[i];
                    ch[i] = ch[j];
                    ch[j] = temp;
                }
            }
        }
        return new String(ch);
    }
    /**
     * @description: 服务器返回字符串有这样的标签，say<b>“改变我们”</b>,
     *               <font style="color:red;">say “改变我们”</font>
     *               将 <b>转换为<font color='#FF1C3E'>标签
     * @参数: [source
     * @返回值: java.lang.String
     */
    public static String convertFontTags(String source) {
        // 先把\n换成<br />
        String temp = source.replace("\n", "<br />");

        //<b>转义
        final char[] chars = temp.toCharArray();
        // Copies chars one by one, and when a 'b' sits between '<' and '>', or between '/' and
        // '>', the 'b' just appended is swapped for the new tag name: "say<b>x</b>" becomes
        // "say<font color='#FF1C3E'>x</font>".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            sb.append(chars[i]);
            // The i > 0 and i + 1 < length checks keep the neighbour reads in bounds; "<br />"
            // from the newline step is left alone because its 'b' is followed by 'r', and a b tag
            // with attributes is not matched.
            if (i > 0 && i + 1 < chars.length && chars[i] == 'b' && chars[i - 1] == '<' && chars[i + 1] == '>') {
                sb.setLength(sb.length() - 1);
                sb.append("font color='#FF1C3E'");
            } else if(i > 0 && i + 1 < chars.length && chars[i] == 'b' && chars[i - 1] == '/' && chars[i + 1] == '>') {
                sb.setLength(sb.length() - 1);
                sb.append("font");
            }
        }
        return sb.toString();
    }

    /**
     * @description: 高亮显示用<em></em>
     * @参数: [source]
     * @返回值: android.text.SpannableString
     */
    public static SpannableString highlightEmphasis(String source) {
        try {
            List<Integer> starts = new ArrayList<>();
            List<Integer> ends = new ArrayList<>();

            // Both replacements match literal escape text, a backslash followed by u3000 or by n,
            // not the real characters; the first becomes two ideographic spaces, the second CRLF.
            String str = source.replace("\\u3000", "　　");
            str = str.replace("\\n", "\r\n");
            String s1 = "<em>";
            String s2 = "</em>";

            // Each pass removes the first opening tag and then the first closing tag; the opening
            // tag's index becomes the span start and the closing tag's index, taken after the
            // opener is gone, becomes the end. "a<em>bc</em>d" becomes "abcd" with the span [1,3)
            // over "bc". An opener with no closer is still removed, but no span is recorded.
            int index = str.indexOf(s1);
            while (index != -1) {
                str = str.substring(0, index) + str.substring(index + s1.length(), str.length());
                int endIndex = str.indexOf(s2);
                if (endIndex != -1) {
                    str = str.substring(0, endIndex) + str.substring(endIndex + s2.length(), str.length());
                    starts.add(index);
                    ends.add(endIndex);
                }
                index = str.indexOf(s1);
            }

            // 抽取关键字
            SpannableString ss = new SpannableString(str);
            for (int i = 0; i < starts.size(); i++) {
                //设置关键字颜色
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C3E")), starts.get(i), ends.get(i), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // 抽取关键字 end
            return ss;
        } catch (Exception e) {
            // Any exception, for example a span whose start is past its end, yields the raw source
            // with only the tags removed; the escape replacements are not applied here.
            SpannableString ss = new SpannableString(source.replace("<em>", "").replace("</em>",""));
            return ss;
        }
    }


    /**
     * @param source 字符串
     * @return SpannableString
     * @description: 红色高亮
     */
    public static SpannableString highlightRedSpan(String source) {
        // Same removal and span algorithm as highlightEmphasis, but the opening tag must match
        // this exact span text, quotes and lowercase colour included, and the colour used is
        // #e74c3c.
        try {
            List<Integer> starts = new ArrayList<>();
            List<Integer> ends = new ArrayList<>();

            String str = source.replace("\\u3000", "　　");
            str = str.replace("\\n", "\r\n");

            String s1 = "<span style=\"color:#e74c3c\">";
            String s2 = "</span>";

            int index = str.indexOf(s1);
            while (index != -1) {
                str = str.substring(0, index) + str.substring(index + s1.length(), str.length());
                int endIndex = str.indexOf(s2);
                if (endIndex != -1) {
                    str = str.substring(0, endIndex) + str.substring(endIndex + s2.length(), str.length());
                    starts.add(index);
                    ends.add(endIndex);
                }
                index = str.indexOf(s1);
            }

            // 抽取关键字
            SpannableString ss = new SpannableString(str);
            for (int i = 0; i < starts.size(); i++) {
                //设置关键字颜色
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#e74c3c")), starts.get(i), ends.get(i), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // 抽取关键字 end
            return ss;

        } catch (Exception e) {
            SpannableString ss = new SpannableString(source.replace("<span style=\"color:#e74c3c\">", "").replace("</span>",""));
            return ss;
        }
    }

    /**
     * description: 蓝色高亮显示<em></em>
     */
    public static SpannableString highlightEmphasisColored(String source) {
        // Identical to highlightEmphasis except for the span colour #71ecff.
        try {
            List<Integer> starts = new ArrayList<>();
            List<Integer> ends = new ArrayList<>();

            String str = source.replace("\\u3000", "　　");
            str = str.replace("\\n", "\r\n");
            String s1 = "<em>";
            String s2 = "</em>";

            int index = str.indexOf(s1);
            while (index != -1) {
                str = str.substring(0, index) + str.substring(index + s1.length(), str.length());
                int endIndex = str.indexOf(s2);
                if (endIndex != -1) {
                    str = str.substring(0, endIndex) + str.substring(endIndex + s2.length(), str.length());
                    starts.add(index);
                    ends.add(endIndex);
                }
                index = str.indexOf(s1);
            }

            // 抽取关键字
            SpannableString ss = new SpannableString(str);
            for (int i = 0; i < starts.size(); i++) {
                //设置关键字颜色
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#71ecff")), starts.get(i), ends.get(i), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // 抽取关键字 end
            return ss;
        } catch (Exception e) {
            SpannableString ss = new SpannableString(source.replace("<em>", "").replace("</em>",""));
            return ss;
        }
    }

    /**
     * @描述: 图片网址拼接前缀
    */

    public static String replaceImageUrls(final Context context,String html) {
        // Html.fromHtml runs only so the ImageGetter can record the src of each img tag; the
        // returned null drawables and the parsed result are thrown away.
        final List<ImageSource> images = new ArrayList<>();
        Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // 收集图片地址
                images.add(new ImageSource(source, false));
                return null;
            }
        }, null);
        ImageSource image;
        String prefix = null;
        for (int i = 0; i< images.size(); i ++) {
            image = images.get(i);
            LogUtils.log("xiaoming","图片资源=="+image.url);
            // Every image is created with loaded false, so this branch runs for each one; the
            // prefix depends only on the network type and province, never on the image, so every
            // url ends up with the same prefix.
            if (!image.loaded) {
                if (PrefsHelper.getNetType() == 0) {
                    // Every occurrence of the url in the html is prefixed, not only the img
                    // attribute.
                    prefix = context.getResources().getString(R.string.PicUrl0);
                } else if (PrefsHelper.getNetType() == 1) {
                    String provinceName = PrefsHelper.getProvinceName();
                    if (TextUtils.equals("四川省",provinceName)) {
                        // For a province equal to the literal, the stored token is placed between
                        // the BaseUrl and PicUrl1 strings.
                        prefix = context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.PicUrl1);
                    }else {
                        prefix = context.getResources().getString(R.string.PicUrl1);
                    }
                }
                image.loaded = true;
            }
        }
        // The html comes back unchanged when there are no images or the network type is neither 0
        // nor 1, since prefix then stays null.
        return prefix == null ? html : prefixUrls(html, images, prefix);
    }

    /**
     * Scans left to right; at each position the longest collected url that starts there wins, so a
     * url that is a prefix of another cannot split the longer one. A match emits prefix plus url
     * and jumps past it; otherwise one char is copied.
     */
    private static String prefixUrls(String html, List<ImageSource> images, String prefix) {
        StringBuilder sb = new StringBuilder();
        int pos = 0;
        while (pos < html.length()) {
            String match = null;
            for (ImageSource img : images) {
                // Null and empty urls are skipped; an empty match would add nothing to pos, and
                // the loop would never end.
                if (img.url != null && !img.url.isEmpty() && html.startsWith(img.url, pos)
                        && (match == null || img.url.length() > match.length())) {
                    match = img.url;
                }
            }
            if (match != null) {
                sb.append(prefix).append(match);
                pos += match.length();
            } else {
                sb.append(html.charAt(pos));
                pos++;
            }
        }
        return sb.toString();
    }

    /**
     * @描述: 把&ldquo;和&rdquo;替换成空格
     */

    public static String replaceQuoteEntities(String text) {
        // Matching is exact and case-sensitive, and each entity becomes a single space.
        text = text.replace("&ldquo;"," ");
        text = text.replace("&rdquo;"," ");
        return text;
    }


    // 图片资源
    static class ImageSource {
        /**
         * The src value exactly as the ImageGetter received it.
         */
        public String url;
        /**
         * Set once the prefix-selection loop has visited this image.
         */
        public boolean loaded;
        public ImageSource(String url, boolean loaded) {
            this.url = url;
            this.loaded = loaded;
        }
    }
}
