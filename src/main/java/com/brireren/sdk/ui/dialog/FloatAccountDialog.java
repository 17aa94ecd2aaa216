/*
 * Dialog opened by the account menu entry. When created, it reads the current user from LoginImpl
 * and shows that user's id, or the not-logged-in text when there is none.
 */
package com.brireren.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.brireren.sdk.bean.User;
import com.brireren.sdk.impl.LoginImpl;
import com.brireren.sdk.utils.ResourceUtil;

/**
 * 账号弹框，显示当前登录的账号
 */
public class FloatAccountDialog extends Dialog {

    public FloatAccountDialog(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("账号");
        // The layout and text view are found by name through ResourceUtil, so XmSdk.onCreate must
        // have initialised it.
        setContentView(ResourceUtil.getLayoutId("xm_dialog_float_account"));
        User user = LoginImpl.getInstance().getUser();
        TextView tvAccount = findViewById(ResourceUtil.getResId("xm_tv_float_account"));
        tvAccount.setText("账号：" + (user == null ? "未登录" : user.getUser_id()));
    }
}
