/*
 * Mutable holder for one local cart row. It is filled field by field when the cart table is read,
 * and read back through its getters when the cart is saved. Every value, counts and prices
 * included, is a String that matches a TEXT column, so no number parsing happens here.
 */
package data.dhb.db;

/**
 * 本地购物车中的一项(一个价格id，即商品的一个规格)
 */
public class SimpleCartItem {
    /**
     * Primary key of the cart table: when two items with the same price id are saved, only the
     * later one is kept.
     */
    private String priceId;
    private String goodsId;
    private String optionsId;
    /**
     * Quantity held as text; nothing here checks that it is numeric or positive.
     */
    private String number;
    private String units;
    private String wholePrice;
    private String offerWholePrice;
    private String conversionNumber;
    /**
     * 阶梯价(JSON数组文本：start, end, price)
     */
    private String stagePrice;

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOptionsId() {
        return optionsId;
    }

    public void setOptionsId(String optionsId) {
        this.optionsId = optionsId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getWholePrice() {
        return wholePrice;
    }

    public void setWholePrice(String wholePrice) {
        this.wholePrice = wholePrice;
    }

    public String getOfferWholePrice() {
        return offerWholePrice;
    }

    public void setOfferWholePrice(String offerWholePrice) {
        this.offerWholePrice = offerWholePrice;
    }

    public String getConversionNumber() {
        return conversionNumber;
    }

    public void setConversionNumber(String conversionNumber) {
        this.conversionNumber = conversionNumber;
    }

    public String getStagePrice() {
        return stagePrice;
    }

    public void setStagePrice(String stagePrice) {
        this.stagePrice = stagePrice;
    }
}
