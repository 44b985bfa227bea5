/*
 * Full-screen popup that shows one image at a time from a URL array over a dim backdrop, with an
 * index label such as 2/5. Tapping the image advances and wraps around; tapping the backdrop
 * closes the popup.
 */
package com.rs.dhb.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.dhb.R;
import com.zenvidex.dhbplugin.text.StringUtil;

/**
 * 全屏看图：点图片看下一张，点空白处关闭
 */
public class PicturePopup extends PopupWindow {
    private final String[] urls;
    private final SimpleDraweeView imageV;
    private final TextView indexV;
    private int index;

    public PicturePopup(Context context, String[] urls) {
        super(context);
        this.urls = urls;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0xCC000000);
        imageV = new SimpleDraweeView(context);
        // The image box is as tall as the screen is wide, giving a square area centred vertically.
        root.addView(imageV, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().widthPixels, Gravity.CENTER));
        indexV = new TextView(context);
        indexV.setTextColor(Color.WHITE);
        root.addView(indexV, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        root.setOnClickListener(v -> dismiss());
        // The image's own listener consumes its taps, so only taps outside it reach the root and
        // dismiss.
        imageV.setOnClickListener(v -> showPicture(index + 1));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup receive the back key, which closes it.
        setFocusable(true);
    }

    /**
     * 显示第index张(0为商品图)；没有图片时不显示
     */
    public void showAt(View parent, int index) {
        if (urls == null || urls.length == 0) {
            return;
        }
        showPicture(index);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private void showPicture(int i) {
        // Wraps any index into range: with three URLs, 3 becomes 0 and -1 becomes 2.
        index = ((i % urls.length) + urls.length) % urls.length;
        // Empty URL entries show the invalid2 placeholder instead of loading.
        if (StringUtil.isEmpty(urls[index])) {
            imageV.setActualImageResource(R.drawable.invalid2);
        } else {
            imageV.setImageURI(Uri.parse(urls[index]));
        }
        indexV.setText((index + 1) + "/" + urls.length);
    }
}
