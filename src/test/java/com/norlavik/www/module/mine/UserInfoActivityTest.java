/*
 * Checks that UserInfoActivity fills its text views from the UserBean stored with SPUtils.setUser,
 * which each test writes before the activity is set up. The JSON follows the login reply's shape.
 * Names and phone sit under baseUser and its contacts, and organisation, department and post are
 * nested lists under existOrganizations.
 */
package com.norlavik.www.module.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norlavik.www.R;
import com.norlavik.www.module.mine.activity.UserInfoActivity;
import com.norlavik.www.network.bean.UserBean;
import com.norlavik.www.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    /**
     * Reads the TextView with the given id in the activity as a plain string.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoredUsersNamesOrganisationDepartmentPostAndPhone() {
        UserBean user = JSON.parseObject("{\"state\":200,\"data\":{\"baseUser\":{\"userName\":\"zhangwei\",\"nickName\":\"张伟\","
                + "\"contacts\":[{\"phone\":\"13800001111\"}]},\"existOrganizations\":[{\"organizationTitle\":\"北岭物流\","
                + "\"existDepartments\":[{\"departmentTitle\":\"运输调度部\",\"existPosts\":[{\"postTitle\":\"调度主管\"}]}]}]}}", UserBean.class);
        SPUtils.setUser(RuntimeEnvironment.getApplication(), user);
        Activity a = Robolectric.setupActivity(UserInfoActivity.class);
        assertEquals("zhangwei", text(a, R.id.tv_user_name));
        assertEquals("张伟", text(a, R.id.tv_nick_name));
        assertEquals("北岭物流", text(a, R.id.tv_user_organization));
        assertEquals("运输调度部", text(a, R.id.tv_department));
        assertEquals("调度主管", text(a, R.id.tv_post));
        assertEquals("13800001111", text(a, R.id.tv_contact_phone));
    }

    @Test
    public void blankNicknameAndPhoneShowThePlaceholder() {
        // existOrganizations is empty, so setup must cope with no organisation. Only nickname and
        // phone are asserted.
        UserBean user = JSON.parseObject("{\"state\":200,\"data\":{\"baseUser\":{\"userName\":\"wangqiang\",\"nickName\":\"\","
                + "\"contacts\":[{\"phone\":\"\"}]},\"existOrganizations\":[]}}", UserBean.class);
        SPUtils.setUser(RuntimeEnvironment.getApplication(), user);
        Activity a = Robolectric.setupActivity(UserInfoActivity.class);
        // Empty strings for nickname and phone are shown as the placeholder 暂无 rather than left
        // blank.
        assertEquals("暂无", text(a, R.id.tv_nick_name));
        assertEquals("暂无", text(a, R.id.tv_contact_phone));
    }
}
