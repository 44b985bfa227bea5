/*
 * Builds and applies the app's color skin and its downloaded image skin through the skin-support
 * library's user theme manager. load reads the saved theme type and gradient colors from
 * preferences into one shared instance; a type of 0 or below gets only gradient drawables and text
 * colors, while a positive type also maps drawable resources to PNG files unpacked under the skin
 * images folder, named by type and app version. Archives are fetched over HTTP, checked by MD5
 * against the last stored hash, unzipped off the main thread and then applied on it. Callers read
 * the built drawables from the public maps.
 */
package com.rs.dhb.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.orhanobut.logger.Logger;
import com.rs.dhb.R;
import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.config.FileDirs;
import com.rs.dhb.home.model.SkinSelectDrawable;
import com.rs.dhb.permissions.PermissionHelper;
import com.zenvidex.dhbplugin.helper.NetHelper;
import com.zenvidex.dhbplugin.common.PrefsUtil;
import com.zenvidex.dhbplugin.file.FileHelper;
import com.zenvidex.dhbplugin.text.StringUtil;
import com.tencent.smtt.utils.Md5Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;

import skin.support.content.res.SkinCompatResources;
import skin.support.content.res.SkinCompatUserThemeManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import skin.support.widget.SkinCompatHelper;

public class SkinThemeManager {
    /**
     * Shared instance, created lazily by load and reused by later calls.
     */
    private static SkinThemeManager instance = null;

    /**
     * Theme type stored by saveTheme; load treats 0 or below as colors only and a positive value
     * as an image skin.
     */
    public static int getThemeType() {
        return PrefsUtil.getInt(DhbApplication.appContext, THEME_TYPE_KEY);
    }

    public static String getStartColor() {
        return PrefsUtil.getValue(DhbApplication.appContext, THEME_COLOR_START_KEY);
    }

    public static String getEndColor() {
        return PrefsUtil.getValue(DhbApplication.appContext, THEME_END_KEY);
    }

    /**
     * Only writes preferences; nothing changes on screen until load runs again and reads them
     * back.
     */
    public static void saveTheme(int themeType, String response, String colorStart, String colorEnd) {
        PrefsUtil.putInt(DhbApplication.appContext, THEME_TYPE_KEY, themeType);
        PrefsUtil.saveString(DhbApplication.appContext, THEME_COLOR_START_KEY, colorStart);
        PrefsUtil.saveString(DhbApplication.appContext, THEME_END_KEY, colorEnd);
    }

    /**
     * Theme type used to name skin folders and files; starts at 1 and is replaced by load only
     * when the stored type is positive.
     */
    private static int themeType = 1;
    private static final String THEME_TYPE_KEY = "APP_THEME_TYPE";
    private static final String THEME_COLOR_START_KEY = "APP_THEME_COLOR_START";
    private static final String THEME_END_KEY = "APP_THEME_END";

    /**
     * Ends with a slash, so skinImagesDir can be joined directly with a folder or zip name, as
     * downloadZip does with filePath + fileName.
     */
    private static final String SKIN_IMAGES_PATH = "/skin_images/";

    /**
     * Computed once when the class loads; every icon path below is this directory plus a relative
     * path that starts with SKIN_IMAGES_PATH.
     */
    private static final String skinFileDir = FileDirs.getSkinFileDir();
    private static final String skinImagesDir = skinFileDir + SKIN_IMAGES_PATH;

    /**
     * Color strings handed to Color.parseColor and the skin library; setColors fills colorStart,
     * colorEnd and logoColor, the others keep their initial values.
     */
    private String textBlackColor = "";
    private String logoColor = "";
    private String backgroundColor = "";
    private String selectedStrokeColor = "";
    private String colorStart = "";
    private String colorEnd = "";

