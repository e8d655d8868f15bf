package com.solnenix.twowheeler.activity;

import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.RentalItemBean;

/**
 * Shown once a rental order is created: names the rented car (extra "data") and leads on to the
 * order list or back.
 */
public class RentalResultActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setView(R.layout.activity_rental_result, true, -1);
        setPageTitle("提交成功");
        RentalItemBean bean = (RentalItemBean) getIntent().getSerializableExtra("data");
        if (bean != null) {
            ((TextView) findViewById(R.id.tvGoodsName)).setText(bean.getRentalSkuName());
        }
        findViewById(R.id.tvLookOrder).setOnClickListener(v -> {
            startActivity(RentalOrderListActivity.class);
            finish();
        });
    }
}
