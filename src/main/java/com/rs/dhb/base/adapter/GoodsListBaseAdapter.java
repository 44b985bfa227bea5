/*
 * Shared RecyclerView adapter for goods cards; its subclasses only pass the item layout. Rows map
 * one-to-one to the data list, plus a trailing footer with a scroll-to-top button when both
 * showFooter and lastPage are set. Binding fills the name, price, image, first promotion tag,
 * stock flag and cart controls. Each click goes to one OnItemActionListener with an action code,
 * the row's current adapter position and a payload; plus and minus clicks carry a map of cart
 * fields with the new quantity.
 */
package com.rs.dhb.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.dhb.R;
import com.rs.dhb.goods.model.GoodsItem;
import com.rs.dhb.utils.CommonUtil;
import com.zenvidex.dhbplugin.collection.CollectionUtil;
import com.zenvidex.dhbplugin.number.NumberUtil;
import com.zenvidex.dhbplugin.text.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表三种显示方式共用的卡片与页脚
 */
public abstract class GoodsListBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Action codes passed as type. Spec carries the goods id, add and minus carry a cart map, and
     * detail carries the goods name.
     */
    public static final int ACTION_SPEC = 100;
    public static final int ACTION_ADD = 200;
    public static final int ACTION_DETAIL = 300;
    public static final int ACTION_MINUS = 400;
    /**
     * The footer type is used only for the extra position just past the data.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Unit key written to the cart map when the item has no units.
     */
    private static final String BASE_UNITS = "base_units";

    public interface OnItemActionListener {
        /**
         * result is a String for spec and detail and a Map<String, String> for add and minus. view
         * is the clicked view, except for detail, where it is the image when the card has one.
         */
        void onItemAction(int type, int position, Object result, View view);
    }

    public interface OnScrollTopListener {
        void scrollToTop();
    }

    /**
     * Held by reference, so callers that change the list must also call the adapter's notify
     * methods.
     */
    protected final List<GoodsItem> data;
    private final int itemLayout;
    /**
     * Both must be true for the footer row to exist.
     */
    private boolean lastPage, showFooter;
    private OnItemActionListener onItemActionListener;
    private OnScrollTopListener onScrollTopListener;

    protected GoodsListBaseAdapter(List<GoodsItem> data, int itemLayout) {
        this.data = data;
        this.itemLayout = itemLayout;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * imageV may be null in a layout without goods_img, and binding checks for that. The other
         * views are used without null checks, so every item layout needs them.
         */
        public final SimpleDraweeView imageV;
        public final TextView nameV, tagV, priceV, unitsV, stockV, minusV, numberV, plusV, specV;

        Holder(View itemView) {
            super(itemView);
            imageV = itemView.findViewById(R.id.goods_img);
            nameV = itemView.findViewById(R.id.goods_name);
            tagV = itemView.findViewById(R.id.goods_tag);
            priceV = itemView.findViewById(R.id.goods_price);
            unitsV = itemView.findViewById(R.id.goods_units);
            stockV = itemView.findViewById(R.id.goods_stock);
            minusV = itemView.findViewById(R.id.goods_minus);
            numberV = itemView.findViewById(R.id.goods_number);
            plusV = itemView.findViewById(R.id.goods_plus);
            specV = itemView.findViewById(R.id.goods_spec);
        }
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        onItemActionListener = listener;
    }

    public void setOnScrollTopListener(OnScrollTopListener listener) {
        onScrollTopListener = listener;
    }

    public boolean isFooter(int position) {
        // With 10 goods and both flags set, position 10 is the footer; with either flag off, no
        // position is.
        return showFooter && lastPage && position == data.size();
    }

    @Override
    public int getItemCount() {
        return data.size() + (showFooter && lastPage ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            View footer = inflater.inflate(R.layout.item_goods_list_footer, parent, false);
            // The listener field is read at click time, so a listener set after the footer exists
            // still takes effect.
            footer.findViewById(R.id.goods_to_top).setOnClickListener(v -> {
                if (onScrollTopListener != null) {
                    onScrollTopListener.scrollToTop();
                }
            });
            // A plain anonymous ViewHolder, so binding can tell the footer apart by its not being
            // a Holder.
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return new Holder(inflater.inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Footer holders carry no goods data to bind.
        if (!(viewHolder instanceof Holder)) {
            return;
        }
        final Holder holder = (Holder) viewHolder;
        final GoodsItem item = data.get(position);
        holder.nameV.setText(item.getGoods_name());
        holder.priceV.setText(CommonUtil.getSpanPrice(CommonUtil.roundPriceBySystem(item.getWhole_price()),
                R.dimen.dimen_22_dip));
        // Image loading is skipped when the layout has no image view or the goods have no picture.
        if (holder.imageV != null && !StringUtil.isEmpty(item.getGoods_picture())) {
            holder.imageV.setImageURI(item.getGoods_picture());
        }
        // The tag is hidden when the promotion or its list is null or empty; otherwise only the
        // first promotion's name shows.
        boolean hasPromotion = item.getGoodsPromotion() != null
                && !CollectionUtil.isEmpty(item.getGoodsPromotion().getPromotion_list());
        holder.tagV.setVisibility(hasPromotion ? View.VISIBLE : View.GONE);
        if (hasPromotion) {
            holder.tagV.setText(item.getGoodsPromotion().getPromotion_list().get(0).getPromotion_name());
        }
        // Only the exact string T counts as out of stock; null or any other value counts as in
        // stock.
        boolean outOfStock = "T".equals(item.getIs_out_of_stock());
        holder.stockV.setVisibility(outOfStock ? View.VISIBLE : View.GONE);
        // Any multi_id other than the string 0, null included, counts as multi-spec and shows the
        // spec button in place of plus and minus.
        boolean isMulti = !"0".equals(item.getMulti_id());
        updateCartNumber(isMulti, true, holder, position, item, NumberUtil.toDouble(item.getNumber()),
                item.getUnits());

        // The listeners capture the item at bind time but read the position at click time through
        // report, so a moved row reports its new position.
        holder.itemView.setOnClickListener(v -> report(ACTION_DETAIL, holder, item.getGoods_name(),
                holder.imageV != null ? holder.imageV : v));
        holder.specV.setOnClickListener(v -> report(ACTION_SPEC, holder, item.getGoods_id(), v));
        // Plus sends the stored number plus one, so 2 gives 3; the item's own number is left
        // unchanged here.
        holder.plusV.setOnClickListener(
                v -> report(ACTION_ADD, holder, cartData(item, NumberUtil.toDouble(item.getNumber()) + 1), v));
        holder.minusV.setOnClickListener(v -> {
            // Minus clamps at zero, so a stored 0.5 gives 0 rather than -0.5.
            double number = NumberUtil.toDouble(item.getNumber()) - 1;
            report(ACTION_MINUS, holder, cartData(item, number < 0 ? 0 : number), v);
        });
    }

    private void report(int type, Holder holder, Object result, View view) {
        // NO_POSITION means the holder is not bound to a row at the moment, so the click is
        // dropped.
        int position = holder.getBindingAdapterPosition();
        if (onItemActionListener != null && position != RecyclerView.NO_POSITION) {
            onItemActionListener.onItemAction(type, position, result, view);
        }
    }

    /**
     * Builds the payload for plus and minus: ids, the formatted quantity, the units (base_units
     * when empty), the price and the conversion number. Tiered prices go in as a JSON string with
     * hasStgPrice T, or as null with F when the list is empty.
     */
    private static Map<String, String> cartData(GoodsItem item, double number) {
        String units = StringUtil.isEmpty(item.getUnits()) ? BASE_UNITS : item.getUnits();
        Map<String, String> map = new HashMap<>();
        map.put("priceId", item.getPrice_id());
        map.put("goodsId", item.getGoods_id());
        map.put("optionsId", item.getOptions_id());
        // String.valueOf(3.0) gives "3.0", which then passes through the system rounding before it
        // is stored.
        map.put("number", CommonUtil.roundBySystemNoZeroEnd(String.valueOf(number)).toString());
        map.put("units", units);
        map.put("price", item.getWhole_price());
        map.put("cvsNumber", item.getConversion_number());
        boolean hasStgPrice = !CollectionUtil.isEmpty(item.getNumber_price());
        map.put("hasStgPrice", hasStgPrice ? "T" : "F");
        map.put("stgPrice", hasStgPrice ? JSON.toJSONString(item.getNumber_price()) : null);
        return map;
    }

    /**
     * goodsItem 为空时取 position 处的商品
     */
    public void updateCartNumber(boolean isMulti, boolean showUnits, Holder holder, int position,
                                 GoodsItem goodsItem, double number, String units) {
        GoodsItem item = goodsItem != null ? goodsItem : data.get(position);
        // A quantity of zero or less hides the number and the minus button.
        boolean hasNumber = number > 0;
        String numberText = CommonUtil.roundBySystemNoZeroEnd(String.valueOf(number)).toString();
        holder.numberV.setText(numberText);
        holder.numberV.setVisibility(hasNumber ? View.VISIBLE : View.GONE);
        holder.specV.setVisibility(isMulti ? View.VISIBLE : View.GONE);
        // Minus shows only for single-spec goods with a quantity, plus only for single-spec goods
        // that are in stock, and spec only for multi-spec goods. For example, a single-spec item
        // in stock with quantity 0 shows only plus.
        holder.minusV.setVisibility(!isMulti && hasNumber ? View.VISIBLE : View.GONE);
        holder.plusV.setVisibility(isMulti || "T".equals(item.getIs_out_of_stock()) ? View.GONE : View.VISIBLE);
        // Multi-spec goods pass null units, so unitsName falls back to the base units.
        if (showUnits) {
            holder.unitsV.setText("/" + unitsName(item, isMulti ? null : units));
        }
    }

    private static String unitsName(GoodsItem item, String units) {
        // The keys middle_units and container_units pick their named unit only when it is set. Any
        // other key, null, or an empty named unit gives the base units.
        if ("middle_units".equals(units) && !StringUtil.isEmpty(item.getMiddle_units())) {
            return item.getMiddle_units();
        }
        if ("container_units".equals(units) && !StringUtil.isEmpty(item.getContainer_units())) {
            return item.getContainer_units();
        }
        return item.getBase_units();
    }
}
