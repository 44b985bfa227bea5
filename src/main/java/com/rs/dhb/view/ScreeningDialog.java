/*
 * Right-side goods filter panel with two price fields and three single-choice tag groups: tags,
 * brands and collaborators. Each group starts with a synthetic "all" item. Prices and selections
 * start from the caller's map. On confirm, a copy of that map, updated with the prices and each
 * group's choice, goes back through the callback. Each ChoiceGroup holds its selected id and
 * rebuilds its tag views whenever that id changes. Reset clears the prices and moves every group
 * back to its "all" id.
 */
package com.rs.dhb.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.rs.dhb.R;
import com.rs.dhb.common.callback.ResultCallback;
import com.rs.dhb.goods.model.ScreeningItemResult;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品筛选：确定后以callBack(300, 打开时的参数加上本次的选择)返回；品牌、供应商选"全部"时为"0000"
 */
public class ScreeningDialog extends Dialog {
    public static final int RESULT_FILTER = 300;
    /**
     * The tag group's "all" item uses an empty string instead of this id.
     */
    private static final String ALL = "0000";

    private final Activity activity;
    private final ScreeningItemResult.ScreeningData data;
    private final Map<String, String> filterParams;
    private final ResultCallback callback;
    /**
     * Read only in onCreate, so setAnimation must be called before the dialog is first shown; 0
     * keeps the theme's window animation.
     */
    private int animationStyle;

    private EditText price1V, price2V;
    private final List<ChoiceGroup> groups = new ArrayList<>();

    public ScreeningDialog(Activity activity, int themeRes, ScreeningItemResult.ScreeningData data,
                           Map<String, String> filterParams, ResultCallback callback) {
        super(activity, themeRes);
        this.activity = activity;
        this.data = data;
        // A null map becomes an empty one, so later lookups and the copy made on confirm need no
        // null checks.
        this.filterParams = filterParams == null ? new HashMap<String, String>() : filterParams;
        this.callback = callback;
    }

    public void setAnimation(int styleRes) {
        animationStyle = styleRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_screening);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Takes 4/5 of the screen width (a 1080 px screen gives 864 px) at full height, pinned
            // to the end edge.
            params.width = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.END;
            window.setAttributes(params);
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
        }
        price1V = findViewById(R.id.screening_price1);
        price2V = findViewById(R.id.screening_price2);
        // A missing key gives null, which leaves the field empty.
        price1V.setText(filterParams.get("price1"));
        price2V.setText(filterParams.get("price2"));
        String all = activity.getString(R.string.quanbu_jps);
        // No name key here, and "all" maps to an empty string, so choosing "all" writes "id" as ""
        // instead of removing it.
        groups.add(new ChoiceGroup((TagFlowLayout) findViewById(R.id.screening_tags), data.getTag(),
                "id", null, "", all));
        groups.add(new ChoiceGroup((TagFlowLayout) findViewById(R.id.screening_brands), data.getBrand(),
                "brand", null, ALL, all));
        // Only this group also writes the chosen item's name, under collaborator_name.
        groups.add(new ChoiceGroup((TagFlowLayout) findViewById(R.id.screening_collaborators),
                data.getCollaborator(), "collaborator_id", "collaborator_name", ALL, all));

        // Reset changes only the views; filterParams is read again, unchanged, when confirm copies
        // it.
        findViewById(R.id.screening_reset).setOnClickListener(v -> {
            price1V.setText(null);
            price2V.setText(null);
            for (ChoiceGroup group : groups) {
                group.select(group.allId);
            }
        });
        findViewById(R.id.screening_confirm).setOnClickListener(v -> {
            // Working on a copy lets keys this panel does not edit pass through, and leaves the
            // caller's map unchanged.
            Map<String, String> result = new HashMap<>(filterParams);
            // A blank or all-space price removes the key instead of storing "".
            putOrRemove(result, "price1", price1V.getText().toString().trim());
            putOrRemove(result, "price2", price2V.getText().toString().trim());
            for (ChoiceGroup group : groups) {
                group.putInto(result);
            }
            // The dialog closes before the callback runs.
            dismiss();
            if (callback != null) {
                callback.callBack(RESULT_FILTER, result);
            }
        });
    }

    private static void putOrRemove(Map<String, String> map, String key, String value) {
        if (value.length() == 0) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    /**
     * 一组单选项，第一项为"全部"
     */
    private class ChoiceGroup extends TagAdapter<ScreeningItemResult.Choice> {
        /**
         * key receives the selected id. nameKey, when not null, receives the selected item's name.
         * allId is the id of the first, synthetic item.
         */
        final String key, nameKey, allId;
        String selectedId;

        ChoiceGroup(TagFlowLayout layout, List<ScreeningItemResult.Choice> choices, String key, String nameKey,
                    String allId, String allName) {
            super(withAll(choices, allId, allName));
            this.key = key;
            this.nameKey = nameKey;
            this.allId = allId;
            String current = filterParams.get(key);
            // With no incoming value, the group starts on "all".
            selectedId = current == null ? allId : current;
            layout.setAdapter(this);
            layout.setOnTagClickListener((view, position, parent) -> {
                select(getItem(position).getId());
                return true;
            });
        }

        void select(String id) {
            selectedId = id;
            // notifyDataChanged rebuilds the tag views, so getView checks every item against the
            // new selectedId again.
            notifyDataChanged();
        }

        /**
         * Always writes the key, even for "all" (brand becomes "0000"). If no item has selectedId,
         * nameKey keeps whatever the copied map already held.
         */
        void putInto(Map<String, String> map) {
            map.put(key, selectedId);
            if (nameKey != null) {
                for (int i = 0; i < getCount(); i++) {
                    if (getItem(i).getId().equals(selectedId)) {
                        map.put(nameKey, getItem(i).getName());
                    }
                }
            }
        }

        @Override
        public View getView(FlowLayout parent, int position, ScreeningItemResult.Choice choice) {
            TextView tagV = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_screening_tag, parent, false);
            tagV.setText(choice.getName());
            // Ids are compared as strings, so a preset id that is not among the choices leaves no
            // tag highlighted.
            boolean selected = choice.getId().equals(selectedId);
            tagV.setSelected(selected);
            tagV.setTextColor(Color.parseColor(selected ? "#ff6645" : "#222222"));
            return tagV;
        }
    }

    /**
     * Returns a new list with the "all" item first; a null choices list yields only that item.
     */
    private static List<ScreeningItemResult.Choice> withAll(List<ScreeningItemResult.Choice> choices, String allId,
                                                            String allName) {
        List<ScreeningItemResult.Choice> list = new ArrayList<>();
        ScreeningItemResult.Choice all = new ScreeningItemResult.Choice();
        all.setId(allId);
        all.setName(allName);
        list.add(all);
        if (choices != null) {
            list.addAll(choices);
        }
        return list;
    }
}
