/*
 * Shows a card with the store name, its logo and a QR code of its link, and shares a picture of
 * that card to WeChat chat or Moments. onCreate fills the card from ShareDataInfo and wires the
 * buttons; each share button renders the card view to a bitmap through cardBitmap(), passes it to
 * ShareUtils and closes the dialog. The QR code is drawn pixel by pixel by qrCode().
 */
package com.rs.dhb.share.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rs.dhb.R;
import com.rs.dhb.home.model.ShareDataInfo;
import com.rs.dhb.utils.ShareUtils;
import com.zenvidex.dhbplugin.text.StringUtil;

/**
 * 分享商城：名称、logo和链接二维码的卡片，分享给微信好友或朋友圈
 */
public class ShareStoreDialog extends Dialog {
    /**
     * Kept because ShareUtils is given the activity, not the dialog's context.
     */
    private final FragmentActivity activity;
    private final ShareDataInfo shareData;
    /**
     * Set in onCreate and read by cardBitmap(), so it exists by the time a share button can be
     * tapped.
     */
    private View cardV;

    public ShareStoreDialog(FragmentActivity activity, ShareDataInfo shareData) {
        super(activity, R.style.Translucent_NoTitle);
        this.activity = activity;
        this.shareData = shareData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_store);
        cardV = findViewById(R.id.share_store_card);
        ((TextView) findViewById(R.id.share_store_name)).setText(shareData.share_title);
        // With no picture, the logo view keeps whatever its layout shows.
        if (!StringUtil.isEmpty(shareData.picture)) {
            ((SimpleDraweeView) findViewById(R.id.share_store_logo)).setImageURI(shareData.picture);
        }
        // The QR size comes from a dimension resource in pixels; qrCode returns null for an empty
        // link or an encoding error, and the image view then shows no bitmap.
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_192_dip);
        ((ImageView) findViewById(R.id.share_store_qr)).setImageBitmap(qrCode(shareData.qrLink, size));
        findViewById(R.id.share_store_wx).setOnClickListener(v -> {
            // Captures the card as it is on screen at tap time, before the dialog is dismissed.
            ShareUtils.shareToWeixin(activity, cardBitmap());
            dismiss();
        });
        findViewById(R.id.share_store_circle).setOnClickListener(v -> {
            ShareUtils.shareToWeixinCircle(activity, cardBitmap());
            dismiss();
        });
        findViewById(R.id.share_store_cancel).setOnClickListener(v -> dismiss());
    }

    private Bitmap cardBitmap() {
        // Needs the card to have been laid out, because Bitmap.createBitmap rejects a width or
        // height of zero.
        Bitmap bitmap = Bitmap.createBitmap(cardV.getWidth(), cardV.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view and its children onto the bitmap, so the picture matches what is
        // displayed.
        cardV.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Package-private and static, so it can be called without a dialog instance.
     */
    static Bitmap qrCode(String link, int size) {
        if (StringUtil.isEmpty(link)) {
            return null;
        }
        try {
            // Asks ZXing for a size×size module matrix; get(x, y) is true where a module is dark.
            BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, size, size);
            // Row-major pixel buffer: for size 192 it holds 36864 ints, and pixel (x, y) sits at
            // y*192+x.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
