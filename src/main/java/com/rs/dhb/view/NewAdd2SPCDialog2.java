/*
 * Shows a dialog for adding a goods item with several options to the cart: it shows the picture,
 * name, model and order tips, lists option rows from the second-level option map, and takes a
 * quantity for each row. The constructor stores the options data and builds the picture array.
 * onCreate binds the views, injects the presenter, fills the views, requests the goods promotion
 * and starts a debounced stream that refreshes the total and the presenter. The promotion reply is
 * copied onto every option off the main thread, then shown as tags. Confirming checks the totals,
 * turns options with a quantity into cart requests and passes them to CartManager; an
 * EventAddCartNew received while the dialog is shown either shows its error or closes the dialog
 * and returns the requests to the caller.
 */
package com.rs.dhb.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.snackbar.Snackbar;
import com.rs.dhb.R;
import com.rs.dhb.base.adapter.ExtraInfoAdapter;
import com.rs.dhb.base.adapter.NewAdd2SPCAdapter;
import com.rs.dhb.base.adapter.PromotionTagAdapter;
import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.common.callback.AdapterCallback;
import com.rs.dhb.common.callback.ResultCallback;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.activity.NewGoodsDetailActivity;
import com.rs.dhb.goods.model.CartRequest;
import com.rs.dhb.goods.model.EventAddCartNew;
import com.rs.dhb.goods.model.ExtraInfo;
import com.rs.dhb.goods.model.GoodsItem;
import com.rs.dhb.goods.model.NGoodsDetailResult;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rs.dhb.goods.model.OrgPromotionBean;
import com.rs.dhb.goods.model.PromotionInfo;
import com.rs.dhb.goods.present.OptionShowCallback;
import com.rs.dhb.module.helper.CartAdapterHelper;
import com.rs.dhb.module.inject.Injector;
import com.rs.dhb.goods.view.OptionItemClickView;
import com.rs.dhb.tools.net.ZenviDexNet;
import com.rs.dhb.utils.EventBusHelper;
import com.rs.dhb.utils.TotalCountUtil;
import com.rs.dhb.widget.snackbar.SnackbarUtil;
import com.zenvidex.dhbplugin.collection.CollectionUtil;
import com.zenvidex.dhbplugin.json.JsonUtil;
import com.zenvidex.dhbplugin.keyboard.DHBKeyBoardView;
import com.zenvidex.dhbplugin.net.NetworkCallback;
import com.zenvidex.dhbplugin.text.StringUtil;
import com.zenvidex.dhbplugin.view.RealHeightListView;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import shop.cart.CartManager;
import ui.widget.list.divider.DHBDivider;

public class NewAdd2SPCDialog2 extends Dialog {
    @BindView(R.id.goodsBatchView)
    GoodsBatchView goodsBatchView;

    /**
     * Routes clicks by view id. The close button and the top mask close the dialog, the header
     * opens the goods detail page, and the confirm button submits; any other id, such as the root
     * view's, falls to default and does nothing.
     */
    private class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close:
                case R.id.topMaskView:
                    dismiss();
                    break;
                case R.id.layout1:
                    NewGoodsDetailActivity.start(activity, goodsOrder.getGoods_id());
                    break;
                case R.id.dialog_new_goods_add_confirm_btn:
                    submitOrder();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The list the current adapter shows. It is cleared and refilled from one group of
     * secondOptions instead of being replaced.
     */
    private List<NOptionsResult.NOptions> displayedOptions = new ArrayList<>();
    private Activity activity;
    private ResultCallback resultCallback;
    /**
     * Pictures for the popup: index 0 is the goods picture and index i+1 is the picture of the
     * i-th option, so selectedPosition can index it directly.
     */
    private String[] goodsPictures;

    @BindView(R.id.info_lv)
    RealHeightListView infoLv;

    /**
     * Index into goodsPictures for the popup. It starts at 0, the goods picture, and is set to row
     * position + 1 when a row with a picture is clicked.
     */
    private int selectedPosition;
    private NOptionsResult.NOptionsData optionsData;
    private NOptionsResult.GoodsOrder goodsOrder;
    private List<NOptionsResult.FirstOption> firstOptions;
    /**
     * Second-level options grouped by a string key. The keys "-1" and "-2" are read by name; other
     * keys are first-option ids passed to switchAdapterForOption.
     */
    private Map<String, List<NOptionsResult.NOptions>> secondOptions;
    @BindView(R.id.list_sub_v)
    ListView listView;
    @BindView(R.id.goods_img)
    SimpleDraweeView goodsImgV;
    @BindView(R.id.goods_name)
    TextView goodsNameV;

