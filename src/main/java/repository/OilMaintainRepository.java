/*
 * The generator maintenance checklist's data: the open device's (UserSession) service record from
 * the cloud (OilMaintainApi), answered on the main thread.
 */
package repository;

import com.galrador.base.http.BaseResponse;
import com.galrador.dgmodule.bean.OilMaintainItemListBean;

import api.ApiManager;
import dgapi.OilMaintainApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import session.UserSession;

public class OilMaintainRepository {
    public Observable<BaseResponse<OilMaintainItemListBean>> getMaintainItemList() {
        return ApiManager.create(OilMaintainApi.class)
                .getMaintainItems(UserSession.getInstance().getCurrentSn())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
