/*
 * Shows each option of one goods order as a row with name, prices, unit picker, quantity input and
 * tips, and writes quantity and unit changes back into the NOptions objects of the list it was
 * given. getView recycles rows through Holder and binds price, stepped prices, unit, input and
 * tips in that order, then out-of-stock state and order tips. Each row view carries one
 * NumberTextWatcher in its tags, repointed at the row's current position on every bind, which
 * stores typed quantities. UnitButtonListener changes an option's unit and rebinds its tips and
 * price. Both report through the AdapterCallback, which also gets clicks on option names.
 */
package com.rs.dhb.base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.dhb.R;
import com.rs.dhb.common.callback.AdapterCallback;
import com.rs.dhb.config.ConfigHelper;
import com.rs.dhb.goods.adapter.CommonNumberPriceAdapter;
import com.rs.dhb.goods.model.MultiUnitsBean;
import com.rs.dhb.goods.model.NOptionsResult.GoodsOrder;
import com.rs.dhb.goods.model.NOptionsResult.NOptions;
import com.rs.dhb.goods.model.NOptionsResult.NumberPrice;
import com.rs.dhb.utils.CommonUtil;
import com.rs.dhb.view.ListAddView;
import com.rs.dhb.view.MultiIDialogInputView;
import com.rs.dhb.view.MultiUnitButton;
import com.rs.dhb.view.NewAdd2SPCDialog2;
import com.rs.dhb.view.SaleView;
import com.zenvidex.dhbplugin.keyboard.DHBKeyBoardView;
import com.zenvidex.dhbplugin.number.NumberUtil;
import com.zenvidex.dhbplugin.text.StringUtil;

import java.util.List;

public class NewAdd2SPCAdapter extends BaseAdapter {

    /**
     * Gets name clicks as (position, view, picture) and quantity changes as (-1, input view,
     * {options id, price id}).
     */
    private AdapterCallback listener;
    /**
     * The option objects are edited in place, so getGoodsOptions hands the caller the same list
     * with the user's quantities and units.
     */
    private List<NOptions> goodsOptions;
    private GoodsOrder order;
    private DHBKeyBoardView keyBoardView;

    private int mode = 1;

    public NewAdd2SPCAdapter(List<NOptions> goodsOptions, GoodsOrder goodsOrder, int mode, AdapterCallback listener) {
        this.goodsOptions = goodsOptions;
        this.order = goodsOrder;
        this.listener = listener;
        this.mode = mode;
    }

    /**
     * @param position 位置
     */
    private void setOptionNumber(List<NOptions> options, String number, int position) {
        if (position > options.size()) {
            return;
        }
        // The text is stored as typed; a cleared field is stored as the empty string.
        options.get(position).setNumber(number);
    }

