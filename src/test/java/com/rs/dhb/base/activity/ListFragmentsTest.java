package com.rs.dhb.base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both list bases, each with a subclass whose pages hold 20 rows, the third page none
 */
@RunWith(RobolectricTestRunner.class)
public class ListFragmentsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    interface Counts {
        int[] counts(); // refreshes, loads
    }

    static List<String> rows(int page) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; page <= 2 && i < 20; i++) {
            rows.add("row " + page + "-" + i);
        }
        return rows;
    }

    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items;

        Rows(List<String> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setPadding(0, 30, 0, 30);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public static class Plain extends ListFragment implements Counts {
        final int[] counts = new int[2];

        public int[] counts() {
            return counts;
        }

        @Override
        protected void refresh() {
            counts[0]++;
            page = 1;
            loadedCount = 0;
            items = rows(page);
            mRecyclerView.setAdapter(new Rows(items));
            getView().findViewById(R.id.no_data_layout).setVisibility(View.GONE);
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

    public static class Dagger extends DaggerListFragment<String> implements Counts {
        final int[] counts = new int[2];

        public int[] counts() {
            return counts;
        }

        @Override
        protected void refresh() {
            counts[0]++;
            page = 1;
            loadedCount = 0;
            items = rows(page);
            mRecyclerView.setAdapter(new Rows(items));
            getView().findViewById(R.id.no_data_layout).setVisibility(View.GONE);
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

    private static <F extends Fragment & NetworkListener & Counts> void check(F list) {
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
        assertEquals(1, list.counts()[0]);

        scrollTo(rv, 10);
        assertEquals(0, list.counts()[1]);
        scrollTo(rv, 19);
        assertEquals(1, list.counts()[1]);
        assertEquals(40, rv.getAdapter().getItemCount());
        scrollTo(rv, 39);
        assertEquals(2, list.counts()[1]);
        // the last page brought nothing: no more loads
        scrollTo(rv, 0);
        scrollTo(rv, 39);
        assertEquals(2, list.counts()[1]);

        // a failure with rows shown keeps them
        ShadowToast.reset();
        fail(list);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    private static <F extends Fragment & NetworkListener> void fail(F list) {
        Map<String, String> params = new HashMap<>();
        params.put("c", "DingHuo");
        params.put("a", "noSuchList");
        params.put("val", "{}");
        int toasts = ShadowToast.shownToastCount();
        ZenviDexNet.doPostWithHandleError(list, C.BaseUrl, 1, params);
        Waits.until(() -> ShadowToast.shownToastCount() > toasts);
    }

    private static void scrollTo(RecyclerView rv, int position) {
        rv.smoothScrollToPosition(position);
        settle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
