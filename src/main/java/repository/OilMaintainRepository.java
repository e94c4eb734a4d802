/*
 * The generator maintenance checklist's data: the open device's (UserSession) service record from
 * the cloud (OilMaintainApi), and one part's maintenance reset there; answered on the main thread.
 */
package repository;

import com.galrador.base.http.BaseResponse;
import com.galrador.dgmodule.bean.OilMaintainItemListBean;
import com.google.gson.JsonObject;

import api.ApiManager;
import dgapi.OilMaintainApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import session.UserSession;

public class OilMaintainRepository {
    public Observable<BaseResponse<OilMaintainItemListBean>> getMaintainItemList() {
        return ApiManager.create(OilMaintainApi.class)
                .getMaintainItems(UserSession.getInstance().getCurrentSn())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Marks the part (its flag, e.g. "OIL") of the generator sn as maintained now. */
    public Observable<BaseResponse<Object>> resetMaintainItem(String sn, String itemFlag) {
        JsonObject body = new JsonObject();
        body.addProperty("sn", sn);
        body.addProperty("item", itemFlag);
        return ApiManager.create(OilMaintainApi.class)
                .resetMaintainItem(RequestBody.create(MediaType.get("application/json"), body.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
