/*
 * Runs one scenario against both list bases, ListFragment and DaggerListFragment. The scenario
 * covers a failed request before any data, a pull to refresh, paging by scrolling to the last row,
 * the stop after an empty page, and a failed request while rows are shown. Each subclass fills its
 * list from rows() and bumps the static counts array, and check() reads that array to tell how
 * many refreshes and loads the base triggered.
 */
package com.rs.dhb.base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rs.dhb.R;
import com.rs.dhb.config.C;
import com.rs.dhb.testsupport.BackendRule;
import com.rs.dhb.testsupport.Waits;
import com.rs.dhb.tools.net.ZenviDexNet;
import com.zenvidex.dhbplugin.net.NetworkListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Both list bases, each with a subclass whose pages hold 20 rows, the third page none */
@RunWith(RobolectricTestRunner.class)
public class ListFragmentsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** refreshes, loads */
    static final int[] counts = new int[2];

    /**
     * Pages 1 and 2 each give 20 rows; from page 3 the loop condition fails at once, so rows(3)
     * returns an empty list, which is the page that ends paging.
     */
    static List<String> rows(int page) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; page <= 2 && i < 20; i++) {
            rows.add("row " + page + "-" + i);
        }
        return rows;
    }

    static class Rows extends BaseQuickAdapter<String, BaseViewHolder> {
        Rows(List<String> items) {
            super(android.R.layout.simple_list_item_1, items);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(android.R.id.text1, item);
        }
    }

    /**
     * refresh() puts page and loadedCount back to their start, installs a fresh adapter over page
     * 1 and ends the refresh animation. loadMore() stores the row count before appending, then
     * adds the next page to the same list the adapter holds, so notifyDataSetChanged shows the new
     * rows.
     */
    public static class Plain extends ListFragment {
        @Override
        protected void refresh() {
            counts[0]++;
            page = 1;
            loadedCount = 0;
            items = rows(page);
            mRecyclerView.setAdapter(new Rows(items));
            noDataLayout.setVisibility(View.GONE);
            mRefreshLayout.finishRefreshing();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void loadMore() {
            counts[1]++;
            loadedCount = items.size();
            items.addAll(rows(++page));
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public static class Dagger extends DaggerListFragment<String> {
        @Override
        protected void refresh() {
            counts[0]++;
            page = 1;
            loadedCount = 0;
            items = rows(page);
            mRecyclerView.setAdapter(new Rows(items));
            noDataLayout.setVisibility(View.GONE);
            mRefreshLayout.finishRefreshing();
        }

        @Override
        protected void loadMore() {
            counts[1]++;
            loadedCount = items.size();
            items.addAll(rows(++page));
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Test
    public void listFragmentPagesAndFails() {
        check(new Plain());
    }

    @Test
    public void daggerListFragmentPagesAndFails() {
        check(new Dagger());
    }

    /**
     * The intersection bound lets the same steps run on either base: fail() needs the fragment as
     * a NetworkListener, and the rest needs its views.
     */
    private static <F extends Fragment & NetworkListener> void check(F list) {
        // Zeroed first because counts is static and shared by both tests, so one test's calls
        // cannot carry into the other.
        counts[0] = counts[1] = 0;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        View empty = list.getView().findViewById(R.id.no_data_layout);
        RecyclerView rv = list.getView().findViewById(R.id.my_integral_income_expense_rev);

        // a failure before anything loaded: the empty view and the toast
        fail(list);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        // pull to refresh
        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) list.getView()
                .findViewById(R.id.my_integral_income_expense_refreshLayout)).startRefresh();
        settle();
        // One pull runs refresh() once, leaving the 20 rows of page 1.
        assertEquals(1, counts[0]);

        // Row 10 of 20 is not the end, so no load happens; row 19 is the last row and triggers
        // page 2, giving 40 rows; row 39 then triggers page 3.
        scrollTo(rv, 10);
        assertEquals(0, counts[1]);
        scrollTo(rv, 19);
        assertEquals(1, counts[1]);
        assertEquals(40, rv.getAdapter().getItemCount());
        scrollTo(rv, 39);
        assertEquals(2, counts[1]);
        // the last page brought nothing: no more loads
        scrollTo(rv, 0);
        // Going to the top and back brings the last row on screen again, so the base gets a second
        // chance to load and has to decline it.
        scrollTo(rv, 39);
        assertEquals(2, counts[1]);

        // a failure with rows shown keeps them
        fail(list);
        assertEquals(View.GONE, empty.getVisibility());
    }

    /**
     * Posts a request for an action the test backend is not expected to serve, then waits for one
     * more toast than before; reading the count first keeps an earlier toast from ending the wait.
     */
    private static <F extends Fragment & NetworkListener> void fail(F list) {
        Map<String, String> params = new HashMap<>();
        params.put("c", "DingHuo");
        params.put("a", "noSuchList");
        params.put("val", "{}");
        int toasts = ShadowToast.shownToastCount();
        ZenviDexNet.doPostWithHandleError(list, C.BaseUrl, 1, params);
        Waits.until(() -> ShadowToast.shownToastCount() > toasts);
    }

    /**
     * A smooth scroll moves over animation frames, so the main looper is run for two seconds of
     * clock time before the rows on screen are checked.
     */
    private static void scrollTo(RecyclerView rv, int position) {
        rv.smoothScrollToPosition(position);
        settle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
