/*
 * Sets the activity_main layout and, on first creation only, adds a MeFragment to main_container.
 */
package com.rs.dhb.home.activity;

import android.os.Bundle;

import com.rs.dhb.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.me.activity.MeFragment;

/**
 * 启动页：客户端的"我的"页面
 */
public class MainActivity extends DHBActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 重建时由FragmentManager恢复
        if (savedInstanceState == null) {
            // commit() is asynchronous, so the fragment is attached after onCreate returns, not
            // during this call.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new MeFragment())
                    .commit();
        }
    }
}
