package com.welnorex.jiangsugz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnorex.jiangsugz.BaseActivity;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.tool.VersionService;

/**
 * Shows the update message VersionService passes as "msg" and answers the service by the
 * broadcast it listens for (its class name + "DIALOG"): "cancel" false starts the download,
 * true (also on back) stops the service.
 */
public class VersionInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_info);
        initView();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_msg)).setText(getIntent().getStringExtra("msg"));
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(v.getId() != R.id.tv_confirm);
            }
        };
        findViewById(R.id.tv_back).setOnClickListener(clickListener);
        findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
        findViewById(R.id.tv_confirm).setOnClickListener(clickListener);
    }

    private void answer(boolean cancel) {
        Intent intent = new Intent(VersionService.class.getName() + "DIALOG");
        intent.putExtra("cancel", cancel);
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        answer(true);
    }
}
