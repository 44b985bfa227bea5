/*
 * Shows one centred text view naming a goods item, opened with a goods id extra and an optional
 * name extra.
 */
package com.rs.dhb.goods.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 商品详情不在这部分代码中；这里是一个只显示商品的简单页面，接收同样的参数
 */
public class NewGoodsDetailActivity extends Activity {
    public static final String EXTRA_GOODS_ID = "goodsItemId";
    public static final String EXTRA_NAME = "name";

    /**
     * Only the goods id is put in the intent, so a page opened this way shows the id rather than a
     * name.
     */
    public static void start(Activity activity, String goodsId) {
        Intent intent = new Intent(activity, NewGoodsDetailActivity.class);
        intent.putExtra(EXTRA_GOODS_ID, goodsId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        String name = getIntent().getStringExtra(EXTRA_NAME);
        // The name extra wins when present; otherwise the goods id is shown, and if neither extra
        // was sent the text is null.
        view.setText(name != null ? name : getIntent().getStringExtra(EXTRA_GOODS_ID));
        setContentView(view);
    }
}