    @BindView(R.id.id_dialog_goods_model_ll)
    View id_dialog_goods_model_ll;
    @BindView(R.id.id_dialog_goods_model_tv)
    TextView id_dialog_goods_model_tv;

    @BindView(R.id.order_num_unit)
    TextView goodsStartNumUnitV;
    @BindView(R.id.topMaskView)
    View topMaskView;
    @BindView(R.id.tag_layout)
    TagFlowLayout tagLayout;
    @Inject
    OptionShowCallback presenter;
    @BindView(R.id.dialogRootView)
    RelativeLayout dialogRootView;

    @BindView(R.id.close)
    View closeBtn;
    @BindView(R.id.dialog_new_goods_add_confirm_btn)
    SkinTextView confirmBtn;
    @BindView(R.id.totalCountTv)
    TextView totalCountTv;
    @BindView(R.id.prom_layout)
    LinearLayout promLayout;
    @BindView(R.id.layout1)
    FrameLayout layout1;


    @BindView(R.id.keyBoardView)
    DHBKeyBoardView keyBoardView;
    /**
     * Row callback from the adapter. Position -1 signals a quantity change; any other position
     * carries the row's picture URL in obj.
     */
    private AdapterCallback adapterClickListener = new AdapterCallback() {
        @Override
        public void adapterViewClicked(int position, View view, Object obj) {
            // Quantity changes can come in bursts, so they go through the debounced stream instead
            // of refreshing at once.
            if (position == -1) {
                scheduleTotalUpdate();
            } else {
                String url = obj == null ? "" : obj.toString();
                if (!StringUtil.isEmpty(url)) {
                    loadGoodsImage(url);
                    // The row list has no goods-picture entry, so 1 is added to match
                    // goodsPictures; for example, a click on row 2 later opens goodsPictures[3].
                    selectedPosition = position + 1;
                }
            }
        }

        @Override
        public void valueChange(int position, Object obj) {

        }
    };
    private NewAdd2SPCAdapter adapter;
    private PicturePopup picturePopup;
    private List<NGoodsDetailResult.Promotion> promotions = new ArrayList<>();

    /**
     * Set when the total stream is subscribed and reused by each later scheduleTotalUpdate call.
     */
    private ObservableEmitter<String> totalUpdateEmitter;
    private Observable pendingTotalUpdate;
    /**
     * Rebuilt on each confirm and passed unchanged to resultCallback once the add succeeds.
     */
    private List<CartRequest> cartRequests = new ArrayList<>();
    @BindView(R.id.dialog_new_goods_tip_layout)
    RelativeLayout tip_layout;

    public NewAdd2SPCDialog2(Context context) {
        super(context);
    }

    /**
     * setCancelable and setCanceledOnTouchOutside let the back key and outside touches close the
     * dialog. initPictureArray runs here, before onCreate, so goodsPictures is ready before the
     * first popup can open.
     */
    public NewAdd2SPCDialog2(NOptionsResult.NOptionsData nOptionsData, ResultCallback resultCallback, Activity activity, int theme) {
        super(activity, theme);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        optionsData = nOptionsData;
        goodsOrder = nOptionsData.getGoods_order();
        firstOptions = nOptionsData.getFirst_option();
        secondOptions = nOptionsData.getSecond_option();
        promotions = nOptionsData.getGoods_order().getPromotion_list();
        this.resultCallback = resultCallback;
        this.activity = activity;
        initPictureArray();
    }

    /**
     * The adapter is null until a group is bound, which happens when first options exist, there is
     * no "-2" group and the user has not yet picked an option, so every refresh goes through this
     * guard.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void attachListDivider() {
        new DHBDivider.Builder(listView, goodsBatchView).setSize(2)
                .setColor(Color.parseColor("#D0D0D0")).build();
    }

    private void bindAdapterToList() {
        listView.setAdapter(adapter);
        adapter.setKeyBoardView(keyBoardView);
    }

    /**
     * Reads its option list from the adapter, so it must run after the adapter is set. Each rebind
     * also adds the list divider again.
     */
    private void bindBatchView() {
        goodsBatchView.bind(keyBoardView, adapter.getGoodsOptions(), goodsOrder, adapter);
        attachListDivider();
    }

    private void loadGoodsImage(String picture) {
        if (StringUtil.isEmpty(picture)) {
            // An empty or null URL shows the invalid2 drawable instead of loading anything.
            goodsImgV.setImageResource(R.drawable.invalid2);
        } else {
            goodsImgV.setImageURI(Uri.parse(picture));
        }
    }

