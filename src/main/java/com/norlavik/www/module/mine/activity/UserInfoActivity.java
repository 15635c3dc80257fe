/*
 * Shows the signed-in user's profile from the user record that SPUtils stores, on a read-only
 * screen whose only action is going back. BaseActivity drives the steps: getLayoutId supplies the
 * layout, configViews styles the system bars, and initData fills the bound TextViews. Only the
 * first organization, department, post and contact is shown. A field whose list is empty keeps
 * whatever text the layout gives it.
 */
package com.norlavik.www.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.norlavik.www.R;
import com.norlavik.www.base.BaseActivity;
import com.norlavik.www.components.view.CircleImageView;
import com.norlavik.www.network.bean.UserBean;
import com.norlavik.www.util.ButtonUtils;
import com.norlavik.www.util.GlideUtil;
import com.norlavik.www.util.InputMethodUtil;
import com.norlavik.www.util.SPUtils;
import com.norlavik.www.util.StringUtils;

import java.util.List;

/**
 * Des: 用户信息界面
 */
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.iv_mine_user)
    CircleImageView ivUser;//用户头像
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_user_organization)
    TextView tvUserOrganization;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.tv_contact_phone)
    TextView tvContactPhone;
    
    /**
     * Launches this screen with no extras, because initData reads everything from stored
     * preferences.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void configViews() {
        // White status and navigation bars need dark status-bar icons to stay readable, and
        // fitsSystemWindows keeps the content clear of the status bar.
        mImmersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initData() {
        UserBean user = SPUtils.getUser(this);
        // When no stored user passes this check, every field keeps its layout default.
        if (StringUtils.isNotEmptyObject(user)){
            // Nickname, phone, department and post fall back to "暂无" when empty, while the user
            // name is set exactly as stored.
            tvNickName.setText(StringUtils.isEmpty(user.getData().getBaseUser().getNickName())?"暂无":user.getData().getBaseUser().getNickName());
            tvUserName.setText(user.getData().getBaseUser().getUserName());
            // With two organizations, only the first one's title is ever shown.
            if (user.getData().getExistOrganizations().size()!=0){
                tvUserOrganization.setText(user.getData().getExistOrganizations().get(0).getOrganizationTitle());
            }
            GlideUtil.getInstance().loadImage(this, ivUser,user.getData().getBaseUser().getHeader(), new RequestOptions().dontAnimate().placeholder(R.mipmap.default_header));
            List<UserBean.DataBean.BaseUserBean.ContactsBean> contacts = user.getData().getBaseUser().getContacts();
            if (contacts.size()!=0){
                UserBean.DataBean.BaseUserBean.ContactsBean contactsBean = contacts.get(0);
                tvContactPhone.setText(StringUtils.isEmpty(contactsBean.getPhone())?"暂无":contactsBean.getPhone());
            }
            List<UserBean.DataBean.ExistOrganizationsBean> existOrganizations = user.getData().getExistOrganizations();
            if (existOrganizations.size()!=0){
                // Department and post are read only from the first organization, so a user whose
                // first organization has no departments shows neither.
                List<UserBean.DataBean.ExistOrganizationsBean.ExistDepartmentsBean> existDepartments = existOrganizations.get(0).getExistDepartments();
                if (existDepartments.size()!=0){
                    UserBean.DataBean.ExistOrganizationsBean.ExistDepartmentsBean existDepartmentsBean = existDepartments.get(0);
                    tvDepartment.setText(StringUtils.isEmpty(existDepartmentsBean.getEpartmentTitle())?"暂无":existDepartmentsBean.getEpartmentTitle());
                    List<UserBean.DataBean.ExistOrganizationsBean.ExistDepartmentsBean.ExistPostsBean> existPosts = existDepartmentsBean.getExistPosts();
                    if (existPosts.size()!=0){
                        UserBean.DataBean.ExistOrganizationsBean.ExistDepartmentsBean.ExistPostsBean existPostsBean = existPosts.get(0);
                        tvPost.setText(StringUtils.isEmpty(existPostsBean.getPostTitle())?"暂无":existPostsBean.getPostTitle());
                    }
                }
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        // The keyboard closes before the fast-click check, so a click rejected as a repeat still
        // hides it.
        InputMethodUtil.closeSoftKeyboard(this);
        // The guard is keyed by view id, and a click it reports as a fast repeat is dropped
        // without finishing.
        if (!ButtonUtils.isNotFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
