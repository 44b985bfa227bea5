/*
 * Shows a list of ShipsItem entries as log rows with time, title and an optional remark. The first
 * row is drawn in an accent color and the others in grey tones. Rows are recycled through a Holder
 * stored as the view's tag, and each bind sets every text, visibility and color anew.
 */
package com.rs.dhb.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.dhb.R;
import com.rs.dhb.order.model.ShipsItem;
import com.zenvidex.dhbplugin.text.StringUtil;

import java.util.List;

public class OperateLogAdapter extends BaseAdapter {

    /**
     * Read directly on each call, so changes to this list show only after the adapter is told to
     * refresh.
     */
    private List<ShipsItem> items;
    private Context context;

    public OperateLogAdapter(Context context, List<ShipsItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row view gets its Holder, and a recycled one reads it back from the tag, so
        // lookups happen once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.operatelog_lv_layout, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ShipsItem item = items.get(position);
        holder.time.setText(item.getTime());
        holder.title.setText(item.getTitle());
        // The remark line is collapsed when empty, so rows without one take no space for it.
        if (!StringUtil.isEmpty(item.getRemark())) {
            holder.remarkV.setText(item.getRemark());
            holder.remarkV.setVisibility(View.VISIBLE);
        } else {
            holder.remarkV.setVisibility(View.GONE);
        }

        // Colors are set in both branches because a recycled view keeps whatever colors its
        // previous position gave it. Only position 0, the top entry, gets the accent.
        if (position == 0) {
            holder.time.setTextColor(Color.parseColor("#fe4600"));
            holder.title.setTextColor(Color.parseColor("#fe4600"));
            holder.remarkV.setTextColor(Color.parseColor("#fe4600"));
        } else {

            holder.time.setTextColor(Color.parseColor("#757575"));
            holder.title.setTextColor(Color.parseColor("#333333"));
            holder.remarkV.setTextColor(Color.parseColor("#333333"));
        }

        return convertView;
    }

    /**
     * Views bound by ButterKnife from the row layout; bind fails when one of these ids is missing.
     */
    class Holder {
        @BindView(R.id.operate_lv_time)
        TextView time;
        @BindView(R.id.operate_lv_content)
        TextView title;
        @BindView(R.id.operate_lv_content_remark)
        TextView remarkV;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
