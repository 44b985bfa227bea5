/*
 * Display contract that HomePresenter drives: each method takes one parsed section of a server
 * response, or a state signal such as logout, refresh or the end of loading.
 */
package com.rs.dhb.home.view;

import android.graphics.Bitmap;

import com.rs.dhb.callback.adapter.AdapterCallback;
import com.rs.dhb.config.APPConfigResult;
import com.rs.dhb.goods.model.GoodsItem;
import com.rs.dhb.goods.model.NGoodsDetailResult;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rs.dhb.home.model.DiscountsModel;
import com.rs.dhb.home.model.HomeBottomBean;
import com.rs.dhb.home.model.HomeMidBean;
import com.rs.dhb.home.model.HomeMultiResult;
import com.rs.dhb.home.model.HomeTopBean;
import com.rs.dhb.me.bean.UpdateDHBResult;

import java.util.List;
import java.util.Map;

public interface HomeView {
    void showAppConfig(APPConfigResult.APPConfigData data);

    void showVersionUpdate(UpdateDHBResult.UpdateDHBData updateDHBData);

    void setNoRead(boolean noRead);

    void setVerificationRequired(boolean required);

    /**
     * Receives null when the top response has no data.
     */
    void showBanners(List<HomeTopBean.HomeTopData.BannerBean> bannerBeanList);

    void showMessages(List<HomeTopBean.HomeTopData.MsgListBean> msgList);

    void showTags(List<HomeTopBean.HomeTopData.TagsBean> tagsBeanList);

    void showCategories(List<HomeTopBean.HomeTopData.CategoryListBean> categoryListBeanList);

    void showBrands(List<HomeTopBean.HomeTopData.BrandListBean> brandListBeanList);

    void showWebPush(List<HomeTopBean.HomeTopData.BannerBean> bannerBeanList);

    /**
     * May receive null data, since the presenter checks only the outer bean.
     */
    void showHomeBottom(
            HomeBottomBean.HomeBottomData data);

    void showCartPackages(List<HomeBottomBean.HomeBottomData.CartPackage> packages);

    /**
     * The outer list holds only non-empty groups, in the order group, special, buy, full, so its
     * size and positions vary.
     */
    void showMidPromotions(List<List<HomeMidBean.PromotionBean.PromotionListBean>> promotion);

    /**
     * Clicks on these packages should go to the given listener, which echoes the clicked value
     * back through showAdapterValue.
     */
    void showPackages(List<HomeMidBean.PromotionBean.ComboListBean> packages, AdapterCallback adapterListener);

    void showComboEmpty();

    void logout();

    void refresh();

    void showOptions(NOptionsResult.NOptionsData data);

    void showDiscounts(DiscountsModel.DataBean dataBean);

    /**
     * The text is an empty string when the clicked object was null.
     */
    void showAdapterValue(String text);

    /**
     * Gets the raw response text as-is.
     */
    void showMessage(String message);

    void showGoodsPromotions(Map<String, GoodsItem.GoodsPromotion> goodsPromotionMap);

    void showGoodsDetail(NGoodsDetailResult.NGoodsDetailData detailData);

    void showAdvert(HomeMultiResult.HomeMultiData.Advert advert, Bitmap bitmap);

    /**
     * Called without a payload.
     */
    void showGoodsDetailEmpty();

    /**
     * Called on every request failure.
     */
    void hideLoading();
}
