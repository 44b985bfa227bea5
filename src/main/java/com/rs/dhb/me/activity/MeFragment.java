/*
 * Builds the personal-centre screen: it inflates the layout, routes every clickable row to one
 * shared click handler, and fills balances, counts and a grid of feature icons from a myInfo
 * request to C.BaseUrl. Data flows from loadMyInfo through the network layer into networkSuccess
 * under request code 901. That method keeps the reply in myInfo, rebuilds the icon list through
 * setupIcons, then adds icons and shows or hides rows from "T"/"F" flags in the reply and in
 * DhbApplication.appConfig. The loading flag stops the create, resume and unhide triggers from
 * sending overlapping requests. Icon clicks are dispatched by title text, and several click
 * targets read myInfo, so they rely on a reply having arrived. Logout goes through a confirm
 * dialog and LogoutManager, and a broadcast receiver lets other screens push new account labels
 * into the page.
 */
package com.rs.dhb.me.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rs.dhb.R;
import com.rs.dhb.base.activity.CommonX5ClientWebViewActivity;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.config.APPConfigResult;
import com.rs.dhb.config.C;
import com.rs.dhb.config.ConfigHelper;
import com.rs.dhb.common.callback.ResultCallback;
import com.rs.dhb.goods.activity.PromotionGoodsListActivity;
import com.rs.dhb.home.model.ShareDataInfo;
import com.rs.dhb.integral.activity.MyIntegralActivity;
import com.rs.dhb.login.activity.CommonWebViewActivity;
import com.rs.dhb.login.activity.LoginActivity;
import com.rs.dhb.me.bean.MyInfoResult;
import com.rs.dhb.pay.activity.DistinguishReceiptActivity;
import com.rs.dhb.returngoods.activity.ReturnGoodsActivity;
import com.rs.dhb.share.view.ShareStoreDialog;
import com.rs.dhb.tools.net.ZenviDexNet;
import com.rs.dhb.utils.CommonUtil;
import com.rs.dhb.utils.FlagUtils;
import com.rs.dhb.utils.SkinThemeManager;
import com.rs.dhb.utils.LogoutManager;
import com.rs.dhb.view.CodeInputDialog;
import com.zenvidex.dhbplugin.common.PrefsUtil;
import com.zenvidex.dhbplugin.toast.ToastUtil;
import com.zenvidex.dhbplugin.number.NumberUtil;
import com.zenvidex.dhbplugin.text.StringUtil;
import com.zenvidex.dhbplugin.view.DHBGridLayoutManager;
import com.zenvidex.dhbplugin.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rs.dhb.manager.custom.model.BillingCycleBean;
import rs.dhb.manager.home.activity.MHomeActivity;
import rs.dhb.manager.view.DHBDialog;

/**
 * 我的 页面
 */
public class MeFragment extends DHBFragment implements com.zenvidex.dhbplugin.net.NetworkListener {

    /**
     * Public request code; it is not used anywhere inside this class.
     */
    public static final int REQUEST_CODE_104 = 104;


    /**
     * Request code used when the settings screen is opened from the avatar, account name, info
     * label or settings row.
     */
    private static final int REQUEST_CODE_SETTING = 200;

    /**
     * Request code shared by the receive-address list launch and the invoice screen launch.
     */
    private static final int REQUEST_CODE_RECEIVE_ADDR = 201;


    /**
     * 优惠券总数
     */
    @BindView(R.id.tv_discounts_count)
    TextView mTvDiscountsCount;

    /**
     * 现金账户余额
     */
    @BindView(R.id.me_ready_money_tv)
    TextView blanceV;
    /**
     * 返利账户余额
     */
    @BindView(R.id.me_rebate_account_tv)
    TextView rebateAccountTv;
    /**
     * 快速收款开启状态
     */
    @BindView(R.id.me_quik_fct)
    TextView quickV;
    /**
     * 帐号名称
     */
    @BindView(R.id.me_user_account)
    TextView userAccountV;

    /**
     * Avatar image; tapping it opens the settings screen, like the account name and info label.
     */
    @BindView(R.id.me_photo)
    ImageView photoImg;

    /**
     * Label that starts as the account name from appConfig and can be replaced by a type-1
     * broadcast to accountReceiver.
     */
    @BindView(R.id.me_info_layout)
    TextView meLayout;

    /**
     * Switch-role entry; it is shown only when the reply's is_show_swap flag is "T", and tapping
     * it asks for a password before moving to the manager home.
     */
    @BindView(R.id.me_switch)
    TextView changeRole;
    /**
     * 现金账户
     */
    @BindView(R.id.me_ready_money)
    LinearLayout accountMoneyLayout;
    /**
     * 积分商城
     */
    @BindView(R.id.me_integral_mall)
    LinearLayout IntegralLayout;
    /**
     * 返利账户
     */
    @BindView(R.id.me_rebate_account)
    LinearLayout rebateAccountLayout;
    /**
     * 账户信息布局
     */
    @BindView(R.id.layoutAccountInfo1)
    View layoutAccountInfo1;
    /**
     * 抢红包记录
     */
    @BindView(R.id.me_red_pack_record)
    LinearLayout redPackRecord;
    /**
     * 积分
     */
    @BindView(R.id.me_integral_mall_tv)
    TextView IntegralTv;
    /**
     * 联系供应商
     */
    @BindView(R.id.me_contact_provider)
    RelativeLayout meContactProvider;
    /**
     * 红包记录条数
     */
    @BindView(R.id.tv_red_pack_count)
    TextView tvRedPackCount;

