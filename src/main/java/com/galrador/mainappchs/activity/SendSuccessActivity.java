/*
 * Confirmation screen that shows the account value passed in the launching Intent's extras. It
 * offers a button that closes the screen. Views are bound in onCreate, after the base class's
 * onCreate, and the account text is set right after binding.
 */
package com.galrador.mainappchs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrador.mainappchs.R;
import com.galrador.mainappchs.base.BaseActivity;

public class SendSuccessActivity extends BaseActivity {


    @BindView(R.id.tv_ssAccount)
    TextView tvSsAccount;
    @BindView(R.id.tv_ssSendAgain)
    TextView tvSsSendAgain;
    @BindView(R.id.bt_backtologin)
    Button btBacktologin;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_sendsuccess);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        // Expects the launching Intent to carry extras with an "account" string, which is shown as
        // the text of tvSsAccount.
        String account = extras.getString("account");
        tvSsAccount.setText(account);
    }

    /**
     * Both views route here. The bt_backtologin case closes this activity.
     */
    @OnClick({R.id.tv_ssSendAgain, R.id.bt_backtologin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ssSendAgain:
                break;
            case R.id.bt_backtologin:
                finish();
                break;
        }
    }
}
