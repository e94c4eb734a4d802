/*
 * The MM100 dashboard's figures from the cloud: getExtraData gives the extra figures (such as the
 * input total of a day) for the request's device and time range.
 */
package com.galrador.mm100.dashboard;

import com.galrador.base.http.BaseResponse;
import com.galrador.mm100.api.Mm100Api;
import com.galrador.mm100.bean.DashboardDataReqParam;
import com.galrador.mm100.bean.DashboardExtraDataResp;

import java.util.List;

import api.ApiManager;
import io.reactivex.rxjava3.core.Observable;

public class DashboardRepository {
    public Observable<BaseResponse<List<DashboardExtraDataResp>>> getExtraData(DashboardDataReqParam param) {
        return ApiManager.create(Mm100Api.class).getExtraData(param);
    }
}
