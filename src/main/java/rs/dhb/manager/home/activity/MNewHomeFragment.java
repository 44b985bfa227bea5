/*
 * Builds the manager home screen, which fills a top data panel, a notice flipper, four
 * pending-order badges and a grid of shortcut buttons from several server calls. initData posts
 * the privileges, system message and upgrade requests, and every reply comes back through
 * networkSuccess, which dispatches on its request code. The privileges reply stores the permission
 * rules that later steps read. It then requests pending events and re-evaluates the role views,
 * which fetch customer figures only when both the role and the permission allow it. User info
 * arrives separately on the event bus, so the role check runs again whenever either input changes.
 * Pull-to-refresh reruns initData, and each reply or failure ends the refresh animation.
 */
package rs.dhb.manager.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.rs.dhb.R;
import com.rs.dhb.base.activity.CommonX5ManagerWebViewActivity;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.common.callback.ResultCallback;
import com.rs.dhb.config.C;
import com.rs.dhb.config.ConfigHelper;
import com.rs.dhb.me.bean.UpdateDHBResult;
import com.rs.dhb.me.bean.UpdateDHBResult.UpdateDHBData;
import com.rs.dhb.message.model.MessageDetailResult;
import com.rs.dhb.tools.net.ZenviDexNet;
import com.rs.dhb.utils.CommonUtil;
import com.rs.dhb.utils.EventBusHelper;
import com.rs.dhb.view.DHBDownloadDialog;
import com.rs.dhb.view.UpdateDialog;
import com.zenvidex.dhbplugin.json.JsonUtil;
import com.zenvidex.dhbplugin.net.NetworkListener;
import com.zenvidex.dhbplugin.net.NetworkListenerHelper;
import com.zenvidex.dhbplugin.number.NumberUtil;
import com.zenvidex.dhbplugin.text.StringUtil;
import com.zenvidex.dhbplugin.toast.ToastUtil;
import com.zenvidex.dhbplugin.view.DHBGridLayoutManager;
import com.zenvidex.dhbplugin.view.LoadingDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.core.cache.RuleCache;
import app.common.core.util.LiveHelper;
import app.common.core.util.PermissionHelper;
import app.common.core.util.RouteInterceptor;
import app.common.core.util.Router;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

import rs.dhb.manager.adapter.CommonButtonAdapter;
import rs.dhb.manager.home.model.CustomQuickBiResult;
import rs.dhb.manager.home.model.CustomerDataResult;
import rs.dhb.manager.home.model.PrivilegesModelResult;
import rs.dhb.manager.home.model.PrivilegesModelResult.AllPermission;
import rs.dhb.manager.home.model.PrivilegesModelResult.CommonButtonModel;
import rs.dhb.manager.home.model.WaitOfficeDataResult;
import rs.dhb.manager.home.model.WaitOfficeDataResult.WaitOfficeModel;

/**
 * 管理端首页
 */
public class MNewHomeFragment extends DHBFragment implements NetworkListener {
    @BindView(R.id.live_show)
    ImageView liveShowBannerImg;

    //  头部数据区域
    @BindView(R.id.tv_title_today_refund_amount)
    TextView tv_title_today_refund_amount;
    @BindView(R.id.tv_title_active_customer_num)
    TextView tv_title_active_customer_num;
    @BindView(R.id.tv_title_today_refund_amount_num)
    TextView tv_title_today_refund_amount_num;
    @BindView(R.id.tv_title_active_customer)
    TextView tv_title_active_customer;
    @BindView(R.id.tv_num_today_order_amount)
    TextView tv_num_today_order_amount;
    @BindView(R.id.tv_num_today_payment_amount)
    TextView tv_num_today_payment_amount;
    @BindView(R.id.tv_title_today_order_num)
    TextView tv_title_today_order_num;
    @BindView(R.id.top_data_collection_layout)
    FrameLayout topDataLayout;
    
    @BindView(R.id.view_flipper_notice)
    ViewFlipper mFlipperNotice;
    
