/*
 * Maps layout resource ids and view tags to binding classes for the data binding framework.
 * getDataBinder converts a resource id to a private index from 1 to 14, checks the view tag for
 * that layout, and builds the matching binding. getLayoutId does the reverse, from tag to resource
 * id, and convertBrIdToString turns variable ids back into names. The two lookup tables live in
 * nested holder classes. collectDependencies lists one more mapper for the framework to consult.
 */
package com.solnenix.twowheeler;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnenix.twowheeler.databinding.ActivityAccCancelBindingImpl;
import com.solnenix.twowheeler.databinding.ActivityAddcarNewBindingImpl;
import com.solnenix.twowheeler.databinding.ActivityBluetoothKeyBindingImpl;
import com.solnenix.twowheeler.databinding.ActivityBluetoothSetBindingImpl;
import com.solnenix.twowheeler.databinding.ActivityCarDetailsBindingImpl;
import com.solnenix.twowheeler.databinding.ActivityHwScanBindingImpl;
import com.solnenix.twowheeler.databinding.ActivityOrderAccBindingImpl;
import com.solnenix.twowheeler.databinding.ActivityOrderPaymentBindingImpl;
import com.solnenix.twowheeler.databinding.ItemAddCarFooterBindingImpl;
import com.solnenix.twowheeler.databinding.ItemAddCarHeaderBindingImpl;
import com.solnenix.twowheeler.databinding.ItemCarDetailFooterBindingImpl;
import com.solnenix.twowheeler.databinding.ItemCarDetailHeaderBindingImpl;
import com.solnenix.twowheeler.databinding.ItemPayOrderBindingImpl;
import com.solnenix.twowheeler.databinding.LayoutCodeDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//存放DataBinding布局Id
public class DataBinderMapperImpl extends DataBinderMapper {
    // 布局资源id对应一个int值
    private static final int LAYOUT_ACTIVITYACCCANCEL = 1;

    private static final int LAYOUT_ACTIVITYADDCARNEW = 2;

    private static final int LAYOUT_ACTIVITYBLUETOOTHKEY = 3;

    private static final int LAYOUT_ACTIVITYBLUETOOTHSET = 4;

    private static final int LAYOUT_ACTIVITYCARDETAILS = 5;

    private static final int LAYOUT_ACTIVITYHWSCAN = 6;

    private static final int LAYOUT_ACTIVITYORDERACC = 7;

    private static final int LAYOUT_ACTIVITYORDERPAYMENT = 8;

    private static final int LAYOUT_ITEMADDCARFOOTER = 9;

    private static final int LAYOUT_ITEMADDCARHEADER = 10;

    private static final int LAYOUT_ITEMCARDETAILFOOTER = 11;

    private static final int LAYOUT_ITEMCARDETAILHEADER = 12;

    private static final int LAYOUT_ITEMPAYORDER = 13;

    private static final int LAYOUT_LAYOUTCODEDIALOG = 14;

