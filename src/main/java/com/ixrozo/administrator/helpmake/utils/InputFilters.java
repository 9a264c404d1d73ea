/*
 * Adds one regex-based InputFilter per call to an EditText: one forbids whitespace, one ASCII and
 * full-width punctuation, and one a set of emoji code point ranges. Each filter removes every
 * match from the text being inserted and keeps the rest.
 */
package com.ixrozo.administrator.helpmake.utils;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Each method adds a filter to those the EditText already has; the filter drops what it forbids. */
public class InputFilters {
    private static final Pattern SPACE = Pattern.compile("\\s");
    private static final Pattern SPECIAL = Pattern.compile("[`~!@#$%^&*()+=|{}':;\",\\[\\].<>/?\\\\\\-_！@#￥%…&*（）—+|{}【】‘’；：”“。，、？·]");
    private static final Pattern EMOJI = Pattern.compile("[\\x{1F000}-\\x{1FAFF}\\x{2600}-\\x{27BF}\\x{2B00}-\\x{2BFF}\\x{FE0F}\\x{200D}]");

    /** No spaces. */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        add(editText, SPACE);
    }

    /** No special characters or punctuation. */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        add(editText, SPECIAL);
    }

    /** No emoji. */
    public static void setEditTextInputBiaoqoing(EditText editText) {
        add(editText, EMOJI);
    }

    private static void add(EditText editText, final Pattern forbidden) {
        InputFilter[] old = editText.getFilters();
        // Copies the current filters and appends the new one, so a length limit or other earlier
        // filter stays in force.
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = (source, start, end, dest, dstart, dend) -> {
            Matcher m = forbidden.matcher(source.subSequence(start, end));
            // Returning null accepts the insertion unchanged. Otherwise the matches are stripped:
            // pasting "a b" through the space filter inserts "ab".
            return m.find() ? m.replaceAll("") : null;
        };
        editText.setFilters(filters);
    }
}