    /**
     * Called when the user picks a first option. It builds a new adapter over displayedOptions,
     * refills that list with the group for the option id, and then rebinds the list and the batch
     * view.
     */
    private void switchAdapterForOption(String key) {
        adapter = new NewAdd2SPCAdapter(displayedOptions, goodsOrder, 1, adapterClickListener);
        displayedOptions.clear();
        displayedOptions.addAll(secondOptions.get(key));

        bindAdapterToList();
        bindBatchView();
    }

    /**
     * Only options with a non-null number become requests. applyPromotion turns an empty cached
     * number into null, so untouched rows are skipped. Each request carries the goods id, the
     * price id, the number, the units and the promotion copy that attachPromotion made.
     */
    private void buildCartRequests() {
        cartRequests.clear();
        for (String key : secondOptions.keySet()) {
            for (NOptionsResult.NOptions options : secondOptions.get(key)) {
                if (options.getNumber() != null) {
                    CartRequest request = CartRequest.getRequestInstance(goodsOrder.getGoods_id(), options.getPrice_id(),
                            options.getNumber(), options.getUnits(), options.getGoodsPromotion());
                    cartRequests.add(request);
                }
            }
        }
    }

    /**
     * When the option has no default promotion, the copy gets id "0" and an empty type.
     */
    private void attachPromotion(GoodsItem.GoodsPromotion goodsPromotion, NOptionsResult.NOptions options) {
        String id = "0";
        String type = "";
        if (options.getDefault_promotion() != null) {
            id = options.getDefault_promotion().getPromotion_id();
            type = options.getDefault_promotion().getPromotion_type();
        }
        // each option gets its own copy of the promotion, made through a JSON round trip, or an
        // empty one when the goods has none
        GoodsItem.GoodsPromotion cloneGoodsPromotion = goodsPromotion == null ? new GoodsItem.GoodsPromotion()
                : JsonUtil.fromJson(JSON.toJSONString(goodsPromotion), GoodsItem.GoodsPromotion.class);
        cloneGoodsPromotion.setDefault_promotion(GoodsItem.DefaultPromotion.getInstance(id, type));
        options.setGoodsPromotion(cloneGoodsPromotion);
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        // The keyboard is attached to the id_kb_root view before any adapter is bound;
        // bindAdapterToList and bindBatchView pass this keyboard on.
        keyBoardView.bindRootView(findViewById(R.id.id_kb_root));
        dialogRootView.setOnClickListener(new ClickHandler());
        layout1.setOnClickListener(new ClickHandler());
        closeBtn.setOnClickListener(new ClickHandler());
        topMaskView.setOnClickListener(new ClickHandler());
        confirmBtn.setOnClickListener(new ClickHandler());
        confirmBtn.bringToFront();
        goodsImgV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicturePopup(selectedPosition);
            }
        });
        // The header starts with the goods picture. Row clicks and first-option picks replace it
        // later.
        loadGoodsImage(goodsOrder.getGoods_picture());
        goodsNameV.setText(goodsOrder.getGoods_name());

        String model = goodsOrder.getGoods_model();
        if (!TextUtils.isEmpty(model)) {
            id_dialog_goods_model_ll.setVisibility(View.VISIBLE);
            id_dialog_goods_model_tv.setText(model);
        } else {
            id_dialog_goods_model_ll.setVisibility(View.GONE);
        }

        // Order tips are shown when the app-wide min-order-all flag is set or the goods is not
        // priced per option ("F").
        if (minOrderAll || "F".equals(goodsOrder.getIs_diff_price())) {
            goodsStartNumUnitV.setText(goodsOrder.getOrderTips());
        }
        if (secondOptions.get("-2") != null) {//二级规格中存在"-2"分组时，默认展示
            displayedOptions.addAll(secondOptions.get("-2"));
            adapter = new NewAdd2SPCAdapter(displayedOptions, goodsOrder, 1, adapterClickListener);
            bindAdapterToList();
            bindBatchView();
        } else {
            // With first options and no "-2" group, no adapter is bound here; the list stays empty
            // until the presenter reports a pick and switchAdapterForOption fills it.
            if (firstOptions == null || firstOptions.size() == 0) {
                displayedOptions.addAll(secondOptions.get("-1"));

                adapter = new NewAdd2SPCAdapter(displayedOptions, goodsOrder, 1, adapterClickListener);
                bindAdapterToList();
                bindBatchView();
            }
        }

        confirmBtn.setOnClickListener(new ClickHandler());

        // isAllOutOfStock returns true only when no option is marked "F" for out-of-stock, that is,
        // when every option is out of stock. Only then is the confirm button disabled.
        if (isAllOutOfStock()) {
            confirmBtn.setEnabled(false);
            confirmBtn.setBackgroundColor(activity.getResources().getColor(R.color.gray));
        }

        // Buy-present tags come from the promotion list in the options data. The promotion tags in
        // tagLayout come from the network reply.
        showBuyPresentTags();
        // Extra info rows are shown only when the list is non-empty; otherwise the list view is
        // hidden.
        List<ExtraInfo> infos = ExtraInfo.getList(goodsOrder);
        if (!CollectionUtil.isEmpty(infos)) {
            infoLv.setAdapter(new ExtraInfoAdapter(infos));
            infoLv.setVisibility(View.VISIBLE);
        } else {
            infoLv.setVisibility(View.GONE);
        }
    }

    private void refreshCart() {
        presenter.onReset();
    }

    private void refreshTotalCount() {
        // countTotal works over the whole optionsData, not just the displayed group, and the text
        // it emits goes straight into the total label.
        TotalCountUtil.countTotal(optionsData).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                totalCountTv.setText(s);
            }
        });
    }

    private void showPicturePopup(int index) {
        // The popup is created once with goodsPictures and reused until the dialog is detached,
        // which sets it back to null.
        if (picturePopup == null) {
            picturePopup = new PicturePopup(this.getContext(), goodsPictures);
            picturePopup.setAnimationStyle(R.style.DialogAnim);
        }
        picturePopup.showAt(dialogRootView, index);
    }

    private void showErrorSnackbar(String errorMsg) {
        // The snackbar appears in the tip layout with orange colors, anchored to the confirm
        // button.
        Snackbar preSnackbar = SnackbarUtil.make(tip_layout, errorMsg, getContext().getResources().getColor(R.color.orange1), getContext().getResources().getColor(R.color.orange4));
        preSnackbar = SnackbarUtil.anchor(confirmBtn, 0, 0, 0, preSnackbar);
        preSnackbar.show();
    }

    /**
     * Validation runs in three steps: option errors are adjusted, the order-level total is
     * checked, and then item errors are checked. Only when all pass are cart requests built and
     * sent.
     */
    private void submitOrder() {
        double totalUnitNum = 0;
        for (String key : secondOptions.keySet()) {
            List<NOptionsResult.NOptions> iterOptions = secondOptions.get(key);

            // Each option in every group counts, not just the displayed ones. An option with an
            // error message has its number adjusted first, so the total uses the adjusted
            // base-unit count.
            for (NOptionsResult.NOptions options : iterOptions) {
                if (!TextUtils.isEmpty(options.getOptionErrorMsg())) {
                    options.adjustOptionNumber();
                    totalUnitNum += options.getBaseUnitNum();
                } else {
                    totalUnitNum += options.getBaseUnitNum();
                }
            }
        }
        // Redraws the rows so that adjusted numbers and errors show before any snackbar appears.
        refreshAdapter();
        // A non-empty message means the order-level total of base units fails a rule in
        // goodsOrder; the snackbar shows it and nothing is sent.
        String errorMsg = goodsOrder.getErrorMsg(totalUnitNum);
        if (!TextUtils.isEmpty(errorMsg)) {
            showErrorSnackbar(errorMsg);
            return;
        }

        // Row-level errors stop the submit without a snackbar; refreshAdapter has already shown
        // them in the rows.
        if (optionsData.isExistErrorItem()) {
            return;
        }

        buildCartRequests();
        addToCart();
    }

    private CartManager cartManager = new CartManager();

    /**
     * With no quantities entered the dialog just closes; otherwise the requests go to CartManager.
     */
    private void addToCart() {
        if (cartRequests == null || cartRequests.isEmpty()) {
            dismiss();
        } else {
            cartManager.addToCart(getContext(), cartRequests);
        }
    }

    /**
     * Only "buy_present" promotions add a row, labeled with the maizeng_z2u string and the
     * promotion name. The layout is made visible once the first such row is added.
     */
    private void showBuyPresentTags() {
        if (!CollectionUtil.isEmpty(promotions)) {
            for (NGoodsDetailResult.Promotion p : promotions) {
                if (p.getPromotion_type().equals("buy_present")) {
                    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                    RelativeLayout relativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_promot_layout, null);
                    TextView tag = relativeLayout.findViewById(R.id.tag);
                    TextView prontName = relativeLayout.findViewById(R.id.promt_name);
                    tag.setText(DhbApplication.appContext.getString(R.string.maizeng_z2u));
                    prontName.setText(p.getPromotion_name());
                    promLayout.addView(relativeLayout);
                    promLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Checks every group, not just the displayed one, and stops at the first option whose flag is
     * "F".
     */
    private boolean isAllOutOfStock() {
        for (String key : secondOptions.keySet()) {
            List<NOptionsResult.NOptions> iterOptions = secondOptions.get(key);
            for (NOptionsResult.NOptions options : iterOptions) {
                String outofStock = options.getIs_out_of_stock();
                if (outofStock.equals("F")) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Static, so it is shared by all instances. onCreate sets it only when the app config and its
     * order settings exist; otherwise the last value stays.
     */
    public static boolean minOrderAll;

    /**
     * Undoes what show did: it stops EventBus delivery and animates the host window's alpha from
     * 0.4 back to 1.
     */
    @Override
    public void dismiss() {
        EventBusHelper.unregister(this);
        animateWindowAlpha(0.4f, 1);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Turns on hardware acceleration for the dialog window before the content view is set.
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        this.setContentView(R.layout.dialog_new_goods_add);
        // ButterKnife.bind must follow setContentView, and injection must happen before the
        // presenter is used in onOptionSelected and refreshCart.
        ButterKnife.bind(this);
        Injector.getInstance().inject(this);

        if (DhbApplication.appConfig != null && DhbApplication.appConfig.getOrder_set() != null) {
            minOrderAll = "T".equals(DhbApplication.appConfig.getOrder_set().getMin_order_all());
        }
        initViews();
        // The promotion request starts after initViews, so a reply may find the adapter already
        // bound; refreshAdapter covers the case where it is not.
        requestPromotions(goodsOrder.getGoods_id());
        // The presenter builds the first-option selector inside the root view. A pick swaps the
        // row group and shows that option's picture.
        presenter.onOptionSelected(dialogRootView, optionsData, new OptionItemClickView() {
            @Override
            public void onOptionClick(@NotNull NOptionsResult.FirstOption firstOption) {
                switchAdapterForOption(firstOption.getOptions_id());
                loadGoodsImage(firstOption.getGoods_picture());
            }
        });
        // The first call builds the stream and emits once, so the total and the presenter are
        // refreshed when the dialog opens.
        scheduleTotalUpdate();
    }

    /**
     * Runs on a computation thread from handlerOrgPromotion. For each option it attaches a
     * promotion copy, copies order-level stock, sale and unit settings, and restores units and
     * number from the cached cart values. Any exception is printed and the loop stops there, so
     * later options keep their old values.
     */
    private void applyPromotion(GoodsItem.GoodsPromotion goodsPromotion) {
        try {
            for (String key : secondOptions.keySet()) {
                List<NOptionsResult.NOptions> iterOptions = secondOptions.get(key);
                for (NOptionsResult.NOptions options : iterOptions) {
                    attachPromotion(goodsPromotion, options);

                    options.setInventory_control(goodsOrder.getInventory_control());
                    options.setIs_double_sell(goodsOrder.getIs_double_sell());
                    options.setBase_units(goodsOrder.getBase_units());
                    options.setMiddle_units(goodsOrder.getMiddle_units());
                    options.setContainer_units(goodsOrder.getContainer_units());
                    options.setUnits(options.getCacheCartUnits());

                    String number = options.getCacheCartNumber();
                    // An empty cached number becomes null, so buildCartRequests leaves that option
                    // out.
                    options.setNumber(TextUtils.isEmpty(number) ? null : number);

                    options.setMulti_id(goodsOrder.getMulti_id());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void scheduleTotalUpdate() {
        try {
            // the first call builds the stream; later calls emit through the stored emitter
            if (pendingTotalUpdate == null) {
                // Subscribing runs this block at once on the calling thread: it emits an initial
                // value and keeps the emitter.
                pendingTotalUpdate = Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) {
                        e.onNext("");
                        totalUpdateEmitter = e;
                    }
                }).debounce(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
                pendingTotalUpdate.subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String s) {
                                refreshTotalCount();
                                refreshCart();
                            }
                        });
            } else {
                totalUpdateEmitter.onNext("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Animates the alpha of the host activity's window, not the dialog's, over 200 ms.
     */
    private void animateWindowAlpha(float begin, float alpha) {
        final Window window = activity.getWindow();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(begin, alpha);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(params);
            }
        });
        valueAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the popup, so the next picture tap builds a new one.
        picturePopup = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is consumed and routed through dismiss, so EventBus is unregistered and the window
        // alpha is restored.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void initPictureArray() {
        // index 0 holds the goods picture, the rest follow the options
        if (CollectionUtil.isEmpty(firstOptions)) {
            // Without first options, the pictures follow the rows of the "-1" group. When that
            // group is empty, goodsPictures stays null.
            List<NOptionsResult.NOptions> noSubOptions = secondOptions.get("-1");
            if (!CollectionUtil.isEmpty(noSubOptions)) {
                goodsPictures = new String[noSubOptions.size() + 1];
                goodsPictures[0] = goodsOrder.getGoods_picture();
                for (int i = 0; i < noSubOptions.size(); i++) {
                    NOptionsResult.NOptions options = noSubOptions.get(i);
                    goodsPictures[i + 1] = options.getGoods_picture();
                }
            }
        } else {
            goodsPictures = new String[firstOptions.size() + 1];
            goodsPictures[0] = goodsOrder.getGoods_picture();
            for (int i = 0; i < firstOptions.size(); i++) {
                NOptionsResult.FirstOption option = firstOptions.get(i);
                goodsPictures[i + 1] = option.getGoods_picture();
            }
        }
    }

    /**
     * Received on the main thread while the dialog is registered. A null event or one with an
     * empty error_message counts as success: the dialog closes and the requests go to the caller
     * with code 9999. The adapter is updated in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCartEvent(EventAddCartNew event) {
        if (event != null && !TextUtils.isEmpty(event.error_message)) {
            showErrorSnackbar(event.error_message);
        } else {
            dismiss();
            if (resultCallback != null) {
                resultCallback.callBack(9999, cartRequests);
            }
        }
        CartAdapterHelper.update(adapter);
    }

    /**
     * Dims the host window from 1 to 0.4 and registers for add-cart events; dismiss reverses both.
     */
    @Override
    public void show() {
        super.show();
        animateWindowAlpha(1, 0.4f);
        EventBusHelper.register(this);
    }

    /**
     * Posts c=Promotion, a=goodsPromotion, and val set to a JSON object with skey and goods_id.
     * Request code 466 is the one promotionCallback handles.
     */
    public void requestPromotions(String goodsId) {
        String baseUrl = C.BaseUrl;

        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("skey", AppGlobals.skey);
        jsonMap.put("goods_id", goodsId);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("c", "Promotion");
        paramsMap.put("a", "goodsPromotion");
        paramsMap.put("val", JsonUtil.toJson(jsonMap));

        ZenviDexNet.doPost(getContext(), promotionCallback, baseUrl, 466, paramsMap);
    }

    private NetworkCallback promotionCallback = new NetworkCallback() {
        @Override
        public void networkSuccess(int what, Object obj) {
            // Only code 466 is handled. A null reply, a failed parse or missing data leaves the
            // options as they are, and failures are ignored.
            switch (what) {
                case 466:
                    if (obj != null) {
                        OrgPromotionBean org = JsonUtil.fromJson(obj.toString(), OrgPromotionBean.class);
                        if (org != null && org.getData() != null) {
                            handlerOrgPromotion(org);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void networkFailure(int what, Object obj) {
        }

        private void handlerOrgPromotion(OrgPromotionBean org) {
            // The promotion is looked up by goods id. It may be null, and attachPromotion then
            // gives each option an empty one.
            final GoodsItem.GoodsPromotion goodsPromotion = org.getData().get(goodsOrder.getGoods_id());
            // Promotion data is applied on a computation thread. The adapter refresh and the tag
            // update then run on the main thread after applyPromotion has finished.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<String> emitter) throws Exception {
                    applyPromotion(goodsPromotion);
                    emitter.onNext("");
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    refreshAdapter();
                    // Tags are built from the goods type, the new-goods type and the fetched
                    // promotion. tagLayout is hidden when none result.
                    List<PromotionInfo> promotions = PromotionInfo.getPromotions(null, goodsOrder.getGoods_type(), goodsOrder.getGoods_new_type(), goodsPromotion);
                    if (!CollectionUtil.isEmpty(promotions)) {
                        tagLayout.setVisibility(View.VISIBLE);
                        PromotionTagAdapter tagAdapter = new PromotionTagAdapter(promotions);
                        tagLayout.setAdapter(tagAdapter);
                    } else {
                        tagLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    };
}
