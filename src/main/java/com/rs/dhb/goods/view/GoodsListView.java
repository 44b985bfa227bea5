/*
 * Callbacks a goods-list screen implements to receive loaded pages, option and screening data for
 * its dialogs, promotion data, and the end of a refresh or finish request.
 */
package com.rs.dhb.goods.view;

import com.rs.dhb.goods.model.GoodsItem;
import com.rs.dhb.goods.model.GoodsResult;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rs.dhb.goods.model.ScreeningItemResult;

import java.util.Map;

public interface GoodsListView {
    void onFinishRequested();

    void onGoodsLoaded(GoodsResult.GoodsData goodsResult);

    void showSpecDialog(NOptionsResult.NOptionsData data);

    void showScreeningDialog(ScreeningItemResult.ScreeningData data);

    void onRefreshFinished();

    /**
     * The map is keyed by goods id, matching the ids the list requested promotions for.
     */
    void onPromotionsLoaded(Map<String, GoodsItem.GoodsPromotion> goodsIdPromotionMap);
}
