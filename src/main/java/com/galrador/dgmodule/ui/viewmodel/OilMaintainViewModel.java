/*
 * Builds the maintenance checklist for a generator device and publishes it through itemsLiveData.
 * initList picks the source: in local mode an empty bean is used straight away, otherwise the
 * repository is queried and any failure falls back to the same empty-bean path, so observers
 * always receive a list. buildItemList turns the per-part records into rows and asks isItemDue
 * whether each part is due. That check compares elapsed wall-clock milliseconds since the part's
 * update_time, and the device's run time minus the run time recorded for the part, against fixed
 * limits.
 */
package com.galrador.dgmodule.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.BaseLifeViewModel;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.LogUtils;
import com.galrador.common.utils.NetworkUtils2;
import com.galrador.dgmodule.R;
import com.galrador.dgmodule.bean.OilMaintainItemBean;
import com.galrador.dgmodule.bean.OilMaintainItemListBean;

import session.UserSession;

import device.DeviceModelChecker;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import repository.OilMaintainRepository;

public class OilMaintainViewModel extends BaseLifeViewModel {

    public static final String TAG = "OilMaintainViewModel";

    /**
     * Receives one complete, freshly built list per build, replacing the previous value rather
     * than being edited in place.
     */
    public MutableLiveData<List<OilMaintainItemBean>> itemsLiveData = new MutableLiveData<>();

    /**
     * Only written through setSelectedIndex; nothing in this class reads it.
     */
    public int selectedIndex;
    public OilMaintainRepository repository = new OilMaintainRepository();

    public OilMaintainViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Local mode skips the repository entirely, so no request is made and every part gets zero
     * times.
     */
    public void initList(){
        if (NetworkUtils2.isLocalMode()) {
            LogUtils.d(TAG,"initList loadDefaultMaintainItemList");
            loadDefaultItemList();
        }else {
            LogUtils.d(TAG,"initList loadMaintainItemList");
            loadMaintainItemList();
        }
    }

    public final void loadDefaultItemList(){
        buildItemList(null);
    }

