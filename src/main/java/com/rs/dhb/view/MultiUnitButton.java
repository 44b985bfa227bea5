/*
 * Shows the current unit name and, on click, proposes the next unit in the list to the listener
 * without changing its own text; the listener applies the choice, for example through setText.
 * reset clears the units, the listener and the text so the button can be set up afresh.
 */
package com.rs.dhb.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rs.dhb.goods.model.MultiUnitsBean;

import java.util.List;

/**
 * 单位按钮：点击换到下一个单位，由监听者决定是否采用
 */
public class MultiUnitButton extends FrameLayout {
    private final TextView unitText;
    private List<MultiUnitsBean> units;
    private UnitChangeListener changeListener;

    public interface UnitChangeListener {
        /**
         * @param selected base_units / middle_units / container_units
         */
        void onUnitSelected(MultiUnitButton button, String selected);
    }

    public MultiUnitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        unitText = new TextView(context);
        unitText.setGravity(Gravity.CENTER);
        unitText.setTextColor(Color.WHITE);
        addView(unitText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> selectNext());
    }

    public void reset() {
        units = null;
        changeListener = null;
        unitText.setText("");
    }

    public TextView getUnitText() {
        return unitText;
    }

    /**
     * @param units 可选单位，从大到小
     */
    public void initUnits(List<MultiUnitsBean> units, String baseUnits) {
        this.units = units;
        // Only fills in the base unit when the label is empty, so initialising again keeps a unit
        // already shown.
        if (unitText.getText().length() == 0) {
            unitText.setText(baseUnits);
        }
    }

    public void setText(String text) {
        unitText.setText(text);
    }

    public void setBackgroundProxy(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    public void setChangeListener(UnitChangeListener listener) {
        this.changeListener = listener;
    }

    private void selectNext() {
        // Nothing happens with fewer than two units or no listener.
        if (units == null || units.size() < 2 || changeListener == null) {
            return;
        }
        // If the label matches no unit, current stays at the last index so the proposal wraps to
        // the first unit.
        int current = units.size() - 1;
        for (int i = 0; i < units.size(); i++) {
            if (unitText.getText().toString().equals(units.get(i).getUnits_name())) {
                current = i;
            }
        }
        // With units carton, box, piece and the label box, current is 1 and the listener gets
        // piece's units type.
        changeListener.onUnitSelected(this, units.get((current + 1) % units.size()).getUnits_type());
    }
}
