package com.rs.dhb.me.activity;

import com.rs.dhb.base.activity.PlainScreenActivity;

/**
 * 活动页(参数adUrl，闪速贷时另有isOpenShansu)
 */
public class ADActivity extends PlainScreenActivity {
}
