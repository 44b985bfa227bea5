/*
 * Gives a ListView a divider of one color and size and, when a header view is passed, draws the
 * same line along that header's bottom edge. All the work happens in build(), and the DHBDivider
 * it returns holds no state, so setSize and setColor only count if they are called before build.
 */
package ui.widget.list.divider;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ListView;

/**
 * 列表的分隔线；同一条线也画在列表上方视图(如批量操作栏)的底部
 */
public class DHBDivider {

    public static class Builder {
        private final ListView listView;
        private final View headerView;
        private int size = 1;
        private int color = Color.LTGRAY;

        public Builder(ListView listView, View headerView) {
            this.listView = listView;
            this.headerView = headerView;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public DHBDivider build() {
            listView.setDivider(new ColorDrawable(color));
            listView.setDividerHeight(size);
            if (headerView != null) {
                // The white layer lies over the color layer and is inset by size pixels at the
                // bottom, so only a band of that height shows the color; with the default size 1
                // the header gets a 1-pixel light gray line.
                headerView.setBackground(new LayerDrawable(new Drawable[]{new ColorDrawable(color),
                        new InsetDrawable(new ColorDrawable(Color.WHITE), 0, 0, 0, size)}));
            }
            return new DHBDivider();
        }
    }
}
