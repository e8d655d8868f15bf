/*
 * A popup built on the razerdp BasePopupWindow library that lists installment options in a
 * RecyclerView and reports the position of a tapped row to an InstallmentItemClickListener. The
 * two-argument constructor inflates pop_installment and sets it as content before it wires the
 * list and the cancel row, because initRecycleView looks its views up inside that content. The
 * caller sets the listener afterwards through the chainable setItemListener.
 */
package com.solnenix.twowheeler.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.InstallmentPopWindowAdapter;
import com.solnenix.twowheeler.bean.InstallmentBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class InstallmentPopWindow extends BasePopupWindow {


    private Context context;

    private List<InstallmentBean.Data> dataList = new ArrayList<>();

    public InstallmentItemClickListener itemListener;


    /**
     * This constructor sets no content view, and it leaves the list empty and the context field
     * null.
     */
    public InstallmentPopWindow(Context context) {
        super(context);
    }


    public InstallmentPopWindow(Context context, List<InstallmentBean.Data> dataList) {
        super(context);
        // The field keeps the caller's list object, and the adapter is built on that same
        // reference.
        this.dataList = dataList;
        this.context = context;
        setContentView(onCreateContentView());
        initRecycleView();

    }

    private void initRecycleView() {
        LinearLayoutManager ms = new LinearLayoutManager(getContext());
        InstallmentPopWindowAdapter mAdapter = new InstallmentPopWindowAdapter(getContext(), dataList, R.layout.item_installment);
        RecyclerView rv_installment = (RecyclerView) findViewById(R.id.rv_installment);
        LinearLayout ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);

        ll_cancel.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            dismiss();
        });
        rv_installment.setLayoutManager(ms);
        rv_installment.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((view, position) -> {
            // itemListener must be set before any row is tapped, or this call throws
            // NullPointerException; the popup stays open after a tap.
            itemListener.onItemClick(position);
        });
    }

    public InstallmentPopWindow setItemListener(InstallmentItemClickListener itemListener) {
        this.itemListener = itemListener;
        return this;
    }

    // BasePopup 3 takes its content through setContentView.
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_installment);
    }

    public interface InstallmentItemClickListener {
        void onItemClick(int position);
    }
}
