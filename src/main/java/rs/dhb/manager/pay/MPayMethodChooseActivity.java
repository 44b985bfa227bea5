/*
 * Activity whose one public method takes a refresh flag and has an empty body.
 */
package rs.dhb.manager.pay;

import com.rs.dhb.base.activity.DHBActivity;

/**
 * 管理端支付方式选择页。属于完整应用的页面，这里只有子Fragment恢复显示时的通知。
 */
public class MPayMethodChooseActivity extends DHBActivity {

    public void onFragmentResumed(boolean refresh) {
    }
}