    public final void loadMaintainItemList() {
        // Every outcome of the request ends in buildItemList: real data on success, and null (the
        // default list) on an unsuccessful response or an error.
        repository.getMaintainItemList().subscribe(new DisposableObserver<BaseResponse<OilMaintainItemListBean>>() {
            @Override
            public void onNext(BaseResponse<OilMaintainItemListBean> baseResponse) {
                if (baseResponse.isSuccess()){
                    buildItemList(baseResponse.getData());
                }else {
                    buildItemList(null);
                }

            }

            @Override
            public void onError(Throwable e) {
                buildItemList(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Row order is fixed: a title-only row, oil, air filter, sediment bowl, spark plug, arrester,
     * a second title-only row, propane hose (only on the model checked below), speed, clearance,
     * filter, pipe and PISTPN. The index set on each row is its own numbering, not its list
     * position: propane gets 11 but sits before speed (6). Any part entry that is null gets 0 for
     * both its times.
     */
    public final void buildItemList(OilMaintainItemListBean oilBeans) {
        // Replacing null with an empty bean lets the rest of the method read parts without a
        // separate null branch.
        if (oilBeans == null) {
            oilBeans = new OilMaintainItemListBean();
        }
        List<OilMaintainItemBean> itemBeanList = new ArrayList<>();
        itemBeanList.add(new OilMaintainItemBean(StringUtils.getString(R.string.device_sg_setting_maintenance_self)));
        OilMaintainItemBean itemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_oil), R.drawable.icon_oil_engine_oil,"OIL");
        itemBean.setIndex(1);
        itemBean.setTotal_time(oilBeans.getOil() != null ? oilBeans.getOil().getTotal_time() : 0);
        itemBean.setUpdate_time(oilBeans.getOil() != null ? oilBeans.getOil().getUpdate_time() : 0);
        // The device's total run time is the same value for every row and is what isItemDue
        // measures each part against.
        itemBean.setDeviceUseTime(oilBeans.getTotal_time());
        itemBean.setItemChecked(isItemDue(itemBean,oilBeans.getTotal_time()));
        itemBeanList.add(itemBean);
        // One timestamp is shared by both filter checks so they compare against the same moment.
        long nowTime = System.currentTimeMillis();
        // The air-filter row is only evaluated when the device has run. Otherwise it always shows
        // as an unchecked ELEMENT_CLEAN row.
        if (oilBeans.getTotal_time() > 0) {
            // Replacement takes precedence over cleaning: it is due after 90 days or 50 run hours
            // (180000 in run-time units) since the last replacement. For example, a device at
            // 200000 with a replacement recorded at 10000 differs by 190000, so the REPLACE row is
            // shown checked.
            if (oilBeans.getElement_replace() != null && ((nowTime - oilBeans.getElement_replace().getUpdate_time()) >= 90 * 24 * 60 * 60 * 1000L || (oilBeans.getTotal_time() - oilBeans.getElement_replace().getTotal_time()) >= 50 * 60 * 60)) {
                itemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_element), R.drawable.icon_oil_air_filter, "ELEMENT_REPLACE");
                itemBean.setIndex(2);
                itemBean.setTotal_time(oilBeans.getElement_replace() != null ? oilBeans.getElement_replace().getTotal_time() : 0);
                itemBean.setUpdate_time(oilBeans.getElement_replace() != null ? oilBeans.getElement_replace().getUpdate_time() : 0);
                itemBean.setItemChecked(true);
                itemBean.setDeviceUseTime(oilBeans.getTotal_time());
                itemBeanList.add(itemBean);
            } else if (oilBeans.getElement_clean() != null && ((nowTime - oilBeans.getElement_clean().getUpdate_time()) >= 30 * 24 * 60 * 60 * 1000L || (oilBeans.getTotal_time() - oilBeans.getElement_clean().getTotal_time()) >= 20 * 60 * 60)) {
                itemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_element), R.drawable.icon_oil_air_filter, "ELEMENT_CLEAN");
                itemBean.setIndex(2);
                itemBean.setTotal_time(oilBeans.getElement_clean() != null ? oilBeans.getElement_clean().getTotal_time() : 0);
                itemBean.setUpdate_time(oilBeans.getElement_clean() != null ? oilBeans.getElement_clean().getUpdate_time() : 0);
                itemBean.setItemChecked(true);
                itemBean.setDeviceUseTime(oilBeans.getTotal_time());
                itemBeanList.add(itemBean);
            } else {
                itemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_element), R.drawable.icon_oil_air_filter, "ELEMENT_CLEAN");
                itemBean.setIndex(2);
                itemBean.setTotal_time(oilBeans.getElement_clean() != null ? oilBeans.getElement_clean().getTotal_time() : 0);
                itemBean.setUpdate_time(oilBeans.getElement_clean() != null ? oilBeans.getElement_clean().getUpdate_time() : 0);
                itemBean.setItemChecked(false);
                itemBean.setDeviceUseTime(oilBeans.getTotal_time());
                itemBeanList.add(itemBean);
            }
        } else {
            itemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_element), R.drawable.icon_oil_air_filter, "ELEMENT_CLEAN");
            itemBean.setIndex(2);
            itemBean.setTotal_time(oilBeans.getElement_clean() != null ? oilBeans.getElement_clean().getTotal_time() : 0);
            itemBean.setUpdate_time(oilBeans.getElement_clean() != null ? oilBeans.getElement_clean().getUpdate_time() : 0);
            itemBean.setItemChecked(false);
            itemBean.setDeviceUseTime(oilBeans.getTotal_time());
            itemBeanList.add(itemBean);
        }

        itemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_bowl), R.drawable.icon_oil_sediment_bowl, "BOWL");
        itemBean.setIndex(3);
        itemBean.setTotal_time(oilBeans.getBowl() != null ? oilBeans.getBowl().getTotal_time() : 0);
        itemBean.setUpdate_time(oilBeans.getBowl() != null ? oilBeans.getBowl().getUpdate_time() : 0);
        itemBean.setItemChecked(isItemDue(itemBean,oilBeans.getTotal_time()));
        itemBean.setDeviceUseTime(oilBeans.getTotal_time());
        itemBeanList.add(itemBean);

        itemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_plug), R.drawable.icon_oil_spark_plug, "PLUG");
        itemBean.setIndex(4);
        itemBean.setTotal_time(oilBeans.getPlug() != null ? oilBeans.getPlug().getTotal_time() : 0);
        itemBean.setUpdate_time(oilBeans.getPlug() != null ? oilBeans.getPlug().getUpdate_time() : 0);
        itemBean.setItemChecked(isItemDue(itemBean,oilBeans.getTotal_time()));
        itemBean.setDeviceUseTime(oilBeans.getTotal_time());
        itemBeanList.add(itemBean);

        itemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_arrester), R.drawable.icon_oil_spark_arrestor, "ARRESTER", true);
        itemBean.setIndex(5);
        itemBean.setTotal_time(oilBeans.getArrester() != null ? oilBeans.getArrester().getTotal_time() : 0);
        itemBean.setUpdate_time(oilBeans.getArrester() != null ? oilBeans.getArrester().getUpdate_time() : 0);
        itemBean.setItemChecked(isItemDue(itemBean,oilBeans.getTotal_time()));
        itemBean.setDeviceUseTime(oilBeans.getTotal_time());
        itemBeanList.add(itemBean);

        itemBeanList.add(new OilMaintainItemBean(StringUtils.getString(R.string.device_sg_setting_maintenance_dealers)));
        // The propane row is added only when the current session device passes the DG200 model
        // check. It takes its times from the speed record.
        if (DeviceModelChecker.isDg200Model(UserSession.getInstance().getCurrentDevice())){
            itemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_propane_hose), R.drawable.ic_lpg, "PROPANE");
            itemBean.setIndex(11);
            itemBean.setTotal_time(oilBeans.getSpeed() != null ? oilBeans.getSpeed().getTotal_time() : 0);
            itemBean.setUpdate_time(oilBeans.getSpeed() != null ? oilBeans.getSpeed().getUpdate_time() : 0);
            itemBean.setItemChecked(isItemDue(itemBean,oilBeans.getTotal_time()));
            itemBean.setDeviceUseTime(oilBeans.getTotal_time());
            itemBeanList.add(itemBean);
        }

        itemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_speed), "SPEED");
        itemBean.setIndex(6);
        itemBean.setTotal_time(oilBeans.getSpeed() != null ? oilBeans.getSpeed().getTotal_time() : 0);
        itemBean.setUpdate_time(oilBeans.getSpeed() != null ? oilBeans.getSpeed().getUpdate_time() : 0);
        itemBean.setItemChecked(isItemDue(itemBean,oilBeans.getTotal_time()));
        itemBean.setDeviceUseTime(oilBeans.getTotal_time());
        itemBeanList.add(itemBean);

        itemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_clearance), "CLEARANCE");
        itemBean.setIndex(7);
        itemBean.setTotal_time(oilBeans.getClearance() != null ? oilBeans.getClearance().getTotal_time() : 0);
        itemBean.setUpdate_time(oilBeans.getClearance() != null ? oilBeans.getClearance().getUpdate_time() : 0);
        itemBean.setItemChecked(isItemDue(itemBean,oilBeans.getTotal_time()));
        itemBean.setDeviceUseTime(oilBeans.getTotal_time());
        itemBeanList.add(itemBean);

        itemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_filter), "FILTER");
        itemBean.setIndex(8);
        itemBean.setTotal_time(oilBeans.getFilter() != null ? oilBeans.getFilter().getTotal_time() : 0);
        itemBean.setUpdate_time(oilBeans.getFilter() != null ? oilBeans.getFilter().getUpdate_time() : 0);
        itemBean.setItemChecked(isItemDue(itemBean,oilBeans.getTotal_time()));
        itemBean.setDeviceUseTime(oilBeans.getTotal_time());
        itemBeanList.add(itemBean);

        itemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_pipe), "PIPE");
        itemBean.setIndex(9);
        itemBean.setTotal_time(oilBeans.getPipe() != null ? oilBeans.getPipe().getTotal_time() : 0);
        itemBean.setUpdate_time(oilBeans.getPipe() != null ? oilBeans.getPipe().getUpdate_time() : 0);
        itemBean.setItemChecked(isItemDue(itemBean,oilBeans.getTotal_time()));
        itemBean.setDeviceUseTime(oilBeans.getTotal_time());
        itemBeanList.add(itemBean);

        itemBean = new OilMaintainItemBean(1, StringUtils.getString(R.string.device_sg_setting_maintenance_pistpn), "PISTPN", true);
        itemBean.setIndex(10);
        itemBean.setTotal_time(oilBeans.getPistpn() != null ? oilBeans.getPistpn().getTotal_time() : 0);
        itemBean.setUpdate_time(oilBeans.getPistpn() != null ? oilBeans.getPistpn().getUpdate_time() : 0);
        itemBean.setItemChecked(isItemDue(itemBean,oilBeans.getTotal_time()));
        itemBean.setDeviceUseTime(oilBeans.getTotal_time());
        itemBeanList.add(itemBean);

        // setValue is the single publish point, reached from both local mode and every network
        // outcome.
        itemsLiveData.setValue(itemBeanList);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    //根据设备运行时长和上次保养时间判断保养项是否到期
    private boolean isItemDue(OilMaintainItemBean itemBean,long time) {
        long nowTime = System.currentTimeMillis();
        if (itemBean.getItemFlagContent().equals("OIL")){
            if (time > 0 ){
                // A zero recorded run time selects the looser-looking test. Because its 30-day and
                // 20-hour terms are smaller than the 120-day and 70-hour terms, they are the ones
                // that decide. For example, a run time of 72000 with nothing recorded is already
                // due.
                if (Long.valueOf(itemBean.getTotal_time()).equals(0L)){
                    return (nowTime - itemBean.getUpdate_time()) >=  120 * 24 * 60 * 60 * 1000L|| (time - itemBean.getTotal_time()) >= 70 * 60 * 60
                            || (nowTime - itemBean.getUpdate_time()) >= 30 * 24 * 60 * 60 * 1000L || (time - itemBean.getTotal_time()) >= 20 * 60 * 60;
                }else {
                    // Once the oil has a recorded run time, it is due after 90 days or 50 hours.
                    // For example, a record at 360000 and a device at 540000 differ by 180000, so
                    // it is due.
                    return (nowTime - itemBean.getUpdate_time()) >=  3 * 30 * 24 * 60 * 60 * 1000L|| (time - itemBean.getTotal_time()) >= 50 * 60 * 60;
                }
            }else {
                return false;
            }
        }else if (itemBean.getItemFlagContent().equals("element")){
            if (time > 0 ){
                // As in the zero-record oil case, the 30-day and 20-hour terms are the ones that
                // decide here.
                return (nowTime - itemBean.getUpdate_time()) >=  3 * 30 * 24 * 60 * 60 * 1000L|| (time - itemBean.getTotal_time()) >= 50 * 60 * 60
                        || (nowTime - itemBean.getUpdate_time()) >= 30 * 24 * 60 * 60 * 1000L || (time - itemBean.getTotal_time()) >= 20 * 60 * 60;
            }else {
                return false;
            }
        }else if (itemBean.getItemFlagContent().equals("BOWL")){
            if (time > 0 ){
                // Sediment bowl, spark plug, speed, clearance and filter share the same limits:
                // 365 days or 100 hours (360000).
                return (nowTime - itemBean.getUpdate_time()) >=  365 * 24 * 60 * 60 * 1000L|| (time - itemBean.getTotal_time()) >= 100 * 60 * 60;
            }else {
                return false;
            }
        }else if (itemBean.getItemFlagContent().equals("PLUG")){
            if (time > 0 ){
                return (nowTime - itemBean.getUpdate_time()) >=  365 * 24 * 60 * 60 * 1000L|| (time - itemBean.getTotal_time()) >= 100 * 60 * 60;
            }else {
                return false;
            }
        }else if (itemBean.getItemFlagContent().equals("ARRESTER")){
            if (time > 0 ){
                // Same 90-day or 50-hour limits as oil after its first recorded run time.
                return (nowTime - itemBean.getUpdate_time()) >=  3 * 30 * 24 * 60 * 60 * 1000L|| (time - itemBean.getTotal_time()) >= 50 * 60 * 60;
            }else {
                return false;
            }
        }else if (itemBean.getItemFlagContent().equals("SPEED") || itemBean.getItemFlagContent().equals("CLEARANCE") || itemBean.getItemFlagContent().equals("FILTER")){
            if (time > 0 ){
                return (nowTime - itemBean.getUpdate_time()) >=  365 * 24 * 60 * 60 * 1000L|| (time - itemBean.getTotal_time()) >= 100 * 60 * 60;
            }else {
                return false;
            }
        }else if (itemBean.getItemFlagContent().equals("PIPE")){
            if (time > 0 ){
                // Pipe age is judged on elapsed time alone (732 days), and run hours are ignored.
                // The product is computed as a float.
                return (nowTime - itemBean.getUpdate_time()) >=  732 * 24 * 60 * 60 * 1000.0f;
            }else {
                return false;
            }
        }else if (itemBean.getItemFlagContent().equals("PISTPN")){
            if (time > 0 ){
                // PISTPN is judged on run time alone: due once 125 hours (450000) have passed
                // since its recorded run time.
                return  (time - itemBean.getTotal_time()) >= 125 * 60 * 60;
            }else {
                return false;
            }
        }else if (itemBean.getItemFlagContent().equals("PROPANE")){
            if (time > 0 ){
                // The propane hose uses the same 732-day, date-only limit as the pipe, applied to
                // the record copied from the speed entry.
                return  (nowTime - itemBean.getUpdate_time()) >= 732 * 24 * 60 * 60 * 1000.0f;
            }else {
                return false;
            }
        }
        return false;
    }
}