    /**
     * Keys are layout resource ids and values are the indexes above. The indexes start at 1
     * because SparseIntArray.get returns 0 for a missing key, so 0 can mean "not one of these
     * layouts".
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

    static {
        // Each of the 14 layouts appears once; a new layout needs an entry here, a new index, and
        // a switch case.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_acc_cancel, LAYOUT_ACTIVITYACCCANCEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_addcar_new, LAYOUT_ACTIVITYADDCARNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bluetooth_key, LAYOUT_ACTIVITYBLUETOOTHKEY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bluetooth_set, LAYOUT_ACTIVITYBLUETOOTHSET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_details, LAYOUT_ACTIVITYCARDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hw_scan, LAYOUT_ACTIVITYHWSCAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_acc, LAYOUT_ACTIVITYORDERACC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_payment, LAYOUT_ACTIVITYORDERPAYMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_car_footer, LAYOUT_ITEMADDCARFOOTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_car_header, LAYOUT_ITEMADDCARHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_car_detail_footer, LAYOUT_ITEMCARDETAILFOOTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_car_detail_header, LAYOUT_ITEMCARDETAILHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pay_order, LAYOUT_ITEMPAYORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_code_dialog, LAYOUT_LAYOUTCODEDIALOG);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // If layoutId is unknown, this is 0 and the method returns null without reading the tag.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout is known to belong to this mapper.
            final Object tag = view.getTag();
            if(tag == null) {
                // A view of a known layout with no tag is an error rather than a null result.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYACCCANCEL: {
                    // The expected tag is the layout path with a "_0" suffix. A tag for another
                    // layout, such as "layout/item_pay_order_0" passed with the id of
                    // activity_acc_cancel, throws instead of building the wrong binding.
                    if("layout/activity_acc_cancel_0".equals(tag)) {
                        return new ActivityAccCancelBindingImpl(component, view);
                    }
                    // A wrong tag throws, so every branch of this case either returns a binding or
                    // throws.
                    throw new IllegalArgumentException("The tag for activity_acc_cancel is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYADDCARNEW: {
                    if("layout/activity_addcar_new_0".equals(tag)) {
                        return new ActivityAddcarNewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_addcar_new is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBLUETOOTHKEY: {
                    if("layout/activity_bluetooth_key_0".equals(tag)) {
                        return new ActivityBluetoothKeyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_bluetooth_key is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBLUETOOTHSET: {
                    if("layout/activity_bluetooth_set_0".equals(tag)) {
                        return new ActivityBluetoothSetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_bluetooth_set is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCARDETAILS: {
                    if("layout/activity_car_details_0".equals(tag)) {
                        return new ActivityCarDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_car_details is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYHWSCAN: {
                    if("layout/activity_hw_scan_0".equals(tag)) {
                        return new ActivityHwScanBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_hw_scan is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYORDERACC: {
                    if("layout/activity_order_acc_0".equals(tag)) {
                        return new ActivityOrderAccBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_order_acc is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYORDERPAYMENT: {
                    if("layout/activity_order_payment_0".equals(tag)) {
                        return new ActivityOrderPaymentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_order_payment is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMADDCARFOOTER: {
                    if("layout/item_add_car_footer_0".equals(tag)) {
                        return new ItemAddCarFooterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_add_car_footer is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMADDCARHEADER: {
                    if("layout/item_add_car_header_0".equals(tag)) {
                        return new ItemAddCarHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_add_car_header is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCARDETAILFOOTER: {
                    if("layout/item_car_detail_footer_0".equals(tag)) {
                        return new ItemCarDetailFooterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_car_detail_footer is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCARDETAILHEADER: {
                    if("layout/item_car_detail_header_0".equals(tag)) {
                        return new ItemCarDetailHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_car_detail_header is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPAYORDER: {
                    if("layout/item_pay_order_0".equals(tag)) {
                        return new ItemPayOrderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_pay_order is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTCODEDIALOG: {
                    if("layout/layout_code_dialog_0".equals(tag)) {
                        return new LayoutCodeDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_code_dialog is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids missing from the table, because every switch case returns or
        // throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. After the check this method returns null for
            // every layout, known or not.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Reverse of the table in getDataBinder. For example, "layout/activity_hw_scan_0" gives
        // R.layout.activity_hw_scan, while an unknown tag, or a null tag above, gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for a missing key, so only 0 maps to a name, "_all"; any
        // other id gives null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Returns a new list holding a new base adapters mapper on every call.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * The table sits in a nested class so that it is built when first used, because Java
     * initializes a nested class only when that class is first accessed.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    /**
     * Built on the first getLayoutId call. Its 14 keys are the same tags that getDataBinder
     * expects, so the two tables must be changed together.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

        static {
            sKeys.put("layout/activity_acc_cancel_0", R.layout.activity_acc_cancel);
            sKeys.put("layout/activity_addcar_new_0", R.layout.activity_addcar_new);
            sKeys.put("layout/activity_bluetooth_key_0", R.layout.activity_bluetooth_key);
            sKeys.put("layout/activity_bluetooth_set_0", R.layout.activity_bluetooth_set);
            sKeys.put("layout/activity_car_details_0", R.layout.activity_car_details);
            sKeys.put("layout/activity_hw_scan_0", R.layout.activity_hw_scan);
            sKeys.put("layout/activity_order_acc_0", R.layout.activity_order_acc);
            sKeys.put("layout/activity_order_payment_0", R.layout.activity_order_payment);
            sKeys.put("layout/item_add_car_footer_0", R.layout.item_add_car_footer);
            sKeys.put("layout/item_add_car_header_0", R.layout.item_add_car_header);
            sKeys.put("layout/item_car_detail_footer_0", R.layout.item_car_detail_footer);
            sKeys.put("layout/item_car_detail_header_0", R.layout.item_car_detail_header);
            sKeys.put("layout/item_pay_order_0", R.layout.item_pay_order);
            sKeys.put("layout/layout_code_dialog_0", R.layout.layout_code_dialog);
        }
    }
}
