/*
 * Summarises the options picked in the spec dialog as a count of kinds and a base-unit total,
 * formatted into one display string.
 */
package com.rs.dhb.utils;

import com.rs.dhb.R;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.goods.model.NOptionsResult;

import java.util.List;

import io.reactivex.Observable;

/**
 * 规格框的合计：所有分组中已选的规格种数与数量(基本单位)
 */
public class TotalCountUtil {

    /**
     * 在订阅的线程上计算
     */
    public static Observable<String> countTotal(final NOptionsResult.NOptionsData data) {
        return Observable.fromCallable(() -> {
            int kinds = 0;
            double total = 0;
            if (data.getSecond_option() != null) {
                for (List<NOptionsResult.NOptions> options : data.getSecond_option().values()) {
                    for (NOptionsResult.NOptions option : options) {
                        double number = option.getBaseUnitNum();
                        // Only positive base-unit amounts count; for options holding 2, 0.5 and 0
                        // the result is 2 kinds totalling 2.5.
                        if (number > 0) {
                            kinds++;
                            total += number;
                        }
                    }
                }
            }
            // Missing order data or a missing base unit name formats as an empty unit; with no
            // second_option map the line shows 0 kinds.
            String baseUnits = data.getGoods_order() == null ? "" : data.getGoods_order().getBase_units();
            return DhbApplication.appContext.getString(R.string.spc_total_count, kinds,
                    CommonUtil.roundBySystemNoZeroEnd(String.valueOf(total)), baseUnits == null ? "" : baseUnits);
        });
    }
}
