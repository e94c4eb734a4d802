/*
 * The binding of mr330_module_popup_extra_battery.xml: the device name and close button, and for
 * the main battery and the two extra batteries each a battery view, level, remaining-time icon and
 * hours and minutes with their units, temperature and its icon (the extra batteries in sections
 * that show only when connected). Its fields keep the short names the popup uses.
 */
package com.galrador.energyStorageModule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.battery.ExtraBatteryView;
import com.galrador.energyStorageModule.R;

public class Mr330ModulePopupExtraBatteryBinding extends ViewDataBinding {
    /** Device name; close button. */
    public final TextView a;
    public final View f;
    /** Battery views: main, first extra, second extra. */
    public final ExtraBatteryView b;
    public final ExtraBatteryView c;
    public final ExtraBatteryView d;
    /** Remaining-time icons: main, first extra, second extra. */
    public final ImageView e;
    public final ImageView g;
    public final ImageView h;
    /** Temperature icons: first extra, second extra, main. */
    public final ImageView i;
    public final ImageView j;
    public final ImageView k;
    /** The two extra batteries' sections. */
    public final View m;
    public final View n;
    /** Main battery: hours, minutes, level, temperature, hour unit, minute unit. */
    public final TextView o;
    public final TextView p;
    public final TextView q;
    public final TextView r;
    public final TextView E;
    public final TextView F;
    /** First extra battery: hours, minutes, level, temperature, hour unit, minute unit. */
    public final TextView u;
    public final TextView w;
    public final TextView y;
    public final TextView A;
    public final TextView C;
    public final TextView D;
    /** Second extra battery: hours, minutes, level, temperature, hour unit, minute unit. */
    public final TextView v;
    public final TextView x;
    public final TextView z;
    public final TextView B;
    public final TextView s;
    public final TextView t;

    public Mr330ModulePopupExtraBatteryBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        a = root.findViewById(R.id.tv_extra_battery_device_name);
        f = root.findViewById(R.id.iv_extra_battery_close);
        b = root.findViewById(R.id.battery_main);
        c = root.findViewById(R.id.battery_extra_one);
        d = root.findViewById(R.id.battery_extra_two);
        e = root.findViewById(R.id.iv_main_time);
        g = root.findViewById(R.id.iv_extra_one_time);
        h = root.findViewById(R.id.iv_extra_two_time);
        i = root.findViewById(R.id.iv_extra_one_temp);
        j = root.findViewById(R.id.iv_extra_two_temp);
        k = root.findViewById(R.id.iv_main_temp);
        m = root.findViewById(R.id.layout_extra_one);
        n = root.findViewById(R.id.layout_extra_two);
        o = root.findViewById(R.id.tv_main_hour);
        p = root.findViewById(R.id.tv_main_minute);
        q = root.findViewById(R.id.tv_main_soc);
        r = root.findViewById(R.id.tv_main_temp);
        E = root.findViewById(R.id.tv_main_hour_unit);
        F = root.findViewById(R.id.tv_main_minute_unit);
        u = root.findViewById(R.id.tv_extra_one_hour);
        w = root.findViewById(R.id.tv_extra_one_minute);
        y = root.findViewById(R.id.tv_extra_one_soc);
        A = root.findViewById(R.id.tv_extra_one_temp);
        C = root.findViewById(R.id.tv_extra_one_hour_unit);
        D = root.findViewById(R.id.tv_extra_one_minute_unit);
        v = root.findViewById(R.id.tv_extra_two_hour);
        x = root.findViewById(R.id.tv_extra_two_minute);
        z = root.findViewById(R.id.tv_extra_two_soc);
        B = root.findViewById(R.id.tv_extra_two_temp);
        s = root.findViewById(R.id.tv_extra_two_hour_unit);
        t = root.findViewById(R.id.tv_extra_two_minute_unit);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
