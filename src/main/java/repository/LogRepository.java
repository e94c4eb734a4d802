/*
 * Where a device's log comes from when the app reaches it through the cloud: fetchLogs reads one
 * page of the session's device's log.
 */
package repository;

import com.galrador.base.http.BaseResponse;
import com.galrador.mm100.api.Mm100Api;
import com.galrador.mm100.bean.LogDataResponse;

import api.ApiManager;
import io.reactivex.rxjava3.core.Observable;
import session.UserSession;

public class LogRepository {
    public Observable<BaseResponse<LogDataResponse>> fetchLogs(int page, int size) {
        return ApiManager.create(Mm100Api.class).getLogs(UserSession.getInstance().getCurrentSn(), page, size);
    }
}