    /**
     * 选项图标
     */
    @BindView(R.id.rv_icons)
    RecyclerView rvIcons;

    /**
     * 优惠区域
     */
    @BindView(R.id.ll_me_discounts)
    LinearLayout mRlMeDiscounts;
    /**
     * 快速收款区域
     */
    @BindView(R.id.me_pay)
    RelativeLayout mePayLayout;
    /**
     * 快速收款分隔线
     */
    @BindView(R.id.me_pay_line)
    TextView mePayLine;
    /**
     * Store icon; shown only when is_show_store is "T", and its tap is gated by the store's
     * remaining days.
     */
    @BindView(R.id.iv_shop)
    ImageView mIvShop;


    /**
     * 关于
     */
    @BindView(R.id.me_about_layout)
    RelativeLayout aboutLayout;

    /**
     * 意见反馈
     */
    @BindView(R.id.me_fadeback_layout)
    RelativeLayout fadebackLayout;

    /**
     * 设置
     */
    @BindView(R.id.me_setting_layout)
    RelativeLayout settingLayout;
    /**
     * 退出
     */
    @BindView(R.id.check_account_btn)
    Button checkBtn;
    /**
     * 关于
     */
    @BindView(R.id.id_me_about_layout_tv)
    TextView id_me_about_layout_tv;
    /**
     * logo
     */
    @BindView(R.id.id_mmine_dhblogo_iv)
    ImageView id_mmine_dhblogo_iv;


    /**
     * 页面加载中标示
     */
    private boolean loading = false;
    /**
     * 我的信息数据
     */
    private MyInfoResult.MyInfoData myInfo;
    /**
     * Mirrors the reply's is_quick flag and is passed to the quick-pay screen as "isopenquickpay".
     */
    private boolean quickPayOpen;
    /**
     * Created lazily in the logout confirm callback; networkSuccess uses it to clear login state,
     * so that callback must run before a logout reply can be handled.
     */
    private LogoutManager logoutManager;
    /**
     * 退出确认的dialog
     */
    private DHBDialog checkDialog;
    /**
     * 昵称
     */
    private String nickName;

    /**
     * 账户图标的标题
     */
    private String accountName;
    /**
     * 闪速贷是否开启
     */
    private boolean shansudaiEnabled;


    /**
     * Log tag; it is not referenced by the code in this class.
     */
    private static final String TAG = "MeFragment";

    /**
     * 账期中心
     */
    @BindView(R.id.layoutBillingCycleParent)
    View layoutBillingCycleParent;
    /**
     * 账期
     */
    @BindView(R.id.tvBillingCycle)
    TextView tvBillingCycle;
    /**
     * 信用金额
     */
    @BindView(R.id.tvCreditAmount)
    TextView tvCreditAmount;
    /**
     * 剩余金额
     */
    @BindView(R.id.tvResidualAmount)
    TextView tvResidualAmount;
    /**
     * 逾期天数
     */
    @BindView(R.id.tvOverdueDays)
    TextView tvOverdueDays;

    /**
     * Intent extra key that tells accountReceiver which label the "account" extra should replace.
     */
    public static final String CHANGE_ACCOUNT_TYPE = "changAccountType";
    public static final int ACCOUNT_TYPE_MONEY = 1;
    public static final int ACCOUNT_TYPE_INTEGRAL = 2;
    /**
     * Listens for "com.me.change.account" broadcasts, registered on the host activity in
     * onCreateView and removed in onDestroy.
     */
    private BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String account = intent.getStringExtra("account");
            // A missing type defaults to -1, which falls to the default branch and changes
            // nothing.
            int type = intent.getIntExtra(CHANGE_ACCOUNT_TYPE, -1);
            // An empty or missing account string is ignored for every type, so a broadcast cannot
            // blank a label.
            if (!StringUtil.isEmpty(account)) {
                switch (type) {
                    case ACCOUNT_TYPE_MONEY:
                        // Type 1 replaces the account-money label, for example an account extra of
                        // "Wallet" with type 1 sets meLayout to "Wallet".
                        meLayout.setText(account);
                        break;
                    case ACCOUNT_TYPE_INTEGRAL:
                        // Type 2 replaces the integral value shown in the points row.
                        IntegralTv.setText(account);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Builds the view, then starts the first info request and starts listening for account-label
     * broadcasts.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fgm_me, null);
        // Binding must come first, because initView and the later network reply touch the bound
        // views.
        ButterKnife.bind(this, root);

        // Read before the first request so the reply can add the account icon under this title and
        // clicks can match it.
        accountName = getString(R.string.string_me_account);
        initView();
        loadMyInfo();
        IntentFilter intentFilter = new IntentFilter("com.me.change.account");
        getActivity().registerReceiver(accountReceiver, intentFilter);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; both use the host activity, so the receiver
        // lives from view creation to fragment destruction.
        getActivity().unregisterReceiver(accountReceiver);
    }

