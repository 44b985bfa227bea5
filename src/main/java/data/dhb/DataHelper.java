/*
 * Keeps the local cart and package rows in one SQLite database, and plays the fly-to-cart dot
 * animation. Every database method goes through db(), which opens one shared helper on the
 * application context when first needed and reopens it if that context object changes. They are
 * all static synchronized on the same class, so reads never overlap the replace-all cart save.
 * Cart fields are mapped by their position in CART_COLUMNS; package rows are only read here. The
 * animation does not touch the database and only needs views already laid out in a window.
 */
package data.dhb;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rs.dhb.base.app.DhbApplication;

import data.dhb.db.PackageItem;
import data.dhb.db.SimpleCartItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 本地数据：购物车与套餐两张表(SQLite)，以及加入购物车的动画
 */
public class DataHelper {
    private static final String DB_NAME = "dhb_data.db";
    private static final int DB_VERSION = 1;
    private static final String CART_TABLE = "cart_item";
    private static final String PACKAGE_TABLE = "package_item";
    /**
     * Order matters: queryCartItems reads cursor indexes 0 to 8 and saveCartItems builds its row
     * array in this same order, so adding or moving a name here shifts every field in both
     * methods.
     */
    private static final String[] CART_COLUMNS = {"price_id", "goods_id", "options_id", "number", "units",
            "whole_price", "offer_whole_price", "conversion_number", "stage_price"};

    /**
     * Created on first use by db() and replaced when DhbApplication.appContext is a different
     * object; it is only touched while holding the class lock.
     */
    private static DbOpenHelper openHelper;

