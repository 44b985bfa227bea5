/*
 * Binds each common button model to a row of item_m_common_button, showing its alias as the name
 * and loading its icon address into a Fresco image view.
 */
package rs.dhb.manager.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.dhb.R;
import com.zenvidex.dhbplugin.text.StringUtil;

import java.util.List;

import rs.dhb.manager.home.model.PrivilegesModelResult.CommonButtonModel;

/**
 * 管理端首页的常用按钮：图标与名称
 */
public class CommonButtonAdapter extends BaseQuickAdapter<CommonButtonModel, BaseViewHolder> {

    public CommonButtonAdapter(List<CommonButtonModel> data) {
        super(R.layout.item_m_common_button, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonButtonModel item) {
        helper.setText(R.id.common_button_name, item.getAlias());
        SimpleDraweeView icon = helper.getView(R.id.common_button_icon);
        // An empty icon string becomes null, so the view is given no URI rather than an empty one.
        icon.setImageURI(StringUtil.isEmpty(item.getIcon()) ? null : item.getIcon());
    }
}
