/*
 * Supplies a FlowLayout with one TextView per promotion, showing the promotion's tag field.
 */
package com.rs.dhb.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rs.dhb.R;
import com.rs.dhb.goods.model.PromotionInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class PromotionTagAdapter extends TagAdapter<PromotionInfo> {

    public PromotionTagAdapter(List<PromotionInfo> promotions) {
        super(promotions);
    }

    @Override
    public View getView(FlowLayout parent, int position, PromotionInfo info) {
        // A fresh view is inflated on every call with no reuse, and the item_promotion_tag root
        // must be a TextView for the cast.
        TextView tag = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion_tag, parent, false);
        tag.setText(info.tag);
        return tag;
    }
}