    public interface OnAnimEndListener {
        void onAnimEnd();
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {
        final Context context;

        DbOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
            // Kept so db() can tell, by reference, whether this helper was built for the current
            // application context.
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // price_id is the primary key, so each price id has at most one cart row; every cart
            // value, numbers included, is stored as text.
            db.execSQL("CREATE TABLE " + CART_TABLE + " (price_id TEXT PRIMARY KEY, goods_id TEXT, options_id TEXT,"
                    + " number TEXT, units TEXT, whole_price TEXT, offer_whole_price TEXT,"
                    + " conversion_number TEXT, stage_price TEXT)");
            // This table has no key or unique column, so several rows may share a package_key, and
            // queryPackageItems returns all of them.
            db.execSQL("CREATE TABLE " + PACKAGE_TABLE + " (package_key TEXT, package_id TEXT, acount REAL,"
                    + " number REAL, kind INTEGER, package_price REAL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Returns a writable handle from the cached helper. Contexts are compared by reference, so a
     * new application context closes the old helper before a new one is opened.
     */
    private static synchronized SQLiteDatabase db() {
        Context context = DhbApplication.appContext;
        if (openHelper == null || openHelper.context != context) {
            if (openHelper != null) {
                openHelper.close();
            }
            openHelper = new DbOpenHelper(context);
        }
        return openHelper.getWritableDatabase();
    }

    public static synchronized List<SimpleCartItem> queryCartItems() {
        List<SimpleCartItem> items = new ArrayList<>();
        // Try-with-resources closes the cursor even if a getter throws; on an empty table the loop
        // never runs and an empty list is returned.
        try (Cursor cursor = db().query(CART_TABLE, CART_COLUMNS, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                SimpleCartItem item = new SimpleCartItem();
                item.setPriceId(cursor.getString(0));
                item.setGoodsId(cursor.getString(1));
                item.setOptionsId(cursor.getString(2));
                item.setNumber(cursor.getString(3));
                item.setUnits(cursor.getString(4));
                item.setWholePrice(cursor.getString(5));
                item.setOfferWholePrice(cursor.getString(6));
                item.setConversionNumber(cursor.getString(7));
                item.setStagePrice(cursor.getString(8));
                items.add(item);
            }
        }
        return items;
    }

    public static synchronized void saveCartItems(Collection<SimpleCartItem> items) {
        SQLiteDatabase db = db();
        // The delete and the inserts share one transaction: if anything throws before
        // setTransactionSuccessful, endTransaction rolls back and the previous cart stays. An
        // empty collection leaves the table empty.
        db.beginTransaction();
        try {
            db.delete(CART_TABLE, null, null);
            for (SimpleCartItem item : items) {
                // Must follow CART_COLUMNS order, because values are paired with column names by
                // index.
                String[] row = {item.getPriceId(), item.getGoodsId(), item.getOptionsId(), item.getNumber(),
                        item.getUnits(), item.getWholePrice(), item.getOfferWholePrice(), item.getConversionNumber(),
                        item.getStagePrice()};
                ContentValues values = new ContentValues();
                for (int i = 0; i < row.length; i++) {
                    values.put(CART_COLUMNS[i], row[i]);
                }
                // With CONFLICT_REPLACE, two items in the collection that have the same price id
                // leave only the later one.
                db.insertWithOnConflict(CART_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized List<PackageItem> queryPackageItems(String packageKey) {
        List<PackageItem> items = new ArrayList<>();
        // The key is bound as a query argument, and an unknown key gives an empty list. The
        // selected columns follow the PackageItem constructor order: acount, number, kind,
        // package_price.
        try (Cursor cursor = db().rawQuery("SELECT acount, number, kind, package_price FROM " + PACKAGE_TABLE
                + " WHERE package_key = ?", new String[]{packageKey})) {
            while (cursor.moveToNext()) {
                items.add(new PackageItem(cursor.getDouble(0), cursor.getDouble(1), cursor.getInt(2),
                        cursor.getDouble(3)));
            }
        }
        return items;
    }

    /**
     * 加入购物车动画：一个圆点从view飞到购物车图标(iconLocation未取到时用iconLayout的位置)
     */
    public static void playAddCartAnimation(int[] iconLocation, View view, LinearLayout iconLayout,
                                            final RelativeLayout root, Context context,
                                            final OnAnimEndListener listener) {
        // Dot diameter is 12dp converted to pixels; at density 2.0 it is 24 px.
        int size = (int) (12 * context.getResources().getDisplayMetrics().density);
        int[] rootLocation = new int[2];
        root.getLocationInWindow(rootLocation);
        int[] start = new int[2];
        view.getLocationInWindow(start);
        // A location of (0,0) counts as not measured, the same as null.
        int[] end = iconLocation;
        if (end == null || (end[0] == 0 && end[1] == 0)) {
            end = new int[2];
            iconLayout.getLocationInWindow(end);
        }
        // Subtracting the root's window position gives a position inside root, and the
        // half-difference centers the dot. For example, view at x 300, root at x 20, width 100 and
        // size 24: 300 - 20 + (100 - 24) / 2 = 318.
        float startX = start[0] - rootLocation[0] + (view.getWidth() - size) / 2f;
        float startY = start[1] - rootLocation[1] + (view.getHeight() - size) / 2f;
        // The end point is centered on iconLayout's size even when the caller supplied
        // iconLocation.
        float endX = end[0] - rootLocation[0] + (iconLayout.getWidth() - size) / 2f;
        float endY = end[1] - rootLocation[1] + (iconLayout.getHeight() - size) / 2f;

        final View dot = new View(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.parseColor("#ff6645"));
        dot.setBackground(shape);
        // Params without rules put the dot at the root's top-left corner, so the translations are
        // offsets from that corner and match the root-relative coordinates above.
        root.addView(dot, new RelativeLayout.LayoutParams(size, size));
        dot.setTranslationX(startX);
        dot.setTranslationY(startY);

        // 横向匀速、纵向加速，走出一条抛物线
        ObjectAnimator moveX = ObjectAnimator.ofFloat(dot, "translationX", startX, endX);
        moveX.setInterpolator(new LinearInterpolator());
        ObjectAnimator moveY = ObjectAnimator.ofFloat(dot, "translationY", startY, endY);
        moveY.setInterpolator(new AccelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(moveX, moveY);
        // Both axes run for the same 500 ms, so the dot reaches endX and endY together.
        set.setDuration(500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The dot is removed before the listener runs, so the callback sees the root
                // without it; a null listener is allowed.
                root.removeView(dot);
                if (listener != null) {
                    listener.onAnimEnd();
                }
            }
        });
        set.start();
    }
}
