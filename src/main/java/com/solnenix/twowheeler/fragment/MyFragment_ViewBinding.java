/*
 * Connects MyFragment to the views of its inflated layout through Butter Knife. The constructor
 * looks up each required view by id, stores typed references in the fragment's fields, and
 * attaches click listeners that all forward to the fragment's single onClick(View) handler. Views
 * that only receive clicks are kept in this object's own fields rather than the fragment's, so
 * unbind can later detach their listeners. unbind must follow the constructor and may run only
 * once: it nulls the fragment's view fields, removes every listener set here, and throws on a
 * second call.
 */
package com.solnenix.twowheeler.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private MyFragment target;

  /**
   * Each ...Click field keeps a view that was given a listener, so unbind can clear that listener;
   * nothing else reads these fields.
   */
  private View ivSetClick;

  private View ivMsgClick;

  private View ivPhotoClick;

  private View tvNameClick;

  private View tvDesClick;

  private View rlCarMngClick;

  private View iv_loginClick;

  private View tv_rideRecordClick;

  private View tvMoreClick;

  private View rlRideRecordClick;

  private View llMyAppointmentClick;

  private View llMyRightsAndInterestsClick;

  private View llLeaseOrderClick;

  /**
   * source must be the root of a layout containing every id used below. The find and cast helpers
   * throw IllegalStateException, naming the field or method from the description string, when an
   * id is absent or a view has the wrong type. A layout edit that drops or retypes one of these
   * views therefore fails here, at bind time.
   */
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // view is reused for each click-bound lookup: it is found once, cast into the fragment field,
    // saved to its Click field, then given the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ivSet, "field 'ivSet' and method 'onClick'");
    target.ivSet = Utils.castView(view, R.id.ivSet, "field 'ivSet'", ImageView.class);
    ivSetClick = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending.
    // The tapped view is passed on because every listener here calls the same onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMsg, "field 'ivMsg' and method 'onClick'");
    target.ivMsg = Utils.castView(view, R.id.ivMsg, "field 'ivMsg'", ImageView.class);
    ivMsgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto' and method 'onClick'");
    target.ivPhoto = Utils.castView(view, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    ivPhotoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without a click handler are found and cast in one call and need no Click field.
    target.ivRideRecordFlag = Utils.findRequiredViewAsType(source, R.id.ivRideRecordFlag, "field 'ivRideRecordFlag'", ImageView.class);
    target.ivCarMngFlag = Utils.findRequiredViewAsType(source, R.id.ivCarMngFlag, "field 'ivCarMngFlag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
    tvNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDes, "field 'tvDes' and method 'onClick'");
    target.tvDes = Utils.castView(view, R.id.tvDes, "field 'tvDes'", TextView.class);
    tvDesClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCarMng, "field 'rlCarMng' and method 'onClick'");
    target.rlCarMng = Utils.castView(view, R.id.rlCarMng, "field 'rlCarMng'", RelativeLayout.class);
    rlCarMngClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ll_add_car = Utils.findRequiredViewAsType(source, R.id.ll_add_car, "field 'll_add_car'", LinearLayout.class);
    target.ll_have_car = Utils.findRequiredViewAsType(source, R.id.ll_have_car, "field 'll_have_car'", LinearLayout.class);
    target.tv_car_nick = Utils.findRequiredViewAsType(source, R.id.tv_car_nick, "field 'tv_car_nick'", TextView.class);
    target.tv_car_type = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tv_car_type'", TextView.class);
    target.tv_add_car_hint = Utils.findRequiredViewAsType(source, R.id.tv_add_car_hint, "field 'tv_add_car_hint'", TextView.class);
    target.iv_logo_my_car = Utils.findRequiredViewAsType(source, R.id.iv_logo_my_car, "field 'iv_logo_my_car'", ImageView.class);
    target.rl_personal_info_logined = Utils.findRequiredViewAsType(source, R.id.rl_personal_info_logined, "field 'rl_personal_info_logined'", RelativeLayout.class);
    target.ll_personal_info_unlogin = Utils.findRequiredViewAsType(source, R.id.ll_personal_info_unlogin, "field 'll_personal_info_unlogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_login, "field 'iv_login' and method 'onClick'");
    target.iv_login = Utils.castView(view, R.id.iv_login, "field 'iv_login'", ImageView.class);
    iv_loginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These field names differ from the layout ids (tvRideDistance vs tv_ride_distance); the id,
    // not the field name, decides which view is bound.
    target.tvRideDistance = Utils.findRequiredViewAsType(source, R.id.tv_ride_distance, "field 'tvRideDistance'", TextView.class);
    target.tvRideDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_ride_distance_unit, "field 'tvRideDistanceUnit'", TextView.class);
    target.tvRideTime = Utils.findRequiredViewAsType(source, R.id.tv_ride_time, "field 'tvRideTime'", TextView.class);
    target.tvRideTimeUnit = Utils.findRequiredViewAsType(source, R.id.tv_ride_time_unit, "field 'tvRideTimeUnit'", TextView.class);
    target.tvRideSpeed = Utils.findRequiredViewAsType(source, R.id.tv_ride_speed, "field 'tvRideSpeed'", TextView.class);
    target.tvRideSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_ride_speed_unit, "field 'tvRideSpeedUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rideRecord, "field 'tv_rideRecord' and method 'onClick'");
    target.tv_rideRecord = Utils.castView(view, R.id.tv_rideRecord, "field 'tv_rideRecord'", TextView.class);
    tv_rideRecordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ll_RideRecord = Utils.findRequiredViewAsType(source, R.id.ll_RideRecord, "field 'll_RideRecord'", LinearLayout.class);
    // vMsgPoint and vPointSet are bound as plain View, so no type check applies to them.
    target.vMsgPoint = Utils.findRequiredView(source, R.id.vMsgPoint, "field 'vMsgPoint'");
    target.vPointSet = Utils.findRequiredView(source, R.id.vPointSet, "field 'vPointSet'");
    // From here on, views are bound only for clicks: the fragment gets no field for them, and the
    // description mentions just the method.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
    tvMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ride_record, "method 'onClick'");
    rlRideRecordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_appointment, "method 'onClick'");
    llMyAppointmentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_rights_and_interests, "method 'onClick'");
    llMyRightsAndInterestsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lease_order, "method 'onClick'");
    llLeaseOrderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Reads and clears target first, so a second call finds null and throws instead of touching
   * released views.
   */
  @Override
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be collected even while the
    // fragment object lives on.
    target.ivSet = null;
    target.ivMsg = null;
    target.ivPhoto = null;
    target.ivRideRecordFlag = null;
    target.ivCarMngFlag = null;
    target.tvName = null;
    target.tvDes = null;
    target.rlCarMng = null;
    target.ll_add_car = null;
    target.ll_have_car = null;
    target.tv_car_nick = null;
    target.tv_car_type = null;
    target.tv_add_car_hint = null;
    target.iv_logo_my_car = null;
    target.rl_personal_info_logined = null;
    target.ll_personal_info_unlogin = null;
    target.iv_login = null;
    target.tvRideDistance = null;
    target.tvRideDistanceUnit = null;
    target.tvRideTime = null;
    target.tvRideTimeUnit = null;
    target.tvRideSpeed = null;
    target.tvRideSpeedUnit = null;
    target.tv_rideRecord = null;
    target.ll_RideRecord = null;
    target.vMsgPoint = null;
    target.vPointSet = null;

    // Each listener captures the fragment, so clearing it from the view drops that reference; the
    // view is then released from this object as well.
    ivSetClick.setOnClickListener(null);
    ivSetClick = null;
    ivMsgClick.setOnClickListener(null);
    ivMsgClick = null;
    ivPhotoClick.setOnClickListener(null);
    ivPhotoClick = null;
    tvNameClick.setOnClickListener(null);
    tvNameClick = null;
    tvDesClick.setOnClickListener(null);
    tvDesClick = null;
    rlCarMngClick.setOnClickListener(null);
    rlCarMngClick = null;
    iv_loginClick.setOnClickListener(null);
    iv_loginClick = null;
    tv_rideRecordClick.setOnClickListener(null);
    tv_rideRecordClick = null;
    tvMoreClick.setOnClickListener(null);
    tvMoreClick = null;
    rlRideRecordClick.setOnClickListener(null);
    rlRideRecordClick = null;
    llMyAppointmentClick.setOnClickListener(null);
    llMyAppointmentClick = null;
    llMyRightsAndInterestsClick.setOnClickListener(null);
    llMyRightsAndInterestsClick = null;
    llLeaseOrderClick.setOnClickListener(null);
    llLeaseOrderClick = null;
  }
}
