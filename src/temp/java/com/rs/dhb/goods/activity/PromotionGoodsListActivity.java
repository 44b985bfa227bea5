package com.rs.dhb.goods.activity;

import android.app.Activity;

/**
 * TEMP issue 7: placeholder until issue 5 lands (the lead removes src/temp at merge)
 */
public class PromotionGoodsListActivity extends Activity {
}
