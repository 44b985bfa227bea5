/*
 * A search page that reads a keyword from a text field and opens the goods list with it. The
 * keyboard search action and the search button both call search(); the back button closes the
 * page.
 */
package com.rs.dhb.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.rs.dhb.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.goods.activity.PromotionGoodsListActivity;
import com.zenvidex.dhbplugin.text.StringUtil;

/**
 * 搜索商品：输入关键字后打开商品列表(extra "search")
 */
public class SearchActivity extends DHBActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        final EditText inputV = findViewById(R.id.search_input);
        // Only the IME search action is handled and consumed; other editor actions return false so
        // their default handling still runs.
        inputV.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(inputV.getText().toString());
                return true;
            }
            return false;
        });
        // Reads the field at click time, so it sends whatever text is current.
        findViewById(R.id.search_btn).setOnClickListener(v -> search(inputV.getText().toString()));
        findViewById(R.id.search_back).setOnClickListener(v -> finish());
    }

    private void search(String keyword) {
        // The emptiness check runs on the untrimmed text, and only the value put into the extra is
        // trimmed.
        if (StringUtil.isEmpty(keyword)) {
            return;
        }
        Intent intent = new Intent(this, PromotionGoodsListActivity.class);
        intent.putExtra("search", keyword.trim());
        startActivity(intent);
        // Closes the search page after launching the list, so going back from the list skips it.
        finish();
    }
}
