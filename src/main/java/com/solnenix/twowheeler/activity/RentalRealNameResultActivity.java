package com.solnenix.twowheeler.activity;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.PersonRealSuccessEvnet;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown after the real-name data is accepted. Leaving posts PersonRealSuccessEvnet, which closes
 * the edit screen behind it.
 */
public class RentalRealNameResultActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setView(R.layout.activity_rental_real_name_result, true, -1);
        setPageTitle("实名认证");
        findViewById(R.id.tvComplete).setOnClickListener(v -> finish());
    }

    @Override
    public void finish() {
        EventBus.getDefault().post(new PersonRealSuccessEvnet());
        super.finish();
    }
}
