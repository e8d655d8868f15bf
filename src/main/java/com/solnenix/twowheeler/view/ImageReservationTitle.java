/*
 * An ImageView that takes the same integer state codes as ImageReservationContent and shows the
 * img_reservation_ image for each through setImageByState.
 */
package com.solnenix.twowheeler.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.solnenix.twowheeler.R;

public class ImageReservationTitle extends AppCompatImageView {
    public ImageReservationTitle(Context context) {
        super(context);
        init(context, null);
    }

    public ImageReservationTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageReservationTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
    }

    public void setImageByState(int state) {
        // Codes 1 and 2 share the success image, and 3 to 6 each get their own. Any other code
        // leaves the view's current image in place.
        switch (state) {
            case 1:
                this.setImageResource(R.mipmap.img_reservation_success);
                break;
            case 2:
                this.setImageResource(R.mipmap.img_reservation_success);
                break;
            case 3:
                this.setImageResource(R.mipmap.img_reservation_guoqi);
                break;
            case 4:
                this.setImageResource(R.mipmap.img_reservation_complete);
                break;
            case 5:
                this.setImageResource(R.mipmap.img_reservation_cancel);
                break;
            case 6:
                this.setImageResource(R.mipmap.img_reservation_past);
                break;
            default:
                break;
        }
    }
}
