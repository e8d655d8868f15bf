package com.solnenix.twowheeler.widget.hwscan;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.databinding.ActivityHwScanBinding;
import com.huawei.hms.ml.scan.HmsScan;

/**
 * QR scanner screen. The HMS scan kit is not served, so this stand-in takes the code as text: the
 * confirm button hands it back with RESULT_OK as the HmsScan extra "scanResult" (its
 * originalValue), the way callers read a scan. Back returns RESULT_CANCELED.
 */
public class HwScanActivity extends AppCompatActivity {
    EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHwScanBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_hw_scan);
        LinearLayout root = (LinearLayout) binding.getRoot();
        etCode = new EditText(this);
        etCode.setHint("扫描内容");
        Button btnOk = new Button(this);
        btnOk.setText("确定");
        btnOk.setOnClickListener(v -> {
            String code = etCode.getText().toString().trim();
            if (!code.isEmpty()) {
                setResult(RESULT_OK, new Intent().putExtra("scanResult", new HmsScan(code)));
                finish();
            }
        });
        root.addView(etCode);
        root.addView(btnOk);
    }
}
