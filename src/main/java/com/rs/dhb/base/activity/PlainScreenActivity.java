/*
 * Displays a padded text view listing the runtime class's simple name, then each intent extra as a
 * key: value line.
 */
package com.rs.dhb.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import java.util.TreeSet;

/**
 * 完整应用中的页面，这里的代码只负责打开它：显示页面名称和收到的参数
 */
public class PlainScreenActivity extends DHBActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder(getClass().getSimpleName());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The TreeSet sorts the keys, so the lines come out in alphabetical key order.
            for (String key : new TreeSet<>(extras.keySet())) {
                text.append('\n').append(key).append(": ").append(extras.get(key));
            }
        }
        TextView textV = new TextView(this);
        // 16dp converted to pixels, for example 32px at density 2.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textV.setPadding(padding, padding, padding, padding);
        textV.setText(text);
        setContentView(textV);
    }
}
