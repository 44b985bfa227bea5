/*
 * Big-image goods card adapter that adds a quantity-only refresh, locating the item from the
 * holder's current position.
 */
package com.rs.dhb.base.adapter;

import com.rs.dhb.R;
import com.rs.dhb.goods.model.GoodsItem;
import com.zenvidex.dhbplugin.number.NumberUtil;

import java.util.List;

/**
 * 商品列表：大图两列网格
 */
public class GoodsListBigImgAdapter extends GoodsListBaseAdapter {

    public GoodsListBigImgAdapter(List<GoodsItem> data) {
        super(data, R.layout.item_goods_list_big);
    }

    /**
     * 网格卡片只更新数量，单位不变
     */
    public void updateCartNumber(Holder holder, String number) {
        int position = holder.getBindingAdapterPosition();
        // A holder that is not bound, or a stale position past the list, is ignored.
        if (position < 0 || position >= data.size()) {
            return;
        }
        GoodsItem item = data.get(position);
        // Passing showUnits as false leaves the units text as it was last bound.
        updateCartNumber(!"0".equals(item.getMulti_id()), false, holder, position, item,
                NumberUtil.toDouble(number), item.getUnits());
    }
}
