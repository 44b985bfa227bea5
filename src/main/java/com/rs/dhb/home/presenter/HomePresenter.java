/*
 * Turns server responses into calls on a HomeView. The public load methods ask a HomeModel, or a
 * GoodsDetailModel for goods details, to make a request, and every response comes back through one
 * shared NetworkCallback. That callback switches on the request code, parses the JSON body into
 * the matching bean and passes non-null data to the view. The home page loads as a chain: a
 * top-data response starts the middle load, and a middle response starts the bottom load, so
 * calling loadHomeTop alone fills the whole page.
 */
package com.rs.dhb.home.presenter;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.callback.adapter.AdapterCallback;
import com.rs.dhb.config.APPConfigResult;
import com.rs.dhb.goods.model.GoodsDetailModel;
import com.rs.dhb.goods.model.GoodsItem;
import com.rs.dhb.goods.model.NGoodsDetailResult;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rs.dhb.goods.model.OrgPromotionBean;
import com.rs.dhb.home.model.DiscountsModel;
import com.rs.dhb.home.model.HomeBottomBean;
import com.rs.dhb.home.model.HomeMidBean;
import com.rs.dhb.home.model.HomeModel;
import com.rs.dhb.home.model.HomeTopBean;
import com.rs.dhb.home.view.HomeView;
import com.rs.dhb.me.bean.UpdateDHBResult;
import com.zenvidex.dhbplugin.collection.CollectionUtils;
import com.zenvidex.dhbplugin.json.JsonUtils;
import com.zenvidex.dhbplugin.network.NetworkCallback;
import com.zenvidex.dhbplugin.network.NetworkHelper;
import com.zenvidex.dhbplugin.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomePresenter {
    private HomeModel homeModel;
    private GoodsDetailModel goodsDetailModel;
    /**
     * Receives every parsed result; set once in the constructor and never replaced.
     */
    private HomeView view;

    /**
     * Handed to the view together with the package list, so a click on a package comes back as
     * showAdapterValue with the clicked object's text, or an empty string when the object is null;
     * checkbox value changes are ignored.
     */
    private AdapterCallback adapterListener = new AdapterCallback() {
        @Override
        public void adapterViewClicked(int clickType, View view, Object obj) {
            HomePresenter.this.view.showAdapterValue(obj != null ? obj.toString() : "");
        }

        @Override
        public void valueChange(int isChecked, Object obj) {

        }
    };
    /**
     * Shared by both models, so every request code from either one is handled by this single
     * switch.
     */
    private NetworkCallback networkCallback = new NetworkCallback() {
        @Override
        public void networkSuccess(int requestType, Object object) {
            // A code with no case below makes no view call, but the loading dialog is still
            // dismissed after the switch.
            switch (requestType) {
                case 2021: // home top data
                    // The middle load is started before the top body is parsed, so the chain goes
                    // on even when this body has no usable data.
                    HomePresenter.this.loadHomeMid();
                    HomeTopBean topBean = (HomeTopBean) JsonUtils.parseObject(object.toString(), HomeTopBean.class);
                    if (topBean != null && topBean.getData() != null) {
                        HomeTopBean.HomeTopData data = topBean.getData();
                        HomePresenter.this.view.showBanners(data.getBanner());
                        HomePresenter.this.view.showMessages(data.getMsg_list());
                        HomePresenter.this.view.showTags(data.getTags());
                        HomePresenter.this.view.showCategories(data.getCategory_list());
                        HomePresenter.this.view.showBrands(data.getBrand_list());
                        HomePresenter.this.view.showWebPush(data.getWeb_push());
                    } else {
                        // When top data is missing, only the banners are cleared by passing null;
                        // the messages, tags, categories, brands and web-push sections get no
                        // call.
                        HomePresenter.this.view.showBanners(null);
                    }
                    break;
                case 2022: // home bottom data
                    // Only the bean itself is null-checked, so showHomeBottom can receive null
                    // data.
                    HomeBottomBean bottomBean = (HomeBottomBean) JsonUtils.parseObject(object.toString(), HomeBottomBean.class);
                    if (bottomBean != null) {
                        HomePresenter.this.view.showHomeBottom(bottomBean.getData());
                    }
                    break;
                case 902: // logout
                    HomePresenter.this.view.logout();
                    break;
                case 404: // multi options
                    NOptionsResult optionsResult = (NOptionsResult) JsonUtils.parseObject(object.toString(), NOptionsResult.class);
                    if (null != optionsResult && null != optionsResult.getData()) {
                        HomePresenter.this.view.showOptions(optionsResult.getData());
                    }
                    break;
                case 405: // goods detail
                    if (null != object) {
                        NGoodsDetailResult result = (NGoodsDetailResult) JsonUtils.parseObject(object.toString(), NGoodsDetailResult.class);
                        if (null != result && null != result.getData()) {
                            NGoodsDetailResult.NGoodsDetailData detailData = result.getData();
                            HomePresenter.this.view.showGoodsDetail(detailData);
                        }
                    }
                    break;
                case 2010: // discounts
                    DiscountsModel discountsModel = (DiscountsModel) JsonUtils.parseObject(object.toString(), DiscountsModel.class);
                    if (discountsModel != null && discountsModel.getData() != null) {
                        HomePresenter.this.view.showDiscounts(discountsModel.getData());
                    }
                    break;
                case 608: // version update check
                    UpdateDHBResult updateDHBResult = (UpdateDHBResult) JsonUtils.parseObject(object.toString(), UpdateDHBResult.class);
                    if (updateDHBResult != null && updateDHBResult.getData() != null) {
                        HomePresenter.this.view.showVersionUpdate(updateDHBResult.getData());
                    }
                    break;
                case 466: // promotions of the goods
                    if (null != object) {
                        // Parsed with the map-aware variant because the data is a map from goods
                        // id to promotion, the shape that showGoodsPromotions takes.
                        OrgPromotionBean rightsBean = (OrgPromotionBean) JsonUtils.parseObjectWithMaps(object.toString(), OrgPromotionBean.class);
                        if (null != rightsBean && null != rightsBean.getData()) {
                            HomePresenter.this.view.showGoodsPromotions(rightsBean.getData());
                        }
                    }
                    break;

                case 407:
                    // The body is not read; this code only tells the view to refresh.
                    HomePresenter.this.view.refresh();
                    break;

                case 100: // system settings
                    APPConfigResult configResult = (APPConfigResult) JsonUtils.parseObject(object.toString(), APPConfigResult.class);
                    if (configResult != null && configResult.getData() != null) {
                        HomePresenter.this.view.showAppConfig(configResult.getData());
                        HomePresenter.this.view.setNoRead(configResult.getData().isIs_noread());
                        // Verification is required only when the server sends exactly "T" and the
                        // global skip flag is off.
                        HomePresenter.this.view.setVerificationRequired("T".equals(configResult.getData().getNeed_verificate()) && !AppGlobals.skipVerification);
                    }
                    break;

                case 2020: // home middle data
                    // The bottom load, page null and index 1, starts before the middle body is
                    // parsed, so the bottom section loads even when the middle data is missing.
                    HomePresenter.this.loadHomeBottom(null, 1);
                    HomeMidBean midBean = (HomeMidBean) JsonUtils.parseObject(object.toString(), HomeMidBean.class);
                    if (midBean != null && midBean.getData() != null) {
                        HomeMidBean.PromotionBean midData = midBean.getData();
                        // Only non-empty groups are added, always in the order group, special,
                        // buy, full, so the outer list holds zero to four entries and an index
                        // does not name a fixed type: if only the special and full lists have
                        // items, the result is [special, full] and index 0 is special.
                        List<List<HomeMidBean.PromotionBean.PromotionListBean>> promotions = new ArrayList<>();
                        if (midData.getPromotion_group_list() != null && midData.getPromotion_group_list().size() > 0) {
                            promotions.add(midData.getPromotion_group_list());
                        }
                        if (midData.getPromotion_special_list() != null && midData.getPromotion_special_list().size() > 0) {
                            promotions.add(midData.getPromotion_special_list());
                        }
                        if (midData.getPromotion_buy_list() != null && midData.getPromotion_buy_list().size() > 0) {
                            promotions.add(midData.getPromotion_buy_list());
                        }

                        if (midData.getPromotion_full_list() != null && midData.getPromotion_full_list().size() > 0) {
                            promotions.add(midData.getPromotion_full_list());
                        }
                        HomePresenter.this.view.showMidPromotions(promotions);
                        // A null or empty package list leads to showComboEmpty rather than to an
                        // empty list.
                        if (!CollectionUtils.isEmpty(midData.getPromotion_package_list())) {
                            HomePresenter.this.view.showPackages(midData.getPromotion_package_list(), adapterListener);
                        } else {
                            HomePresenter.this.view.showComboEmpty();
                        }
                    }
                    break;
                case 423:
                    // The raw response text is shown as the message, without any parsing.
                    HomePresenter.this.view.showMessage(object.toString());
                    break;
                case 424:
                    HomePresenter.this.view.showGoodsDetailEmpty();
                    break;
            }
            // Runs after every success code, known or not; on failure only hideLoading is called
            // on the view and this dismiss does not run.
            LoadingDialog.dismiss();
        }

        @Override
        public void networkFailure(int requestType, Object object) {
            HomePresenter.this.view.hideLoading();
        }

        @Override
        public void permissionDenied(JSONObject requestDesc, int requestType, String title, String message) {
            // Denied requests are handed to the network helper along with this same callback.
            NetworkHelper.handlePermissionDenied(this, requestDesc, requestType, title, message);
        }
    };

    /**
     * Joins the goods ids into one comma-separated string: ids 12, 34 and 56 give "12,34,56". A
     * null or empty list sends no request.
     */
    public void loadPromotionsByGoodsIds(List<GoodsItem> list) {
        if (!CollectionUtils.isEmpty(list)) {
            StringBuilder goodIds = new StringBuilder();
            for (GoodsItem optionGood : list) {
                goodIds.append(optionGood.getGoods_id()).append(",");
            }
            // Removes the trailing comma; it is always there because the list is non-empty, so the
            // index is never negative.
            goodIds.deleteCharAt(goodIds.length() - 1);
            loadPromotionData(goodIds.toString());
        }

    }

    private void loadPromotionData(String goodsIds) {
        if (null != goodsIds) {
            homeModel.loadPromotion(goodsIds);
        }
    }

    /**
     * Goes through the detail model, but the result still reaches the shared callback and is
     * handled by the goods-detail case there.
     */
    public void loadGoodsDetail(Activity activity, String storageId, String goodsId) {
        goodsDetailModel.loadDetailData(activity, storageId, goodsId, networkCallback);
    }

    /**
     * The view is cast to Fragment for the model, so an implementation that is not a Fragment
     * throws ClassCastException here. The callback field is already set by this point, because
     * field initializers run before the constructor body.
     */
    public HomePresenter(HomeView view) {
        this.view = view;
        homeModel = new HomeModel((Fragment) view, networkCallback);
        goodsDetailModel = new GoodsDetailModel();
    }

    public void loadDiscounts() {
        homeModel.loadDiscounts();
    }

    public void loadMultiOptions(String type) {
        homeModel.loadMultiOptions(type);
    }

    /**
     * Starts the top, middle and bottom load chain.
     */
    public void loadHomeTop() {
        homeModel.loadHomeTopData();
    }


    public void logout() {
        homeModel.logout();
    }

    public void loadVersion() {
        this.homeModel.loadVersion();
    }

    public void loadSystemSet() {
        this.homeModel.loadSystemSet();
    }

    public void loadHomeMid() {
        this.homeModel.loadHomeMidData();

    }

    /**
     * page may be null, as it is when the middle-data response starts this load.
     */
    public void loadHomeBottom(String page, int pageIndex) {
        this.homeModel.loadHomeBottomData(page, pageIndex);
    }

    public void openPush() {
        this.homeModel.openPush();
    }

}
