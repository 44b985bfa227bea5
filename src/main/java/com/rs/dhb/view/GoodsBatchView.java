/*
 * Applies batch edits to every option in the bound list through GoodsOptionAdapterUpdater: minus
 * and plus buttons, a typed quantity, and a unit switch that cycles through the goods' available
 * units. The controls do nothing until bind supplies the adapter, and bind must be called again
 * whenever the list of options changes.
 */
package com.rs.dhb.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.dhb.R;
import com.rs.dhb.base.adapter.NewAdd2SPCAdapter;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rs.dhb.goods.update.GoodsOptionAdapterUpdater;
import com.zenvidex.dhbplugin.keyboard.DHBKeyBoardView;
import com.zenvidex.dhbplugin.text.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量操作栏：对列表中所有规格批量加、减、设数量(用数字键盘输入)、换单位
 */
public class GoodsBatchView extends LinearLayout {
    private final GoodsOptionAdapterUpdater updater = new GoodsOptionAdapterUpdater();
    private final TextView unitV;
    private final EditText inputEt;
    /**
     * 商品的单位: {类型, 名称}
     */
    private final List<String[]> units = new ArrayList<>();
    private int unitIndex;
    /**
     * True while bind clears the input, so that clearing is not applied to the new options as a
     * typed quantity.
     */
    private boolean binding;
    private DHBKeyBoardView keyBoardView;
    private List<NOptionsResult.NOptions> options;
    private NewAdd2SPCAdapter adapter;

    public GoodsBatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_goods_batch, this);
        unitV = findViewById(R.id.batch_unit);
        inputEt = findViewById(R.id.batch_input);
        // The buttons check adapter because they can be pressed before bind runs.
        findViewById(R.id.batch_minus).setOnClickListener(v -> {
            if (adapter != null) {
                updater.minusNumbers(options, adapter);
            }
        });
        findViewById(R.id.batch_add).setOnClickListener(v -> {
            if (adapter != null) {
                updater.addNumbers(options, adapter);
            }
        });
        unitV.setOnClickListener(v -> {
            if (adapter != null && units.size() > 1) {
                // With units piece, box and carton, index 2 wraps to 0; the shown name and the
                // unit type sent to the updater come from the same entry.
                unitIndex = (unitIndex + 1) % units.size();
                unitV.setText(units.get(unitIndex)[1]);
                updater.setUnits(units.get(unitIndex)[0], options, adapter);
            }
        });
        inputEt.setOnClickListener(v -> {
            if (keyBoardView != null) {
                keyBoardView.attach(inputEt);
            }
        });
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!binding && adapter != null) {
                    // An emptied field passes null rather than an empty string to setNumbers.
                    updater.setNumbers(options, s.length() == 0 ? null : s.toString(), adapter);
                }
            }
        });
    }

    /**
     * 操作此列表的规格；每次换列表时调用
     */
    public void bind(DHBKeyBoardView keyBoardView, List<NOptionsResult.NOptions> options,
                     NOptionsResult.GoodsOrder order, NewAdd2SPCAdapter adapter) {
        this.keyBoardView = keyBoardView;
        this.options = options;
        this.adapter = adapter;
        // Units are rebuilt in base, middle, container order, skipping empty names, so index 0 is
        // the base unit whenever it has a name.
        units.clear();
        addUnit("base_units", order.getBase_units());
        addUnit("middle_units", order.getMiddle_units());
        addUnit("container_units", order.getContainer_units());
        unitIndex = 0;
        unitV.setText(units.isEmpty() ? "" : units.get(0)[1]);
        // The unit switch is hidden when there is nothing to cycle to.
        unitV.setVisibility(units.size() > 1 ? VISIBLE : GONE);
        binding = true;
        inputEt.setText("");
        binding = false;
    }

    private void addUnit(String type, String name) {
        if (StringUtil.isNotEmpty(name)) {
            units.add(new String[]{type, name});
        }
    }
}
