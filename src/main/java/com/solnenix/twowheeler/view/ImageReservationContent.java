/*
 * An ImageView that shows one of several mipmap images, chosen by the integer state code passed to
 * setImageByState.
 */
package com.solnenix.twowheeler.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.solnenix.twowheeler.R;

public class ImageReservationContent extends AppCompatImageView {
    public ImageReservationContent(Context context) {
        super(context);
        init(context, null);
    }

    public ImageReservationContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageReservationContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
    }

    public void setImageByState(int state) {
        // States 1 and 2 show the same image, and 3 to 6 each have their own. Any other value,
        // such as 0 or a negative code, changes nothing, so the view keeps the image it already
        // shows, including one set in layout XML.
        switch (state) {
            case 1:
                this.setImageResource(R.mipmap.img_state_success);
                break;
            case 2:
                this.setImageResource(R.mipmap.img_state_success);
                break;
            case 3:
                this.setImageResource(R.mipmap.img_state_weidaodian);
                break;
            case 4:
                this.setImageResource(R.mipmap.img_state_complete);
                break;
            case 5:
                this.setImageResource(R.mipmap.img_state_cancel);
                break;
            case 6:
                this.setImageResource(R.mipmap.img_state_past);
                break;
            default:
                break;
        }
    }
}
