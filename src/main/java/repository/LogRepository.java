/*
 * Where a device's log comes from when the app reaches it through the cloud: fetchLogs reads one
 * page of the session's device's log. A smart panel reached over BLE keeps the log records it has
 * read from the panel here (getInstance().getLogItems()).
 */
package repository;

import com.galrador.base.http.BaseResponse;
import com.galrador.mm100.api.Mm100Api;
import com.galrador.mm100.bean.LogDataResponse;

import com.galrador.jni.bean.LogModItem;

import java.util.ArrayList;
import java.util.List;

import api.ApiManager;
import io.reactivex.rxjava3.core.Observable;
import session.UserSession;

public class LogRepository {
    private static final LogRepository INSTANCE = new LogRepository();
    private final List<LogModItem> logItems = new ArrayList<>();

    public static LogRepository getInstance() {
        return INSTANCE;
    }

    /** The log records read from the panel so far. */
    public List<LogModItem> getLogItems() {
        return logItems;
    }

    public Observable<BaseResponse<LogDataResponse>> fetchLogs(int page, int size) {
        return ApiManager.create(Mm100Api.class).getLogs(UserSession.getInstance().getCurrentSn(), page, size);
    }
}