    /**
     * Keys under which buildGradientDrawables stores each drawable in drawables, or in
     * selectDrawables for SELECTED_GRAY_ORG_KEY.
     */
    public static final String CORNER_RECT_BG_KEY = "corner_rect_bg";
    public static final String MIDDLE_CORNER_RECT_KEY = "middle_corner_rect";
    public static final String BIG_CORNER_RECT_KEY = "skin_big_corner_rect";
    public static final String RECT_BG_KEY = "rect_bg";
    public static final String RECT_BG_SCREEN_WIDTH_KEY = "rect_bg_screen_width";
    public static final String ROUND_RECT_BG_KEY = "round_rect_bg";
    public static final String STROKE_ROUND_RECT_KEY = "skin_stroke_round_rect";
    public static final String LEFT_ROUND_RECT_KEY = "skin_left_round_rect";
    public static final String RIGHT_ROUND_RECT_KEY = "skin_right_round_rect";
    public static final String RIGHT_BOTTOM_ROUND_RECT_KEY = "skin_right_bottom_round_rect";
    public static final String BOTTOM_ROUND_RECT_KEY = "skin_bottom_round_rect";
    public static final String SKIN_STROKE_RECT_KEY = "skin_stroke_rect";
    public static final String SELECTED_GRAY_ORG_KEY = "skin_selected_gray_org";
    public static final String SELECTED_GRAY_ORG_NAME = "skin_selected_gray_org";

    /**
     * Filled by buildGradientDrawables; each rebuild replaces the entry under the same key, so
     * callers holding an older Drawable keep the old colors.
     */
    public Map<String, Drawable> drawables = new HashMap<>();
    public Map<String, SkinSelectDrawable> selectDrawables = new HashMap<>();

    /**
     * Always refreshes colors from preferences, then chooses by type. Example: stored type 3 with
     * scope "app" stores 3 in themeType and applies only if the folder "3-" plus the version name
     * under skinImagesDir exists and lists at least one file; any other scope downloads that zip
     * instead and applies after unzipping. scope must not be null, since equals is called on it.
     */
    public static SkinThemeManager load(String scope) {
        int themeType = getThemeType();
        if (instance == null) {
            instance = new SkinThemeManager();
        }
        instance.setColors(getStartColor(), getEndColor());
        // Colors-only themes need no files, so they apply at once.
        if (themeType <= 0) {
            instance.applyTheme(themeType);
        } else {
            SkinThemeManager.themeType = themeType;
            // At app start only files already unpacked are used; no network call is made here.
            if (scope.equals("app")) {
                String skinImagesFolder = instance.getThemeFolder();
                File themeFolder = new File(SkinThemeManager.skinImagesDir + skinImagesFolder);
                if (themeFolder.exists() && themeFolder.isDirectory()) {
                    File[] files = themeFolder.listFiles();
                    if (files != null && files.length != 0) {
                        instance.applyTheme(SkinThemeManager.themeType);
                    }
                }
            } else {
                //http请求
                String url = "https://img.dhb168.com/custom_theme/android/" + themeType + "-" + AppGlobals.getVersionName() + ".zip";
                // Downloads into skinImagesDir, the same folder unzipTheme extracts from and into.
                instance.downloadZip(url, skinImagesDir, themeType);
            }
        }

        return instance;
    }

    /**
     * Every addColorState and addDrawablePath call must come before apply, which publishes the
     * collected overrides to skinned views. The image steps run only for positive types because
     * they point at files in the theme folder.
     */
    private void applyTheme(int type) {
        if (type <= 0) {
            instance.buildGradientDrawables();
            applyTextColors();
        } else {
            applyViewIcons();
            instance.buildGradientDrawables();
            applyTabIcons();
            applyTextColors();
            applyIcons();
        }

        SkinCompatUserThemeManager.get().apply();
    }

