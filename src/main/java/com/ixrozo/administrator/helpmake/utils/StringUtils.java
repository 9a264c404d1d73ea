package com.ixrozo.administrator.helpmake.utils;

import java.util.ArrayList;
import java.util.List;

/** Splits text into pieces for display. */
public class StringUtils {
    /** Pieces of length characters each, the last one shorter if need be. */
    public static List<String> getListFromContent(String content, int length) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < content.length(); i += length) {
            list.add(content.substring(i, Math.min(i + length, content.length())));
        }
        return list;
    }

    /**
     * Columns of at most length characters for vertical text: a column also ends after a
     * punctuation mark, so each clause starts a new column.
     */
    public static List<String> getListFromContentTwo(String content, int length) {
        List<String> list = new ArrayList<>();
        StringBuilder column = new StringBuilder();
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (Character.isWhitespace(c)) {
                continue;
            }
            column.append(c);
            if (column.length() == length || "，。！？；：、,.!?;:".indexOf(c) >= 0) {
                list.add(column.toString());
                column.setLength(0);
            }
        }
        if (column.length() > 0) {
            list.add(column.toString());
        }
        return list;
    }
}
