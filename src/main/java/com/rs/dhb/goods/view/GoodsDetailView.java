/*
 * Callbacks a goods-detail screen implements to receive parsed detail data, goods lists, price
 * information, promotions and option data, plus signals to stop loading or show an empty state.
 */
package com.rs.dhb.goods.view;

import com.rs.dhb.goods.model.GoodsItem;
import com.rs.dhb.goods.model.NGoodsDetailResult;
import com.rs.dhb.goods.model.NOptionsResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rs.dhb.manager.goods.model.MGoodsDetailResult;

public interface GoodsDetailView {
    void showGoodsDetailData(NGoodsDetailResult.NGoodsDetailData data);

    void showGoodsList(List<GoodsItem> goodsItemList);

    void showDetailInfo(String unit, String price, String contact);

    void showVersionInfo(String unit, String price, String perPrice);

    /**
     * addressId is typed Object, so an implementation must check its runtime type before using it
     * as any specific id.
     */
    void showRequestResult(String message, Object addressId);

    void showGoodsPromotions(Map<String, GoodsItem.GoodsPromotion> goodsIdPromotionMap);

    void showPriceMap(Map<String, String> priceMap);

    /**
     * Takes an ArrayList rather than a List, so callers must pass that concrete type.
     */
    void showPriceCombined(ArrayList<MGoodsDetailResult.MGoodsPriceCombined> priceCombined);

    void hideLoading();

    void showOptions(NOptionsResult.NOptionsData data);

    void showEmptyState();
}
