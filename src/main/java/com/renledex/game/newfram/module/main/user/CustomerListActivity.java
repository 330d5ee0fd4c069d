/*
 * Displays customer-service contact text, selectable for copying, and two buttons. Each button
 * opens a QQ chat for a fixed account through a view intent.
 */
package com.renledex.game.newfram.module.main.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.AppUtils;
import com.renledex.game.R;
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.newfram.base.BaseActivity;

/**
 * 联系客服
 */
public class CustomerListActivity extends BaseActivity {

    private TextView text_one,text_two;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.costomer_activity);
        prepareView();

    }

    private void prepareView() {
        initBackToolbar(R.string.contact_customer_service);// 联系客服
        text_one = (TextView) findViewById(R.id.text_one);
        text_two = (TextView) findViewById(R.id.text_two);
        // Selectable text lets the user long-press to copy the contact details.
        text_one.setTextIsSelectable(true);
        text_two.setTextIsSelectable(true);
        findViewById(R.id.btn_text_one).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Opens a QQ chat through the mqqwpa scheme when the QQ package is installed;
                // otherwise it says QQ is missing.
                if (AppUtils.isInstallApp(CustomerListActivity.this, "com.tencent.mobileqq")) {
                    // The mqqwpa URI is handled by the installed QQ app when ACTION_VIEW is
                    // started with it.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=10000001";// uin是发送过去的qq号

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    CommonUtils.showToast(CustomerListActivity.this, "您还未安装QQ!");
                }
            }
        });
        findViewById(R.id.btn_text_two).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same check and intent as the first button; only the uin in the URI differs.
                if (AppUtils.isInstallApp(CustomerListActivity.this, "com.tencent.mobileqq")) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=10000002";// uin是发送过去的qq号

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    CommonUtils.showToast(CustomerListActivity.this, "您还未安装QQ!");
                }

            }
        });
    }

}
