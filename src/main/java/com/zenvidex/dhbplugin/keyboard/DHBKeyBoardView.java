/*
 * On-screen numeric keypad built in code: a "done" row above four rows of three keys. attach
 * points it at an EditText, blocks the system keyboard and shows the pad, and once laid out it
 * pads a bound root view by the pad's height. hide, or the done key, clears the target and
 * restores that padding. Key presses edit the target's Editable directly. bindRootView should run
 * before attach so the original bottom padding is recorded.
 */
package com.zenvidex.dhbplugin.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字键盘：按键改写 attach 的输入框的文字
 */
public class DHBKeyBoardView extends LinearLayout {
    public static final String KEY_DELETE = "delete";
    public static final String KEY_DONE = "done";
    /**
     * Keys in display order, row by row; "delete" is a command, the others are appended as typed.
     */
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", KEY_DELETE}};

    private EditText target;
    private View rootView;
    private int rootPaddingBottom;

    public DHBKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFD2D5DB);
        // Clickable so taps on gaps between keys stop at the pad instead of reaching views behind
        // it.
        setClickable(true);
        // The done key spans the full width with its label at the end side.
        addView(key(KEY_DONE, "完成", Gravity.END | Gravity.CENTER_VERTICAL), new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            for (String k : row) {
                TextView key = key(k, KEY_DELETE.equals(k) ? "⌫" : k, Gravity.CENTER);
                key.setBackgroundColor(Color.WHITE);
                // Zero width with weight 1 splits each row into three equal keys.
                LayoutParams lp = new LayoutParams(0, dp(46), 1);
                lp.setMargins(dp(3), dp(3), dp(3), dp(3));
                line.addView(key, lp);
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Hidden until attach.
        setVisibility(GONE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView key(final String key, String label, int gravity) {
        TextView view = new TextView(getContext());
        // The tag holds the key code, and the click passes that code, not the label, to press.
        view.setTag(key);
        view.setText(label);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTextColor(0xFF333333);
        view.setGravity(gravity);
        view.setPadding(dp(16), 0, dp(16), 0);
        view.setOnClickListener(v -> press(key));
        return view;
    }

    /**
     * 键盘显示时让出底部空间的视图
     */
    public void bindRootView(View root) {
        this.rootView = root;
        if (root != null) {
            // Saved once; attach and hide always work from this value, so repeated attaches never
            // stack extra padding.
            rootPaddingBottom = root.getPaddingBottom();
        }
    }

    /**
     * 键盘输入到此输入框(不弹出系统键盘)
     */
    public void attach(EditText editText) {
        target = editText;
        editText.setShowSoftInputOnFocus(false);
        setVisibility(VISIBLE);
        // Posted because getHeight is 0 until the now-visible pad is laid out. The visibility
        // check skips this if hide ran first.
        post(() -> {
            if (rootView != null && getVisibility() == VISIBLE) {
                rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(),
                        rootPaddingBottom + getHeight());
            }
        });
    }

    public void hide() {
        // With no target, key presses other than done do nothing until the next attach.
        target = null;
        setVisibility(GONE);
        if (rootView != null) {
            rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(), rootPaddingBottom);
        }
    }

    private void press(String key) {
        if (KEY_DONE.equals(key)) {
            hide();
            return;
        }
        if (target == null) {
            return;
        }
        // Edits always happen at the end of the text, wherever the cursor is.
        Editable text = target.getText();
        if (KEY_DELETE.equals(key)) {
            if (text.length() > 0) {
                text.delete(text.length() - 1, text.length());
            }
        } else if (!".".equals(key) || (text.length() > 0 && text.toString().indexOf('.') < 0)) {
            // A dot is appended only to non-empty text without a dot: "" and "1.5" reject it, "12"
            // becomes "12.". Digits are always appended, so "00" is possible.
            text.append(key);
        }
    }
}
