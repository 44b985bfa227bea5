/*
 * Lists the local cart rows as plain text, with an empty view when there are none, and marks the
 * result as OK so the caller can count the cart again.
 */
package com.rs.dhb.shoppingcar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rs.dhb.R;
import com.rs.dhb.base.activity.DHBActivity;

import data.dhb.DataHelper;
import data.dhb.db.SimpleCartItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车：列出本地购物车的各项；返回时通知上一页重新统计
 */
public class CartActivity extends DHBActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        List<String> rows = new ArrayList<>();
        // Each row reads goods id, price id and quantity; for example goods 12, price 3 and
        // quantity 2 give "12 / 3  x 2".
        for (SimpleCartItem item : DataHelper.queryCartItems()) {
            rows.add(item.getGoodsId() + " / " + item.getPriceId() + "  x " + item.getNumber());
        }
        ListView listView = findViewById(R.id.cart_list);
        // The empty view is shown by the ListView whenever the adapter has no rows.
        listView.setEmptyView(findViewById(R.id.cart_empty));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        findViewById(R.id.cart_back).setOnClickListener(v -> onBackPressed());
        // Set in onCreate, so any way of leaving the page, back button or system back, returns
        // RESULT_OK.
        setResult(Activity.RESULT_OK);
    }
}
