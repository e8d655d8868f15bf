/*
 * Confirmation page shown after a repair booking is saved, with its title set in setContentView.
 * Its only action, the view-detail button, opens RepairOrderDetailActivity with "from" set to
 * "result" and the id that CarRepairActivity passed from the save response.
 */
package com.solnenix.twowheeler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.utils.SoftHideKeyBoardUtil;

public class CarRepairResultActivity extends BaseActivity {
    @BindView(R.id.tv_lookDetail)
    TextView tv_lookDetail;
    @Override
    protected void setContentView() {
        setView(R.layout.activity_car_repair_result,true,-1);
        SoftHideKeyBoardUtil.assistActivity(this);
        setPageTitle("车辆报修");
    }

    @OnClick({R.id.tv_lookDetail})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_lookDetail:
                Intent intent =new Intent(this, RepairOrderDetailActivity.class);
                intent.putExtra("from","result");
                // Forwards the id extra unchanged; if it is missing, null is passed.
                intent.putExtra("id",getIntent().getStringExtra("id"));
                startActivity(intent);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
