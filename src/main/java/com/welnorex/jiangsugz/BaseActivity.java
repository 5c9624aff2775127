package com.welnorex.jiangsugz;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the app's screens. A screen sets its own content view, binds it with ButterKnife and
 * then calls {@link #initView()}.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    /** Mainland mobile numbers: 11 digits starting 13 to 19. */
    public static final String telRegex = "^1[3-9]\\d{9}$";
    public static final String emailRegex = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    protected abstract void initView();

    /** Shows a short message; the view names the place the message belongs to. */
    public void showToast(View view, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** MM月dd日 of the given time. */
    public String getDateToString5(long time) {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(time));
    }

    /** HH:mm of the given time. */
    public String getDateToString6(long time) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
    }
}
