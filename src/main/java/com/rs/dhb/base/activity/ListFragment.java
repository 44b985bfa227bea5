/*
 * Abstract base for a paged, pull-to-refresh RecyclerView list on a plain Fragment that acts as
 * the NetworkListener for its own requests. After ButterKnife binding, onViewCreated sets up three
 * things: a refresh header that calls refresh(), a grey divider between rows, and a scroll
 * listener. The listener records the last visible row and calls loadMore() when scrolling stops at
 * the end. Both network callbacks clear the loading flag. A failure with no list yet also shows
 * the default empty view, and subclasses fill items and track page and loadedCount.
 */
package com.rs.dhb.base.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.rs.dhb.R;
import com.rs.dhb.view.HorizontalDividerItemDecoration;
import com.zenvidex.dhbplugin.net.NetworkListener;
import com.zenvidex.dhbplugin.net.NetworkListenerHelper;
import com.zenvidex.dhbplugin.toast.ToastUtil;
import com.zenvidex.dhbplugin.view.DHBLinearLayoutManager;

import java.util.List;

import org.json.JSONObject;

public abstract class ListFragment extends Fragment implements NetworkListener {
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.no_data_tv)
    TextView noDataTv;
    /**
     * Raw List that stays null until a subclass assigns it. Both the scroll listener and
     * networkFailure treat null as nothing loaded.
     */
    protected List items;
    protected boolean loading = false;
    protected int page = 1;
    /**
     * Load-more stays off while this value equals items.size().
     */
    protected int loadedCount = 0;
    @BindView(R.id.my_integral_income_expense_rev)
    public RecyclerView mRecyclerView;
    @BindView(R.id.my_integral_income_expense_refreshLayout)
    public TwinklingRefreshLayout mRefreshLayout;
    /**
     * Until the first onScrolled call, -100 + 1 >= items.size() is false for every size, so no
     * page is requested before the user scrolls.
     */
    protected int lastVisiblePosition = -100;

    private void setupViews() {


        mRefreshLayout.setHeaderView(new SinaRefreshView(getContext()));
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refresh();
            }

            // Pull-up does nothing here; pages are requested only from the scroll listener.
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }
        });

        // Draws a #cccccc divider between rows, with its thickness taken from the dimen resource.
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(getContext()).color(Color.parseColor("#cccccc")).sizeResId(R.dimen.dimen_0_5_dip).build();

        mRecyclerView.addItemDecoration(horizontalDividerItemDecoration);
        mRecyclerView.setLayoutManager(new DHBLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: with 10 items, last visible position 9 and loadedCount 25, 9 + 1 >=
                    // 10 holds, so loadMore() runs once the scroll settles. It is skipped while
                    // loading is true.
                    if (!loading && items != null && loadedCount != items.size() && lastVisiblePosition + 1 >= items.size()) {
                        loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The cast relies on the DHBLinearLayoutManager set above being a
                // LinearLayoutManager.
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void permissionDenied(JSONObject jsonObject, int requestCode, String code, String message) {
        // Permission failures reported by the network layer are handed to NetworkListenerHelper with this
        // fragment as the listener.
        NetworkListenerHelper.permissionDenied(this, jsonObject, requestCode, code, message);
    }

    /**
     * 刷新数据
     */
    protected abstract void refresh();

    /**
     * 加载更多
     */
    protected abstract void loadMore();


    /**
     * Toggles the layout's pull-down refresh and pull-up gesture. The pull-up listener is empty,
     * so enabling it alone requests no page.
     */
    public void setRefreshEnabled(boolean refreshEnabled, boolean loadableEnabled) {
        mRefreshLayout.setEnableRefresh(refreshEnabled);
        mRefreshLayout.setEnableLoadmore(loadableEnabled);
    }

    /**
     * Shows the empty view with caller-supplied text. Nothing in this class hides it again.
     */
    public void showNoData(String msg) {
        noDataLayout.setVisibility(View.VISIBLE);
        noDataTv.setText(msg);
    }

    public void showDefaultNoData() {
        noDataLayout.setVisibility(View.VISIBLE);
        noDataTv.setText(getString(R.string.no_data));
    }

    @Override
    public void networkFailure(int requestCode, Object result) {
        loading = false;
        // Only a failure before any list exists shows the empty view, and loaded items stay
        // visible. The toast appears on every failure.
        if (items == null)
            showDefaultNoData();
        ToastUtil.show(getContext(), getString(R.string.request_fail));
    }


    @Override
    public void networkSuccess(int requestCode, Object result) {
        // Clears the flag regardless of request code.
        loading = false;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pull_recyclerview, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews uses the views bound in onCreateView, so it must run after that call.
        setupViews();
    }


}
