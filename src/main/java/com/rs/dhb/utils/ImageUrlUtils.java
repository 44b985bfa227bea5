/*
 * Rewrites an image URL to ask for a padded resize at a given width, and gives the widest image
 * size to use.
 */
package com.rs.dhb.utils;

import android.text.TextUtils;

import com.rs.dhb.base.app.AppGlobals;

public class ImageUrlUtils {
    public static String resizeImageUrl(String imgUrl, int width, String scaling) {
        if (!TextUtils.isEmpty(imgUrl) && (imgUrl.contains("") || imgUrl.contains(""))) {
            //先去掉参数
            int index = imgUrl.indexOf("?");
            if (index > 0) {
                imgUrl = imgUrl.substring(0, index);
            }
            if (width > 0) {
                imgUrl = imgUrl + "?x-oss-process=image/resize,m_pad,w_" + width;
            }
        }

        return imgUrl;
    }

    public static int getImageMaxWidth() {
        // Falls back to 800 when the global width is unset or not positive.
        return AppGlobals.imageMaxWidth > 0 ? AppGlobals.imageMaxWidth : 800;
    }
}
