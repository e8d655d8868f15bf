/* Stand-in for SlimAdapter (not served): a RecyclerView adapter whose items are bound by the
 * registered injector on the registered layout. Items are not told apart by type: the first
 * registration binds every item (the app registers one). */
package net.idik.lib.slimadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import java.util.ArrayList;
import java.util.List;

public class SlimAdapter extends RecyclerView.Adapter<SlimAdapter.Holder> {

    private int mLayoutRes;
    private SlimInjector mInjector;
    private List<?> mData = new ArrayList<>();

    public static SlimAdapter create() {
        return new SlimAdapter();
    }

    public <T> SlimAdapter register(int layoutRes, SlimInjector<T> injector) {
        if (mInjector == null) {
            mLayoutRes = layoutRes;
            mInjector = injector;
        }
        return this;
    }

    public SlimAdapter attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }

    public SlimAdapter updateData(List<?> data) {
        // This stub does not notify the attached RecyclerView, unlike SlimAdapter, whose
        // updateData refreshes the list itself, so new data shows only after a separate
        // notifyDataSetChanged call.
        mData = data;
        return this;
    }

    public List<?> getData() {
        return mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(mLayoutRes, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        mInjector.onInject(mData.get(position), holder);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class Holder extends RecyclerView.ViewHolder implements IViewInjector {

        Holder(View itemView) {
            super(itemView);
        }

        @Override
        public IViewInjector text(int id, CharSequence text) {
            ((TextView) itemView.findViewById(id)).setText(text);
            return this;
        }

        @Override
        public IViewInjector clicked(int id, View.OnClickListener listener) {
            itemView.findViewById(id).setOnClickListener(listener);
            return this;
        }
    }
}
