/*
 * Read-only holder for one locally stored package row, with every field set once by the
 * constructor.
 */
package data.dhb.db;

/**
 * 本地购物车中的一个套餐
 */
public class PackageItem {
    /**
     * 一份套餐含的商品数量
     */
    private double acount;
    /**
     * 套餐份数
     */
    private double number;
    /**
     * 套餐含的商品种数
     */
    private int kind;
    private double packagePrice;

    /**
     * The argument order matches the column order the package query selects: acount, number, kind,
     * package_price.
     */
    public PackageItem(double acount, double number, int kind, double packagePrice) {
        this.acount = acount;
        this.number = number;
        this.kind = kind;
        this.packagePrice = packagePrice;
    }

    public double getAcount() {
        return acount;
    }

    public double getNumber() {
        return number;
    }

    public int getKind() {
        return kind;
    }

    public double getPackagePrice() {
        return packagePrice;
    }
}