    /**
     * Accepts only strings containing "#", so "#FF6600" is taken while a missing value or a name
     * such as "red" leaves the previous color in place. logoColor follows the start color.
     */
    private void setColors(String colorStart, String colorEnd) {
        if (colorStart != null && colorStart.contains("#")) {
            this.colorStart = colorStart;
            this.logoColor = colorStart;
        }
        if (colorEnd != null && colorEnd.contains("#")) {
            this.colorEnd = colorEnd;
        }
    }

    /**
     * Returns quietly when offline. The archive is saved as filePath plus the theme folder name
     * plus ".zip", so filePath must end with a separator.
     */
    private void downloadZip(String zipUrl, String filePath, int type) {
        if (NetHelper.isOffline(DhbApplication.appContext)) {
            return;
        }
        String skinImagesFolder = getThemeFolder();
        String fileName = skinImagesFolder + ".zip";

        OkHttpUtils.get().url(zipUrl).build().execute(new FileCallBack(filePath, fileName) {
            // Set by onError and read in onAfter, which the callback runs after either onError or
            // onResponse.
            private boolean failed;

            @Override
            public void inProgress(float progress, long total, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                failed = true;
                e.printStackTrace();
            }

            @Override
            public void onResponse(File response, int id) {
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (failed) {
                    return;
                }
                // Hash of the archive just written, compared with the hash saved after the last
                // accepted download.
                String newMd5 = Md5Utils.getMD5(new File(filePath + fileName));
                String oldMd5 = PrefsUtil.getValue(DhbApplication.appContext, "cache_skin_md5");
                File themeFolder = new File(filePath + getThemeFolder());
                // A new or changed archive is recorded and unpacked. The hash is saved before
                // unzipping, so the else branch below still re-extracts a matching archive when
                // its folder is missing, not a directory or empty.
                if (oldMd5 == null || !oldMd5.equals(newMd5)) {
                    PrefsUtil.saveString(DhbApplication.appContext, "cache_skin_md5", newMd5);
                    //将皮肤zip压缩包解压
                    unzipTheme(fileName);
                } else {
                    if (!themeFolder.exists() || !themeFolder.isDirectory() || themeFolder.listFiles() == null
                            || themeFolder.listFiles().length == 0) {
                        unzipTheme(fileName);
                    }
                }
            }
        });
    }

