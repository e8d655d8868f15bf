/* Stand-in for IndexableRecyclerView's IndexableLayout (not served): a FrameLayout holding a
 * RecyclerView that lists the header adapters' rows, then the entities grouped under A-Z titles
 * (then "#") by the first char of their index field (no pinyin). No side letter bar or overlay. */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class IndexableLayout extends FrameLayout {

    /** Sorts within a letter by the whole index field; other modes keep the given order. */
    public static final int MODE_ALL_LETTERS = 1;

    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    private final RecyclerView mRecycler;
    private final List<IndexableHeaderAdapter> mHeaders = new ArrayList<>();
    private final List<Object[]> mRows = new ArrayList<>(); // {type, title or data, original position, header}
    private final RowAdapter mRowAdapter = new RowAdapter();
    private IndexableAdapter mAdapter;
    private boolean mShowAllLetter = true;
    private int mCompareMode;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecycler = new RecyclerView(context);
        addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecycler.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = adapter;
        adapter.mObserver = this::rebuild;
        mRecycler.setAdapter(mRowAdapter);
        rebuild();
    }

    public void addHeaderAdapter(IndexableHeaderAdapter adapter) {
        adapter.mObserver = this::rebuild;
        mHeaders.add(adapter);
        rebuild();
    }

    /**
     * This stub stores the flag but never reads it. In IndexableRecyclerView, the flag decides
     * whether the side bar lists every letter.
     */
    public void showAllLetter(boolean show) {
        mShowAllLetter = show;
    }

    /** The letter overlay is not drawn by this stand-in. */
    public void setOverlayStyle_Center() {
    }

    public void setCompareMode(int mode) {
        mCompareMode = mode;
        rebuild();
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    private static String letterOf(IndexableEntity entity) {
        String field = entity.getFieldIndexBy();
        char c = field == null || field.isEmpty() ? '#' : Character.toUpperCase(field.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private void rebuild() {
        mRows.clear();
        for (IndexableHeaderAdapter header : mHeaders) {
            if (header.mIndexTitle != null) {
                mRows.add(new Object[]{TYPE_TITLE, header.mIndexTitle, -1, null});
            }
            for (Object data : header.mDatas) {
                mRows.add(new Object[]{header.getItemViewType(), data, -1, header});
            }
        }
        List<IndexableEntity> datas = mAdapter == null || mAdapter.mDatas == null ? new ArrayList<>() : mAdapter.mDatas;
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            IndexableEntity e = datas.get(i);
            // This stub copies the index text into the pinyin field unchanged.
            // IndexableRecyclerView first converts Chinese characters to pinyin, so Chinese names
            // sort under "#" here instead of under their pinyin letter.
            e.setFieldPinyinIndexBy(e.getFieldIndexBy());
            order.add(i);
        }
        order.sort((a, b) -> {
            IndexableEntity ea = datas.get(a);
            IndexableEntity eb = datas.get(b);
            String la = letterOf(ea);
            String lb = letterOf(eb);
            if (!la.equals(lb)) {
                return la.equals("#") ? 1 : lb.equals("#") ? -1 : la.compareTo(lb);
            }
            return mCompareMode == MODE_ALL_LETTERS ? String.valueOf(ea.getFieldIndexBy()).compareTo(String.valueOf(eb.getFieldIndexBy())) : 0;
        });
        String last = null;
        for (int i : order) {
            String letter = letterOf(datas.get(i));
            if (!letter.equals(last)) {
                mRows.add(new Object[]{TYPE_TITLE, letter, -1, null});
                last = letter;
            }
            mRows.add(new Object[]{TYPE_CONTENT, datas.get(i), i, null});
        }
        mRowAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return (int) mRows.get(position)[0];
        }

        @Override
        public int getItemCount() {
            return mAdapter == null ? 0 : mRows.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == TYPE_CONTENT) {
                return mAdapter.onCreateContentViewHolder(parent);
            }
            for (IndexableHeaderAdapter header : mHeaders) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("No header adapter for view type " + viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object[] row = mRows.get(position);
            int type = (int) row[0];
            if (type == TYPE_TITLE) {
                mAdapter.onBindTitleViewHolder(holder, (String) row[1]);
            } else if (type == TYPE_CONTENT) {
                IndexableEntity entity = (IndexableEntity) row[1];
                mAdapter.onBindContentViewHolder(holder, entity);
                holder.itemView.setOnClickListener(v -> {
                    if (mAdapter.mContentClickListener != null) {
                        mAdapter.mContentClickListener.onItemClick(v, (int) row[2], holder.getAdapterPosition(), entity);
                    }
                });
            } else {
                ((IndexableHeaderAdapter) row[3]).onBindContentViewHolder(holder, row[1]);
            }
        }
    }
}
