/*
 * Robolectric unit tests for several small app helpers, each test standing alone: the tip and
 * contact-entry binders on plain views, the operate-log list adapter, image URL resizing, UTC time
 * parsing, and main-thread posts that can be cleared per executor. The tests build views on one
 * set-up activity and read results back from view state or from Robolectric shadows. Some tests
 * write static globals such as AppGlobals.skey, AppGlobals.imageMaxWidth and the default time
 * zone. Only the time zone is restored, in a finally block; the others stay as set.
 */
package com.rs.dhb.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rs.dhb.R;
import com.rs.dhb.base.adapter.OperateLogAdapter;
import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.goods.model.GoodsItem;
import com.rs.dhb.goods.model.NGoodsDetailResult;
import com.rs.dhb.goods.update.ContactEntryBinder;
import com.rs.dhb.goods.update.TipTextBinder;
import com.rs.dhb.mainthread.MainThreadExecutor;
import com.rs.dhb.me.activity.ContactProviderActivity;
import com.rs.dhb.order.model.ShipsItem;
import com.rs.dhb.utils.ImageUrlUtils;
import com.rs.dhb.utils.SkinThemeManager;
import com.zenvidex.dhbplugin.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own activity, which setup()
     * has already driven through create, start and resume.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void tipBindersShowTipOnlyForSingleSpec() {
        TextView tv = new TextView(activity);
        GoodsItem item = new GoodsItem();
        item.setSpecialTipMsg("限购5件");
        // A single-spec item with a tip message shows the view with that text. Setting multiple
        // below must hide the same view again, so the binder has to set the visibility in both
        // cases.
        TipTextBinder.bindSpecialTip(tv, item);
        assertEquals(View.VISIBLE, tv.getVisibility());
        assertEquals("限购5件", tv.getText().toString());
        item.setMultiple(true);
        TipTextBinder.bindSpecialTip(tv, item);
        assertEquals(View.GONE, tv.getVisibility());

        NGoodsDetailResult.NGoodsDetailData detail = new NGoodsDetailResult.NGoodsDetailData();
        // A detail with no promotion limit message leaves the view hidden. Once the message is
        // set, the view shows it.
        TipTextBinder.bindPromotionLimitTip(tv, detail);
        assertEquals(View.GONE, tv.getVisibility());
        detail.setPromotion_limit_msg("活动限购2件");
        TipTextBinder.bindPromotionLimitTip(tv, detail);
        assertEquals(View.VISIBLE, tv.getVisibility());
        assertEquals("活动限购2件", tv.getText().toString());
    }

    @Test
    public void contactEntryOpensContactPageWhenLoggedIn() {
        View entry = new View(activity);
        // With no session key the entry is hidden.
        AppGlobals.skey = null;
        ContactEntryBinder.applySkinContactEntry(entry);
        assertEquals(View.GONE, entry.getVisibility());

        AppGlobals.skey = "demo-client-skey";
        // the app's start loaded the theme
        ContactEntryBinder.applySkinContactEntry(entry);
        assertEquals(View.VISIBLE, entry.getVisibility());
        // assertSame requires the background to be the very drawable instance cached in the theme
        // manager, not an equal copy.
        assertSame(SkinThemeManager.getInstance().drawables.get(SkinThemeManager.BOTTOM_ROUND_RECT_KEY), entry.getBackground());
        // The activity's shadow records the activity that the click starts instead of launching
        // it, and the test reads it back here.
        entry.performClick();
        assertEquals(ContactProviderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Binding a null view must return without throwing, since any exception fails the test.
        ContactEntryBinder.bindContactEntry(null);
    }

    @Test
    public void operateLogDrawsFirstRowInOrange() {
        List<ShipsItem> items = new ArrayList<>();
        // There is one non-empty remark and one empty remark. items.size() is 0 and then 1 inside
        // the loop, so the rows get the suffixes 1 and 2, which gives the second title checked
        // below.
        for (String remark : Arrays.asList("已签收", "")) {
            ShipsItem item = new ShipsItem();
            item.setTime("2024-05-0" + (items.size() + 1) + " 10:00");
            item.setTitle("第" + (items.size() + 1) + "步");
            item.setRemark(remark);
            items.add(item);
        }
        OperateLogAdapter adapter = new OperateLogAdapter(activity, items);
        FrameLayout parent = new FrameLayout(activity);
        // Passing null as convertView makes the adapter inflate a fresh row for each position.
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);
        TextView remark = first.findViewById(R.id.operate_lv_content_remark);
        assertEquals("已签收", remark.getText().toString());
        // The first row's remark uses the first-row colour. The second row below uses the other
        // colours, and its empty remark is hidden.
        assertEquals(Color.parseColor("#fe4600"), remark.getCurrentTextColor());
        assertEquals("第2步", ((TextView) second.findViewById(R.id.operate_lv_content)).getText().toString());
        assertEquals(Color.parseColor("#757575"), ((TextView) second.findViewById(R.id.operate_lv_time)).getCurrentTextColor());
        assertEquals(View.GONE, second.findViewById(R.id.operate_lv_content_remark).getVisibility());
        // a recycled first row takes the other rows' colours
        adapter.getView(1, first, parent);
        // remark still points into the recycled view, so its new colour shows that the adapter
        // resets colours for later rows rather than keeping the first row's colour.
        assertEquals(Color.parseColor("#333333"), remark.getCurrentTextColor());
    }

    @Test
    public void imageUrlsAreResizedWithoutTheirQuery() {
        // The query is dropped before the resize parameter is appended with the requested width. A
        // width of 0 gives the bare URL, and a null URL gives null.
        assertEquals("https://img.example.com/a.jpg?x-oss-process=image/resize,m_pad,w_400",
                ImageUrlUtils.resizeImageUrl("https://img.example.com/a.jpg?v=2", 400, null));
        assertEquals("https://img.example.com/a.jpg", ImageUrlUtils.resizeImageUrl("https://img.example.com/a.jpg?v=2", 0, null));
        assertNull(ImageUrlUtils.resizeImageUrl(null, 400, null));
        // With no configured width, getImageMaxWidth falls back to 800.
        AppGlobals.imageMaxWidth = 0;
        assertEquals(800, ImageUrlUtils.getImageMaxWidth());
    }

    @Test
    public void utcTimesGiveTheSameInstantInAnyZone() {
        TimeZone zone = TimeZone.getDefault();
        // A default zone away from UTC makes a parser that ignored the trailing Z give a different
        // value.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            assertEquals(1767225600000L, TimeUtil.INSTANCE.parseUtcToMillis("2026-01-01T00:00:00Z"));
        } finally {
            // Restoring the zone keeps later tests in the same JVM from running in New York time.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void mainThreadExecutorClearsOnlyItsOwnPosts() {
        MainThreadExecutor a = new PartExecutor();
        MainThreadExecutor b = new PartExecutor();
        List<String> ran = new ArrayList<>();
        // Robolectric's paused main looper holds posts until it is idled, so even the
        // negative-delay post is still pending and can be removed.
        a.postDelayed(() -> ran.add("a"), -50);
        a.postDelayed(() -> ran.add("a2"), 1000);
        b.post(() -> ran.add("b"));
        // Only a's two posts may go; b's post to the same main looper must survive.
        a.removeCallbacksAndMessages2();
        // Advancing two seconds passes the 1000 ms delay, so any post still queued would run here.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(Arrays.asList("b"), ran);
    }
}
