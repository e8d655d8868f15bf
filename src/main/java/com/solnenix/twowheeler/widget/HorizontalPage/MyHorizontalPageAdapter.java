/*
 * Shows a list of CarInfo objects as fixed-width cards in a horizontally scrolling RecyclerView.
 * The view holder sets each card's width once, when the view is inflated. Binding sets the
 * margins, loads the brand image and fills the plate and model text. The first card gets a left
 * inset and the last card gets a right inset of the same size, so the row is padded at both ends.
 * Tapping a card's edit icon opens AddCarActivity with that car's position, id and serialized
 * object.
 */
package com.solnenix.twowheeler.widget.HorizontalPage;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.AddCarActivity;
import com.solnenix.twowheeler.bean.CarInfo;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.utils.ImageLoaderUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.Serializable;
import java.util.List;

public class MyHorizontalPageAdapter extends RecyclerView.Adapter<MyHorizontalPageAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    public static final String TAG = MyHorizontalPageAdapter.class.getSimpleName();
    /**
     * Width in pixels given to every card, applied in the MyViewHolder constructor rather than on
     * each bind.
     */
    private int itemWidth;

    /**
     * Used both as the left inset of the first card and as the right inset of the last card.
     */
    private int leftMargin;

    /**
     * Kept by reference, and getItemCount reads its size on every call.
     */
    private List<CarInfo> mlist;


    public MyHorizontalPageAdapter(List<CarInfo> mlist, Context mContext, int leftMargin, int itemWidth) {
        this.mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mlist = mlist;
        this.itemWidth = itemWidth;
        this.leftMargin = leftMargin;
        setData();
    }

    private void setData() {

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_carinfo_item_violation, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The else branches reset the margin to 0 because a recycled holder keeps the layout
        // params from its previous position; otherwise a middle card reused from position 0 would
        // keep the inset. When the list has one item, position 0 is also the last, so that card
        // gets both margins.
        if(position==0){
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams();
            layoutParams.leftMargin=leftMargin;
            holder.itemView.setLayoutParams(layoutParams);
        }else{
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams();
            layoutParams.leftMargin=0;
            holder.itemView.setLayoutParams(layoutParams);
        }
        if(position==mlist.size()-1){
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams();
            layoutParams.rightMargin=leftMargin;
            holder.itemView.setLayoutParams(layoutParams);
        }else{
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams();
            layoutParams.rightMargin=0;
            holder.itemView.setLayoutParams(layoutParams);
        }

        // A picture value not starting with "http" gets "http:" added in front, so a
        // scheme-relative value beginning with "//" becomes a full address. An empty value skips
        // loading and shows the default logo, which is also passed as the placeholder and error
        // image.
        if(!StringUtil.isEmpty(mlist.get(position).getCarBrandPicture())) {
            if (mlist.get(position).getCarBrandPicture().startsWith("http")) {
                ImageLoaderUtils.showImage( holder.carinfo_brandpic, mlist.get(position).getCarBrandPicture(),
                        R.mipmap.logo_my_car,R.mipmap.logo_my_car);
            } else {
                ImageLoaderUtils.showImage( holder.carinfo_brandpic, "http:"+mlist.get(position).getCarBrandPicture(),
                        R.mipmap.logo_my_car,R.mipmap.logo_my_car);
            }
        }else{
            holder.carinfo_brandpic.setImageResource(R.mipmap.logo_my_car);
        }


        holder.carinfo_platenumber.setText(mlist.get(position).getPlateNumber());

        // The model line joins brand, series and model names with single spaces.
        holder.carinfo_model.setText(mlist.get(position).getCarBrandName() + " " + mlist.get(position).getCarSeriesName() + " " + mlist.get(position).getCarModelName());
        holder.carEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Stops the click if the list has shrunk since this card was bound.
                if (position >= mlist.size()) {
                    return;
                }
                GlobalKt.log("ViolationActivity", "onClick: position==" + position);
                Intent intent = new Intent(mContext, AddCarActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("carId", mlist.get(position).getId());
                // The cast needs CarInfo to implement Serializable, otherwise it throws
                // ClassCastException at click time.
                intent.putExtra("carItem", (Serializable) mlist.get(position));
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Caches the card's child views so binding does not look them up again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView carinfo_brandpic;

        TextView carinfo_platenumber,carinfo_model;
        ImageView carEdit;


        public MyViewHolder(View view) {
            super(view);

            carinfo_brandpic=view.findViewById(R.id.carinfo_brandpic);
            carinfo_platenumber=view.findViewById(R.id.carinfo_platenumber);
            carinfo_model=view.findViewById(R.id.carinfo_model);
            carEdit=view.findViewById(R.id.edit_iv);


            // set the item width
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
            // Inflating with the parent and attachToRoot false gives the view
            // RecyclerView.LayoutParams, which is why this cast holds.
            layoutParams.width=itemWidth;
            view.setLayoutParams(layoutParams);
        }
    }


    public void updateData() {
        setData();

    }
}