    @BindView(R.id.notice_layout)
    LinearLayout noticeLayout;
    @BindView(R.id.rv_category)
    RecyclerView mRvCategory;
    @BindView(com.lihang.R.id.line1)
    View mLine1;
    @BindView(R.id.line_bg1)
    View topLine;
    @BindView(R.id.line2)
    View mLine2;
    @BindView(R.id.id_standby_events_view)
    View mStandbyEventsView;
    @BindView(R.id.id_standby_events_lineview)
    View mStandbyEventsLineView;
    @BindView(R.id.image_mhome_icon_receipt)
    FrameLayout image_mhome_icon_receipt;
    @BindView(R.id.image_mhome_icon_ship)
    FrameLayout image_mhome_icon_ship;
    @BindView(R.id.image_mhome_icon_out)
    FrameLayout image_mhome_icon_out;
    @BindView(R.id.image_mhome_icon_order)
    FrameLayout image_mhome_icon_order;
    @BindView(R.id.rl_feedback_suggestion)
    View rl_feedback_suggestion;
    @BindView(R.id.rl_placard)
    View rl_placard;
    @BindView(R.id.home_notice_more_tv)
    ImageView home_notice_more_tv;

    //下拉刷新
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    //更新对话框
    private UpdateDialog updateDialog;

    /**
     * Static, so the value is shared by every instance of this fragment. refreshRoleViews sets it
     * from the user info map, and showCustomerData reads it to pick which labels and figures to
     * show.
     */
    private static String managerRole;
    /**
     * Stays null until onUserInfoEvent delivers a map; until then refreshRoleViews does nothing.
     */
    private Map<String, String> userInfo;
    /**
     * Holds the latest upgrade reply, and showUpdateDialog reads its version, size, content and
     * force flag.
     */
    private UpdateDHBData updateData;
    /**
     * checkAppUpdate overwrites this with the server's package_url before the update dialog can be
     * shown, and the download dialog reads it when the user accepts.
     */
    private String apkUrl = "https://download.example/app/app.apk";

    private CommonButtonAdapter commonButtonAdapter;
    /**
     * Null until the first privileges reply (code 105) arrives; requestStandbyEvents and
     * refreshRoleViews pass it to PermissionHelper.hasPermission.
     */
    private ArrayList<AllPermission> allPermissions;
    private List<CommonButtonModel> commonButtonList;

    public static MNewHomeFragment newInstance() {
        return new MNewHomeFragment();
    }

