package com.welnorex.jiangsugz.activity;

import android.text.TextUtils;

import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.event.PhoneEvent;
import com.welnorex.jiangsugz.tool.tools.Tools;

/**
 * Binds a phone number to the account: ChangeEmailActivity's steps on "accountPhone"; tells the
 * user centre by PhoneEvent.
 */
public class ChangePhoneActivity extends ChangeEmailActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected int valueId() {
        return R.id.edit_phone;
    }

    @Override
    protected String field() {
        return "accountPhone";
    }

    @Override
    protected String check(String value) {
        return TextUtils.isEmpty(value) ? "请输入手机号码" : Tools.isMobileNO(value) ? null : "请输入正确的手机号";
    }

    @Override
    protected Object changedEvent(String value) {
        return new PhoneEvent(value);
    }
}
