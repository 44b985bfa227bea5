/*
 * Abstract base for a paged, pull-to-refresh RecyclerView list built on BasePresenterFragment.
 * onCreateView inflates the shared list layout and binds the views. onViewCreated then connects
 * the refresh header to refresh() and adds a scroll listener that tracks the last visible row and
 * calls loadMore() once scrolling stops at the end of the list. Subclasses own items, page and
 * loadedCount, while the network callbacks here only clear the loading flag and, on failure, may
 * show the empty view.
 */
package com.rs.dhb.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.rs.dhb.R;
import com.rs.dhb.daggerbase.BasePresenterFragment;
import com.zenvidex.dhbplugin.toast.ToastUtil;
import com.zenvidex.dhbplugin.view.DHBLinearLayoutManager;

import java.util.List;

public abstract class DaggerListFragment<T> extends BasePresenterFragment {
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.no_data_tv)
    TextView noDataTv;
    protected List<T> items;
    protected boolean loading = false;
    protected int page = 1;
    /**
     * Compared with items.size(): while the two are equal, the scroll listener never asks for
     * another page.
     */
    protected int loadedCount = 0;
    @BindView(R.id.my_integral_income_expense_rev)
    public RecyclerView mRecyclerView;
    @BindView(R.id.my_integral_income_expense_refreshLayout)
    public TwinklingRefreshLayout mRefreshLayout;
    /**
     * Starts far below zero so that, before the first onScrolled call, the end-of-list check -100
     * + 1 >= size cannot hold for any list size.
     */
    protected int lastVisiblePosition = -100;

    private void setupViews() {
        mRefreshLayout.setHeaderView(new SinaRefreshView(getContext()));
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refresh();
            }

            // Left empty: more pages are requested only by the scroll listener below.
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }
        });

        // onScrolled casts this manager to LinearLayoutManager, so any replacement must still
        // extend that class.
        mRecyclerView.setLayoutManager(new DHBLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: with 20 items, last visible position 19 and loadedCount 30, 19 + 1
                    // >= 20 holds and loadMore() runs. With loadedCount 20 it does not run.
                    if (!loading && items != null && loadedCount != items.size() && lastVisiblePosition + 1 >= items.size()) {
                        loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    protected abstract void refresh();

    protected abstract void loadMore();

    protected void setRefreshEnabled(boolean refreshEnabled, boolean loadableEnabled) {
        mRefreshLayout.setEnableRefresh(refreshEnabled);
        mRefreshLayout.setEnableLoadmore(loadableEnabled);
    }

    protected void showNoData() {
        noDataLayout.setVisibility(View.VISIBLE);
        noDataTv.setText(getString(R.string.no_data));
    }

    @Override
    public void networkSuccess(int requestCode, Object result) {
        // Clears the flag for every request code. Nothing in this class sets the flag to true.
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
        // setupViews dereferences the ButterKnife-bound views, so it must run after onCreateView
        // has bound them.
        setupViews();
    }

    @Override
    public void networkFailure(int requestCode, Object result) {
        loading = false;
        // A failed later page keeps the items already shown, and the empty view appears only when
        // no list has been assigned. The toast shows on every failure.
        if (items == null)
            showNoData();
        ToastUtil.show(getContext(), getString(R.string.request_fail));
    }
}
