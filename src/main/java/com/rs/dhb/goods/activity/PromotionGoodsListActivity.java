/*
 * Shows a paged goods list that can be sorted and filtered, optionally scoped to a full-gift
 * promotion, and keeps the cart badge, the quantities on each card and the running total in step
 * with the cart. Intent extras seed the query fields and filterParams. requestGoodsList hands them
 * to GoodsListPresenter, which answers through the GoodsListView callbacks onGoodsLoaded,
 * onPromotionsLoaded and onRefreshFinished. Cart changes arrive as a broadcast, as event-bus
 * events or as adapter item actions; refreshCartCount is the shared step that redraws counts and
 * starts a background price sum. The cartItems map is shared with the presenter, and isLoading
 * with currentPage keeps paging to one request at a time.
 */
package com.rs.dhb.goods.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.rs.dhb.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.adapter.GoodsListBaseAdapter;
import com.rs.dhb.base.adapter.GoodsListBigImgAdapter;
import com.rs.dhb.base.adapter.GoodsListNoImgAdapter;
import com.rs.dhb.base.adapter.GoodsListSmImgAdapter;
import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.common.callback.ResultCallback;
import com.rs.dhb.config.ConfigHelper;
import com.rs.dhb.goods.model.EventDBData;
import com.rs.dhb.goods.model.EventIMData;
import com.rs.dhb.goods.model.EventInfo;
import com.rs.dhb.goods.model.GoodsItem;
import com.rs.dhb.goods.model.GoodsResult;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rs.dhb.goods.model.ScreeningItemResult;
import com.rs.dhb.goods.presenter.GoodsListPresenter;
import com.rs.dhb.goods.view.GoodsListView;
import com.rs.dhb.search.activity.SearchActivity;
import com.rs.dhb.shoppingcar.activity.CartActivity;
import com.rs.dhb.utils.CommonUtil;
import com.rs.dhb.utils.EventBusHelper;
import com.rs.dhb.view.NewAdd2SPCDialog2;
import com.rs.dhb.view.ScreeningDialog;
import com.rs.dhb.view.imicon.IMIconController;
import com.rs.dhb.view.other.GridItemDecoration2;
import com.zenvidex.dhbplugin.anim.AnimUtil;
import com.zenvidex.dhbplugin.collection.CollectionUtil;
import com.zenvidex.dhbplugin.common.LogUtil;
import com.zenvidex.dhbplugin.common.PrefsUtil;
import com.zenvidex.dhbplugin.common.ReceiverUtil;
import com.zenvidex.dhbplugin.number.NumberUtil;
import com.zenvidex.dhbplugin.text.StringUtil;
import com.zenvidex.dhbplugin.view.DHBGridLayoutManager;
import com.zenvidex.dhbplugin.view.DHBLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import data.dhb.DataHelper;
import data.dhb.db.PackageItem;
import data.dhb.db.SimpleCartItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PromotionGoodsListActivity extends DHBActivity implements GoodsListView {

	/**
	 * Used as the page name for analytics page start and end in onResume and onPause.
	 */
	public static final String TAG = "GoodsListActivity";

	public static final int REQUEST_DETAIL = 106;
	public static final int REQUEST_SEARCH = 108;

	/**
	 * Created in onCreate before the first requestGoodsList, so every later method can use it
	 * without a null check.
	 */
	private GoodsListPresenter presenter;

	// 当前操作的商品ID，满赠活动ID
	private String selectedGoodsId, fullGiftId;

	// 界面
	@BindView(R.id.refreshLayout)
	TwinklingRefreshLayout refreshLayout;// 刷新控件
	@BindView(R.id.root)
	RelativeLayout rootLayout;// 根布局

	// Top bar
	@BindView(R.id.goodslist_back)
	ImageButton backV;// 返回
	@BindView(R.id.no_data)
	ImageView noResultV;// 没有数据提示
	@BindView(R.id.title)
	TextView titleV;// 分类名
	@BindView(R.id.totle_goods)
	TextView totleV;// 商品数量或满赠提示
	@BindView(R.id.show_type)
	ImageButton showTypeV;// 商品显示类型（图、列、表）
	@BindView(R.id.tot_text)
	TextView mTottext;// 小计

	@BindView(R.id.search)
	ImageButton searchV;// 搜索跳转
	@BindView(R.id.search_layout)
	RelativeLayout searchLayout;// 搜索框
	@BindView(R.id.cl_icon)
	ImageView clearnBtn;// 清除搜索内容
	@BindView(R.id.content)
	TextView searchContentV;// 搜索的内容

	// 其他布局
	@BindView(R.id.trans_view)
	View transV;
	@BindView(R.id.sort_layout)
	LinearLayout sortLayout;// 过滤条（排序，筛选）
	@BindView(R.id.icon_layout)
	LinearLayout iconLayout;// 图标和数字所在布局
	@BindView(R.id.gds_rv)
	RecyclerView goodsRV;// 商品列表
	@BindView(R.id.goods_order_c)
	TextView filterV;// 筛选
	@BindView(R.id.price_sort)
	TextView priceSortV;// 价格排序
	@BindView(R.id.comprhsv)
	TextView comprhsvV;// 综合排序
	@BindView(R.id.sale_num)
	TextView saleSortV;// 销量排序
	@BindView(R.id.price)
	TextView priceV;// 总价
	@BindView(R.id.number)
	TextView cartCountV;// 购物车商品种类数量
	@BindView(R.id.count_tips)
	TextView countTipsV;// XX/XXX提示
	@BindView(R.id.add_layout)
	RelativeLayout cartbtnLayout;// 购物车布局

	// 请求商品的参数
	private String searchKeyword = null, tagId = null, collaboratorId = null, code = null, price1 = null, price2 = null, brand = null, sortOrder = null, categoryId = null, topicId = null;
	/**
	 * Sent to the presenter unchanged. It is cleared by a new search and by the clear-search
	 * button.
	 */
	private boolean isTypeFlag = false; // 是否以分类请求
	/**
	 * Sort values are sent as "field,direction" strings. changeSortType picks one;
	 * SORT_COMPREHENSIVE is the default set in initListeners.
	 */
	private String SORT_COMPREHENSIVE = "order_num,desc";
	private String SORT_SALE = "sale_num,desc";
	private String SORT_PRICE_DESC = "whole_price,desc";
	private String SORT_PRICE_ASC = "whole_price,asc";
	/**
	 * currentPage 0 means nothing is loaded yet. requestGoodsList adds one before each request,
	 * and onGoodsLoaded then takes the page number the server reports. checkLoadMore assumes the
	 * same 30 rows per page.
	 */
	private int currentPage = 0, pageSize = 30;
	/**
	 * isLoading blocks a second request while one is running. isLastPage comes from the server's
	 * end flag and stops further paging once rows exist.
	 */
	private boolean isLoading = false, isLastPage = false;// 是否正在请求数据，是否是最后一页

	/**
	 * Stays null until a non-null intent extra or the filter dialog fills it. In "collaborator_id"
	 * and "brand" the value "0000" means no choice.
	 */
	private Map<String, String> filterParams;// 筛选参数

	// 适配器
	private List<GoodsItem> goodsList;
	/**
	 * Holds one of three adapter classes, chosen by showType, so callers check the class with
	 * instanceof before using adapter-specific methods.
	 */
	private RecyclerView.Adapter goodsAdapter;

	// IM
	private IMIconController imIconController;
	/**
	 * Window position of the cart icon, filled after each load and used as the target of the
	 * add-to-cart animation.
	 */
	private int[] iconLocation = new int[2];

	// 其它
	private int showType = 0;
	/**
	 * Shared with the presenter, which loads, updates, saves and submits it. It is loaded lazily
	 * by requestGoodsList when empty.
	 */
	private Map<String, SimpleCartItem> cartItems = new HashMap<>(); // 购物车数据
	/**
	 * Caches package kind, number and amount under "package_kind", "package_number" and
	 * "package_amount". It is cleared in onPause so the totals are rebuilt after the user returns.
	 */
	private Map<String, Double> packageTotals = new HashMap<>(); // 套餐的种类、数量和总价
	/**
	 * Set in full-gift mode to cart_total minus full_gift_total and subtracted from the summed
	 * total before it is shown.
	 */
	private double priceDiff = 0;
	/**
	 * Rules from the first page of a full-gift load. updateFullGiftTip reads them to build the
	 * progress tip.
	 */
	private List<GoodsResult.GoodsData.FullGiftRule> fullGiftRules;
	/**
	 * Set by the cart broadcast in full-gift mode so onResume reloads the list from page 1.
	 */
	private boolean needRefresh;// 满赠是否需要刷新

	/**
	 * Binds the views, registers the cart broadcast receiver and the event bus, and reads the
	 * query extras from the intent. It then starts the first load. initListeners must run before
	 * requestGoodsList because it sets the default sortOrder.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_goodslist);
		ButterKnife.bind(this);
		imIconController = new IMIconController(this);
		// Cart changes from other screens arrive on this action and are handled by cartReceiver.
		ReceiverUtil.register(this, "com.cart.numList", cartReceiver);
		EventBusHelper.register(this);
		goodsList = new ArrayList<>();

		searchKeyword = getIntent().getStringExtra("search");

		fullGiftId = getIntent().getStringExtra("full_gift_id");
		tagId = getIntent().getStringExtra("tag_id");
		collaboratorId = getIntent().getStringExtra("collaborator_id");
		// putFilterParam skips null values, so filterParams stays null when the intent carries
		// none of these extras.
		putFilterParam("id", tagId);
		putFilterParam("collaborator_id", collaboratorId);

		code = getIntent().getStringExtra("code");
		categoryId = getIntent().getStringExtra("category_id");
		isTypeFlag = getIntent().getBooleanExtra("type", false);

		brand = getIntent().getStringExtra("brand");
		topicId = getIntent().getStringExtra("topic_id");
		putFilterParam("brand", brand);
		putFilterParam("topic_id", topicId);
		String title = getIntent().getStringExtra("title");
		titleV.setText(StringUtil.isEmpty(title) ? getString(R.string.quanbushangpin_s02)
				: title);
		initListeners();
		presenter = new GoodsListPresenter(this);
		// currentPage is 0 here, so this asks for page 1 with the loading dialog shown.
		requestGoodsList(true);
	}

	/**
	 * Lazily creates filterParams on the first non-null value. A null value is dropped and does
	 * not remove an existing key.
	 */
	private void putFilterParam(String key, String value) {
		if (value != null) {
			if (filterParams == null) {
				filterParams = new HashMap<>();
			}
			filterParams.put(key, value);
		}
	}

	/**
	 * Wires the pull-to-refresh control, the IM icon, the scroll listener and the click handlers.
	 * It also sets the default sort and, when a barcode-style code was passed in, swaps the title
	 * for the search box.
	 */
	private void initListeners() {
		// 初始化刷新控件
		refreshLayout.setHeaderView(new SinaRefreshView(this));
		refreshLayout.setBottomView(new LoadingView(this));
		// Pull-down resets to page 0 and empties the list before requesting again. Load-more keeps
		// the list and asks for the next page.
		refreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				currentPage = 0;
				goodsList.clear();
				requestGoodsList(true);
			}

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				requestGoodsList(true);
				// When the last page is already loaded, requestGoodsList returns at once and no
				// reply will arrive, so the spinners are stopped here.
				if (isLastPage) {
					refreshLayout.finishLoadmore();
					refreshLayout.finishRefreshing();
				}
			}
		});

		// 初始化IM控件
		rootLayout.post(new Runnable() {
			@Override
			public void run() {
				int[] location = new int[2];
				// Runs after layout so the cart button has a real screen position. The icon is
				// placed left of the button's right edge and above its top: with an iconSize of
				// 40, x is left + width − 50 and y is top − 60.
				cartbtnLayout.getLocationOnScreen(location);
				if (CommonUtil.isIMEnabled()) {
					imIconController.showIcon(rootLayout, location[0]
							+ cartbtnLayout.getWidth()
							- (int) (imIconController.iconSize * 1.25), location[1]
							- (int) (imIconController.iconSize * 1.5));
				}
			}
		});

		// 初始化列表
		goodsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				showScrollTips(newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Any movement hides the position tip; showScrollTips shows it again once
				// scrolling settles.
				countTipsV.setVisibility(View.GONE);
				// Paging is driven by the first visible position, not only by the refresh
				// control's load-more.
				checkLoadMore();
			}
		});

		// 设置控件事件
		ClickListener clickListener = new ClickListener();
		backV.setOnClickListener(clickListener);
		showTypeV.setOnClickListener(clickListener);
		searchV.setOnClickListener(clickListener);
		filterV.setOnClickListener(clickListener);
		priceSortV.setOnClickListener(clickListener);
		saleSortV.setOnClickListener(clickListener);
		comprhsvV.setOnClickListener(clickListener);
		cartbtnLayout.setOnClickListener(clickListener);
		clearnBtn.setOnClickListener(clickListener);
		searchLayout.setOnClickListener(clickListener);

		// 默认排序
		comprhsvV.setTextColor(Color.parseColor("#ff6645"));
		// Matches the orange text set on comprhsvV just above, so the first request uses the
		// comprehensive order.
		sortOrder = SORT_COMPREHENSIVE;

		// 如果是搜索跳转，就显示搜索输入框
		if (code != null) {
			titleV.setVisibility(View.GONE);
			searchV.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
			searchContentV.setText(code);
		}

		// Colours the filter button when the intent already carried filter values.
		updateFilterStyle();
	}

	/**
	 * Requests the next page using the current query fields. showDialog is false for
	 * scroll-triggered paging, so the user is not interrupted.
	 */
	private void requestGoodsList(boolean showDialog) {
		if (isLoading)
			return;
		// The flag is set before the checks below, so every early return has to clear it again.
		// onGoodsLoaded clears it after a successful load, onRefreshFinished after any reply.
		isLoading = true;

		// The last-page stop only applies when rows exist, so an empty list after a reset can
		// still load page 1 even if isLastPage is left over from before.
		if ((isLastPage && goodsList.size() != 0)) {
			isLoading = false;
			return;
		}
		// Reloads the cart only when the map is empty, so edits held in memory are not overwritten
		// by a reload.
		if (cartItems == null || cartItems.size() == 0)
			cartItems = presenter.loadCartItems();
		transV.setVisibility(View.VISIBLE);
		// Incremented before the request is sent. onGoodsLoaded later overwrites it with the page
		// the server reports.
		currentPage++;
		// filterParams takes priority over the fields: the price range, tag and topic are copied
		// from it on every request, even when they are absent and therefore become null.
		if (filterParams != null) {
			price1 = filterParams.get("price1");
			price2 = filterParams.get("price2");
			tagId = filterParams.get("id");
			topicId = filterParams.get("topic_id");
			// "0000" stands for "all" in the filter dialog, so it becomes null and no collaborator
			// restriction is sent. The brand check below works the same way.
			if ("0000".equals(filterParams.get("collaborator_id"))) {
				collaboratorId = null;
			} else {
				collaboratorId = filterParams.get("collaborator_id");
			}
			if ("0000".equals(filterParams.get("brand"))) {
				brand = null;
			} else {
				brand = filterParams.get("brand");
			}
		}
		presenter.requestGoodsList(showDialog, this, searchKeyword, code, sortOrder, tagId,
				price1, price2, brand, collaboratorId, categoryId, isTypeFlag,
				currentPage, pageSize, topicId, fullGiftId);
	}

	/**
	 * Fades the position tip out. Only message 0 is sent, 2000 ms after scrolling stops.
	 */
	private Handler scrollTipHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			countTipsV.clearAnimation();
			countTipsV.startAnimation(AnimUtil.alphaAnimation(1, 0, 200, 0));
		}
	};

	/**
	 * Shows a one-based "position/total" tip when scrolling stops (state 0, idle). With the first
	 * visible row at index 4 of 60 loaded rows, the text is "5/60".
	 */
	private void showScrollTips(int newState) {
		// XX/XXX
		int totleCount = goodsList.size();
		// Cancels a pending fade so a new stop restarts the 2-second timer.
		scrollTipHandler.removeMessages(0);
		if (newState == 0) {
			RecyclerView.LayoutManager layoutManager = goodsRV.getLayoutManager();
			int firstItemPostion = -1;
			if (layoutManager instanceof DHBGridLayoutManager) {
				firstItemPostion = ((DHBGridLayoutManager) layoutManager).findFirstVisibleItemPosition();
			} else if (layoutManager instanceof DHBLinearLayoutManager) {
				firstItemPostion = ((DHBLinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
			}
			// Turns the zero-based index into a one-based number. An index of −1, when the layout
			// manager is neither custom type, shows as "0/total".
			if (firstItemPostion != totleCount)
				firstItemPostion++;
			countTipsV.setText(firstItemPostion + "/" + totleCount);
			countTipsV.clearAnimation();
			countTipsV.setVisibility(View.VISIBLE);
			countTipsV.startAnimation(AnimUtil.alphaAnimation(0, 1, 500, 0));
			scrollTipHandler.sendEmptyMessageDelayed(0, 2000);
		}
	}

	/**
	 * Requests the next page when the first visible row lands exactly on 15 + 30k. For example,
	 * index 15 gives 0 and index 45 gives 30, both divisible by 30, while index 44 gives 29 and is
	 * skipped. isLoading stops duplicates while that row stays first.
	 */
	private void checkLoadMore() {
		RecyclerView.LayoutManager layoutManager = goodsRV.getLayoutManager();
		int firstItemPosition = -1;
		int shiftedPosition = -1;
		if (layoutManager instanceof DHBGridLayoutManager) {
			firstItemPosition = ((DHBGridLayoutManager) layoutManager).findFirstVisibleItemPosition();
		} else if (layoutManager instanceof DHBLinearLayoutManager) {
			firstItemPosition = ((DHBLinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
		}
		// Index 0 would give −15, which is not divisible by 30. The check also skips the top of
		// the list outright.
		if (firstItemPosition != 0) {
			shiftedPosition = firstItemPosition - 15;
			if (shiftedPosition % 30 == 0) {// 首个可见位置减15后能被30整除时，加载下一页数据
				requestGoodsList(false);
			} 
		}
	}

	// 是否选中筛选，设置不同效果
	private void updateFilterStyle() {
		// Highlights the filter button when any price bound, tag or topic is set, or when brand or
		// collaborator is set to something other than "0000". Otherwise it shows the default grey
		// icon.
		if ((filterParams != null && ((!StringUtil.isEmpty(filterParams.get("price1"))
				|| !StringUtil.isEmpty(filterParams.get("price2")) || !StringUtil.isEmpty(filterParams
					.get("id")))
				|| !StringUtil.isEmpty(filterParams.get("topic_id")) || (!StringUtil.isEmpty(filterParams
					.get("brand")) && !"0000".equals(filterParams
					.get("brand"))))||(filterParams != null && (!StringUtil.isEmpty(filterParams
					.get("collaborator_id")) && !"0000".equals(filterParams
					.get("collaborator_id")))))) {
			filterV.setTextColor(Color.parseColor("#ff6645"));
			Drawable drawable = getResources().getDrawable(
					R.drawable.filter_orange);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			filterV.setCompoundDrawables(null, null, drawable, null);

		} else {
			filterV.setTextColor(Color.parseColor("#222222"));
			Drawable drawable = getResources().getDrawable(R.drawable.filter);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			filterV.setCompoundDrawables(null, null, drawable, null);

		}
	}

	/**
	 * In full-gift mode it only marks needRefresh and updates the badge; the cards and total are
	 * rebuilt by the reload in onResume. Outside that mode selectedGoodsId is cleared so every
	 * card is updated from the broadcast data.
	 */
	BroadcastReceiver cartReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null
					&& intent.getAction().equals("com.cart.numList")) {
				// The reload itself waits for onResume, which runs when this screen returns to the
				// front.
				if (fullGiftId != null)
					needRefresh = true;
				// Cleared so refreshCartCount updates every card instead of only the last one
				// touched.
				selectedGoodsId = null;
				List<Map<String, String>> eventMaps = (List<Map<String, String>>) intent
						.getSerializableExtra("data");
				// 购物车数量变化后更新数据
				refreshCartCount(eventMaps);
			}
		}
	};

	/**
	 * Removes the broadcast receiver and the event-bus subscription registered in onCreate.
	 */
	@Override
	protected void onDestroy() {
		ReceiverUtil.unregister(this, cartReceiver);
		super.onDestroy();
		EventBusHelper.unregister(this);
	}

	/**
	 * Reports the page start to analytics. In full-gift mode it also reloads from page 1 if the
	 * cart changed elsewhere.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		// needRefresh is reset first so only one reload runs for each change that set it.
		if (fullGiftId != null && needRefresh) {
			needRefresh = false;
			currentPage = 0;
			goodsList.clear();
			requestGoodsList(true);
		}
	}

	/**
	 * Cart edits posted as EventIMData are merged into cartItems by the presenter on the main
	 * thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onIMDataEvent(EventIMData eventData) {
		presenter.updateCart(cartItems, eventData.getEventMaps(),
				eventData.getTypeFrom(), eventData.getTypeControl()); // 更新
	}

	/**
	 * Runs on a background thread so saving the cart does not block the UI; ACTION_DETAIL posts
	 * this event before opening the detail screen.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onDBDataEvent(EventDBData eventData) {
		presenter.saveCart(cartItems); // 更新
	}

	/**
	 * Any EventInfo triggers a recount from cartItems.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventInfo(EventInfo eventData) {
		refreshCartCount(null); // 更新
	}

	// 更新购物车种类和总价
	private void refreshCartCount(List<Map<String, String>> eventMaps) {
		// With eventMaps, the kind count is the number of entries received; without it, the count
		// and item maps come from cartItems. Presenter errors are caught, leaving a count of 0 and
		// no items.
		int cartKindCount = 0;
		List<Map<String, String>> items = new ArrayList<>();
		// 与外部同步
		if (eventMaps != null) {
			cartKindCount = eventMaps.size();
			items.addAll(eventMaps);

			// Passes the received cart on to the event bus so cartItems is updated through
			// onIMDataEvent.
			EventIMData eventIMData = new EventIMData(items);
			eventIMData.setTypeControl(2);
			eventIMData.setTypeFrom(1);
			eventIMData.setGoodsId(null);
			EventBusHelper.post(eventIMData);

			// In full-gift mode the badge, cards and total are left to the reload that onResume
			// starts.
			if (fullGiftId != null)
				return;
		} else {
			try {
				cartKindCount = presenter.getCartKindCount(cartItems);
				items.addAll(presenter.getCartMaps(cartItems));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 更新商品卡片
		if (selectedGoodsId != null) {
			// Only the card of the last touched item is redrawn. A goods id no longer in the list
			// gives −1 and nothing is redrawn.
			int position = (int) findGoodsPosition(selectedGoodsId)[0];
			if (position != -1)
				refreshGoodsCart(position);
		} else {
			// With no selected item and no event data, the cards are left as they are and only the
			// badge and total change.
			if (eventMaps != null)
				refreshAllGoodsCart(eventMaps);
		}
		// 更新购物车信息
		String cartCount = "";
		// The badge shows kinds in the cart plus AppGlobals.extraCartCount. A value of 1 to 99 is
		// shown as the number, more than 99 as "99+".
		int totalKindCount = AppGlobals.extraCartCount + cartKindCount;
		if (totalKindCount > 0 && totalKindCount < 100) {
			cartCount = String.valueOf(totalKindCount);
			cartCountV.setVisibility(View.VISIBLE);
		} else if (totalKindCount > 99) {
			cartCount = "99+";
			cartCountV.setVisibility(View.VISIBLE);
		} else {
			cartCountV.setVisibility(View.GONE);
		}
		// Hides the badge whenever the text is neither a number nor "99+", which covers the empty
		// string left by the zero case.
		if (StringUtil.isNumeric(cartCount) || "99+".equals(cartCount)) {
			cartCountV.setText(cartCount);
		} else {
			cartCountV.setVisibility(View.GONE);
		}

		// The price sum runs in the background and writes the total and, in full-gift mode, the
		// tip.
		calcTotalPrice(items, cartKindCount);
	}

	// 查找某个商品在列表中的位置（0），以及对象（1）
	private Object[] findGoodsPosition(String selectedGoodsId) {
		// Returns {position, item}. The loop does not stop at the first match, so a repeated id
		// yields its last index. An id not found gives {-1, null}.
		int position = -1;
		GoodsItem goodsItem = null;
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsItem gItem = goodsList.get(i);
			if (gItem.getGoods_id().equals(selectedGoodsId)) {
				position = i;
				goodsItem = gItem;
			}
		}
		return new Object[] { position, goodsItem };
	}

	// 更新对应商品的信息
	private void refreshGoodsCart(final int position) {
		// Sums the cart quantities of all price entries of this item. With two entries holding 3
		// and 2, the card shows "5.0".
		List<SimpleCartItem> items = presenter.getGoodsCartItems(
				goodsList.get(position).getGoods_id(), cartItems);
		// A multi_id other than "0" marks an item with several specs. Its mixed units are not
		// shown, so units is cleared for it.
		boolean isMulti = !"0".equals(goodsList.get(position).getMulti_id());
		double totalGoodsNum = 0;
		String units = null;
		for (SimpleCartItem item : items) {
			String itemNum = presenter.getCartNumber(item.getPriceId(), cartItems);
			// Zero and non-numeric quantities are skipped, and units is taken from the last entry
			// with a quantity.
			if (StringUtil.isNumeric(itemNum) && !StringUtil.isZero(itemNum)) {
				totalGoodsNum += Double.valueOf(itemNum);
				units = item.getUnits();
			}
		}
		if (!isMulti) {
			goodsList.get(position).setUnits(units);
		} else {
			units = null;
		}
		goodsList.get(position).setNumber(String.valueOf(totalGoodsNum));
		// Only a row on screen is redrawn here. Rows off screen read the updated GoodsItem number
		// when they are bound again.
		RecyclerView.ViewHolder viewHolder = goodsRV.findViewHolderForAdapterPosition(position);
		if (viewHolder != null) {
			if (goodsAdapter instanceof GoodsListBigImgAdapter) {
				((GoodsListBigImgAdapter) goodsAdapter)
						.updateCartNumber((GoodsListBigImgAdapter.Holder) viewHolder,
								String.valueOf(totalGoodsNum));
			} else if (goodsAdapter instanceof GoodsListSmImgAdapter) {
				((GoodsListSmImgAdapter) goodsAdapter).updateCartNumber(isMulti, true,
						(GoodsListSmImgAdapter.Holder) viewHolder, position,
						null, totalGoodsNum, units);
			} else {
				((GoodsListNoImgAdapter) goodsAdapter).updateCartNumber(isMulti, true,
						(GoodsListNoImgAdapter.Holder) viewHolder, position,
						null, totalGoodsNum, units);
			}
		}
	}

	// 更新所有商品的信息
	private void refreshAllGoodsCart(List<Map<String, String>> eventMaps) {
		// Rebuilds every card from the broadcast cart. An item that appears in no entry is set to
		// 0, so items removed elsewhere are cleared too.
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsItem gItem = goodsList.get(i);
			boolean isMulti = !"0".equals(goodsList.get(i).getMulti_id());
			double totalGoodsNum = 0;
			String units = null;
			// Several entries for the same goods id, such as different specs, add up, and the
			// units of the last matching entry win.
			for (Map<String, String> map : eventMaps) {
				if (map.get("goods_id").equals(gItem.getGoods_id())) {
					if (StringUtil.isNumeric(map.get("number")))
						totalGoodsNum += Double.valueOf(map.get("number"));
					units = map.get("units");
				}
			}
			if (!isMulti) {
				gItem.setUnits(units);
			} else {
				units = null;
			}
			gItem.setNumber(String.valueOf(totalGoodsNum));
			// As in refreshGoodsCart, only visible rows are redrawn directly; the rest pick up the
			// new number on rebind.
			RecyclerView.ViewHolder viewHolder = goodsRV.findViewHolderForAdapterPosition(i);
			if (viewHolder != null) {
				if (goodsAdapter instanceof GoodsListBigImgAdapter) {
					((GoodsListBigImgAdapter) goodsAdapter)
							.updateCartNumber((GoodsListBigImgAdapter.Holder) viewHolder,
									String.valueOf(totalGoodsNum));
				} else if (goodsAdapter instanceof GoodsListSmImgAdapter) {
					((GoodsListSmImgAdapter) goodsAdapter).updateCartNumber(isMulti, true,
							(GoodsListSmImgAdapter.Holder) viewHolder, i, null,
							totalGoodsNum, units);
				} else {
					((GoodsListNoImgAdapter) goodsAdapter).updateCartNumber(isMulti, true,
							(GoodsListNoImgAdapter.Holder) viewHolder, i, null,
							totalGoodsNum, units);
				}
			}
		}
	}

	/**
	 * cartKindCount is the kind count of cart items, without packages. The sum runs in the background and
	 * the text views are updated in onPostExecute, on the main thread.
	 */
	private void calcTotalPrice(List items, final int cartKindCount) {
		// execute passes the item list as params[0], so sumItems reads it from there.
		new AsyncTask() {
			@Override
			protected Object doInBackground(Object[] params) {
				return sumItems(params);
			}

			@Override
			protected void onPostExecute(Object result) {
				applyTotals((Map) result);
			}

			// 合计购物车子项总价
			protected Map sumItems(Object... params) {
				return sumCartItems((List<Map<String, String>>) params[0]);
			}

			protected void applyTotals(Map totals) {
				super.onPostExecute(totals);
				// Package totals are cached in packageTotals and rebuilt here only when some key
				// is missing, as after onPause clears the map.
				if (packageTotals.size() == 0
						|| packageTotals.get("package_amount") == null
						|| packageTotals.get("package_number") == null
						|| packageTotals.get("package_kind") == null) {
					loadPackageTotals();
				}
				// Packages add their own kinds, quantities and amounts on top of the plain cart
				// items.
				int kindCount = cartKindCount
						+ packageTotals.get("package_kind").intValue();
				double totalNum = (Double) totals.get("number")
						+ packageTotals.get("package_number");
				double totalPrice = (Double) totals.get("price")
						+ packageTotals.get("package_amount");
				// Outside full-gift mode the header shows kinds and quantity. In full-gift mode it
				// shows progress toward the gift rules, using the same adjusted total as the price
				// line.
				if (fullGiftId == null) {
					totleV.setText(getString(R.string.gong_djc) + kindCount
							+ getString(R.string.zhongshangpin_sx3) + totalNum
							+ getString(R.string.ge_e3c));
				} else {
					updateFullGiftTip(totalPrice - priceDiff);
				}
				// priceDiff is subtracted here too, so the displayed total and the gift progress
				// use the same figure.
				priceV.setText(CommonUtil.getSpanPrice(
						CommonUtil.roundPriceBySystem(totalPrice - priceDiff), R.dimen.dimen_22_dip));
			}
		}.execute(items);
	}

	/**
	 * Sums the stored packages for AppGlobals.packageKey. With no key the list is empty and all
	 * three totals are 0. For each package, number is acount × number and amount is number ×
	 * packagePrice.
	 */
	private void loadPackageTotals() {
		double totalPrice = 0;
		double totalNum = 0;
		double kindNum = 0;
		List<PackageItem> items = new ArrayList<>();
		if (!StringUtil.isEmpty(AppGlobals.packageKey)) {
			items = DataHelper.queryPackageItems(AppGlobals.packageKey);
		}
		for (PackageItem item : items) {
			totalNum = totalNum + item.getAcount() * item.getNumber();
			kindNum += item.getKind();
			totalPrice += item.getNumber() * item.getPackagePrice();
		}
		packageTotals.put("package_kind", kindNum);
		packageTotals.put("package_number", totalNum);
		packageTotals.put("package_amount", totalPrice);
	}

	// 合计购物车子项总价
	private Map sumCartItems(List<Map<String, String>> cartMaps) {
		// Adds up quantity and price for each cart map. The quantity is read from cartItems by
		// price_id, while the price uses the map's own "number" passed to calcItemPrice.
		double totalPrice = 0;
		double totalNum = 0;
		for (Map<String, String> goodsMap : cartMaps) {
			String units = goodsMap.get("units");
			String goodsNum = goodsMap.get("number");
			String price_id = goodsMap.get("price_id");
			// A missing or non-numeric quantity adds nothing to the total number.
			String number = presenter.getCartNumber(price_id, cartItems);
			String offerWholePrice = goodsMap.get("offer_whole_price");
			String price = goodsMap.get("whole_price");
			String conversion = goodsMap.get("conversion_number");
			String stagePrice = goodsMap.get("stage_price");
			if (StringUtil.isNumeric(number)) {
				totalNum += Double.valueOf(number);
			}
			// Index 1 is the line total. A parse failure, for example a stage price that is not
			// valid JSON, is logged and that item adds no price.
			try {
				totalPrice += calcItemPrice(offerWholePrice, price, units,
						goodsNum, conversion,
						JSON.parseArray(stagePrice, NOptionsResult.NumberPrice.class))[1];
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Map totals = new HashMap<>();
		totals.put("price", totalPrice);
		totals.put("number", totalNum);
		return totals;
	}

	/**
	 * With no rules it leaves the header unchanged. If the total reaches the last rule's
	 * threshold, it shows that rule's gift. Otherwise it shows the shortfall to the first rule in
	 * list order whose threshold is above the total.
	 */
	private void updateFullGiftTip(double totalPrice) {
		if (fullGiftRules == null || fullGiftRules.isEmpty()) {
			return;
		}
		GoodsResult.GoodsData.FullGiftRule lastRule = fullGiftRules
				.get(fullGiftRules.size() - 1);
		// For example, with rules 100→10 and 200→30 and a total of 250, the last rule is met and
		// the tip offers 30.
		if (lastRule.getBuy_money() <= totalPrice) {
			String tip = getString(R.string.manzutiao_gvf)
					+ CommonUtil.formatMoney(lastRule.getPresent_money());
			totleV.setText(tip);
			return;
		}
		// With the same rules and a total of 150, the first rule is skipped because 100 ≤ 150, and
		// 200 gives "50 short, gift 30".
		for (GoodsResult.GoodsData.FullGiftRule fullGiftRule : fullGiftRules) {
			if (fullGiftRule.getBuy_money() > totalPrice) {
				String tip = getString(R.string.huancha_kw7)
						+ CommonUtil.formatMoney(fullGiftRule.getBuy_money() - totalPrice)
						+ getString(R.string.lifan_wv0)
						+ CommonUtil.formatMoney(fullGiftRule.getPresent_money());
				totleV.setText(tip);
				return;
			}
		}
	}

	// 根据商品单位和所选规格，重新计算价格(返回计算后的单价和总计)
	private double[] calcItemPrice(String offerWholePrice, String price,
			String units, String goodsNum, String conversion,
			List<NOptionsResult.NumberPrice> priceList) {
		// Returns {unit price, line total}. Quantities in non-base units are converted to base
		// units first: 2 boxes with a conversion of 12 count as 24.
		double rePrice = Double.valueOf(price);
		double goodsNumDouble = 0;
		// A null or empty quantity counts as 0. A non-numeric price or quantity throws, and
		// sumCartItems catches it.
		if (goodsNum != null && !"".equals(goodsNum))
			goodsNumDouble = Double.valueOf(goodsNum);
		double conversionDouble = 1;// 转换值
		// 不是基本单位且转换值存在时，读取转换值
		if (!StringUtil.isEmpty(units) && !units.equals("base_units")
				&& StringUtil.isNumeric(conversion)) {
			try {
				conversionDouble = Double.valueOf(conversion);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 非基本单位时，数量需要乘以转换值
		if (conversionDouble != 1) {
			goodsNumDouble = goodsNumDouble * conversionDouble;
		}

		// Stage prices: the first tier whose range holds the quantity sets the unit price, and a
		// tier with no end is open-ended. With 24 units and a tier of 10–50 at 8, the total is
		// 192. If no tier matches, the base price is kept.
		if ((priceList) != null && priceList.size() != 0) {
			for (int i = 0; i < priceList.size(); i++) {
				NOptionsResult.NumberPrice numberPrice = priceList.get((i));
				double startNumber = Double.valueOf(numberPrice.getStart());
				if (!StringUtil.isEmpty(numberPrice.getEnd())) {
					double endNumber = Double.valueOf(numberPrice.getEnd());
					if (goodsNumDouble >= startNumber
							&& goodsNumDouble <= endNumber) {
						rePrice = Double.valueOf(numberPrice.getPrice());
						break;
					}
				} else {
					if (goodsNumDouble >= startNumber) {
						rePrice = Double.valueOf(numberPrice.getPrice());
						break;
					}
				}
			}
			return new double[] { rePrice, rePrice * goodsNumDouble };
		} else {
			rePrice = Double.valueOf(price);
			double reTotalPrice = 0;
			// 有包装价格和转换值时，按包装价格计算
			if (StringUtil.isNumeric(offerWholePrice)
					&& StringUtil.isNumeric(conversion)
					&& Double.valueOf(conversion) != 0) {
				// Without stage prices, a numeric package price and a non-zero conversion price
				// the line per package. 24 units with a conversion of 12 and a package price of 90
				// give 2 × 90 = 180.
				reTotalPrice = (goodsNumDouble / Double.valueOf(conversion))
						* Double.valueOf(offerWholePrice);
			} else {
				reTotalPrice = rePrice * goodsNumDouble;
			}
			return new double[] { rePrice, reTotalPrice };
		}
	}

	/**
	 * A search result replaces the whole query and clears every filter, then reloads from page 1
	 * through changeSortType. Request code 100, used for the cart and the detail screen, only
	 * recounts the cart.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (REQUEST_SEARCH == requestCode && resultCode == Activity.RESULT_OK) {
			searchKeyword = data.getStringExtra("search");
			titleV.setVisibility(View.GONE);
			searchV.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
			searchContentV.setText(searchKeyword);
			price1 = null;
			price2 = null;
			brand = null;
			tagId = null;
			code = null;
			categoryId = null;
			filterParams = null;
			isTypeFlag = false;
			updateFilterStyle();
			changeSortType(R.id.comprhsv);
		} else if (100 == requestCode
				&& resultCode == Activity.RESULT_OK) {
			// The cart or detail screen may have changed quantities, so badge and total are
			// rebuilt from cartItems.
			refreshCartCount(null);
		}
	}

	/**
	 * Handles all top-bar, sort-bar and cart-button clicks through one switch on the view id.
	 */
	private class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.goodslist_back:
				back();
				break;
			case R.id.goods_order_c:
				presenter.requestScreening(PromotionGoodsListActivity.this, searchKeyword,
						collaboratorId, categoryId);
				break;
			case R.id.search:
				presenter.saveCart(cartItems);
				startActivity(new Intent(
						PromotionGoodsListActivity.this,
						SearchActivity.class));
				break;
			case R.id.price_sort:
			case R.id.comprhsv:
			case R.id.sale_num:
				// A tap during a scroll only stops the scroll. The user has to tap again to change
				// the sort.
				if (goodsRV.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
					AnimUtil.stopScroll(goodsRV);
					return;
				}
				changeSortType(view.getId());
				break;
			case R.id.show_type:
				// With no rows there is no first child to keep in place, so the mode is not
				// switched.
				if (goodsList == null || goodsList.size() == 0)
					return;
				// 刷新商品列表显示类型
				View topView = goodsRV.getLayoutManager().getChildAt(0); // 获取可视的一个view
				// Saved before the adapter is swapped so the same item can be scrolled back into
				// view afterwards.
				int firstItemPosition = goodsRV.getLayoutManager().getPosition(topView); // 获取firstItemPosition

				// The mode steps 0 → 1 → 2 → 0: small images, then no images, then the two-column
				// grid, each with a new adapter over the same goodsList.
				if (showType == 0) {
					showType = 1;
					goodsRV.setBackgroundColor(Color.WHITE); 
					goodsRV.setLayoutManager(new DHBLinearLayoutManager(
							PromotionGoodsListActivity.this,
							LinearLayoutManager.VERTICAL, false));
					goodsAdapter = new GoodsListNoImgAdapter(goodsList);
					((GoodsListNoImgAdapter) goodsAdapter)
							.setLastPage(isLastPage);
					((GoodsListNoImgAdapter) goodsAdapter).setShowFooter(false);
					((GoodsListNoImgAdapter) goodsAdapter)
							.setOnItemActionListener(itemActionListener);
					((GoodsListNoImgAdapter) goodsAdapter)
							.setOnScrollTopListener(scrollTopListener);
				} else if (showType == 1) {
					showType = 2;
					goodsRV.setBackgroundColor(Color.parseColor("#f6f6f6"));
					goodsRV.setLayoutManager(new DHBGridLayoutManager(
							PromotionGoodsListActivity.this, 2));
					// The grid spacing decoration is added only once, because switching back and
					// forth would otherwise stack it.
					if (goodsRV.getItemDecorationCount() <= 0)
						goodsRV.addItemDecoration(
								new GridItemDecoration2(
										getResources()
												.getDimensionPixelSize(
														R.dimen.dimen_15_dip)));

					goodsAdapter = new GoodsListBigImgAdapter(goodsList);
					((GoodsListBigImgAdapter) goodsAdapter)
							.setLastPage(isLastPage);
					((GoodsListBigImgAdapter) goodsAdapter).setShowFooter(false);
					((GoodsListBigImgAdapter) goodsAdapter)
							.setOnItemActionListener(itemActionListener);
					((GoodsListBigImgAdapter) goodsAdapter)
							.setOnScrollTopListener(scrollTopListener);
				} else if (showType == 2) {
					showType = 0;
					goodsRV.setBackgroundColor(Color.WHITE);

					goodsRV.setLayoutManager(new DHBLinearLayoutManager(
							PromotionGoodsListActivity.this,
							LinearLayoutManager.VERTICAL, false));
					goodsAdapter = new GoodsListSmImgAdapter(goodsList);
					((GoodsListSmImgAdapter) goodsAdapter)
							.setLastPage(isLastPage);
					((GoodsListSmImgAdapter) goodsAdapter).setShowFooter(false);
					((GoodsListSmImgAdapter) goodsAdapter)
							.setOnItemActionListener(itemActionListener);
					((GoodsListSmImgAdapter) goodsAdapter)
							.setOnScrollTopListener(scrollTopListener);
				}
				updateShowTypeIcon();
				goodsRV.setAdapter(goodsAdapter);
				// The grid needs the footer row to span both columns once the last page is loaded.
				if (isLastPage) {
					setFullSpanLookup();
				}

				// Decides after layout whether to show the footer for the new adapter.
				addLayoutListener();

				// 定位到第一个item
				goodsRV.getLayoutManager().scrollToPosition(firstItemPosition);

				// Saved so later loads and visits rebuild the list in the chosen mode.
				PrefsUtil.putInt(getApplicationContext(), "showType", showType);

				break;
			case R.id.add_layout:
				// Visitors get the visitor prompt instead of the cart. Other users have the cart
				// saved before it opens, so it sees the edits made here.
				if (ConfigHelper.isVisitor()) {
					ConfigHelper.showVisitor(PromotionGoodsListActivity.this);
				} else {
					presenter.saveCart(cartItems);
					AppGlobals.startActivityForResult(new Intent(PromotionGoodsListActivity.this,
							CartActivity.class), PromotionGoodsListActivity.this, 100);
				}
				break;
			case R.id.cl_icon:
				// 重置请求参数
				titleV.setVisibility(View.VISIBLE);
				searchV.setVisibility(View.VISIBLE);
				searchLayout.setVisibility(View.GONE);
				price1 = null;
				price2 = null;
				brand = null;
				tagId = null;
				code = null;
				searchKeyword = null;
				filterParams = null;
				isTypeFlag = false;
				titleV.setText(getString(R.string.quanbushangpin_s02));
				updateFilterStyle();
				changeSortType(R.id.comprhsv);
				break;
			case R.id.search_layout:
				startActivity(new Intent(PromotionGoodsListActivity.this,
						SearchActivity.class));
				break;
			}
		}
	}

	/**
	 * Clears the list and page, recolours the three sort labels and reloads page 1. The price
	 * label's tag stores the last price direction, so repeated taps alternate.
	 */
	private void changeSortType(int sortViewId) {
		currentPage = 0;
		goodsList.clear();
		// 默认颜色
		saleSortV.setTextColor(Color.parseColor("#222222"));
		priceSortV.setTextColor(Color.parseColor("#222222"));
		comprhsvV.setTextColor(Color.parseColor("#222222"));
		Drawable drawable = getResources().getDrawable(
				R.drawable.filter_price_default);
		switch (sortViewId) {
		case R.id.price_sort:
			// 价格排序
			priceSortV.setTextColor(Color.parseColor("#ff6645"));
			// The first tap sorts high to low, the next low to high, and so on. Picking another
			// sort keeps the tag, so a later price tap continues from it.
			if (priceSortV.getTag() == null) {
				priceSortV.setTag(SORT_PRICE_DESC);
				drawable = getResources().getDrawable(
						R.drawable.filter_price_down);
			} else if (priceSortV.getTag().toString().equals(SORT_PRICE_DESC)) {
				priceSortV.setTag(SORT_PRICE_ASC);
				drawable = getResources().getDrawable(R.drawable.filter_price_up);
			} else {
				priceSortV.setTag(SORT_PRICE_DESC);
				drawable = getResources().getDrawable(
						R.drawable.filter_price_down);
			}
			// For the comprehensive and sales sorts the price arrow falls back to the default icon
			// set above.
			sortOrder = priceSortV.getTag().toString();
			break;
		case R.id.comprhsv:
			comprhsvV.setTextColor(Color.parseColor("#ff6645"));
			sortOrder = SORT_COMPREHENSIVE;
			break;
		case R.id.sale_num:
			saleSortV.setTextColor(Color.parseColor("#ff6645"));
			sortOrder = SORT_SALE;
			break;
		}
		// Compound drawables need bounds; the drawable's own minimum size is used.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		priceSortV.setCompoundDrawables(null, null, drawable, null);

		requestGoodsList(true);
	}

	/**
	 * Visitors leave at once. Other users first have the cart submitted through the presenter, and
	 * the activity does not finish here.
	 */
	private void back(){
		if (!ConfigHelper.isVisitor()) {
			presenter.submitCart(PromotionGoodsListActivity.this,
					presenter.getSubmitData(cartItems));
		}else{
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * Ends the analytics page. It also drops the package totals so they are read again the next
	 * time a total is calculated.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PromotionGoodsListActivity.TAG);
		MobclickAgent.onPause(this);
		packageTotals.clear();
	}

	// ================ 实现接口 ================
	@Override
	public void showSpecDialog(NOptionsResult.NOptionsData nOptionsData) {
		// Copies the cart quantity and units into each spec option, so the dialog opens with what
		// is already in the cart. Options not in the cart keep their own values.
		for (String key : nOptionsData.getSecond_option().keySet()) {
			List<NOptionsResult.NOptions> options = nOptionsData
					.getSecond_option().get(key);
			for (NOptionsResult.NOptions option : options) {
				SimpleCartItem cartItem = presenter.getCartItem(option.getPrice_id(),
						cartItems);
				if (cartItem != null) {
					option.setCar_num(cartItem.getNumber());
					option.setUnits(cartItem.getUnits());
				}
			}
		}
		// The dialog reports its result through requestCallback with code 9999.
		new NewAdd2SPCDialog2(nOptionsData,
				requestCallback, this, R.style.Dialog_Fullscreen)
				.show();
	}

	/**
	 * Requests promotions for one loaded page using the ids joined by commas. Ids "a" and "b"
	 * build "a,b," and the trailing comma is removed, giving "a,b".
	 */
	private void requestGoodsPromotions(List<GoodsItem> goodsItems) {
		if (!CollectionUtil.isEmpty(goodsItems)) {
			StringBuilder sb = new StringBuilder();
			for (GoodsItem item : goodsItems) {
				sb.append(item.getGoods_id()).append(",");
			}
			sb.deleteCharAt(sb.length() - 1);
			presenter
					.requestPromotions(this, sb.toString());
		}
	}

	/**
	 * Handles one page of results: it asks for their promotions, stops the spinners, shows the
	 * empty state or adds the rows, and updates the header. Page 1 rebuilds the adapter in the
	 * saved mode; later pages only insert the new range.
	 */
	@Override
	public void onGoodsLoaded(GoodsResult.GoodsData goodsResult) {
		requestGoodsPromotions(goodsResult.getList());
		if (refreshLayout != null) {
			refreshLayout.setEnableLoadmore(true);
			refreshLayout.finishRefreshing();
		}
		// The empty image appears only when this page is empty and nothing was loaded before. An
		// empty later page leaves the existing rows.
		if (CollectionUtil.isEmpty(goodsResult.getList()) && goodsList.size() <= 0) {
			goodsRV.setAdapter(null);
			noResultV.setVisibility(View.VISIBLE);
		} else {
			noResultV.setVisibility(View.GONE);
			// When the search came from a code and matched exactly one item, the detail screen
			// opens and this list closes.
			if(!StringUtil.isEmpty(code)){
				if(goodsResult.getList() != null && goodsResult.getList().size() == 1){
					GoodsItem item = goodsResult.getList().get(0);
					Intent intent = new Intent(this, NewGoodsDetailActivity.class);
					intent.putExtra("goodsItemId", item.getGoods_id());
					intent.putExtra("full_gift_id", fullGiftId);
					intent.putExtra("isNoGoods", item.getIs_out_of_stock());
					AppGlobals.startActivity(intent, this);
					if(!StringUtil.isEmpty(code))
						finish();
				}
			}

			// Re-read on every load, so the adapter built for page 1 follows the mode last saved
			// by the show-type button.
			showType = PrefsUtil.getInt(getApplicationContext(),
					"showType");

			// The server marks the last page with "T".
			isLastPage = "T".equals(goodsResult.getIs_end());
			currentPage = (int) NumberUtil.toDouble(goodsResult.getCpage());
			// The size before adding is where notifyItemRangeInserted starts on later pages. With
			// 30 rows and 30 new ones, it inserts positions 30 to 59.
			int oldSize = goodsList.size();
			goodsList.addAll(presenter.fillCartNumbers(goodsResult.getList(),
					cartItems));
			// Page 1 gets a new layout manager and adapter, and later pages only update the
			// existing adapter. The cast in the else branch depends on goodsAdapter matching
			// showType.
			if (currentPage == 1) {
				if (showType == 0) {
					goodsRV.setBackgroundColor(Color.WHITE);

					goodsRV.setLayoutManager(new DHBLinearLayoutManager(this,
							LinearLayoutManager.VERTICAL, false));
					goodsAdapter = new GoodsListSmImgAdapter(goodsList);
					((GoodsListSmImgAdapter) goodsAdapter).setLastPage(isLastPage);
					((GoodsListSmImgAdapter) goodsAdapter).setOnItemActionListener(itemActionListener);
					((GoodsListSmImgAdapter) goodsAdapter).setOnScrollTopListener(scrollTopListener);
				} else if (showType == 1) {
					goodsRV.setBackgroundColor(Color.WHITE);

					goodsRV.setLayoutManager(new DHBLinearLayoutManager(this,
							LinearLayoutManager.VERTICAL, false));
					goodsAdapter = new GoodsListNoImgAdapter(goodsList);
					((GoodsListNoImgAdapter) goodsAdapter).setLastPage(isLastPage);
					((GoodsListNoImgAdapter) goodsAdapter).setOnItemActionListener(itemActionListener);
					((GoodsListNoImgAdapter) goodsAdapter).setOnScrollTopListener(scrollTopListener);
				} else if (showType == 2) {
					goodsRV.setBackgroundColor(Color.parseColor("#f6f6f6"));
					goodsRV.setLayoutManager(new DHBGridLayoutManager(this, 2));
					if (goodsRV.getItemDecorationCount() <= 0)
						goodsRV.addItemDecoration(
								new GridItemDecoration2(
										getResources()
												.getDimensionPixelSize(
														R.dimen.dimen_15_dip)));
					goodsAdapter = new GoodsListBigImgAdapter(goodsList);
					((GoodsListBigImgAdapter) goodsAdapter).setLastPage(isLastPage);
					((GoodsListBigImgAdapter) goodsAdapter).setOnItemActionListener(itemActionListener);
					((GoodsListBigImgAdapter) goodsAdapter).setOnScrollTopListener(scrollTopListener);
				}
				updateShowTypeIcon();
				goodsRV.setAdapter(goodsAdapter);
			} else {
				// Passes the end flag so the adapter can offer its footer.
				if (showType == 0) {
					((GoodsListSmImgAdapter) goodsAdapter).setLastPage(isLastPage);
				} else if (showType == 1) {
					((GoodsListNoImgAdapter) goodsAdapter).setLastPage(isLastPage);
				} else if (showType == 2) {
					((GoodsListBigImgAdapter) goodsAdapter).setLastPage(isLastPage);
				}
				goodsAdapter.notifyItemRangeInserted(
						oldSize, goodsList.size() - oldSize);
			}
			// In grid mode the footer is made to span the full row.
			if (isLastPage) {
				setFullSpanLookup();
			}
			addLayoutListener();
		}

		// The full-gift header is set only from page 1. Other loads post EventInfo so the badge
		// and total are recounted.
		if (currentPage == 1 && fullGiftId != null) {
			updateFullGiftHeader(goodsResult);
		}else{
			EventBusHelper.post(new EventInfo(null));
		}
		transV.setVisibility(View.GONE);
		// Stored for the add-to-cart animation, which flies toward the cart icon.
		iconLayout.getLocationInWindow(iconLocation);
		// Cleared last, after the list and header are updated, so another request can start.
		isLoading = false;
	}

	/**
	 * The top-bar icon follows showType: mode 1 and mode 2 have their own icons, and mode 0 or any
	 * other value uses the default.
	 */
	private void updateShowTypeIcon() {
		int drawableId = R.drawable.topbar_img_list_black;
		switch (showType) {
		case 1:
			drawableId = R.drawable.topbar_list_black;
			break;
		case 2:
			drawableId = R.drawable.topbar_img_black;
			break;
		default:
			break;
		}
		showTypeV.setImageResource(drawableId);
	}

	// 设置 最后一行的行宽为列表的宽度
	private void setFullSpanLookup() {
		// Only the grid adapter needs this. The footer takes all columns (2 here) and every other
		// row takes one.
		if (goodsAdapter instanceof GoodsListBigImgAdapter) {
			((DHBGridLayoutManager) goodsRV
					.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					boolean fullSpan = ((GoodsListBigImgAdapter) goodsAdapter)
							.isFooter(position);
					if (fullSpan) {
						return ((DHBGridLayoutManager) goodsRV
								.getLayoutManager()).getSpanCount();
					} else {
						return 1;
					}
				}
			});
		}
	}

	// 添加布局变化监听
	private void addLayoutListener() {
		// One-shot listener: after the next layout it decides whether to show the footer, then
		// removes itself.
		goodsRV.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (goodsAdapter == null) {
							goodsRV.getViewTreeObserver().removeGlobalOnLayoutListener(
									this);
							return;
						}
						RecyclerView.LayoutManager layoutManager = goodsRV
								.getLayoutManager();
						// Any layout manager other than a grid or linear one counts as having no
						// children, so the footer stays hidden.
						int childCount = layoutManager instanceof GridLayoutManager
								? layoutManager.getChildCount()
								: layoutManager instanceof LinearLayoutManager
										? layoutManager.getChildCount() : 0;
						// The footer appears only when rows are laid out and the last page is
						// loaded. Load-more is then turned off, since no pages remain.
						if (childCount != 0 && isLastPage) {
							if (goodsAdapter instanceof GoodsListBigImgAdapter)
								((GoodsListBigImgAdapter) goodsAdapter)
										.setShowFooter(true);
							if (goodsAdapter instanceof GoodsListNoImgAdapter)
								((GoodsListNoImgAdapter) goodsAdapter)
										.setShowFooter(true);
							if (goodsAdapter instanceof GoodsListSmImgAdapter)
								((GoodsListSmImgAdapter) goodsAdapter)
										.setShowFooter(true);
							if (refreshLayout != null) {
								refreshLayout.setEnableLoadmore(false);
							}
							// The footer is the row after the last item, at index
							// goodsList.size().
							goodsAdapter
									.notifyItemInserted(goodsList.size());
						}else{
							if (goodsAdapter instanceof GoodsListBigImgAdapter)
								((GoodsListBigImgAdapter) goodsAdapter)
										.setShowFooter(false);
							if (goodsAdapter instanceof GoodsListNoImgAdapter)
								((GoodsListNoImgAdapter) goodsAdapter)
										.setShowFooter(false);
							if (goodsAdapter instanceof GoodsListSmImgAdapter)
								((GoodsListSmImgAdapter) goodsAdapter)
										.setShowFooter(false);
						}
						// Removed after one run so each call to addLayoutListener acts only once.
						goodsRV.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});
	}

	/**
	 * With rules, the title shows the first rule's threshold and gift in a smaller font, search is
	 * hidden, and priceDiff is set. Without rules, the normal title, font sizes and search button
	 * are restored.
	 */
	private void updateFullGiftHeader(GoodsResult.GoodsData goodsResult) {
		fullGiftRules = goodsResult.getFull_gift_rule();
		if (fullGiftRules != null && fullGiftRules.size() > 0) {
			titleV.setText(getString(R.string.yixiashang_b4d)
					+ CommonUtil.formatMoney(fullGiftRules.get(0).getBuy_money())
					+ getString(R.string.fan_r0j)
					+ CommonUtil.formatMoney(fullGiftRules.get(0).getPresent_money()));
			titleV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					CommonUtil.getDimension(R.dimen.dimen_29_dip));
			totleV.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getDimension(R.dimen.dimen_20_dip));

			searchV.setVisibility(View.GONE);
			// For example, a cart_total of 500 and a full_gift_total of 300 give a priceDiff of
			// 200, which is subtracted from the summed cart.
			priceDiff = NumberUtil.toDouble(goodsResult.getCart_total())
					- NumberUtil.toDouble(goodsResult.getFull_gift_total());
			mTottext.setText(getString(R.string.xiaoji_qsp));
			EventBusHelper.post(new EventInfo(null));
		} else {
			titleV.setText(getString(R.string.quanbushangpin_s02));
			titleV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					CommonUtil.getDimension(R.dimen.dimen_33_dip));
			totleV.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getDimension(R.dimen.dimen_24_dip));

			searchV.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The dialog opens with the current filterParams and returns the new set through
	 * requestCallback as RESULT_FILTER.
	 */
	@Override
	public void showScreeningDialog(ScreeningItemResult.ScreeningData screeningData) {
		// 直接显示筛选框
		ScreeningDialog screenDialog = new ScreeningDialog(this,
				R.style.Translucent_NoTitle, screeningData,
				filterParams, requestCallback);
		screenDialog.setAnimation(R.style.dialog_anim);
		screenDialog.show();
	}

	/**
	 * Results from the spec dialog and the filter dialog arrive here, told apart by return code.
	 */
	private ResultCallback requestCallback = new ResultCallback() {
		@Override
		public void callBack(int returnCode, Object resultInfo) {
			switch (returnCode) {
			// 9999 comes from the spec dialog. Its items are turned into cart maps, posted to
			// update cartItems, and then EventInfo triggers a recount.
			case 9999:
				List<Map<String, String>> dataMap = presenter.toCartMaps((List<?>) resultInfo);
				EventIMData eventIMData = new EventIMData(dataMap);
				eventIMData.setTypeControl(2);
				eventIMData.setTypeFrom(2);
				if (dataMap != null && !dataMap.isEmpty()) {
					eventIMData.setGoodsId(dataMap.get(0).get("goods_id"));
				}
				EventBusHelper.post(eventIMData);
				EventBusHelper.post(new EventInfo(null));
				break;
			// The returned map replaces filterParams. The page and list are reset before the
			// reload, and requestGoodsList then copies the values into the query fields.
			case ScreeningDialog.RESULT_FILTER:
				filterParams = (Map<String, String>) resultInfo;
				updateFilterStyle();
				currentPage = 0;
				goodsList.clear();
				// The title shows the chosen collaborator's name unless it is empty or the "all"
				// label.
				if (!StringUtil.isEmpty(filterParams.get("collaborator_name")) && !getString(R.string.quanbu_jps)
						.equals(filterParams.get("collaborator_name"))) {
					titleV.setText(filterParams.get("collaborator_name"));
				} else {
					titleV.setText(getString(R.string.quanbushangpin_s02));
				}
				requestGoodsList(true);
				break;
			}
		}
	};

	// ================ 实现接口End ================

	@Override
	public void onRefreshFinished() {
		// Clears isLoading after any reply, including failures, so paging can continue. It also
		// stops both spinners and hides the overlay.
		isLoading = false;
		refreshLayout.finishLoadmore();
		refreshLayout.finishRefreshing();
		transV.setVisibility(View.GONE);
	}

	/**
	 * Commits the cart held in memory before closing.
	 */
	@Override
	public void onFinishRequested() {
		presenter
				.commitCart(cartItems);
		finish();
	}

	/**
	 * Attaches promotions to the matching loaded items by goods id. Items with no promotion or an
	 * empty list keep what they had.
	 */
	@Override
	public void onPromotionsLoaded(
			Map<String, GoodsItem.GoodsPromotion> promotions) {
		if (CollectionUtil.isEmpty(goodsList) || promotions == null) {
			return;
		}
		for (GoodsItem goodsItem : goodsList) {
			GoodsItem.GoodsPromotion promotion = promotions.get(goodsItem
					.getGoods_id());
			// Promotions are attached only when the list is non-empty.
			if (promotion != null
					&& !CollectionUtil.isEmpty(promotion.getPromotion_list())) {
				goodsItem.setGoodsPromotion(promotion);
			}
		}
		if (goodsAdapter == null) {
			return;
		}
		// Only the small-image and grid adapters are refreshed here.
		if (goodsAdapter instanceof GoodsListSmImgAdapter
				|| goodsAdapter instanceof GoodsListBigImgAdapter) {
			goodsAdapter.notifyDataSetChanged();
		}
	}
	// =============== 列表监听 ================
	private GoodsListSmImgAdapter.OnScrollTopListener scrollTopListener = new GoodsListSmImgAdapter.OnScrollTopListener() {

		// Lets an adapter send the list back to its first row.
		@Override
		public void scrollToTop() {
			goodsRV.scrollToPosition(0);

		}
	};

	/**
	 * Handles card actions from the adapters. Every action records the touched item's id so
	 * refreshCartCount redraws just that card.
	 */
	private GoodsListBigImgAdapter.OnItemActionListener itemActionListener = new GoodsListBigImgAdapter.OnItemActionListener() {
		@Override
		public void onItemAction(int type, int position, Object result, View view) {
			// type 100 点击规格：显示规格选择框
			// type 200 增加数量：同步购物车，数量增加时播放加入购物车动画
			// type 400 减少数量：同步购物车并更新数量和总价
			// type 300 点击商品：打开商品详情
			if (type == GoodsListBaseAdapter.ACTION_SPEC) {
				// The result passed in is sent on to the presenter as the options request; its
				// reply arrives in showSpecDialog.
				selectedGoodsId = goodsList.get(position).getGoods_id();
				presenter
						.requestOptions(PromotionGoodsListActivity.this,
								result.toString());
			} else if (type == GoodsListBaseAdapter.ACTION_ADD) {
				// The new quantity is posted with typeControl 2 so onIMDataEvent writes it into
				// cartItems. Then the badge and total follow, right away or after the animation.
				selectedGoodsId = goodsList.get(position).getGoods_id();
				Map<String, String> itemData = (Map<String, String>) result;
				LogUtil.d("onBack", "cvsNumber.priceId--->" + itemData.get("priceId")
						+ ", " + itemData.get("cvsNumber"));
				List<Map<String, String>> dataMap = new ArrayList<>();
				Map<String, String> data = new HashMap<>();
				data.put("price_id", itemData.get("priceId"));
				data.put("goods_id", itemData.get("goodsId"));
				data.put("number", itemData.get("number"));
				data.put("units", itemData.get("units"));
				data.put("options_id", itemData.get("optionsId"));
				data.put("offer_whole_price", itemData.get("offer_whole_price"));
				data.put("price", itemData.get("price"));
				data.put("cvsNumber", itemData.get("cvsNumber"));
				data.put("hasStgPrice", itemData.get("hasStgPrice"));
				data.put("stgPrice", itemData.get("stgPrice"));
				dataMap.add(data);
				
				EventIMData eventIMData = new EventIMData(dataMap);
				eventIMData.setTypeControl(2);
				eventIMData.setGoodsId(itemData.get("goodsId"));
				eventIMData.setTypeFrom(2);
				EventBusHelper.post(eventIMData);
				
				if (selectedGoodsId == null)
					return;
				// --- 数量未增加时直接更新，否则播放加入购物车动画 --- //
				String cardNumber = goodsList.get(position).getNumber();
				// The card's stored number is compared with the new count. The animation plays
				// only when the count went up, for example from 2 to 3; a count of 0 → 0 or 3 → 2
				// only refreshes.
				double cardNumberDouble = 0;
				if (StringUtil.isNumeric(cardNumber))
					cardNumberDouble = Double.valueOf(cardNumber);
				String currentCount = data.get("number");
				double currentCountDouble = 0;
				if (StringUtil.isNumeric(currentCount)) {
					currentCountDouble = Double.valueOf(currentCount);
				}
				// The number shown on the card has not been updated yet, so it still holds the old
				// quantity for this comparison.
				if (cardNumberDouble >= currentCountDouble) {
					int cartKindCount = presenter
							.getCartKindCount(cartItems);
					if (DhbApplication.accountInfo != null) {
						DhbApplication.accountInfo.setCart_count(String
								.valueOf(cartKindCount));
					}
					// Counts of 10 or more use a different badge background, which fits two-digit
					// numbers.
					if (cartKindCount >= 10) {
						cartCountV.setBackgroundResource(R.drawable.num_yellow1);
					} else {
						cartCountV.setBackgroundResource(R.drawable.num_yellow);
					}
					refreshCartCount(null);
				} else {
					// The badge and total are updated only when the animation ends, so the count
					// changes as the item reaches the cart icon.
					DataHelper.playAddCartAnimation(iconLocation, view, iconLayout, rootLayout, getApplicationContext(),
							new DataHelper.OnAnimEndListener() {

								@Override
								public void onAnimEnd() {
									// 更新信息
									int cartKindCount = presenter
											.getCartKindCount(cartItems);
									if (DhbApplication.accountInfo != null) {
										DhbApplication.accountInfo.setCart_count(String
												.valueOf(cartKindCount));
									}
									if (cartKindCount >= 10) {
										cartCountV.setBackgroundResource(R.drawable.num_yellow1);
									} else {
										cartCountV.setBackgroundResource(R.drawable.num_yellow);
									}
									refreshCartCount(null);
								}
							});
				}

			} else if (type == GoodsListBaseAdapter.ACTION_MINUS) {
				// A decrease is posted with typeControl 3 instead of 2. No animation plays; the
				// badge and total update at once.
				selectedGoodsId = goodsList.get(position).getGoods_id();
				Map<String, String> itemData = (Map<String, String>) result;
				List<Map<String, String>> dataMap = new ArrayList<>();
				Map<String, String> data = new HashMap<>();
				data.put("price_id", itemData.get("priceId"));
				data.put("goods_id", itemData.get("goodsId"));
				data.put("number", itemData.get("number"));
				data.put("units", itemData.get("units"));
				data.put("options_id", itemData.get("optionsId"));
				data.put("offer_whole_price", itemData.get("offer_whole_price"));
				data.put("price", itemData.get("price"));
				data.put("cvsNumber", itemData.get("cvsNumber"));
				data.put("hasStgPrice", itemData.get("hasStgPrice"));
				data.put("stgPrice", itemData.get("stgPrice"));
				dataMap.add(data);

				EventIMData eventIMData = new EventIMData(dataMap);
				eventIMData.setTypeControl(3);
				eventIMData.setTypeFrom(2);
				eventIMData.setGoodsId(itemData.get("goodsId"));
				EventBusHelper.post(eventIMData);

				if (selectedGoodsId == null)
					return;

				int cartKindCount = presenter
						.getCartKindCount(cartItems);
				if (DhbApplication.accountInfo != null) {
					DhbApplication.accountInfo.setCart_count(String
							.valueOf(cartKindCount));
				}
				if (cartKindCount >= 10) {
					cartCountV.setBackgroundResource(R.drawable.num_yellow1);
				} else {
					cartCountV.setBackgroundResource(R.drawable.num_yellow);
				}
				refreshCartCount(null);

			} else if (type == GoodsListBaseAdapter.ACTION_DETAIL) {
				// The cart is saved in the background before the detail screen opens, so that
				// screen sees the current quantities.
				EventBusHelper.post(new EventDBData(null));
				selectedGoodsId = goodsList.get(position).getGoods_id();
				GoodsItem item = goodsList.get(position);
				Intent intent = new Intent(PromotionGoodsListActivity.this,
						NewGoodsDetailActivity.class);
				intent.putExtra("full_gift_id", fullGiftId);
				if(result instanceof String){
					intent.putExtra("name",(String)result);
				}
				// When the tap came from the image, its drawing cache is shared through AppGlobals
				// as the image for the screen transition.
				if (view instanceof ImageView) {// 设置切换的图片
					// 将ImageView中的Bitmap设置为静态变量
					ImageView imageViewIcon = (ImageView) view;
					imageViewIcon.setDrawingCacheEnabled(true);
					AppGlobals.transitionBitmap = imageViewIcon.getDrawingCache();
				}
				intent.putExtra("goodsItemId", item.getGoods_id());
				intent.putExtra("isNoGoods", item.getIs_out_of_stock());
				AppGlobals.startActivityForResult(intent, PromotionGoodsListActivity.this, 100);
			}
		}
	};
	// =============== 列表监听End ================

}
