/*
 * Builds a fixed three-step operating guide, each step a localized caption plus an illustration,
 * and publishes it through guideItemsLiveData. Steps two and three switch to DG200-specific
 * pictures when the current session device passes the model check.
 */
package com.galrador.dgmodule.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.BaseLifeViewModel;
import com.galrador.dgmodule.R;
import com.galrador.dgmodule.bean.OilOperateGuideBean;

import session.UserSession;

import device.DeviceModelChecker;

import java.util.ArrayList;
import java.util.List;

public class OilOperateGuideViewModel extends BaseLifeViewModel {

    public MutableLiveData<List<OilOperateGuideBean>> guideItemsLiveData = new MutableLiveData<>();

    public OilOperateGuideViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each call builds a new list and replaces the LiveData value, so calling it again leaves the
     * guide unchanged.
     */
    public void loadGuideItems() {
        List<OilOperateGuideBean> itemBeans = new ArrayList<>();

        OilOperateGuideBean itemBean = new OilOperateGuideBean();
        itemBean.setItemContent(StringUtils.getString(R.string.device_sg_detail_guide_manual));
        itemBean.setItemRes(R.drawable.ic_pic_oil_use_guide_1);
        itemBeans.add(itemBean);

        itemBean = new OilOperateGuideBean();
        itemBean.setItemContent(StringUtils.getString(R.string.device_sg_detail_guide_outside));
        // The model check is repeated for each step, so both pictures follow the device the
        // session holds at call time.
        if (DeviceModelChecker.isDg200Model(UserSession.getInstance().getCurrentDevice())){
            itemBean.setItemRes(R.drawable.ic_pic_oil_use_guide_2_dg200);
        }else {
            itemBean.setItemRes(R.drawable.ic_pic_oil_use_guide_2);
        }
        itemBeans.add(itemBean);

        itemBean = new OilOperateGuideBean();
        itemBean.setItemContent(StringUtils.getString(R.string.device_sg_detail_guide_WiFi));
        if (DeviceModelChecker.isDg200Model(UserSession.getInstance().getCurrentDevice())){
            itemBean.setItemRes(R.drawable.ic_pic_oil_use_guide_3_dg200);
        }else {
            itemBean.setItemRes(R.drawable.ic_pic_oil_use_guide_3);
        }

        itemBeans.add(itemBean);

        // All three steps are published together in one update.
        guideItemsLiveData.setValue(itemBeans);
    }
}