    /**
     * Unpacks skinImagesDir + fileName into skinImagesDir on a computation thread, then runs
     * applyTheme on the main thread with the static themeType once extraction emits. The try block
     * covers only building the subscription; an exception thrown inside the emitter goes to the
     * Observable's error path instead.
     */
    private void unzipTheme(String fileName) {
        try {
            Observable.<Integer>create(emitter -> {
                FileHelper.unzip(
                        skinImagesDir + fileName,
                        skinImagesDir
                );
                emitter.onNext(1);
            })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Integer integer) -> applyTheme(themeType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when offline or when storage permission is missing. The request skips any
     * cached copy (FORCE_NETWORK), and the client bypasses proxies and keeps a 10 * 1024 * 1024 =
     * 10485760 byte cache in the app cache directory.
     */
    private void downloadTheme(final String zipUrl, final String filePath, final int type) throws IOException {
        if (NetHelper.isOffline(DhbApplication.appContext)) {
            return;
        }
        if (!PermissionHelper.hasPermission(DhbApplication.appContext, PermissionHelper.PermissionEnum.STORAGE)) {
            return;
        }

        Request request = new Request.Builder()
                .url(zipUrl)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .cache(new Cache(DhbApplication.appContext.getCacheDir(), 10 * 1024 * 1024))
                .build();
        // execute blocks, so it runs on a computation thread; the result is handled on the main
        // thread.
        Observable.<Response>create(emitter -> {
            Response response = okHttpClient.newCall(request).execute();
            emitter.onNext(response);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Response response) -> {
                    // Any status other than 504 is saved as the theme zip and unpacked; a 504
                    // falls back to downloadZip with the same URL and folder.
                    if (response.code() != 504) {
                        Logger.d("cacheZip has cache");
                        String skinImagesFolder = getThemeFolder();
                        String fileName = skinImagesFolder + ".zip";
                        FileHelper.saveResponse(response, filePath, fileName);
                        unzipTheme(fileName);
                    } else {
                        Logger.d("cacheZip no cache");
                        downloadZip(zipUrl, filePath, type);
                    }
                });
    }

    /**
     * Folder and zip base name, e.g. type 3 gives "3-" followed by the app version name, so each
     * version keeps its own skin files.
     */
    private String getThemeFolder() {
        return themeType + "-" + AppGlobals.getVersionName();
    }

    /**
     * Builds every theme drawable from the current color fields and stores them in the maps. Each
     * color passes through Color.parseColor, which throws IllegalArgumentException on text it
     * cannot parse, so all color fields read here must hold valid color strings before this runs.
     * Gradients run left to right from colorStart to colorEnd.
     */
    private void buildGradientDrawables() {
        //圆角渐变背景
        GradientDrawable cornerRectBg = new GradientDrawable();
        cornerRectBg.setColors(new int[]{Color.parseColor(colorStart), Color.parseColor(colorEnd)});//渐变色
        // Radii and stroke widths in this method are plain pixel values, not dp, except where
        // getCornerRadius or a dimension resource supplies them.
        cornerRectBg.setCornerRadius(4f);//设置四周圆角的度数
        cornerRectBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        cornerRectBg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        instance.drawables.put(CORNER_RECT_BG_KEY, cornerRectBg);

        //按钮中等圆角
        GradientDrawable middleCornerRectBg = new GradientDrawable();
        middleCornerRectBg.setColors(new int[]{Color.parseColor(colorStart), Color.parseColor(colorEnd)});//渐变色
        middleCornerRectBg.setCornerRadius(getCornerRadius());//设置四周圆角的度数
        middleCornerRectBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        middleCornerRectBg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        instance.drawables.put(MIDDLE_CORNER_RECT_KEY, middleCornerRectBg);

        //矩形渐变背景
        GradientDrawable rectBg = new GradientDrawable();
        rectBg.setColors(new int[]{Color.parseColor(colorStart), Color.parseColor(colorEnd)});//渐变色
        rectBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        rectBg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        instance.drawables.put(RECT_BG_KEY, rectBg);

        //矩形渐变背景
        GradientDrawable rectBgScreenWidth = new GradientDrawable();
        rectBgScreenWidth.setColors(new int[]{Color.parseColor(colorStart), Color.parseColor(colorEnd)});//渐变色
        rectBgScreenWidth.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        rectBgScreenWidth.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        instance.drawables.put(RECT_BG_SCREEN_WIDTH_KEY, rectBgScreenWidth);

        //圆形渐变背景
        GradientDrawable roundRectBg = new GradientDrawable();
        roundRectBg.setColors(new int[]{Color.parseColor(colorStart), Color.parseColor(colorEnd)});//渐变色
        // GradientDrawable limits the radius to half the shorter side, so 999 gives semicircular
        // ends on any view whose shorter side is under 1998 px.
        roundRectBg.setCornerRadius(999);//设置四周圆角的度数
        roundRectBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        roundRectBg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        instance.drawables.put(ROUND_RECT_BG_KEY, roundRectBg);

        final GradientDrawable strokeRoundRect = new GradientDrawable();
        strokeRoundRect.setColor(Color.parseColor(backgroundColor));
        strokeRoundRect.setStroke(2, Color.parseColor(logoColor));
        strokeRoundRect.setCornerRadius(999);
        instance.drawables.put(STROKE_ROUND_RECT_KEY, strokeRoundRect);

        //左上和左下圆角
        GradientDrawable leftRoundRect = new GradientDrawable();
        leftRoundRect.setColors(new int[]{Color.parseColor(colorStart), Color.parseColor(colorEnd)});//渐变色
        leftRoundRect.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        leftRoundRect.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // Radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // 5,5,0,0,0,0,5,5 rounds only the two left corners by 5 px.
        leftRoundRect.setCornerRadii(new float[]{5, 5, 0, 0, 0, 0, 5, 5});
        instance.drawables.put(LEFT_ROUND_RECT_KEY, leftRoundRect);

        final GradientDrawable strokeRect = new GradientDrawable();
        strokeRect.setColor(Color.parseColor(backgroundColor));
        strokeRect.setStroke(2, Color.parseColor(logoColor));
        strokeRect.setCornerRadius(4);
        instance.drawables.put(SKIN_STROKE_RECT_KEY, strokeRect);

        //圆形渐变背景
        GradientDrawable bigCornerRect = new GradientDrawable();
        bigCornerRect.setColors(new int[]{Color.parseColor(colorStart), Color.parseColor(colorEnd)});//渐变色
        bigCornerRect.setCornerRadius(999);//设置四周圆角的度数
        bigCornerRect.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bigCornerRect.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        instance.drawables.put(BIG_CORNER_RECT_KEY, bigCornerRect);

        //右下圆角
        GradientDrawable rightBottomRoundRect = new GradientDrawable();
        rightBottomRoundRect.setColors(new int[]{Color.parseColor(colorStart), Color.parseColor(colorEnd)});//渐变色
        rightBottomRoundRect.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        rightBottomRoundRect.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // Only the bottom-right pair is non-zero, so just that corner is rounded.
        rightBottomRoundRect.setCornerRadii(new float[]{0, 0, 0, 0, 5, 5, 0, 0});
        instance.drawables.put(RIGHT_BOTTOM_ROUND_RECT_KEY, rightBottomRoundRect);

        //下部圆角
        GradientDrawable bottomRoundRect = new GradientDrawable();
        bottomRoundRect.setColors(new int[]{Color.parseColor(colorStart), Color.parseColor(colorEnd)});//渐变色
        bottomRoundRect.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bottomRoundRect.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // The bottom-right and bottom-left pairs are 5, giving a rounded bottom edge.
        bottomRoundRect.setCornerRadii(new float[]{0, 0, 0, 0, 5, 5, 5, 5});
        instance.drawables.put(BOTTOM_ROUND_RECT_KEY, bottomRoundRect);

        //右上和右下圆角
        GradientDrawable rightRoundRect = new GradientDrawable();
        rightRoundRect.setColor(Color.parseColor(logoColor));
        int cornerRadius = DhbApplication.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_192_dip);
        // Top-right and bottom-right take the dimen_192_dip size in pixels, giving a solid logo
        // color block rounded on its right side.
        rightRoundRect.setCornerRadii(new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0});
        instance.drawables.put(RIGHT_ROUND_RECT_KEY, rightRoundRect);
        //边框背景

        GradientDrawable normalBg = new GradientDrawable();
        normalBg.setShape(GradientDrawable.RECTANGLE);
        normalBg.setColor(Color.parseColor(backgroundColor));
        normalBg.setStroke(2, Color.parseColor(selectedStrokeColor));
        normalBg.setCornerRadius(5);

        GradientDrawable selectedBg = new GradientDrawable();
        selectedBg.setShape(GradientDrawable.RECTANGLE);
        selectedBg.setColor(Color.parseColor(backgroundColor));
        selectedBg.setStroke(2, Color.parseColor(logoColor));
        selectedBg.setCornerRadius(5);

        // Border-only pair with the same fill: a selectedStrokeColor outline when normal and a
        // logoColor outline when selected, both 2 px with 5 px corners.
        SkinSelectDrawable skinSelectDrawable = new SkinSelectDrawable(normalBg, selectedBg);
        // This key is also used in drawables below; the two maps are separate, so the entries do
        // not replace each other.
        instance.selectDrawables.put(SELECTED_GRAY_ORG_KEY, skinSelectDrawable);

        //渐变背景
        GradientDrawable orgBg = new GradientDrawable();
        orgBg.setColors(new int[]{Color.parseColor(colorStart), Color.parseColor(colorEnd)});//渐变色
        orgBg.setCornerRadius(getCornerRadius());//设置四周圆角的度数
        orgBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        orgBg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

        //渐变背景（不可用）
        GradientDrawable orgBgDisabled = new GradientDrawable();

        orgBgDisabled.setColors(new int[]{Color.parseColor(colorStart), Color.parseColor(colorEnd)});//渐变色
        orgBgDisabled.setCornerRadius(getCornerRadius());//设置四周圆角的度数
        orgBgDisabled.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        orgBgDisabled.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // 0x51 is 81 of 255, about 32% opacity, so the disabled button shows a faded gradient.
        orgBgDisabled.setAlpha(0x51);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable picks the first matching state set, so the not-enabled entry must come
        // first; the empty set matches every state and would hide it if added earlier.
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, orgBgDisabled);
        stateListDrawable.addState(new int[]{}, orgBg);
        instance.drawables.put(SELECTED_GRAY_ORG_KEY, stateListDrawable);
    }

    private int getCornerRadius() {
        // getDimension returns pixels as a float; the cast truncates, so 10.5 px becomes 10.
        return (int) DhbApplication.appContext.getResources().getDimension(R.dimen.common_image_radius);
    }

    private void applyTextColors() {
        // These overrides take effect only when applyTheme calls apply afterwards.
        SkinCompatUserThemeManager.get().addColorState(R.color.skin_text_black, textBlackColor);
        SkinCompatUserThemeManager.get().addColorState(R.color.skin_logo, logoColor);
    }

    /**
     * Starts from the app's own drawable and swaps in the skinned one when
     * SkinCompatHelper.checkResourceId returns a non-zero id. Bounds are set to the minimum size
     * so the result can go straight to calls that need bounds, such as
     * TextView.setCompoundDrawables.
     */
    public Drawable getDrawable(Context context, @DrawableRes int id) {
        Drawable drawable = context.getResources().getDrawable(id);
        int themeId = SkinCompatHelper.checkResourceId(id);
        if (themeId != 0) {
            drawable = SkinCompatResources.getDrawable(context, themeId);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        return drawable;
    }

    /**
     * Returns Color.WHITE when checkResourceId gives 0; otherwise the skin library resolves the
     * color.
     */
    public int getColor(Context context, @ColorRes int id) {
        int color = Color.WHITE;
        int themeId = SkinCompatHelper.checkResourceId(id);
        if (themeId != 0) {
            color = SkinCompatResources.getColor(context, themeId);
        }
        return color;
    }

    /**
     * Same lookup as getColor, with white as the fallback.
     */
    public int getThemeColor(Context context, @ColorRes int id) {
        int color = Color.WHITE;
        int themeId = SkinCompatHelper.checkResourceId(id);
        if (themeId != 0) {
            color = SkinCompatResources.getColor(context, themeId);
        }
        return color;
    }

    /**
     * Pairs each resource with the file path under the same key; a key missing from the path map
     * registers null as its path. Unlike tab icons, file existence is not checked here.
     */
    private void applyIcons() {
        Map<String, Integer> iconResMap = getIconResMap();
        Map<String, String> iconPathMap = getIconPathMap();
        for (String key : iconResMap.keySet()) {
            int resId = iconResMap.get(key);
            String path = iconPathMap.get(key);
            registerDrawable(resId, path);
        }
    }

    private Map<String, Integer> getIconResMap() {
        Map<String, Integer> iconResMap = new HashMap<>();
        iconResMap.put("", R.drawable.me_icon02);
        iconResMap.put("", R.drawable.me_icon03);
        iconResMap.put("", R.drawable.me_icon04);
        iconResMap.put("", R.drawable.me_icon06);
        iconResMap.put("", R.drawable.lxin);
        iconResMap.put("", R.drawable.share_store_icon);
        iconResMap.put("", R.drawable.me_icon01);
        iconResMap.put("", R.drawable.me_icon05);
        iconResMap.put("", R.drawable.me_laizang);
        iconResMap.put("", R.drawable.me_yzj);
        iconResMap.put("", R.drawable.me_wdzz);

        // Each key here must also appear in getIconPathMap to get a file path.
        iconResMap.put("me_shop_bill", R.drawable.me_shop_bill);
        iconResMap.put("mine_icon_wdzz", R.drawable.mine_icon_wdzz);
        return iconResMap;
    }

    /**
     * Relative to skinFileDir, e.g. "/skin_images/3-" plus the version name plus "/mine/" for type
     * 3.
     */
    private String getMinePath() {
        return SKIN_IMAGES_PATH + getThemeFolder() + "/mine/";
    }

    private Map<String, String> getIconPathMap() {
        Map<String, String> iconPathMap = new HashMap<>();
        iconPathMap.put("", skinFileDir + getMinePath() + "ic_map.png");
        iconPathMap.put("", skinFileDir + getMinePath() + "");
        iconPathMap.put("", skinFileDir + getMinePath() + "");
        iconPathMap.put("", skinFileDir + getMinePath() + "");
        iconPathMap.put("", skinFileDir + getMinePath() + "");
        iconPathMap.put("", skinFileDir + getMinePath() + "ic_share.png");
        iconPathMap.put("", skinFileDir + getMinePath() + "");
        iconPathMap.put("", skinFileDir + getMinePath() + "");
        iconPathMap.put("", skinFileDir + getMinePath() + "me_laizang.png");
        iconPathMap.put("", skinFileDir + getMinePath() + "");
        iconPathMap.put("", skinFileDir + getMinePath() + "");

        // File names match the keys, e.g. "me_shop_bill" maps to mine/me_shop_bill.png in the
        // theme folder.
        iconPathMap.put("me_shop_bill", skinFileDir + getMinePath() + "me_shop_bill.png");
        iconPathMap.put("mine_icon_wdzz", skinFileDir + getMinePath() + "mine_icon_wdzz.png");
        return iconPathMap;
    }

    /**
     * Covers the five bottom tabs, 0 to 4, and skins a tab only when both its normal and selected
     * files exist, so no tab mixes a skinned and a built-in state; index 0 is the normal pair and
     * index 1 the selected pair.
     */
    private void applyTabIcons() {
        for (int tab = 0; tab < 5; tab++) {
            String[] iconPath = getTabPaths(tab);
            if (iconPath != null) {
                int[] iconRes = getTabIcons(tab);
                for (int j = 0; j < iconPath.length; j++) {
                    int res = iconRes[j];
                    String path = iconPath[j];
                    registerDrawable(res, path);
                }
            }
        }
    }

    /**
     * Returns normal and selected file paths for a tab, or null if either file is absent. An index
     * outside 0 to 4 leaves both entries null, so the check fails and null is returned.
     */
    private String[] getTabPaths(int i) {
        String[] result = new String[2];
        boolean allFilesExist = true;
        switch (i) {
            case 0: //主页
                result[0] = skinFileDir + getBarPath() + "home_normal.png";
                result[1] = skinFileDir + getBarPath() + "home_selected.png";
                break;
            case 1: //分类
                result[0] = skinFileDir + getBarPath() + "catefory_nomal.png";
                result[1] = skinFileDir + getBarPath() + "category_selected.png";
                break;
            case 2: //订单
                result[0] = skinFileDir + getBarPath() + "order_noraml.png";
                result[1] = skinFileDir + getBarPath() + "order_selected.png";
                break;
            case 3: //购物车
                result[0] = skinFileDir + getBarPath() + "cart_normal.png";
                result[1] = skinFileDir + getBarPath() + "cart_selected.png";
                break;
            case 4: //我的
                result[0] = skinFileDir + getBarPath() + "mine_noraml.png";
                result[1] = skinFileDir + getBarPath() + "mine_selected.png";
                break;
        }
        for (String path : result) {
            if (StringUtil.isEmpty(path) || !LocalFileUtils.exists(path)) {
                allFilesExist = false;
                break;
            }
        }
        if (allFilesExist) {
            return result;
        } else {
            return null;
        }
    }


    /**
     * Resources in the same order as getTabPaths: normal at index 0, selected at index 1. Indexes
     * outside 0 to 4 give {0, 0}.
     */
    private int[] getTabIcons(int i) {
        int[] result = new int[2];
        switch (i) {
            case 0: //主页
                result[0] = R.drawable.bar_home;
                result[1] = R.drawable.bar_home_select;
                break;
            case 1: //分类
                result[0] = R.drawable.bar_all;
                result[1] = R.drawable.bar_all_select;
                break;
            case 2: //订单
                result[0] = R.drawable.bar_order;
                result[1] = R.drawable.bar_order_select;
                break;
            case 3: //购物车
                result[0] = R.drawable.topbar_cart_black;
                result[1] = R.drawable.ic_cart_selected;
                break;
            case 4: //我的
                result[0] = R.drawable.bar_me;
                result[1] = R.drawable.bar_me_select;
                break;
        }
        return result;
    }

    /**
     * Relative bar folder, e.g. "/skin_images/3-" plus the version name plus "/bar/".
     */
    private String getBarPath() {
        return SKIN_IMAGES_PATH + getThemeFolder() + "/bar/";
    }

    private void registerDrawable(@DrawableRes int drawableRes, String path) {
        SkinCompatUserThemeManager.get().addDrawablePath(drawableRes, path);
    }

    /**
     * Registers eight shared view icons from the view folder; these paths are registered without
     * checking that the files exist.
     */
    private void applyViewIcons() {
        //通用
        SkinCompatUserThemeManager.get().addDrawablePath(R.drawable.bg_add_new, skinFileDir + getViewPath() + "ic_add.png");
        SkinCompatUserThemeManager.get().addDrawablePath(R.drawable.bg_cart_new, skinFileDir + getViewPath() + "ic_cart.png");
        SkinCompatUserThemeManager.get().addDrawablePath(R.drawable.bg_cart_new_num, skinFileDir + getViewPath() + "ic_cart_bg.png");
        SkinCompatUserThemeManager.get().addDrawablePath(R.drawable.orange_arrow_down, skinFileDir + getViewPath() + "arrow_d.png");
        SkinCompatUserThemeManager.get().addDrawablePath(R.drawable.filter_price_down, skinFileDir + getViewPath() + "filter_d.png");
        SkinCompatUserThemeManager.get().addDrawablePath(R.drawable.filter_price_up, skinFileDir + getViewPath() + "filter_u.png");
        SkinCompatUserThemeManager.get().addDrawablePath(R.drawable.filter_orange, skinFileDir + getViewPath() + "filter_o.png");
        SkinCompatUserThemeManager.get().addDrawablePath(R.drawable.loading, skinFileDir + getViewPath() + "ic_loading.png");
    }

    private String getViewPath() {
        return SKIN_IMAGES_PATH + getThemeFolder() + "/view/";
    }

    /**
     * Clears all registered color and drawable overrides and calls FileHelper.deleteDir on
     * skinImagesDir, where both the zip and its unpacked files are placed. Preferences and the
     * stored archive hash stay, so a later downloadZip of an unchanged archive finds the folder
     * gone and unpacks it again.
     */
    public static void clearSkinCache() {
        SkinCompatUserThemeManager.get().clearColors();
        SkinCompatUserThemeManager.get().clearDrawables();
        FileHelper.deleteDir(skinImagesDir);
    }

    /**
     * Returns null until load has run once; it does not create the instance.
     */
    public static SkinThemeManager getInstance() {
        return instance;
    }
}
