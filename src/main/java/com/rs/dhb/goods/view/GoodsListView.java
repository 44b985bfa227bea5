package com.rs.dhb.goods.view;

import com.rs.dhb.goods.model.GoodsItem;
import com.rs.dhb.goods.model.GoodsResult;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rs.dhb.goods.model.ScreeningItemResult;

import java.util.Map;

/**
 * Callbacks a goods list screen gets from its presenter.
 */
public interface GoodsListView {
    void showLoading();

    void showGoodsResult(GoodsResult.GoodsResult2 goodsResult);

    void showOptions(NOptionsResult.NOptionsData data);

    void showScreening(ScreeningItemResult.ScreeningData data);

    void hideLoading();

    /**
     * Map keys are goods ids, so a list row finds its promotion by its own id.
     */
    void showGoodsPromotions(Map<String, GoodsItem.GoodsPromotion> goodsIdPromotionMap);
}
