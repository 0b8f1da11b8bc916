package com.bramerel.common.util;

/**
 * The server escapes special characters as HTML entities; this turns them back before a reply is
 * parsed.
 */
public final class WordCheck {

    private WordCheck() {
    }

    public static String replaceHtmlCode(String text) {
        // &amp; goes last, so "&amp;lt;" becomes "&lt;" and is not decoded twice.
        return text.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&nbsp;", " ")
                .replace("&amp;", "&");
    }
}
