/*
 * Keeps the entered digits in a StringBuilder and mirrors its length onto four unclickable
 * CheckBoxes. input and delete change the code only within 0..CODE_LENGTH and return the new
 * length, and each change calls showDots to refresh the boxes.
 */
package com.welbetra.secure;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

// A row of dots showing how many digits of the four-digit PIN are entered.
public class PinPFCodeView extends LinearLayout {
    public static final int CODE_LENGTH = 4;
    public final StringBuilder code = new StringBuilder();

    public PinPFCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            CheckBox dot = new CheckBox(context);
            dot.setClickable(false);
            addView(dot);
        }
    }

    /**
     * Example: with three digits entered, input("7") returns 4; a further input is ignored and
     * still returns 4.
     */
    public int input(String digit) {
        if (code.length() < CODE_LENGTH) {
            code.append(digit);
            showDots();
        }
        return code.length();
    }

    public int delete() {
        if (code.length() > 0) {
            code.deleteCharAt(code.length() - 1);
            showDots();
        }
        return code.length();
    }

    public void clearCode() {
        code.setLength(0);
        showDots();
    }

    public String getCode() {
        return code.toString();
    }

    /**
     * Checks the first code.length() boxes: two digits leave boxes 0 and 1 checked, 2 and 3 clear;
     * edits made straight to code show only after this runs.
     */
    public void showDots() {
        for (int i = 0; i < getChildCount(); i++) {
            ((CheckBox) getChildAt(i)).setChecked(i < code.length());
        }
    }
}
