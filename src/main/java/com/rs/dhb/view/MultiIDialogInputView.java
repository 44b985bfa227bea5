/*
 * Combines a minus button, a numeric field and a plus button into one quantity stepper; the
 * listener decides every new value, since minus and plus only display the string it returns, and
 * tapping the field attaches the custom keyboard.
 */
package com.rs.dhb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.dhb.R;
import com.zenvidex.dhbplugin.keyboard.DHBKeyBoardView;

/**
 * 数量输入框：减、数量(用数字键盘输入)、加
 */
public class MultiIDialogInputView extends LinearLayout {
    private final TextView minusV;
    private final TextView addV;
    private final EditText centerEt;
    private DHBKeyBoardView keyBoardView;
    private ListAddView.OnNumberChangeListener listener;

    public MultiIDialogInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_multi_input, this);
        minusV = findViewById(R.id.input_minus);
        addV = findViewById(R.id.input_add);
        centerEt = findViewById(R.id.input_center);
        // Without a listener the buttons do nothing; a null return from the listener clears the
        // field.
        minusV.setOnClickListener(v -> {
            if (listener != null) {
                setNum(listener.onMinusClick());
            }
        });
        addV.setOnClickListener(v -> {
            if (listener != null) {
                setNum(listener.onAddClick());
            }
        });
        centerEt.setOnClickListener(v -> {
            // The keyboard is attached before the listener hears the click, so the field is
            // already bound to it when onCenterClick runs.
            if (keyBoardView != null) {
                keyBoardView.attach(centerEt);
            }
            if (listener != null) {
                listener.onCenterClick();
            }
        });
    }

    public void setNum(String num) {
        centerEt.setText(num);
    }

    public String getNum() {
        return centerEt.getText().toString();
    }

    public void setDHBKeyBoardView(DHBKeyBoardView keyBoardView) {
        this.keyBoardView = keyBoardView;
    }

    public void setOnViewClickListener(ListAddView.OnNumberChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 不能再加时加号置灰且不响应
     */
    public void setForbidAdd(boolean forbid) {
        // A disabled view receives no clicks, so onAddClick is not called while adding is
        // forbidden.
        addV.setEnabled(!forbid);
        addV.setAlpha(forbid ? 0.3f : 1f);
    }

    public EditText getCenterEt() {
        return centerEt;
    }
}
