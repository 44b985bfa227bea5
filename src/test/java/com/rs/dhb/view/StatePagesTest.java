/*
 * A single Robolectric test that shows ErrorStateView and then NoGoodsStateView in a
 * MultiStateContainer wrapped around a TextView. It checks that the listener, message and image
 * setters, called after a page is shown, act on the views of that page. It also checks that
 * showing the second page removes the first page's retry view. taps counts clicks per listener.
 */
package com.rs.dhb.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.rs.dhb.R;
import com.zy.multistatepage.MultiStateContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatePagesTest {

    @Test
    public void statePagesShowOneAtATimeAndReachTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView content = new TextView(activity);
        MultiStateContainer container = new MultiStateContainer(activity, content);
        activity.setContentView(container);
        // taps[0] counts retry clicks and taps[1] counts button clicks.
        int[] taps = new int[2];

        ErrorStateView error = new ErrorStateView();
        container.show(error);
        // A click before any listener is set must neither throw nor count; taps[0] is still
        // checked to be 1 after the next click.
        container.findViewById(R.id.tv_retry).performClick(); // no listener yet: nothing happens
        error.setRetryListener(() -> taps[0]++);
        error.setErrorMessage("网络不给力");
        error.setErrorImage(R.drawable.loading);
        container.findViewById(R.id.tv_retry).performClick();
        assertEquals(1, taps[0]);
        assertEquals("网络不给力", ((TextView) container.findViewById(R.id.tv_error_msg)).getText().toString());
        assertEquals(R.drawable.loading,
                shadowOf(((ImageView) container.findViewById(R.id.img_error)).getDrawable()).getCreatedFromResId());

        NoGoodsStateView noGoods = new NoGoodsStateView();
        container.show(noGoods);
        // The error page's retry view is gone once the no-goods page is shown, so only one page is
        // in the container at a time.
        assertNull(container.findViewById(R.id.tv_retry));
        noGoods.setOnButtonClickListener(() -> taps[1]++);
        noGoods.setErrorMessage("没有找到商品");
        container.findViewById(R.id.tvButton).performClick();
        assertEquals(1, taps[1]);
        assertEquals("没有找到商品", ((TextView) container.findViewById(R.id.tv_error_msg)).getText().toString());
    }
}