    /**
     * Order tips come first, only when the dialog's static minOrderAll flag is off and the order
     * has is_diff_price "T". Stock text follows when asked for and show_number is set, with " | "
     * only if something precedes it. Tips "x" and show_number "5" give "x | 库存5".
     */
    private StringBuilder buildOrderTips(NOptions nOptions, boolean needStockTips) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (!NewAdd2SPCDialog2.minOrderAll && "T".equals(order.getIs_diff_price())) {
            stringBuilder.append(nOptions.getOrderTips());
        }
        if (needStockTips && !StringUtil.isEmpty(nOptions.getShow_number())) {
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                stringBuilder.append(" | ");
            }
            stringBuilder.append("库存" + nOptions.getShow_number());
        }
        return stringBuilder;
    }

    /**
     * A non-empty number_price list marks the shown price as a starting price, so the unit label
     * gets " 起".
     */
    private String getPriceSuffix(NOptions nOptions) {
        if (nOptions != null && nOptions.getNumber_price() != null && nOptions.getNumber_price().size() > 0) {
            return " 起";
        }
        return "";
    }

    private void bindInput(Holder holder, final NOptions nOptions) {
        String num = nOptions.getNumber();
        // A quantity of 0 leaves the field empty rather than showing "0".
        if (NumberUtil.toDouble(num) == 0) {
            holder.inputV.setNum("");
        } else {
            holder.inputV.setNum(num);
        }
        holder.inputV.setDHBKeyBoardView(keyBoardView);
        // The minus and add buttons compute the new value from the input's current text through
        // NOptions, store it in the option and return it to the input view.
        holder.inputV.setOnViewClickListener(new ListAddView.OnNumberChangeListener() {
            @Override
            public void onCenterClick() {
            }

            @Override
            public String onMinusClick() {
                nOptions.setNumber(nOptions.minus(holder.inputV.getNum()));
                return nOptions.getNumber();
            }

            @Override
            public String onAddClick() {
                nOptions.setNumber(nOptions.add(holder.inputV.getNum()));
                return nOptions.getNumber();
            }
        });
    }

    /**
     * 绑定购买对应的最小数量以及对应的价格String
     */
    private void bindNumberPrice(Holder holder, Context context, NOptions nOptions, String orderBaseUnit) {
        // Runs after bindPrice, which hid the tag. With stepped prices the tag returns only when
        // the first step has a unit price.
        int priceCount = (nOptions.getNumber_price() == null ? 0 : nOptions.getNumber_price().size());
        if (priceCount > 0) {
            NumberPrice numberPrice = nOptions.getNumber_price().get(0);
            if (!StringUtil.isEmpty(numberPrice.getUnit_price())) {
                holder.tagV.setVisibility(View.VISIBLE);
            } else {
                holder.tagV.setVisibility(View.GONE);
            }
        }

        RecyclerView numberPriceV = holder.numberPrice;
        List<NumberPrice> numberPriceList = nOptions.getNumber_price();
        if (numberPriceList != null && numberPriceList.size() > 0) {
            numberPriceV.setVisibility(View.VISIBLE);
            // Layout manager and adapter are set on every bind because a recycled row may have
            // shown another option's steps.
            numberPriceV.setLayoutManager(new LinearLayoutManager(context));
            numberPriceV.setAdapter(new CommonNumberPriceAdapter(R.layout.item_number_price, numberPriceList, orderBaseUnit));
        } else {
            numberPriceV.setVisibility(View.GONE);
        }
    }

    /**
     * The tag is hidden first and shown again only when there are no stepped prices and the option
     * has a unit price. The discount comes from the selected unit's bean if its discount_price is
     * above 0. Otherwise, with base_units selected, it comes from the last entry of units_list.
     */
    private void bindPrice(Holder holder, final NOptions nOptions) {
        MultiUnitsBean multiUnitsBeanByUnit = nOptions.getUnitsBeanByUnit();
        holder.tagV.setVisibility(View.GONE);
        String discountPrice = "";
        String discountUnit = "";
        //阶梯价格
        if (nOptions.getNumber_price() == null || nOptions.getNumber_price().isEmpty()) {
            if (multiUnitsBeanByUnit != null && StringUtil.isNotEmpty(multiUnitsBeanByUnit.getDiscount_price())
                    && NumberUtil.toDouble(multiUnitsBeanByUnit.getDiscount_price()) > 0) {
                discountPrice = multiUnitsBeanByUnit.getDiscount_price();
                discountUnit = multiUnitsBeanByUnit.getUnits_name();
            } else if (multiUnitsBeanByUnit != null && "base_units".equals(nOptions.getUnits())) {
                //选中最小单位
                MultiUnitsBean multiUnitsBean = nOptions.getUnits_list().get(nOptions.getUnits_list().size() - 1);
                // A discount counts only when set and above 0; otherwise both strings stay empty.
                if (StringUtil.isNotEmpty(multiUnitsBean.getDiscount_price()) && NumberUtil.toDouble(multiUnitsBean.getDiscount_price())>0){
                    discountPrice = multiUnitsBean.getDiscount_price();
                    discountUnit = multiUnitsBean.getUnits_name();
                }
            }
            if (!StringUtil.isEmpty(nOptions.getUnit_price())) {
                holder.tagV.setVisibility(View.VISIBLE);
            }
        }
        // Empty strings are passed when no discount applies, so a recycled row drops the previous
        // option's discount.
        holder.saleView.setDiscount(holder.saleView, discountPrice, discountUnit);

        bindPriceViews(multiUnitsBeanByUnit, holder.priceV, holder.oldPriceV, holder.unitV, nOptions, order);
    }

    /**
     * 设置规格输入框下面的提示
     */
    private void bindTips(NOptions nOptions, Holder holder) {
        String errorMsg = nOptions.getOptionErrorMsg();
        if (!TextUtils.isEmpty(errorMsg)) {
            holder.tipsV.setText(errorMsg);
            holder.tipsV.setVisibility(View.VISIBLE);
        } else {
            holder.tipsV.setVisibility(View.INVISIBLE);
        }

        holder.inputV.setForbidAdd(nOptions.forbidAdd(nOptions.getNumber()));
    }

    /**
     * @param multiUnitsBean 多单位对象
     * @param priceView      现价显示
     * @param oldPriceView   原价显示
     * @param unitView       单位显示
     * @param nOptions       规格对象
     * @param order          订单对象
     */
    private void bindPriceViews(MultiUnitsBean multiUnitsBean,
                                TextView priceView,
                                TextView oldPriceView,
                                TextView unitView,
                                NOptions nOptions,
                                GoodsOrder order) {

        // Defaults are the order's base unit name, the option's whole_price and its unit_price.
        // When small-unit prices are hidden and a unit bean is selected, that unit's name and
        // price are used instead.
        String baseUnitName = order.getBase_units();
        String priceNoTag = nOptions.getWhole_price();
        String orderPrice = nOptions.getUnit_price();

        if (!ConfigHelper.showSmallUnitPrice() && multiUnitsBean != null) {
            baseUnitName = multiUnitsBean.getUnits_name();
            priceNoTag = multiUnitsBean.getWhole_price();
            if (StringUtil.isNotEmpty(orderPrice)) {
                // When small-unit prices are hidden, the per-base-unit price is scaled to the
                // selected unit, e.g. 2.5 × the unit's rate 12 = 30 before system rounding.
                orderPrice = CommonUtil.roundPriceBySystem(NumberUtil.toDouble(orderPrice) * NumberUtil.toDouble(multiUnitsBean.getRate_number()));
            }
        }

        // The current price is rounded by the system rule. The unit price goes in the
        // struck-through view, whose flag is OR-ed in so its other paint flags stay.
        priceView.setText(CommonUtil.getSpanPrice(CommonUtil.roundPriceBySystem(priceNoTag),R.dimen.dimen_22_dip));
        if (!TextUtils.isEmpty(orderPrice)) {
            oldPriceView.setPaintFlags(oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            oldPriceView.setText(orderPrice);
            oldPriceView.setVisibility(View.VISIBLE);
        } else {
            oldPriceView.setVisibility(View.GONE);
        }

        // For a unit named "box" with stepped prices this shows " /box 起", and " /box" without
        // them.
        unitView.setText(" /" + baseUnitName + getPriceSuffix(nOptions));
    }

    private void bindUnit(final Holder holder, final NOptions nOptions) {
        // Reset first because the button may be a recycled one still holding another option's
        // units.
        holder.orderUnitV.reset();
        final MultiUnitsBean unitBean = nOptions.getUnitsBeanByUnit();
        holder.orderUnitV.getUnitText().setMaxLines(1);
        // The unit label is kept to one line of at most 2 characters.
        holder.orderUnitV.getUnitText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        holder.orderUnitV.initUnits(nOptions.getUnits_list(), order.getBase_units());
        if (unitBean != null) {
            holder.orderUnitV.setText(unitBean.getUnits_name());
        }

        // A change listener is attached only while the picker is shown, with a fresh one per bind
        // tied to this option and holder.
        if (nOptions.isShowUnitsChangeView()) {
            holder.orderUnitV.setVisibility(View.VISIBLE);
            holder.orderUnitV.setBackgroundProxy(R.drawable.btn_rect_orange_round);
            holder.orderUnitV.setChangeListener(new UnitButtonListener(nOptions, holder));
        } else {
            holder.orderUnitV.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        return goodsOptions.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsOptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NOptions nOptions = goodsOptions.get(position);
        final Holder holder;
        NumberTextWatcher numberTextWatcher;
        // A new row gets its Holder as the default tag. Its single watcher goes onto the input's
        // edit text and is stored under the input's view id, since setTag(int, Object) needs a
        // resource id as key. A recycled row reads both back, so watchers never stack up.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_new_add_layout, parent, false);
            holder = new Holder(convertView);
            numberTextWatcher = new NumberTextWatcher();
            holder.inputV.getCenterEt().addTextChangedListener(numberTextWatcher);

            convertView.setTag(holder);
            convertView.setTag(holder.inputV.getId(), numberTextWatcher);
        } else {
            holder = (Holder) convertView.getTag();
            numberTextWatcher = (NumberTextWatcher) convertView.getTag(holder.inputV.getId());
        }
        // Repointing on every bind makes later typing update the option now shown, not the one the
        // recycled view showed before.
        numberTextWatcher.setHolder(holder);
        numberTextWatcher.setPosition(position);

        holder.optionsNameV.setText(nOptions.getOptions_name()); //规格名称
        bindPrice(holder, nOptions); // 绑定规格、价格、价格标签、优惠信息
        bindNumberPrice(holder, convertView.getContext(), nOptions, order.getBase_units());//绑定购买对应的最小数量以及对应的价格
        bindUnit(holder, nOptions); //绑定单位
        bindInput(holder, nOptions); //绑定购买数量输入框
        bindTips(nOptions, holder); // 规格下面的提示

        // A new listener on each bind captures this bind's position and option.
        holder.optionsNameV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.adapterViewClicked(position, v, nOptions.getGoods_picture());
            }
        });

        // Out of stock hides the input row and the tips that bindTips may have shown, shows the
        // inventory control name and drops the stock part of the order tips.
        boolean isOutOfStock = "T".equals(nOptions.getIs_out_of_stock());
        if (isOutOfStock) {
            holder.inputLayout.setVisibility(View.GONE);
            holder.tipsV.setVisibility(View.INVISIBLE);
            holder.noGoodsV.setVisibility(View.VISIBLE);
            holder.noGoodsV.setText(nOptions.getInventory_control_name());
        } else {
            holder.inputLayout.setVisibility(View.VISIBLE);
            holder.noGoodsV.setVisibility(View.GONE);
        }
        StringBuilder stringBuilder = buildOrderTips(nOptions, !isOutOfStock);
        holder.orderTipsBuilder.setText(stringBuilder);

        return convertView;
    }

    /**
     * Returns the adapter's own list, including the quantities and units edited through the rows.
     */
    public List<NOptions> getGoodsOptions() {
        return goodsOptions;
    }


    /**
     * Fields are filled by ButterKnife.bind through NewAdd2SPCAdapter$Holder_ViewBinding, which
     * fails when any of these ids is missing from the row layout.
     */
    public class Holder {
        @BindView(R.id.tag)
        TextView tagV;
        @BindView(R.id.name_v)
        TextView optionsNameV;
        @BindView(R.id.tips_v)
        TextView tipsV;
        @BindView(R.id.orderTipsBuilder)
        TextView orderTipsBuilder;
        @BindView(R.id.priceV)
        TextView priceV;
        @BindView(R.id.unitV)
        TextView unitV;
        @BindView(R.id.oldPrice)
        TextView oldPriceV;
        @BindView(R.id.goods_num_unit)
        MultiUnitButton orderUnitV;
        @BindView(R.id.n_goods_l_num_unit_l_et)
        MultiIDialogInputView inputV;
        @BindView(R.id.goods_no)
        TextView noGoodsV;
        @BindView(R.id.input_layout)
        View inputLayout;
        @BindView(R.id.saleView)
        SaleView saleView;
        @BindView(R.id.numberPrice)
        RecyclerView numberPrice;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One instance per row view, reused as the view moves between positions, so it reads holder
     * and position from setters rather than the constructor.
     */
    private class NumberTextWatcher implements TextWatcher {

        public NumberTextWatcher() {
        }

        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        private Holder holder;

        public void setHolder(Holder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Changes are ignored while the input has no width, that is before it has been laid
            // out.
            if (holder.inputV.getWidth() == 0) {
                return;
            }
            String number = s.toString();
            NOptions option = goodsOptions.get(position);

            // Non-empty text is stored as typed and empty text as "", so the option always gets
            // the field's current content.
            if (StringUtil.isNotEmpty(number)) {
                setOptionNumber(goodsOptions, s.toString(), position);
            } else {
                setOptionNumber(goodsOptions, "", position);
            }
            // Tips and the add-button block are recomputed from the stored number before the
            // callback is told.
            bindTips(option, holder);
            listener.adapterViewClicked(-1, holder.inputV, new String[]{option.getOptions_id(), option.getPrice_id()});
        }

    }

    public void setKeyBoardView(DHBKeyBoardView keyBoardView) {
        this.keyBoardView = keyBoardView;
    }

    private class UnitButtonListener implements MultiUnitButton.UnitChangeListener {

        private NOptions options;
        private Holder holder;

        public UnitButtonListener(NOptions options, Holder holder) {
            this.options = options;
            this.holder = holder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onUnitSelected(MultiUnitButton buttonView, String selectedStr) {
            // Only the quantity-unit button of the row changes the unit.
            if (buttonView.getId() == R.id.goods_num_unit) {
                String units;
                if (selectedStr.equals("base_units")) {
                    units = "base_units";
                    buttonView.setText(order.getBase_units());
                } else if (selectedStr.equals("container_units")) {
                    units = "container_units";
                    buttonView.setText(order.getContainer_units());
                } else if (selectedStr.equals("middle_units")) {
                    units = "middle_units";
                    buttonView.setText(order.getMiddle_units());
                } else {
                    units = "base_units";
                }
                // After the unit changes, tips and price are rebound. The stepped-price list and
                // the input keep their current state.
                options.setUnits(units);
                bindTips(options, holder);
                bindPrice(holder, options);
            }
        }
    }
}