    /**
     * Keeps buttons according to order settings; the valet and online keys are kept only when
     * ConfigHelper allows offline or online ordering. The test is whether the key is a substring
     * of the literal, so a key such as "/m/order" already matches the first branch and is judged
     * by the offline setting. Exceptions are caught per button, so a button whose check throws is
     * dropped and the rest still go through. A null input gives an empty list.
     */
    private List<CommonButtonModel> filterButtons(List<CommonButtonModel> buttons) {
        List<CommonButtonModel> filteredButtons = new ArrayList<>();

        if (buttons != null) {
            for (CommonButtonModel button : buttons) {
                try {
                    // Branch order matters because a short key can be a substring of more than one
                    // literal, and the first match decides.
                    if (!TextUtils.isEmpty(button.getKey()) && "/m/order/valet".contains(button.getKey())) {
                        if (ConfigHelper.checkOrderOffLine()) {
                            filteredButtons.add(button);
                        }
                    } else if (!TextUtils.isEmpty(button.getKey()) && "/m/order/online".contains(button.getKey())) {
                        if (ConfigHelper.checkOrderOnLine()) {
                            filteredButtons.add(button);
                        }
                    } else if (!TextUtils.isEmpty(button.getKey()) && "/m/client/kqhb".contains(button.getKey())) {
                        //小程序跳转按钮
                        filteredButtons.add(button);
                    } else {
                        // Any key that matches no literal, including an empty key, is kept as it
                        // is.
                        filteredButtons.add(button);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return filteredButtons;
    }

    /**
     * 设置待收款、待发货、待出库、待审核角标
     */
    private void setupBadge(int textSize, int textBgColor, int textColor, FrameLayout frameLayout, WaitOfficeModel waitOfficeModel, String title) {
        // No badge view can be created without a host activity, so nothing is done while the
        // fragment is detached.
        if (getActivity() == null) return;

        int value = 0;
        // A missing model or a non-numeric value counts as zero, which takes the clearing branch.
        // For example "7" shows a badge of 7 and "" removes any badge. A numeric string beyond the
        // int range would make parseInt throw.
        if (waitOfficeModel != null && StringUtil.isNumeric(waitOfficeModel.getValue())) {
            value = Integer.parseInt(waitOfficeModel.getValue());
        }

        if (value != 0) {
            new QBadgeView(getActivity())
                    .bindTarget(frameLayout)
                    .setBadgeNumber(value)
                    .setBadgeTextSize(textSize, false)
                    .setBadgeTextColor(textColor)
                    .setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setGravityOffset(0, -2, true)
                    .setBadgePadding(4, true)
                    .setShowShadow(false)
                    .setExactMode(true)
                    .setBadgeBackgroundColor(textBgColor);
        } else {
            // Walks the target's parent from the highest index downward and removes QBadgeView
            // children, so removing a child does not shift the indices still to be visited.
            for (int i = ((ViewGroup) frameLayout.getParent()).getChildCount(); i > 0; i--) {
                View childAt = ((ViewGroup) frameLayout.getParent()).getChildAt(i);
                if (childAt instanceof QBadgeView) {
                    ((ViewGroup) frameLayout.getParent()).removeView(childAt);
                }
            }

        }

        // 点击事件
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no model the tap does nothing. The click listener is replaced on each call,
                // so it always refers to the latest model.
                if (waitOfficeModel != null) {
                    WaitOfficeDataResult.Param param = waitOfficeModel.getParam();

                    Bundle bundle = new Bundle();
                    // Status takes precedence over settle status: when both are present only
                    // order_type is put. For example, status "2" with settle_status "1" sends just
                    // order_type=2.
                    if (param != null && !TextUtils.isEmpty(param.getStatus())) {
                        bundle.putString("order_type", param.getStatus());
                    } else if (param != null && !TextUtils.isEmpty(param.getSettle_status())) {
                        bundle.putString("pay_status", param.getSettle_status());
                    }
                    // 开始时间
                    if (param != null && !TextUtils.isEmpty(param.getStart_time())) {
                        bundle.putString("start_time", param.getStart_time());
                    }
                    // 结束时间
                    if (param != null && !TextUtils.isEmpty(param.getStop_time())) {
                        bundle.putString("stop_time", param.getStop_time());
                    }
                    // The title comes from the caller, such as "待发货订单", so the shared stock list
                    // screen can show which pending set it lists.
                    bundle.putString("title", title);
                    Router.navigate("/m/order/stock", bundle);
                }
            }
        });


    }

    /**
     * Wires the static click targets and the pull-to-refresh behaviour; it must run after
     * ButterKnife has bound the views.
     */
    private void initView() {
        rl_feedback_suggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.navigate("/m/suggestion/fadeback", null);
            }
        });
        rl_placard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.navigate("/m/message/company_placard", null);
            }
        });
        liveShowBannerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveHelper.openLiveShow(getContext());
            }
        });

        refreshLayout.setHeaderView(new SinaRefreshView(getContext()));
        // Only pull-down refresh is used, so load-more is turned off.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull reruns the whole initial load; finishRefreshing in the network callbacks
                // stops the animation.
                initData();
            }
        });

    }

    /**
     * Privileges go first because their reply drives the buttons, permissions, pending events and
     * customer data. The upgrade check is posted from the storage permission callback, whatever
     * result that callback reports.
     */
    private void initData() {
        requestPrivileges();
        requestSystemMessages();
        requestStorageReadPermission(hasPermission -> requestUpgradeInfo());
    }

    //请求客户信息
    private void requestCustomerData() {
        String baseUrl = C.BaseUrl;
        Map<String, String> pamars = new HashMap<>();
        pamars.put("skey", AppGlobals.skey);
        pamars.put("device_type", C.getDeviceType());
        pamars.put("current_version", AppGlobals.getVersionName());

        Map<String, String> headParams = new HashMap<>();
        headParams.put("c", "HomeManager");
        headParams.put("a", "myCustomer");
        headParams.put("val", JsonUtil.toJson(pamars));
        ZenviDexNet.doPostWithHandleError(this, this, baseUrl, 103, headParams);
    }

    //请求通知数据
    private void requestSystemMessages() {
        // Shows a loading dialog before posting code 702, which asks for page 1 of the system
        // messages with step 10.
        LoadingDialog.show(getContext(), getString(R.string.jiazaizhong_kh6));
        String baseUrl = C.BaseUrl;
        Map<String, String> pamars = new HashMap<>();
        pamars.put("skey", AppGlobals.skey);
        pamars.put("step", String.valueOf(10));
        pamars.put("page", String.valueOf(1));

        Map<String, String> headParams = new HashMap<>();
        headParams.put("c", "MsgManager");
        headParams.put("a", "msgSystemList");
        headParams.put("val", JsonUtil.toJson(pamars));
        ZenviDexNet.doPostWithHandleError(this, baseUrl, 702, headParams);
    }

    //请求用户权限
    private void requestPrivileges() {
        String baseUrl = C.BaseUrl;
        Map<String, String> pamars = new HashMap<>();
        pamars.put("skey", AppGlobals.skey);
        pamars.put("device_type", C.getDeviceType());
        pamars.put("current_version", AppGlobals.getVersionName());

        Map<String, String> headParams = new HashMap<>();
        headParams.put("c", "Manager");
        headParams.put("a", "getPrivileges");
        headParams.put("val", JsonUtil.toJson(pamars));
        ZenviDexNet.doPostWithHandleError(this, this, baseUrl, 105, headParams);
    }

    //请求待办事件
    private void requestStandbyEvents() {
        // Before the first privileges reply allPermissions is null, so the result depends on how
        // PermissionHelper treats null. When access is denied, the pending-events area and its
        // divider are hidden and no request is sent.
        if (!PermissionHelper.hasPermission(allPermissions, "standbyEvents", "HomeManager")) {
            //无权限
            mStandbyEventsView.setVisibility(View.GONE);
            mStandbyEventsLineView.setVisibility(View.GONE);
            return;
        }
        String baseUrl = C.BaseUrl;
        Map<String, String> pamars = new HashMap<>();
        pamars.put("skey", AppGlobals.skey);
        pamars.put("device_type", C.getDeviceType());
        pamars.put("current_version", AppGlobals.getVersionName());

        Map<String, String> headParams = new HashMap<>();
        headParams.put("c", "HomeManager");
        headParams.put("a", "standbyEvents");
        headParams.put("val", JsonUtil.toJson(pamars));
        // Reply code 104 feeds showWaitOfficeBadges.
        ZenviDexNet.doPostWithHandleError(this, this, baseUrl, 104, headParams);
    }

    //检测升级信息
    private void requestUpgradeInfo() {
        String baseUrl = C.BaseUrl;
        Map<String, String> pamars = new HashMap<>();
        pamars.put("skey", AppGlobals.skey);
        pamars.put("device_type", C.getDeviceType());
        pamars.put("current_version", AppGlobals.getVersionName());
        pamars.put("app_type", C.getAppType());

        Map<String, String> headParams = new HashMap<>();
        headParams.put("c", "DingHuo");
        headParams.put("a", "getUpgradeInfo");
        headParams.put("val", JsonUtil.toJson(pamars));
        ZenviDexNet.doPostWithHandleError(this, this, baseUrl, 608, headParams);
    }

    /**
     * Fills the top panel. The payment, order amount and order count fields are set for every
     * role; the two side labels and figures depend on managerRole.
     */
    private void showCustomerData(CustomerDataResult.CustomerData customerData) {
        tv_num_today_payment_amount.setText(customerData.getToday_pay_money());
        tv_num_today_order_amount.setText(customerData.getToday_order_money());
        tv_title_today_order_num.setText(customerData.getToday_order_number());
        // Boss and indoorwork roles see active customers and today's refunds, with "0" and "0.00"
        // shown when a value is empty.
        if ("boss".equals(managerRole) || "indoorwork".equals(managerRole)) {
            //boss || indoorwork
            tv_title_active_customer.setText("活跃客户");
            tv_title_today_refund_amount.setText("今日退款金额");
            tv_title_active_customer_num.setText(StringUtil.isEmpty(customerData.getActive_customer()) ? "0" :
                    customerData.getActive_customer());
            tv_title_today_refund_amount_num.setText(StringUtil.isEmpty(customerData.getReturn_money()) ? "0.00" :
                    customerData.getReturn_money());
        } else if ("salesman".equals(managerRole)) {
            //salesman
            tv_title_active_customer.setText("本月提成");
            tv_title_today_refund_amount.setText("累计提成");
            tv_title_active_customer_num.setText(customerData.getCommission_by_month());
            tv_title_today_refund_amount_num.setText(customerData.getCommission_by_total());
        }
    }

    /**
     * Turns a shortcut button into an action. The key is resolved to a path, and the first
     * matching case wins: stock list, chat, mini program, web view, quick BI token, or plain
     * routing.
     */
    private void handleButtonClick(CommonButtonModel button) {
        String path;
        String key = button.getKey();

        if (TextUtils.isEmpty(key)) {
            ToastUtil.show(getActivity(), "路由为空");
            return;
        }
        path = Router.resolvePath(key);

        // The stock list reads the filter from order_type, so the button's "status" param is
        // copied there and the alias becomes the screen title.
        if ("/m/order/stock".equals(path)) {// 订单可以有筛选状态 需要增加标题
            Bundle bundle = Router.toBundle(button.getParam());
            if (bundle != null) {
                bundle.putString("order_type", bundle.getString("status"));
                bundle.putString("title", button.getAlias());
            }
            Router.navigate(path, bundle);
        } else if ("/m/message/im".equals(path)) {// 消息
            // Chat is opened only after storage permission is granted; otherwise a toast asks the
            // user to grant the permissions in the system settings.
            requestStoragePermission(hasPermission -> {
                if (hasPermission) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("client", 1);
                    Router.navigate(path, bundle);
                } else {
                    ToastUtil.showMessage("请在手机系统设置授予存储、录音和拍照权限");
                }
            });
        } else if (path.contains("/m/client/kqhb")) {
            // Opens a WeChat mini program through the WeChat open SDK, using the application's
            // registered WeChat app id and the release build type.
            IWXAPI api = WXAPIFactory.createWXAPI(this.getContext(), DhbApplication.wxAppId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序ghid
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        } else if (path.contains("webview:")) {
            // Everything after the "webview:" marker is treated as the address to load.
            String url = extractWebviewUrl(path);
            CommonX5ManagerWebViewActivity.start(getActivity(), url);
        } else if (path.contains("/m/quick-bi/token")) {
            Bundle bundle = Router.toBundle(button.getParam());
            if (bundle != null) {
                // The token is fetched asynchronously; the web page opens only when the code 2048
                // reply comes back with data.
                requestQuickBiToken(bundle.getString("id"));
            }
        } else {
            // Paths the interceptor handles are not routed a second time.
            if (!RouteInterceptor.intercept(getContext(), path)) {
                Router.navigate(path, null);
            }
        }
    }

    private String extractWebviewUrl(String input) {
        String url = "";
        try {
            String[] parts = input.split("webview:");
            url = parts[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 设置分类按钮
     */
    private void setupCommonButtons(List<CommonButtonModel> buttons) {
        // An empty or null list hides the divider and leaves any existing adapter data untouched.
        if (buttons == null || buttons.size() == 0) {
            CommonUtil.setViewVisible(View.GONE, mLine2);
            return;
        }

        CommonUtil.setViewVisible(View.VISIBLE, mLine2);

        // A new four-column grid manager is set on every call.
        mRvCategory.setLayoutManager(new DHBGridLayoutManager(getActivity(), 4));

        // The adapter is created once. Later calls refill its data list and notify it, so the
        // RecyclerView keeps the same adapter and listener.
        if (commonButtonAdapter == null) {
            commonButtonAdapter = new CommonButtonAdapter(buttons);
            commonButtonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (buttons != null && buttons.get(position) != null) {
                        // For the valet ordering button, a pending system dialog on MHomeActivity
                        // is shown instead of the action. The cast needs the host to be
                        // MHomeActivity.
                        if (!TextUtils.isEmpty(buttons.get(position).getKey()) && "/m/order/valet".contains(buttons.get(position).getKey()) && getActivity() != null) {
                            // 有系统弹窗时先显示弹窗
                            if (MHomeActivity.systemInfo != null
                                    && MHomeActivity.systemInfo.getDialog() != null
                                    && MHomeActivity.systemInfo.getDialog().getDialog_type() != null) {
                                ((MHomeActivity) getActivity()).showSystemDialog();
                                return;
                            }
                        }
                        handleButtonClick(buttons.get(position));
                    }
                }
            });
            mRvCategory.setAdapter(commonButtonAdapter);
        } else {
            // Clearing and refilling in place works because getData returns the list the adapter
            // renders from.
            commonButtonAdapter.getData().clear();
            commonButtonAdapter.getData().addAll(buttons);
            commonButtonAdapter.notifyDataSetChanged();
        }

    }

    // 显示待办事项角标
    private void showWaitOfficeBadges(WaitOfficeDataResult.WaitOfficeData data) {
        // Fallback size and colours for when the fragment is not attached, since getResources
        // throws while detached.
        int badgeTextSize = 10;
        int bagdeTextBgColor = Color.parseColor("#FF4444");
        int qBadgetextColor = Color.parseColor("#ffffff");

        // Once the fragment is attached, the theme's dimension and colours replace the literal
        // fallbacks.
        if (isAdded()) {
            badgeTextSize = (int) getResources().getDimension(R.dimen.theme_dimes_common_10dp);
            bagdeTextBgColor = getResources().getColor(R.color.theme_color_vice_red);
            qBadgetextColor = getResources().getColor(R.color.white);
        }

        //待收款
        setupBadge(badgeTextSize, bagdeTextBgColor, qBadgetextColor, image_mhome_icon_receipt, data.getPending_check_money(), "待确认收款订单");
        //待发货
        setupBadge(badgeTextSize, bagdeTextBgColor, qBadgetextColor, image_mhome_icon_ship, data.getPending_deliver(), "待发货订单");
        //待出货
        setupBadge(badgeTextSize, bagdeTextBgColor, qBadgetextColor, image_mhome_icon_out, data.getPending_stock(), "待出库订单");
        //待审核
        setupBadge(badgeTextSize, bagdeTextBgColor, qBadgetextColor, image_mhome_icon_order, data.getPending_check_order(), "待审核订单");
    }

    /**
     * Rebuilds the notice flipper with one single-line, ellipsized TextView per message, each
     * opening that message's detail page. A null or empty list hides the notice area and its
     * divider instead.
     */
    public void showNotices(List<MessageDetailResult.MessageDetails> data) {
        if (data == null || data.size() == 0) {
            CommonUtil.setViewVisible(View.GONE, noticeLayout, mLine1);
            return;
        }

        // 清除所有子视图
        mFlipperNotice.removeAllViews();
        // 显示通知相关布局
        CommonUtil.setViewVisible(View.VISIBLE, noticeLayout, mLine1);
        // One params object is shared by all generated rows, which span the full width and wrap
        // their height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 遍历数据并创建 TextView
        for (final MessageDetailResult.MessageDetails notice : data) {
            TextView text = new TextView(getActivity());
            text.setText(notice.getDocument_title());
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getDimension(R.dimen.dimen_24_dip));
            text.setTextColor(CommonUtil.getColor(R.color.new_black_text_color4));
            text.setSingleLine();
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setLayoutParams(layoutParams);

            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "system");
                    bundle.putString("detailItem", notice.getSys_notice_id());
                    Router.navigate("/m/message/system_detail", bundle);
                }
            });
            mFlipperNotice.addView(text);
        }

        // The "more" arrow opens the full system announcement list; it is wired here so it stays
        // inactive until notices exist.
        home_notice_more_tv.setClickable(true);
        home_notice_more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("a", "system");
                bundle.putString("title", getString(R.string.xitonggonggao_cfp));
                Router.navigate("/m/message/system_placard", bundle);
            }
        });

    }

    @Override
    public void networkFailure(int reqCode, Object error) {
        // Ends the pull-to-refresh animation even when a request fails, so the header does not
        // stay stuck.
        refreshLayout.finishRefreshing();
    }

    @Override
    public void permissionDenied(JSONObject reply, int reqCode, String code, String message) {
        // Handling of permission-denied replies is delegated to the shared NetworkListenerHelper.
        NetworkListenerHelper.permissionDenied(this, reply, reqCode, code, message);
    }

    @Override
    public void networkSuccess(int reqCode, Object response) {
        if (reqCode == 103) {
            boolean result = false;
            CustomerDataResult customerDataResult = JsonUtil.fromJson(response.toString(), CustomerDataResult.class);
            if (customerDataResult != null && customerDataResult.getData() != null) {
                //有数据返回
                result = true;
            }

            if (result) {
                showCustomerData(customerDataResult.getData());
            }
        } else if (reqCode == 104) {
            WaitOfficeDataResult result = JsonUtil.fromJson(response.toString(), WaitOfficeDataResult.class);
            if (result != null && result.getData() != null) {
                showWaitOfficeBadges(result.getData());
            }
        } else if (reqCode == 105) {
            // Buttons are rebuilt first, then the rules are stored in the field and in RuleCache.
            // Only after that do requestStandbyEvents and refreshRoleViews run, because both read
            // allPermissions.
            PrivilegesModelResult result = JsonUtil.fromJson(response.toString(), PrivilegesModelResult.class);
            if (result != null && result.getData() != null) {
                //显示分类按钮
                setupCommonButtons(filterButtons(result.getData().getHasPrivileCommonButtonList()));
                //保存首页模块的权限
                allPermissions = result.getData().getRules();
                RuleCache.save(allPermissions);

                requestStandbyEvents();
                refreshRoleViews();
            }
        } else if (reqCode == 702) {
            MessageDetailResult result = JsonUtil.fromJson(response.toString(), MessageDetailResult.class);
            if (result != null && result.getData() != null) {
                showNotices(result.getData().getMsgSystem());
            }
        } else if (reqCode == 608) {
            UpdateDHBResult result = JsonUtil.fromJson(response.toString(), UpdateDHBResult.class);
            if (result != null && result.getData() != null) {
                onUpdateData(result.getData());
            }
        } else if (reqCode == 2048) {// 快速BI
            CustomQuickBiResult result = JsonUtil.fromJson(response.toString(), CustomQuickBiResult.class);
            if (result != null && result.getData() != null) {
                CustomQuickBiResult.CustomerData data = result.getData();
                // The BI page is opened with one extra request header whose name and value both
                // come from the token reply.
                HashMap<String, String> headers = new HashMap<>();
                headers.put(data.getToken_key(), data.getToken_value());
                CommonX5ManagerWebViewActivity.startWithHeaders(getActivity(), result.getData().getName(), data.getUrl(), headers, false);
            }
        }

        // Reached for every request code, including ones no branch handles.
        refreshLayout.finishRefreshing();
    }

    // 请求快速BI的Token信息
    private void requestQuickBiToken(String id) {
        LoadingDialog.show(getContext(), "");
        String baseUrl = C.BaseUrl;
        Map<String, String> params = new HashMap<>();
        params.put("skey", AppGlobals.skey);
        params.put("id", id);
        Map<String, String> headParams = new HashMap<>();
        headParams.put("c", "CustomQuickBi");
        headParams.put("a", "tokenInfo");
        headParams.put("val", JsonUtil.toJson(params));
        ZenviDexNet.doPostWithHandleError(this, this, baseUrl, 2048, headParams);
    }

    /**
     * Delivered on the main thread because refreshRoleViews changes views and may start a request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(Map<String, String> userInfo) {
        this.userInfo = userInfo;
        refreshRoleViews();
    }

    /**
     * Needs both userInfo and allPermissions, which arrive independently, so it is called from
     * both paths. If the event comes before the privileges reply, the first run checks permission
     * against a null list and the run from code 105 checks again. The role is read from the
     * "manager_rose" key, and a missing or empty role leaves the panel as it is.
     */
    private void refreshRoleViews() {
        Map<String, String> map = userInfo;
        if (map != null) {
            managerRole = map.get("manager_rose");
            if (managerRole != null && !TextUtils.isEmpty(managerRole)) {
                //需要同时满足角色和权限
                boolean roleAllowed = PermissionHelper.isRoleAllowed();
                boolean hasPermission = PermissionHelper.hasPermission(allPermissions, "myCustomer", "HomeManager");
                // The top panel and the customer request both need the role check and the
                // myCustomer permission together.
                boolean visible = roleAllowed && hasPermission;
                setTopDataVisible(visible);
                if (visible) {
                    //请求客户信息
                    requestCustomerData();
                }
            }
        }
    }

    /**
     * The null check covers calls made before the views are bound.
     */
    public void showLiveBanner() {
        if (liveShowBannerImg != null) {
            liveShowBannerImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the top data panel and its divider line together.
     */
    public void setTopDataVisible(boolean isShow) {
        if (topDataLayout != null) {
            topDataLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (topLine != null) {
            topLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initView touches them, and the bus registration comes before
        // initData so that user info events can reach refreshRoleViews.
        View view = inflater.inflate(R.layout.fgm_m_new_home, null);
        ButterKnife.bind(this, view);
        EventBusHelper.register(this);
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so that the bus releases this fragment.
        EventBusHelper.unregister(this);
    }

    /**
     * Stores the reply before checking it, because showUpdateDialog reads the stored field.
     */
    public void onUpdateData(UpdateDHBData data) {
        this.updateData = data;
        checkAppUpdate();
    }

    public void onPermissionsChanged(String[] event) {
    }

    /**
     * Returns quietly when there is no data, no context, or the installed version code is at least
     * the server's. For example, installed 120 against server "121" shows the dialog, while 121
     * against "121" does not.
     */
    private void checkAppUpdate() {
        if (updateData == null || getContext() == null
                || AppGlobals.getVersionCode() >= NumberUtil.toInt(updateData.getVersion_code())) {
            return;
        }
        apkUrl = updateData.getPackage_url();
        showUpdateDialog();
    }

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog() {
        Map<String, String> params = new HashMap<>();
        params.put("version", updateData.getVersion());
        params.put("size", updateData.getPackage_size());
        params.put("content", updateData.getUpdate_content());
        params.put("force", updateData.getIs_force_update());

        // A dialog that is already showing is kept, so repeated refreshes do not stack dialogs.
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }

        updateDialog = new UpdateDialog(getContext(), R.style.Translucent_NoTitle, new ResultCallback() {
            @Override
            public void callBack(int ret, Object result) {
                // The callback ignores its arguments and starts the download of apkUrl whenever
                // the update dialog reports back.
                DHBDownloadDialog downloadDialog = new DHBDownloadDialog(getActivity(), apkUrl, R.style.Translucent_NoTitle);
                downloadDialog.show();
            }
        }, params);

        updateDialog.setAnimStyle(R.style.dialog_up_anim);
        updateDialog.show();
    }

    /**
     * Lets the host reload permissions; the reply rebuilds the buttons and reruns the
     * pending-event and role checks.
     */
    public void reloadPrivileges() {
        requestPrivileges();
    }
}
