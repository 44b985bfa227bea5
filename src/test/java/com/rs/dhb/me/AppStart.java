package com.rs.dhb.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rs.dhb.R;
import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.home.activity.MainActivity;
import com.rs.dhb.testsupport.AppLaunch;
import com.rs.dhb.testsupport.BackendRule;
import com.rs.dhb.testsupport.Waits;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (README "Start the app"): the launcher with a logged-in session shows the Me page
 * filled from the server; prints the texts of the screen and saves target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void launcherShowsMePageFromServer() throws Exception {
        AppLaunch.seedSession("demo-client-skey");
        Activity activity = AppLaunch.start();
        assertTrue(activity instanceof MainActivity);
        assertEquals("demo-client-skey", AppGlobals.skey);
        TextView name = activity.findViewById(R.id.me_user_account);
        Waits.until(() -> name.getText().length() > 0);

        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("First screen: " + String.join(" | ", texts));
        File png = new File("target/app-start.png");
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());

        assertEquals("示例超市", name.getText().toString());
        assertEquals("我的账户", text(activity, R.id.me_info_layout));
        assertEquals("1280.50", text(activity, R.id.me_ready_money_tv));
        assertEquals("3", text(activity, R.id.tv_discounts_count));
        assertEquals("2", text(activity, R.id.tv_red_pack_count));
        assertEquals("已开通", text(activity, R.id.me_quik_fct));
        assertEquals("560", text(activity, R.id.me_integral_mall_tv));
        assertEquals("88.00", text(activity, R.id.me_rebate_account_tv));
        assertEquals("30天", text(activity, R.id.tvBillingCycle));
        assertEquals("——", text(activity, R.id.tvOverdueDays));
        assertEquals("[邀请有奖, 收货地址, 退货单, 我的发票, 我的收藏, 我的拉新, 闪速贷, 分享商城, 来账识别, 云资金, 资质认证, 我的资质, 门店账单]",
                iconTitles(activity).toString());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> iconTitles(Activity activity) {
        RecyclerView icons = activity.findViewById(R.id.rv_icons);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < icons.getChildCount(); i++) {
            titles.add(((TextView) icons.getChildAt(i).findViewById(R.id.tv_icon)).getText().toString());
        }
        return titles;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
