/*
 * Supplies an AdapterView with one text row per ExtraInfo, showing the name and value joined by a
 * full-width colon.
 */
package com.rs.dhb.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rs.dhb.R;
import com.rs.dhb.goods.model.ExtraInfo;

import java.util.List;

/**
 * 商品附加信息，一行"名称：值"
 */
public class ExtraInfoAdapter extends BaseAdapter {
    private final List<ExtraInfo> infos;

    public ExtraInfoAdapter(List<ExtraInfo> infos) {
        this.infos = infos;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the row position, not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a missing row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_extra_info, parent, false);
        }
        // The item_extra_info root must be a TextView because the row is cast to one; a null name
        // or value prints as null.
        ExtraInfo info = infos.get(position);
        ((TextView) convertView).setText(info.name + "：" + info.value);
        return convertView;
    }
}
