/*
 * Goods list adapter that uses the item_goods_list_sm layout; all of its behaviour comes from
 * GoodsListBaseAdapter.
 */
package com.rs.dhb.base.adapter;

import com.rs.dhb.R;
import com.rs.dhb.goods.model.GoodsItem;

import java.util.List;

public class GoodsListSmImgAdapter extends GoodsListBaseAdapter {

    public GoodsListSmImgAdapter(List<GoodsItem> data) {
        super(data, R.layout.item_goods_list_sm);
    }
}