    /**
     * Clearing the adapter makes the next setupIcons attach a new adapter and grid to the new
     * RecyclerView, rather than only notifying the adapter of the destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the next view gets its own grid adapter
        iconAdapter = null;
    }

    /**
     * When the fragment is shown again after being hidden, the info is reloaded; the loading flag
     * drops the call if a request is already in flight.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadMyInfo();
        }
    }

    /**
     * Reloads when another screen has left a value under C.accountMoney, or always when the
     * WeChat-login customisation permission is on.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PrefsUtil.getValue(getActivity(), C.accountMoney) != null) {
            loadMyInfo();
            // Clears the marker so the next resume does not reload again unless another screen
            // sets it once more.
            PrefsUtil.setValue(getActivity(), C.accountMoney, null);
        } else {
            if (ConfigHelper.havaCustomizationWxLoginPermission(getContext())) {
                loadMyInfo();
            }
        }
    }

    /**
     * Backing list of the icon grid; the adapter is built over this same list, so changes here
     * show after a notify call.
     */
    private ArrayList<IconItem> iconItems = new ArrayList<>();

    /**
     * 功能图标适配器
     */
    private IconAdapter iconAdapter;

    /**
     * Resets the icon list to its base entries: address, returns, optional invoice, favourites,
     * optional new-client rebate, then the share-store icon last. On the first call it builds the
     * adapter and its click routing and attaches them to a 4-column grid. On later calls it only
     * notifies the existing adapter.
     */
    private void setupIcons() {
        // Clearing first makes each reply start from the base list, so flag-driven icons added in
        // networkSuccess are not stacked from earlier replies.
        iconItems.clear();
        iconItems.add(new IconItem(getString(R.string.shouhuodizhi_nmg), R.drawable.me_icon02));
        iconItems.add(new IconItem(getString(R.string.tuihuodan_iqo), R.drawable.me_icon03));
        if (ConfigHelper.showInvoice()) {
            iconItems.add(new IconItem(getString(R.string.my_invoice), R.drawable.me_icon04));
        }
        iconItems.add(new IconItem(getString(R.string.wodeshoucang_l77), R.drawable.me_icon06));
        if (ConfigHelper.getNewClientRebate()) {
            iconItems.add(new IconItem(getString(R.string.wodelaxin_l77), R.drawable.lxin));
        }
        iconItems.add(new IconItem("分享商城", R.drawable.share_store_icon));


        // The adapter is created once per view; onDestroyView resets it to null so a recreated
        // view goes through this branch again.
        if (iconAdapter == null) {
            iconAdapter = new IconAdapter(iconItems, getContext());
            iconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Routing depends on the title text, so an icon whose title matches none of
                    // the branches below does nothing when tapped.
                    String title = iconItems.get(position).getTitle();
                    if ("收货地址".equals(title)) {
                        Intent intent = new Intent(getActivity(), ReceiveAddrListActivityNew.class);
                        AppGlobals.startActivityForResult(intent, MeFragment.this, REQUEST_CODE_RECEIVE_ADDR);
                    } else if ("退货单".equals(title)) {
                        Intent intent = new Intent(getActivity(), ReturnGoodsActivity.class);
                        AppGlobals.startActivity(intent, getActivity());
                    } else if ("我的发票".equals(title)) {
                        Intent intent = new Intent(getActivity(), ClientMyInvoiceActivity.class);
                        intent.putExtra("invoice_type", "A");
                        // The invoice screen is opened with invoice_type "A" and reuses the
                        // address request code.
                        AppGlobals.startActivityForResult(intent, MeFragment.this, REQUEST_CODE_RECEIVE_ADDR);
                    } else if ("我的收藏".equals(title)) {
                        Intent intent = new Intent(getActivity(), PromotionGoodsListActivity.class);
                        // The favourites list is the promotion list opened with tag_id "-2" and
                        // the icon's own title.
                        intent.putExtra("tag_id", "-2");
                        intent.putExtra("title", iconItems.get(position).getTitle());
                        startActivity(intent);
                    } else if ("闪速贷".equals(title)) {
                        Intent intent = new Intent(getActivity(), ADActivity.class);
                        // The loan page URL carries the session skey, and the current shansudai
                        // flag goes along as "isOpenShansu".
                        intent.putExtra("adUrl", C.H5Url + "/html/common/ssd_reg.html?from=android&skey=" + AppGlobals.skey);
                        intent.putExtra("isOpenShansu", shansudaiEnabled);
                        startActivity(intent);
                    } else if ("邀请有奖".equals(title)) {
                        Intent intent = new Intent(getActivity(), InviteActivity.class);
                        startActivity(intent);
                    } else if ("我的拉新".equals(title)) {
                        Intent intent = new Intent(getActivity(), ADActivity.class);
                        intent.putExtra("adUrl", C.H5Url + "/html/client/index.html#/my/inviteNew?from=android&skey=" + AppGlobals.skey);
                        startActivity(intent);
                    } else if ("分享商城".equals(title)) {
                        ShareDataInfo shareData = new ShareDataInfo();
                        // Company name and logo are copied only when appConfig exists and the
                        // value is non-empty, otherwise the share data keeps its defaults.
                        if (DhbApplication.appConfig != null && !StringUtil.isEmpty(DhbApplication.appConfig.getCompany_name())) {
                            shareData.share_title = DhbApplication.appConfig.getCompany_name();
                        }
                        if (DhbApplication.appConfig != null && !StringUtil.isEmpty(DhbApplication.appConfig.getCompany_logo())) {
                            shareData.picture = DhbApplication.appConfig.getCompany_logo();
                        }
                        // The QR link comes from the last myInfo reply, so this branch expects a
                        // reply to have been received.
                        shareData.qrLink = myInfo.getHome_share_link();

                        new ShareStoreDialog(getActivity(), shareData).show();
                    } else if (accountName.equals(title)) {
                        DistinguishReceiptActivity.start(getActivity());
                    } else if (title.equals(getResources().getString(R.string.string_me_yzj))) {
                        // 打开支付宝云资金账户页面
                        CommonX5ClientWebViewActivity.start(getActivity(),
                                myInfo.getAlipay_cloud_cash_accounts_url());
                    } else if (title.equals(getResources().getString(R.string.string_me_zzrz))) {
                        // 我的资质认证
                        CommonWebViewActivity.start(getActivity(),
                                C.H5Url + "/html/common/reg_dealer_qualifications.html?skey=" + AppGlobals.skey);
                    } else if (title.equals(getResources().getString(R.string.string_shop_bill))) {
                        // 门店账单
                        CommonX5ClientWebViewActivity.start(getActivity(),
                                C.H5Url + "/mobile-index/billing?platform=android&skey=" + AppGlobals.skey);
                    } else if (title.equals(getResources().getString(R.string.my_qualification))) {
                        // 我的资质
                        Intent intent = new Intent(getContext(), MyQualificationActivity.class);
                        startActivity(intent);
                    }
                }
            });
            // Four icons per row; the layout manager and adapter are set only once per view.
            rvIcons.setLayoutManager(new DHBGridLayoutManager(getContext(), 4));
            rvIcons.setAdapter(iconAdapter);
        } else {
            // The list was rebuilt in place, so the existing adapter only needs a refresh.
            iconAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan with exact title equality; networkSuccess uses it to avoid adding the account
     * icon twice.
     */
    private boolean hasIcon(String title) {
        if (iconItems != null) {
            for (IconItem item : iconItems) {
                if (item.getTitle().equals(title)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the store page for the current myInfo.
     */
    private void openStore() {
        Intent intent = new Intent(getActivity(), StoreActivity.class);
        // The suffix begins with "&", so it extends a query string already present in the store
        // URL.
        intent.putExtra("adUrl", myInfo.getStore_url() + "&from=android");
        startActivity(intent);
    }

    /**
     * 切换到管理端
     */
    private void switchCompany(String mSkey, String companyId) throws JSONException {
        CommonUtil.outClearn(getContext(), true);
        Intent intent = new Intent(getActivity(), MHomeActivity.class);
        intent.putExtra("p_mskey", mSkey);
        intent.putExtra("company_var", companyId);
        startActivity(intent);
        PrefsUtil.saveString(getContext(), "p_mskey", mSkey);
        PrefsUtil.saveString(getContext(), "company_var", companyId);
        getActivity().finish();
    }

    /**
     * One handler for every clickable row bound in initView, dispatched by view id.
     */
    private class ViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                // The info label, avatar, account name and settings row all open settings, passing
                // the WeChat nickname only when one is known.
                case R.id.me_info_layout:
                case R.id.me_photo:
                case R.id.me_user_account:
                case R.id.me_setting_layout:
                    intent = new Intent(getActivity(), SettingActivity.class);
                    if (!TextUtils.isEmpty(nickName)) {
                        intent.putExtra("WX_NICK", nickName);
                    }
                    AppGlobals.startActivityForResult(intent, MeFragment.this, REQUEST_CODE_SETTING);
                    break;
                // The cash and rebate rows open the same money-account screen.
                case R.id.me_ready_money:
                case R.id.me_rebate_account:
                    intent = new Intent(getActivity(), MoneyAccountActivity.class);
                    intent.putExtra("account", blanceV.getText());
                    // The raw balance is passed from the view tag, which networkSuccess sets, or
                    // "" before any reply.
                    intent.putExtra("balance_account", blanceV.getTag() != null ? blanceV.getTag().toString() : "");
                    AppGlobals.startActivity(intent, getActivity());
                    break;
                // 优惠券
                case R.id.ll_me_discounts:
                    intent = new Intent(getActivity(), DiscountActivity.class);
                    startActivity(intent);
                    break;
                case R.id.me_pay:
                    intent = new Intent(getActivity(), NotifyQuikPayActivity.class);
                    intent.putExtra("isopenquickpay", quickPayOpen);
                    AppGlobals.startActivity(intent, getActivity());
                    break;
                // 关于
                case R.id.me_about_layout:
                    AppGlobals.startActivity(new Intent(getActivity(), AboutDhbActivity.class), getActivity());
                    break;
                // 退出
                case R.id.check_account_btn:

                    // The confirm dialog's callback is dialogCallback; the dialog is kept in
                    // checkDialog so the negative button can dismiss it.
                    checkDialog = app.base.dialog.util.DialogUtil.createConfirmDialog(getContext(), dialogCallback, getString(R.string.querentui_yzr));
                    checkDialog.show();
                    break;
                // 意见反馈
                case R.id.me_fadeback_layout:
                    AppGlobals.startActivity(new Intent(getActivity(), FeedbackAddActivity.class), getActivity());
                    break;
                // 联系供应商
                case R.id.me_contact_provider:
                    AppGlobals.startActivity(new Intent(getActivity(), ContactProviderActivity.class), getActivity());
                    break;
                case R.id.me_integral_mall:
                    AppGlobals.startActivity(new Intent(getActivity(), MyIntegralActivity.class), getActivity());
                    break;
                // 抢红包记录
                case R.id.me_red_pack_record:
                    AppGlobals.startActivity(new Intent(getActivity(), RedPackRecordActivity.class), getActivity());
                    break;
                // Store access is gated by remaining days: a non-numeric value does nothing at
                // all.
                case R.id.iv_shop:
                    if (StringUtil.isNumeric(myInfo.getStore_remain_days())) {
                        final int remainDays = NumberUtil.toInt(myInfo.getStore_remain_days());
                        // More than 7 days opens the store directly; for example "10" skips the
                        // dialog.
                        if (remainDays > 7) {
                            openStore();
                            return;
                        }

                        // For 7 days or fewer a tip dialog shows the server's message first.
                        DHBDialog.OnDialogClickListener callback = new DHBDialog.OnDialogClickListener() {
                            @Override
                            public void onNegativeClick(DHBDialog dialog, View v, Object obj) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositiveClick(DHBDialog dialog, View v, Object obj) {
                                // Zero days shows the tip but never opens the store; for example
                                // "3" opens it on confirm, while "0" only dismisses.
                                if (remainDays != 0) {
                                    openStore();
                                }
                                dialog.dismiss();
                            }
                        };
                        DHBDialog dialog = app.base.dialog.util.DialogUtil.createTipDialog(getActivity(), callback, myInfo.getStore_remain_msg());
                        dialog.show();
                    }
                    break;
                // Shows a password-check dialog with the current skey; on success it hands back
                // the manager skey and company id.
                case R.id.me_switch:
                    new CodeInputDialog.Builder(getContext())
                            .setDialogType(CodeInputDialog.DialogType.PASSWORD_CHECK)
                            .setTitle(getString(R.string.mimashu_v2o))
                            .setConfirmText(getString(R.string.dengludao_jnj))
                            .setHint(getString(R.string.qingshuru_ht9))
                            .setSkey(AppGlobals.skey)
                            .setCallBack(new ResultCallback() {
                                @Override
                                public void callBack(int requestCode, Object obj) {
                                    // Only a String[] result is acted on, with the skey at index 0
                                    // and the company id at index 1; any other result leaves the
                                    // screen as it is.
                                    if (obj != null && obj instanceof String[]) {
                                        String[] skeyAndCompanyId = (String[]) obj;
                                        try {
                                            switchCompany(skeyAndCompanyId[0], skeyAndCompanyId[1]);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            })
                            .build().show();


            }
        }
    }

    /**
     * Attaches the shared click handler to every tappable row, then applies appConfig text and the
     * static layout tweaks.
     */
    private void initView() {
        ViewClickListener clickListener = new ViewClickListener();
        mRlMeDiscounts.setOnClickListener(clickListener);
        mePayLayout.setOnClickListener(clickListener);
        aboutLayout.setOnClickListener(clickListener);
        settingLayout.setOnClickListener(clickListener);
        fadebackLayout.setOnClickListener(clickListener);
        checkBtn.setOnClickListener(clickListener);
        meContactProvider.setOnClickListener(clickListener);
        accountMoneyLayout.setOnClickListener(clickListener);
        IntegralLayout.setOnClickListener(clickListener);
        rebateAccountLayout.setOnClickListener(clickListener);
        redPackRecord.setOnClickListener(clickListener);
        mIvShop.setOnClickListener(clickListener);
        changeRole.setOnClickListener(clickListener);
        meLayout.setOnClickListener(clickListener);
        photoImg.setOnClickListener(clickListener);
        userAccountV.setOnClickListener(clickListener);

        // The account label takes the configured accounts name only when appConfig exists and the
        // name is non-empty; otherwise the layout's own text stays.
        if (DhbApplication.appConfig != null && !StringUtil.isEmpty(DhbApplication.appConfig.getAccounts_name())) {
            meLayout.setText(DhbApplication.appConfig.getAccounts_name());
        }
        // The stored "hometitleimg" preference is removed each time this view is built.
        PrefsUtil.remove(getActivity(), "hometitleimg");

        // Sets a dimen_29_dip margin on the left and right of the logout button, and zero on top
        // and bottom.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) checkBtn.getLayoutParams();
        int pix = (int) getResources().getDimension(R.dimen.dimen_29_dip);
        params.setMargins(pix, 0, pix, 0);
        // The logo keeps its space in the layout but is not drawn.
        id_mmine_dhblogo_iv
                .setVisibility(View.INVISIBLE);
    }

    /**
     * 退出登录
     */
    private void logout() {
        LoadingDialog.show(getContext(), getString(R.string.jiazaizhong_kh6));
        String url = C.BaseUrl;
        Map<String, String> pars = new HashMap<String, String>();
        pars.put("skey", AppGlobals.skey);
        Map<String, String> params = new HashMap<String, String>();
        params.put("c", "DingHuo");
        params.put("a", "outLogin");
        // The server expects the call parameters as one JSON string in the "val" field, next to
        // the controller "c" and action "a".
        String parJson = com.zenvidex.dhbplugin.json.JsonUtil.toJson(pars);
        params.put("val", parJson);
        // The logout request code is how networkSuccess and networkFailure recognise the logout reply.
        ZenviDexNet.doPostWithHandleError(this, url, LogoutManager.REQUEST_LOGOUT, params);
    }

    /**
     * 请求个人基本信息
     */
    public void loadMyInfo() {
        // Guard against overlapping requests from onCreateView, onResume and onHiddenChanged; the
        // flag is cleared only when a 901 reply or failure arrives.
        if (loading) {
            return;
        }
        loading = true;
        LoadingDialog.show(getContext(), getString(R.string.jiazaizhong_kh6));

        String url = C.BaseUrl;
        Map<String, String> pars = new HashMap<>();
        pars.put("skey", AppGlobals.skey);
        pars.put("type", "app");
        // Scopes the info to the company currently selected in C.
        pars.put("company_id", C.getCurrentCompanyId());

        Map<String, String> params = new HashMap<String, String>();
        params.put("c", "DingHuo");
        params.put("a", "myInfo");
        String parJson = com.zenvidex.dhbplugin.json.JsonUtil.toJson(pars);
        params.put("val", parJson);

        ZenviDexNet.doPostWithHandleError(this, url, 901, params);
    }

    /**
     * 加载失败时操作
     */
    @Override
    public void networkFailure(int requestCode, Object result) {
        try {
            // A failed logout only shows a toast; the user stays on this screen and still logged
            // in.
            if (requestCode == LogoutManager.REQUEST_LOGOUT) {
                // 退出登陆
                ToastUtil.show(getContext(), getString(R.string.tuichushi_d4c));
            } else if (requestCode == 901) {
                // 我的 信息
                loading = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void networkSuccess(int requestCode, Object result) {
        // Handles the info reply, or the logout reply under the logout request code.
        if (requestCode == 901) {
            // Cleared before parsing, so even a reply that cannot be parsed lets the next trigger
            // send a new request.
            loading = false;
            MyInfoResult infoResult = com.zenvidex.dhbplugin.json.JsonUtil.fromJson(
                    result.toString(), MyInfoResult.class);
            // If the reply cannot be parsed, the screen keeps its previous values and icons.
            if (infoResult != null) {
                // The icon list is reset first, so every conditional icon below is added onto
                // the fresh base list.
                setupIcons();
                // The reply's data is kept in myInfo, which the click handlers and later icon
                // clicks read.
                MyInfoResult.MyInfoData data = infoResult.getData();
                myInfo = data;
                userAccountV.setText(data.getClient_name());
                // 账户余额
                blanceV.setText(myInfo.getBalance());
                // The balance is also stored as the view tag, so the money-account screen gets the
                // raw value separately from the label text.
                blanceV.setTag(myInfo.getBalance());
                // 昵称
                nickName = myInfo.getNike_name();

                // 设置快速收款 的显示
                if ("T".equals(myInfo.getIs_quick())) {
                    // Only the exact string "T" counts as open; any other value, including null,
                    // shows the not-opened text.
                    quickV.setText(getString(R.string.yikaitong_p3a));
                    quickPayOpen = true;
                } else {
                    quickV.setText(getString(R.string.weikaitong_rc6));
                    quickPayOpen = false;
                }
                // 设置邀请有奖的显示
                if ("T".equals(myInfo.getShow_Invite())) {

                    // After setupIcons the first item is the address icon, so the invite icon is
                    // put in front of it.
                    if (!getString(R.string.yaoqingyoujiang_ode).equals(iconItems.get(0).getTitle())) {
                        iconItems.add(0, new IconItem(getString(R.string.yaoqingyoujiang_ode), R.drawable.me_icon01));
                        iconAdapter.notifyDataSetChanged();
                    }
                }
                mTvDiscountsCount.setText(myInfo.getCoupon_count());

                // "F" turns the loan flag off without touching the list; any other value,
                // including null, adds the loan icon.
                if ("F".equals(myInfo.getIs_shansudai())) {
                    shansudaiEnabled = false;
                } else if (!getString(R.string.shansudai_ocv).equals(iconItems.get(iconItems.size() - 2).getTitle())) {
                    // Inserts before the last item. For example, with base list [address, returns,
                    // favourites, share] plus invite in front, size is 5: index 3 holds
                    // favourites, not the loan title, so the loan icon goes in at index 4 and
                    // share stays after it.
                    iconItems.add(iconItems.size() - 1, new IconItem(getString(R.string.shansudai_ocv), R.drawable.me_icon05));
                    shansudaiEnabled = true;
                    iconAdapter.notifyDataSetChanged();
                }
                // The account icon is added only for an exact "T" and only if hasIcon finds no
                // icon with that title yet.
                if ("T".equals(myInfo.getIs_open_cpcn_account_bank_transfe())
                        && !hasIcon(accountName)) {
                    iconItems.add(new IconItem(accountName, R.drawable.me_laizang));
                    iconAdapter.notifyDataSetChanged();
                }

                // 1.是否开启支付宝云资金
                if (!TextUtils.isEmpty(myInfo.getEnable_alipay_cloud_cash())
                        && "T".equals(myInfo.getEnable_alipay_cloud_cash())) {
                    // This and the next three icons are appended after the share icon, in this
                    // order, each only on an exact "T".
                    iconItems.add(new IconItem(getResources().getString(R.string.string_me_yzj), R.drawable.me_yzj));
                    iconAdapter.notifyDataSetChanged();
                }
                // 2.是否开启客户资质认证---我的资质认证
                if (DhbApplication.appConfig != null && DhbApplication.appConfig.getApp_set() != null && !TextUtils.isEmpty(DhbApplication.appConfig.getApp_set().getClient_qualifications_enable())
                        && "T".equals(DhbApplication.appConfig.getApp_set().getClient_qualifications_enable())) {
                    // This flag comes from appConfig's app_set, not from the reply, and is skipped
                    // when either is missing.
                    iconItems.add(new IconItem(getResources().getString(R.string.string_me_zzrz), R.drawable.me_wdzz));
                    iconAdapter.notifyDataSetChanged();
                }
                // 3.是否开启 我的资质
                if (DhbApplication.appConfig != null && DhbApplication.appConfig.getCompany_feature() != null && !TextUtils.isEmpty(DhbApplication.appConfig.getCompany_feature().getEnabled_client_qualifications_indate())
                        && "T".equals(DhbApplication.appConfig.getCompany_feature().getEnabled_client_qualifications_indate())) {
                    // Read from appConfig's company_feature; a missing config or feature object
                    // skips the icon.
                    iconItems.add(new IconItem(getResources().getString(R.string.my_qualification), R.drawable.mine_icon_wdzz));
                    iconAdapter.notifyDataSetChanged();
                }
                // 4.是否开启门店账单
                if (!TextUtils.isEmpty(myInfo.getEnabled_easy_brand())
                        && "T".equals(myInfo.getEnabled_easy_brand())) {
                    iconItems.add(new IconItem(getResources().getString(R.string.string_shop_bill), R.drawable.me_shop_bill));
                    iconAdapter.notifyDataSetChanged();
                }


                // Non-managers lose the quick-pay row and its divider; no branch here makes them
                // visible again for this view.
                if (!"T".equals(myInfo.getIs_manager())) {
                    mePayLayout.setVisibility(View.GONE);
                    mePayLine.setVisibility(View.GONE);
                }
                // Store icon and role switch follow their flags on every reply, in both
                // directions.
                if ("T".equals(myInfo.getIs_show_store())) {
                    mIvShop.setVisibility(View.VISIBLE);
                } else {
                    mIvShop.setVisibility(View.GONE);
                }
                if ("T".equals(myInfo.getIs_show_swap())) {
                    changeRole.setVisibility(View.VISIBLE);
                } else {
                    changeRole.setVisibility(View.GONE);
                }
                //更新红包数量
                tvRedPackCount.setText(myInfo.getRed_count());

                // 设置积分
                // 判断企业是否开启了积分
                if (DhbApplication.appConfig != null && DhbApplication.appConfig.getCompany_feature() != null &&
                        FlagUtils.isTrue(DhbApplication.appConfig.getCompany_feature().getEnabled_integral())) {
                    // Points are shown only when the company feature enables them; this block only
                    // ever makes the rows visible and never hides them.
                    IntegralTv.setText(myInfo.getIntegral_surplus());
                    if (layoutAccountInfo1.getVisibility() != View.VISIBLE) {
                        layoutAccountInfo1.setVisibility(View.VISIBLE);
                    }
                    if (IntegralLayout.getVisibility() != View.VISIBLE) {
                        IntegralLayout.setVisibility(View.VISIBLE);
                    }
                }
                // 判断是否开启了返利
                if (DhbApplication.appConfig != null && DhbApplication.appConfig.getCompany_feature() != null &&
                        FlagUtils.isTrue(DhbApplication.appConfig.getCompany_feature().getEnabled_client_rebate())) {
                    // Rebate balance follows the same rule: shown when the feature is on, and left
                    // as it was when it is off.
                    rebateAccountTv.setText(myInfo.getRebate_amount());
                    if (rebateAccountLayout.getVisibility() != View.VISIBLE) {
                        rebateAccountLayout.setVisibility(View.VISIBLE);
                    }
                }

                // 设置企业账期信息
                if (DhbApplication.appConfig != null && DhbApplication.appConfig.getCompany_feature() != null &&
                        "T".equals(DhbApplication.appConfig.getCompany_feature().getEnabled_client_billing_cycle())) {
                    // The billing-cycle block is shown only for an exact "T" on the company
                    // feature, and hidden otherwise.
                    layoutBillingCycleParent.setVisibility(View.VISIBLE);

                    // Each of the four billing fields shows "——" when the reply leaves it empty,
                    // for example an empty overdue_days gives "——".
                    BillingCycleBean billingCycle = this.myInfo.getBilling_cycle();
                    if (TextUtils.isEmpty(billingCycle.getBilling_cycle())) {
                        tvBillingCycle.setText("——");
                    } else {
                        tvBillingCycle.setText(billingCycle.getBilling_cycle());
                    }

                    if (TextUtils.isEmpty(billingCycle.getCredit_amount())) {
                        tvCreditAmount.setText("——");
                    } else {
                        tvCreditAmount.setText(billingCycle.getCredit_amount());
                    }
                    if (TextUtils.isEmpty(billingCycle.getResidual_amount())) {
                        tvResidualAmount.setText("——");
                    } else {
                        tvResidualAmount.setText(billingCycle.getResidual_amount());
                    }
                    if (TextUtils.isEmpty(billingCycle.getOverdue_days())) {
                        tvOverdueDays.setText("——");
                    } else {
                        tvOverdueDays.setText(billingCycle.getOverdue_days());
                    }
                } else {
                    layoutBillingCycleParent.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == LogoutManager.REQUEST_LOGOUT) {
            // logoutManager was created by the confirm callback that started this logout, so it is
            // set by the time this reply arrives.
            logoutManager.clearLoginState(getContext());
            // 退出登陆
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            AppGlobals.startActivity(intent, getActivity());
            // Finishing the host activity after starting login keeps the logged-out screen off the
            // back stack.
            getActivity().finish();
        }
    }

    /**
     * Callback for the logout confirm dialog.
     */
    private DHBDialog.OnDialogClickListener dialogCallback = new DHBDialog.OnDialogClickListener() {

        @Override
        public void onPositiveClick(DHBDialog dialog, android.view.View view, Object obj) {
            // 点击退出登陆，跳转到登陆页面
            if (logoutManager == null) {
                // Created once and reused, so later logout replies use the same manager.
                logoutManager = new LogoutManager();
            }
            // Passes this fragment, a network listener, so the logout result is routed to
            // networkSuccess or networkFailure.
            logoutManager.logout(getContext(), MeFragment.this);
        }

        @Override
        public void onNegativeClick(DHBDialog dialog, View view, Object obj) {
            // Declining only closes the dialog; nothing else changes.
            checkDialog.dismiss();
        }
    };

    @Override
    public void permissionDenied(JSONObject reply, int requestCode, String code, String message) {
        // Permission errors are handled by the plugin's shared helper for this fragment.
        com.zenvidex.dhbplugin.net.NetworkListenerHelper.permissionDenied(this, reply, requestCode, code, message);
    }


    /**
     * One grid entry: a display title and a drawable resource id.
     */
    private static class IconItem {
        int iconRes;
        String title;

        public IconItem(String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        /**
         * Returns "" for a null title, so the title comparisons in the click handler and hasIcon
         * never meet null.
         */
        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Binds IconItem entries to the item_me_icon layout for the grid.
     */
    private static class IconAdapter extends BaseQuickAdapter<IconItem, BaseViewHolder> {

        private Context context;

        public IconAdapter(@Nullable List<IconItem> data, Context context) {
            super(R.layout.item_me_icon, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, IconItem item) {
            // The icon drawable is fetched through SkinThemeManager with the stored context, so
            // the current theme decides what is drawn for each resource id.
            helper.setText(R.id.tv_icon, item.getTitle())
                    .setImageDrawable(R.id.iv_icon, SkinThemeManager.getInstance()
                            .getDrawable(context, item.getIconRes()));
        }
    }
}
