/*
 * Loads the device's event-log records, turns each record code into a localized message with an
 * HH:mm:ss time, and publishes a list grouped by day. Records come from LogRepository when the
 * session's connect mode is 3. Otherwise they come page by page from
 * DeviceInfoServiceImpl.getBcLog through an Rx chain. Every path ends in buildLogItems, which
 * merges records into the shared logs list, sorts it and rebuilds the list that is posted to
 * logsLiveData. loadInitialLogs should run first: it asks for page 1, clears earlier entries on
 * success and sets page and nextToken so that loadLogs continues with the following pages.
 */
package com.galrador.smartpanel.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.TimeUtils;
import com.galrador.base.utils.LogUtils;
import com.galrador.common.BaseDetailViewModel;
import com.galrador.common.bean.device.smartpanel.BcLogMqBean;
import com.galrador.common.service.DeviceInfoServiceImpl;
import com.galrador.common.service.ServiceLocator;
import com.galrador.jni.bean.LogModItem;
import com.galrador.jni.bean.RtcHalData;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanel.bean.HomeEnergyLogDateBean;
import com.galrador.smartpanel.bean.HomeEnergyLogDetailBean;

import session.AppSession;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import repository.LogRepository;

import mapper.ResponseMapper;

/**
 * Keeps paging state and the entries gathered so far between requests. Each post is rebuilt from
 * logs, so any change to that list shows up in the next list published.
 */
public class HomeEnergyLogViewModel extends BaseDetailViewModel {

    /**
     * Token from the last response that reported another page, passed to getBcLog by loadLogs. It
     * changes when a response succeeds and has a next page, and is cleared when a successful first
     * page has none; loadInitialLogs sends an empty token instead.
     */
    public String nextToken;
    /**
     * Page number sent by loadLogs. parseInitialLogPage sets it to 2 after the first page (1 when
     * that page has no successor), and
     * parseLogPage adds one after each later page that has a successor; it stays at 0 until one of
     * them runs.
     */
    public int page;
    /**
     * Every accepted entry across all loaded pages, kept sorted by buildLogItems. It grows with
     * each page and only onInitialLogsLoaded clears it, so each post carries the whole history
     * rather than just the newest page.
     */
    public List<HomeEnergyLogDetailBean> logs = new ArrayList<>();
    /**
     * Receives the flattened display list: HomeEnergyLogDateBean headers interleaved with
     * HomeEnergyLogDetailBean entries. It is always set with postValue, so updates may come from
     * whatever thread the Rx chain delivers on.
     */
    public MutableLiveData<List<Object>> logsLiveData = new MutableLiveData<>();
    /**
     * Turns a BaseResponse into the List<LogModItem> passed to the subscribers; both parse methods
     * call it after updating paging state.
     */
    public final ResponseMapper logConverter = new ResponseMapper();
    private final CompositeDisposable disposables = new CompositeDisposable();
    public HomeEnergyLogViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }

    /**
     * Fetches the next batch of records and publishes the regrouped list.
     */
    public void loadLogs() {
        // In connect mode 3 the records come straight from LogRepository and the list is built
        // synchronously. No loading or idle state is posted, and page and nextToken are left
        // untouched.
        if (AppSession.getInstance().getConnectMode() == 3) {
            List<Object> list = buildLogItems(LogRepository.getInstance().getLogItems());
            logsLiveData.postValue(list);
        } else {
            // The cast assumes the service registered under TAG is a DeviceInfoServiceImpl; any
            // other type throws ClassCastException here.
            DeviceInfoServiceImpl deviceInfoService =
                    (DeviceInfoServiceImpl) ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG);

            // Call order: subscription posts loading, map updates nextToken and page before
            // converting, then success or error rebuilds and posts the list, and doFinally posts
            // idle after either outcome. The returned Disposable is kept and disposed when the
            // ViewModel is cleared.
            disposables.add(deviceInfoService.getBcLog(nextToken, page, false).map(this::parseLogPage)
                    .doOnSubscribe(this::onLogsSubscribe)
                    .doFinally(this::onLogsFinally)
                    .subscribe(this::onLogsLoaded, this::onLogsError));
        }
    }

    /**
     * Merges new records into logs and returns a new display list built from all of them. Each
     * record becomes a detail bean holding a message from getLogMessage, a time string from
     * formatTime and the raw RTC data. Records equal to an existing bean, or outside the accepted
     * year range, are dropped. After sorting, entries are walked in order and headers are
     * inserted: one for today, one for yesterday, and a formatted date whenever an older entry's
     * day differs from the previous entry's.
     */
    public List<Object> buildLogItems(List<LogModItem> list) {
        // mList is the only output list; mTmpLogList below refers to this same object.
        List<Object> mList = new ArrayList<>();
        // Holds the current time. It supplies the current year here and is moved back one day
        // further down to test for yesterday.
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        // Logs the accumulated count before this batch; the matching line after the loop shows the
        // count after it.
        LogUtils.log("收到LOG:" + logs.size());
        for (int i = 0 ;i < list.size();i ++){
            LogModItem hBean = list.get(i);
            LogUtils.debug("TAG","logModItem hBean: " + GsonUtils.toJson(hBean));
            HomeEnergyLogDetailBean item = new HomeEnergyLogDetailBean(
                    getLogMessage(hBean.getLog_num()),
                    formatTime(hBean.getRtc()),
                    hBean.getRtc());
            // contains relies on HomeEnergyLogDetailBean.equals, so a record already taken from an
            // earlier page or call is skipped rather than duplicated.
            if (!logs.contains(item)) {
                TimeUtils.DateHelper dateHelper = TimeUtils.dateHelper;
                Date logDate = dateHelper.toDate(item.getRtcHalData().getYear(), item.getRtcHalData().getMonth(),
                        item.getRtcHalData().getDay(), item.getRtcHalData().getHour(),
                        item.getRtcHalData().getMin(), item.getRtcHalData().getSec());
                // Only years after 2020 and not later than the current year are kept, so a record
                // whose RTC year is 0 or in the future never reaches logs. The logDate computed
                // just above plays no part in this check.
                if (item.getRtcHalData().getYear() <= nowYear && item.getRtcHalData().getYear() > 2020){
                    logs.add(item);
                }
            }
        }
        LogUtils.log("收到LOG:" + logs.size());
        List<Object> mTmpLogList = mList;
        Date tempDate = new Date();
        // Uses the natural ordering of HomeEnergyLogDetailBean, which decides which entries count
        // as first in the grouping below.
        Collections.sort(logs);//排序
        // From here on, calendar.getTime() is the current time minus one day and serves as the
        // reference for yesterday.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        // Ensures the yesterday header is added once, just before the first yesterday entry.
        boolean yesData = false;
        for (int h = 0; h < logs.size(); h++) {
            HomeEnergyLogDetailBean bean = logs.get(h);
            TimeUtils.DateHelper dateHelper = TimeUtils.dateHelper;
            Date logDate = dateHelper.toDate(bean.getRtcHalData().getYear(), bean.getRtcHalData().getMonth(),
                    bean.getRtcHalData().getDay(), bean.getRtcHalData().getHour(),
                    bean.getRtcHalData().getMin(), bean.getRtcHalData().getSec());
            // An entry whose date cannot be built is left out of the display list and does not
            // update tempDate.
            if (logDate != null) {
                if (dateHelper.isSameDay(logDate, new Date())) {
                    // The today header is added only while the output list is still empty, so it
                    // appears only when a today entry is the first dated entry in sorted order.
                    if (mTmpLogList.size() <= 0)
                        mTmpLogList.add(new HomeEnergyLogDateBean(StringUtils.getString(R.string.bc_line_detail_used_today), ""));
                    mTmpLogList.add(bean);
                } else if (dateHelper.isSameDay(logDate, calendar.getTime())) {
                    if (!yesData) {
                        yesData = true;
                        mTmpLogList.add(new HomeEnergyLogDateBean(StringUtils.getString(R.string.bc_log_time_title_yesterday), ""));
                    }
                    mTmpLogList.add(bean);
                } else {
                    // tempDate starts as the current time and then tracks the previous entry's
                    // date. The first older entry therefore always gets a header, and consecutive
                    // entries on the same day share one. Example: entries on days A, A, B give
                    // header A, entry, entry, header B, entry.
                    if (!dateHelper.isSameDay(logDate, tempDate)) {
                        // The header text is what dateHelper.formatDate returns for year, month
                        // and day given as plain decimal strings without zero padding.
                        mTmpLogList.add(new HomeEnergyLogDateBean(dateHelper.formatDate(bean.getRtcHalData().getYear() + "", bean.getRtcHalData().getMonth() + "", bean.getRtcHalData().getDay() + ""), ""));
                    }
                    mTmpLogList.add(bean);
                    LogUtils.debug("TAG","hBean: "+ GsonUtils.toJson(bean));
                }
                // Updated for every dated entry, including today and yesterday ones, so the first
                // older entry after them is compared with the last of them.
                tempDate = logDate;
            }
        }
        return mTmpLogList;
    }

    /**
     * Map step for loadLogs. When the response succeeds and reports another page, it stores the
     * next token and advances page by one; otherwise both keep their values. The && stops before
     * the BcLogMqBean cast on a failed response, and conversion runs in both cases.
     */
    public final List<LogModItem> parseLogPage(BaseResponse response) throws Throwable {
        if (response.isSuccess() && ((BcLogMqBean) response.getData()).isHasNext()) {
            nextToken = ((BcLogMqBean) response.getData()).getNextToken();
            page++;
        }
        return logConverter.convert(response);
    }

    /**
     * Posts the loading state as soon as the request is subscribed, before any result arrives.
     */
    public final void onLogsSubscribe(Disposable disposable) throws Throwable {
        postLoading();
    }

    /**
     * Runs after success, error or disposal, so the loading state is always cleared.
     */
    public final void onLogsFinally() throws Throwable {
        postIdle();
    }

    /**
     * A null list is treated as empty, which still reposts the entries already gathered,
     * regrouped.
     */
    public final void onLogsLoaded(@Nullable List<LogModItem> list) throws Throwable {
        if (list != null) {
            logsLiveData.postValue(buildLogItems(list));
        } else {
            logsLiveData.postValue(buildLogItems(Collections.emptyList()));
        }
    }

    /**
     * The error is dropped without logging. The previous entries are posted again, so observers
     * still get a value and can leave their loading view.
     */
    public final void onLogsError(Throwable throwable) throws Throwable {
        logsLiveData.postValue(buildLogItems(Collections.emptyList()));
    }


    /**
     * Map step for loadInitialLogs. It matches parseLogPage but sets page to 2, because the first
     * request asked for page 1; the next loadLogs then asks for the second page with the stored
     * token.
     */
    public final List<LogModItem> parseInitialLogPage(BaseResponse response) throws Throwable {
        if (response.isSuccess() && ((BcLogMqBean) response.getData()).isHasNext()) {
            nextToken = ((BcLogMqBean) response.getData()).getNextToken();
            page = 2;
        } else if (response.isSuccess()) {
            nextToken = "";
            page = 1;
        }
        return logConverter.convert(response);
    }

    /**
     * Same loading and idle bracketing as the loadLogs chain.
     */
    public final void onInitialSubscribe(Disposable disposable) throws Throwable {
        postLoading();
    }

    public final void onInitialFinally() throws Throwable {
        postIdle();
    }

    /**
     * Clearing logs first makes the initial load replace everything gathered so far. On a null
     * list nothing is cleared, and the old entries are posted again.
     */
    public final void onInitialLogsLoaded(@Nullable List<LogModItem> list) throws Throwable {
        if (list != null) {
            logs.clear();
            logsLiveData.postValue(buildLogItems(list));
        } else {
            logsLiveData.postValue(buildLogItems(Collections.emptyList()));
        }
    }

    /**
     * Prints the stack trace and reposts the entries already gathered, unchanged.
     */
    public final void onInitialError(Throwable throwable) throws Throwable {
        throwable.printStackTrace();
        logsLiveData.postValue(buildLogItems(Collections.emptyList()));
    }

    /**
     * Restarts the paged load from page 1 with an empty token; run it before loadLogs so page and
     * nextToken are set for the pages that follow. Unlike loadLogs it has no connect-mode-3 branch
     * and always uses the service.
     */
    public void loadInitialLogs() {
        DeviceInfoServiceImpl deviceInfoService = (DeviceInfoServiceImpl) ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG);

        disposables.add(deviceInfoService.getBcLog("", 1, false).map(this::parseInitialLogPage)
                .doOnSubscribe(this::onInitialSubscribe)
                .doFinally(this::onInitialFinally)
                .subscribe(this::onInitialLogsLoaded, this::onInitialError));
    }

    /**
     * 格式化为 时:分:秒
     */
    public final String formatTime(RtcHalData rtc) {
        String monthStr = "";
        switch (rtc.getMonth()) {
            case 1:
                monthStr = StringUtils.getString(R.string.month_jan);
                break;
            case 2:
                monthStr = StringUtils.getString(R.string.month_feb);
                break;
            case 3:
                monthStr = StringUtils.getString(R.string.month_mar);
                break;
            case 4:
                monthStr = StringUtils.getString(R.string.month_april);
                break;
            case 5:
                monthStr = StringUtils.getString(R.string.month_may);
                break;
            case 6:
                monthStr = StringUtils.getString(R.string.month_jun);
                break;
            case 7:
                monthStr = StringUtils.getString(R.string.month_jul);
                break;
            case 8:
                monthStr = StringUtils.getString(R.string.month_aug);
                break;
            case 9:
                monthStr = StringUtils.getString(R.string.month_sep);
                break;
            case 10:
                monthStr = StringUtils.getString(R.string.month_oct);
                break;
            case 11:
                monthStr = StringUtils.getString(R.string.month_nov);
                break;
            case 12:
                monthStr = StringUtils.getString(R.string.month_dec);
                break;
        }
        String dayStr = "";
        int day = rtc.getDay();
        if (day < 10) {
            dayStr = "0" + day;
        } else {
            dayStr = day + "";
        }

        String timeHour = "";
        // Each time part below is padded to two digits by prefixing "0" to values under 10.
        int hour = rtc.getHour();
        if (hour < 10) {
            timeHour = "0" + hour;
        } else {
            timeHour = hour + "";
        }
        String timeMin = "";
        int min = rtc.getMin();
        if (min < 10) {
            timeMin = "0" + min;
        } else {
            timeMin = min + "";
        }
        String timeSec = "";
        int sec = rtc.getSec();
        if (sec < 10) {
            timeSec = "0" + sec;
        } else {
            timeSec = sec + "";
        }

        // Example: hour 7, minute 5, second 30 gives "07:05:30". Only the time of day is returned;
        // the day is shown by the header beans that buildLogItems inserts.
        return timeHour + ":" + timeMin + ":" + timeSec;
    }

    /**
     * 错误或者告警
     */
    public final String getLogMessage(int logType) {
        String result = "";
        // Passes an R.string id to StringUtils.getString and, for per-channel messages, formats the
        // channel number into the result. Codes 0–77 come in blocks of eight per load channel:
        // channel = code / 8 + 1, and code % 8 picks overload (0), relay with second argument 1 or
        // 2 (1, 2), grid off (3), relay not plugged in (4) or high temperature (5). Example: 19 /
        // 8 = 2 gives channel 3, and 19 % 8 = 3 gives grid off. Offsets 6 and 7 have no case and
        // fall to default.
        switch (logType) {
            case 0:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_overload), 1);
                break;
            case 1:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_rly), 1, 1);
                break;
            case 2:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_rly), 1, 2);
                break;
            case 3:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_grid_off), 1);
                break;
            case 4:
                result = String.format(StringUtils.getString(R.string.bc_err_load_relay_not_plugged_in), 1);
                break;
            case 5:
                result = String.format(StringUtils.getString(R.string.bc_err_load_circuit_high_temp), 1);
                break;
            case 8:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_overload), 2);
                break;
            case 9:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_rly), 2, 1);
                break;
            case 10:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_rly), 2, 2);
                break;
            case 11:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_grid_off), 2);
                break;
            case 12:
                result = String.format(StringUtils.getString(R.string.bc_err_load_relay_not_plugged_in), 2);
                break;
            case 13:
                result = String.format(StringUtils.getString(R.string.bc_err_load_circuit_high_temp), 2);
                break;
            case 16:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_overload), 3);
                break;
            case 17:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_rly), 3, 1);
                break;
            case 18:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_rly), 3, 2);
                break;
            case 19:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_grid_off), 3);
                break;
            case 20:
                result = String.format(StringUtils.getString(R.string.bc_err_load_relay_not_plugged_in), 3);
                break;
            case 21:
                result = String.format(StringUtils.getString(R.string.bc_err_load_circuit_high_temp), 3);
                break;
            case 24:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_overload), 4);
                break;
            case 25:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_rly), 4, 1);
                break;
            case 26:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_rly), 4, 2);
                break;
            case 27:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_grid_off), 4);
                break;
            case 28:
                result = String.format(StringUtils.getString(R.string.bc_err_load_relay_not_plugged_in), 4);
                break;
            case 29:
                result = String.format(StringUtils.getString(R.string.bc_err_load_circuit_high_temp), 4);
                break;
            case 32:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_overload), 5);
                break;
            case 33:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_rly), 5, 1);
                break;
            case 34:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_rly), 5, 2);
                break;
            case 35:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_grid_off), 5);
                break;
            case 36:
                result = String.format(StringUtils.getString(R.string.bc_err_load_relay_not_plugged_in), 5);
                break;
            case 37:
                result = String.format(StringUtils.getString(R.string.bc_err_load_circuit_high_temp), 5);
                break;
            case 40:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_overload), 6);
                break;
            case 41:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_rly), 6, 1);
                break;
            case 42:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_rly), 6, 2);
                break;
            case 43:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_grid_off), 6);
                break;
            case 44:
                result = String.format(StringUtils.getString(R.string.bc_err_load_relay_not_plugged_in), 6);
                break;
            case 45:
                result = String.format(StringUtils.getString(R.string.bc_err_load_circuit_high_temp), 6);
                break;
            case 48:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_overload), 7);
                break;
            case 49:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_rly), 7, 1);
                break;
            case 50:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_rly), 7, 2);
                break;
            case 51:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_grid_off), 7);
                break;
            case 52:
                result = String.format(StringUtils.getString(R.string.bc_err_load_relay_not_plugged_in), 7);
                break;
            case 53:
                result = String.format(StringUtils.getString(R.string.bc_err_load_circuit_high_temp), 7);
                break;
            case 56:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_overload), 8);
                break;
            case 57:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_rly), 8, 1);
                break;
            case 58:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_rly), 8, 2);
                break;
            case 59:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_grid_off), 8);
                break;
            case 60:
                result = String.format(StringUtils.getString(R.string.bc_err_load_relay_not_plugged_in), 8);
                break;
            case 61:
                result = String.format(StringUtils.getString(R.string.bc_err_load_circuit_high_temp), 8);
                break;
            case 64:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_overload), 9);
                break;
            case 65:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_rly), 9, 1);
                break;
            case 66:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_rly), 9, 2);
                break;
            case 67:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_grid_off), 9);
                break;
            case 68:
                result = String.format(StringUtils.getString(R.string.bc_err_load_relay_not_plugged_in), 9);
                break;
            case 69:
                result = String.format(StringUtils.getString(R.string.bc_err_load_circuit_high_temp), 9);
                break;
            case 72:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_overload), 10);
                break;
            case 73:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_rly), 10, 1);
                break;
            case 74:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_rly), 10, 2);
                break;
            case 75:
                result = String.format(StringUtils.getString(R.string.bc_err_load_ch_grid_off), 10);
                break;
            case 76:
                result = String.format(StringUtils.getString(R.string.bc_err_load_relay_not_plugged_in), 10);
                break;
            case 77:
                result = String.format(StringUtils.getString(R.string.bc_err_load_circuit_high_temp), 10);
                break;

            // Codes 80–95 use the same eight-per-block layout for two backup channels, starting at
            // 80 for channel 1 and 88 for channel 2. Offsets 4 and 5 give leak-current messages
            // with no channel number, and 6 and 7 give relay-not-plugged-in and high temperature.
            case 80:
                result = String.format(StringUtils.getString(R.string.bc_err_back_ch_overload), 1);
                break;
            case 81:
                result = String.format(StringUtils.getString(R.string.bc_err_back_ch_rly), 1, 1);
                break;
            case 82:
                result = String.format(StringUtils.getString(R.string.bc_err_back_ch_rly), 1, 2);
                break;
            case 83:
                result = String.format(StringUtils.getString(R.string.bc_err_back_ch_grid_off), 1);
                break;
            case 84:
                // String.format with no arguments returns the text unchanged unless it holds
                // format specifiers, so 84 and 85 normally match 92 and 93, which use the text
                // directly.
                result = String.format(StringUtils.getString(R.string.bc_err_back_ch_leak_cur));
                break;
            case 85:
                result = String.format(StringUtils.getString(R.string.bc_err_leak_cur_self_check_err));
                break;
            case 86:
                result = String.format(StringUtils.getString(R.string.bc_err_backup_relay_not_plugged_in), 1);
                break;
            case 87:
                result = String.format(StringUtils.getString(R.string.bc_err_backup_relay_high_temp), 1);
                break;
            case 88:
                result = String.format(StringUtils.getString(R.string.bc_err_back_ch_overload), 2);
                break;
            case 89:
                result = String.format(StringUtils.getString(R.string.bc_err_back_ch_rly), 2, 1);
                break;
            case 90:
                result = String.format(StringUtils.getString(R.string.bc_err_back_ch_rly), 2, 2);
                break;
            case 91:
                result = String.format(StringUtils.getString(R.string.bc_err_back_ch_grid_off), 2);
                break;
            case 92:
                result = StringUtils.getString(R.string.bc_err_back_ch_leak_cur);
                break;
            case 93:
                result = StringUtils.getString(R.string.bc_err_leak_cur_self_check_err);
                break;
            case 94:
                result = String.format(StringUtils.getString(R.string.bc_err_backup_relay_not_plugged_in), 2);
                break;
            case 95:
                result = String.format(StringUtils.getString(R.string.bc_err_backup_relay_high_temp), 2);
                break;
            // Codes 96–107 describe conditions of the whole panel and take no channel number.
            case 96:
                result = StringUtils.getString(R.string.bc_err_grid_power_off);
                break;
            case 97:
                result = StringUtils.getString(R.string.bc_err_rtc_time_err);
                break;
            case 98:
                result = StringUtils.getString(R.string.bc_err_backup_overload_err);
                break;
            case 99:
                result = StringUtils.getString(R.string.bc_err_em_stop);
                break;
            case 100:
                result = StringUtils.getString(R.string.bc_err_grid_freq_err);
                break;
            case 101:
                result = StringUtils.getString(R.string.bc_err_grid_vol_err);
                break;
            case 102:
                result = StringUtils.getString(R.string.bc_err_grid_neurtal_not_connect);
                break;
            case 103:
                result = StringUtils.getString(R.string.bc_err_power_station_neurtal_not_connect);
                break;
            case 104:
                result = StringUtils.getString(R.string.bc_err_single_phase);
                break;
            case 105:
                result = StringUtils.getString(R.string.bc_err_split_phase);
                break;
            case 106:
                result = StringUtils.getString(R.string.bc_err_diff_phase);
                break;
            case 107:
                result = StringUtils.getString(R.string.bc_err_no_wiring_test);
                break;
            // 128–138 form two blocks of eight, for index 1 and index 2, using offsets 0, 1 and 2.
            // Here the index goes to StringUtils.getString along with the resource id rather than through
            // String.format.
            case 128:
                result = StringUtils.getString(R.string.bc_err_power_station_charge_error, 1);
                break;
            case 129:
                result = StringUtils.getString(R.string.bc_err_power_station_discharge_error, 1);
                break;
            case 130:
                result = StringUtils.getString(R.string.bc_err_battery_vol_title, 1);
                break;
            case 136:
                result = StringUtils.getString(R.string.bc_err_power_station_charge_error, 2);
                break;
            case 137:
                result = StringUtils.getString(R.string.bc_err_power_station_discharge_error, 2);
                break;
            case 138:
                result = StringUtils.getString(R.string.bc_err_battery_vol_title, 2);
                break;
            // Both codes share one message.
            case 120:
            case 121:
                result = StringUtils.getString(R.string.bc_err_shp_high_temp);
                break;
            case 144:
                result = StringUtils.getString(R.string.bc_err_open_door);
                break;

            // From 160 on, codes record user actions and device events rather than faults.
            case 160:
                result = StringUtils.getString(R.string.bc_log_user_grid_off);
                break;
            case 161:
                result = StringUtils.getString(R.string.bc_log_user_grid_on);
                break;
            case 162:
                // Load-channel grid-off codes continue at 163–171 further down, so channel = code
                // − 161: 162 is channel 1 and 171 is channel 10.
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_grid_off), 1);
                break;

            // 400–429 use three codes per load channel. Channel = (code − 400) / 3 + 1, and the
            // remainder picks eg power (0), es power (1) or power off (2). Example: 410 − 400 =
            // 10, and 10 / 3 = 3 gives channel 4, with remainder 1 giving es power.
            case 400:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_eg_power), 1);
                break;
            case 401:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_es_power), 1);
                break;
            case 402:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_power_off), 1);
                break;
            case 403:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_eg_power), 2);
                break;
            case 404:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_es_power), 2);
                break;
            case 405:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_power_off), 2);
                break;
            case 406:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_eg_power), 3);
                break;
            case 407:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_es_power), 3);
                break;
            case 408:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_power_off), 3);
                break;
            case 409:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_eg_power), 4);
                break;
            case 410:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_es_power), 4);
                break;
            case 411:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_power_off), 4);
                break;
            case 412:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_eg_power), 5);
                break;
            case 413:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_es_power), 5);
                break;
            case 414:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_power_off), 5);
                break;
            case 415:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_eg_power), 6);
                break;
            case 416:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_es_power), 6);
                break;
            case 417:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_power_off), 6);
                break;
            case 418:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_eg_power), 7);
                break;
            case 419:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_es_power), 7);
                break;
            case 420:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_power_off), 7);
                break;
            case 421:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_eg_power), 8);
                break;
            case 422:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_es_power), 8);
                break;
            case 423:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_power_off), 8);
                break;
            case 424:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_eg_power), 9);
                break;
            case 425:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_es_power), 9);
                break;
            case 426:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_power_off), 9);
                break;
            case 427:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_eg_power), 10);
                break;
            case 428:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_es_power), 10);
                break;
            case 429:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_power_off), 10);
                break;
            case 163:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_grid_off), 2);
                break;
            case 164:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_grid_off), 3);
                break;
            case 165:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_grid_off), 4);
                break;
            case 166:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_grid_off), 5);
                break;
            case 167:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_grid_off), 6);
                break;
            case 168:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_grid_off), 7);
                break;
            case 169:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_grid_off), 8);
                break;
            case 170:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_grid_off), 9);
                break;
            case 171:
                result = String.format(StringUtils.getString(R.string.bc_log_user_load_ch_grid_off), 10);
                break;
            // 172 and 173 are backup channels 1 and 2.
            case 172:
                result = String.format(StringUtils.getString(R.string.bc_log_user_backup_ch_grid_off), 1);
                break;
            case 173:
                result = String.format(StringUtils.getString(R.string.bc_log_user_backup_ch_grid_off), 2);
                break;
            case 174:
                result = StringUtils.getString(R.string.bc_log_user_sp_power_on);
                break;
            case 175:
                result = StringUtils.getString(R.string.bc_log_user_sp_power_off);
                break;
            case 176:
                result = StringUtils.getString(R.string.bc_log_user_sp_gb_sync_err);
                break;

            // 430–435 give three actions per backup channel (off, discharge, charge), channel 1
            // then channel 2. 436–439 alternate connect and disconnect for channels 1 and 2.
            case 430:
                result = String.format(StringUtils.getString(R.string.bc_log_user_backup_ch_off), 1);
                break;
            case 431:
                result = String.format(StringUtils.getString(R.string.bc_log_user_backup_ch_discharge), 1);
                break;
            case 432:
                result = String.format(StringUtils.getString(R.string.bc_log_user_backup_ch_charge), 1);
                break;
            case 433:
                result = String.format(StringUtils.getString(R.string.bc_log_user_backup_ch_off), 2);
                break;
            case 434:
                result = String.format(StringUtils.getString(R.string.bc_log_user_backup_ch_discharge), 2);
                break;
            case 435:
                result = String.format(StringUtils.getString(R.string.bc_log_user_backup_ch_charge), 2);
                break;
            case 436:
                result = String.format(StringUtils.getString(R.string.bc_log_backup_connect), 1);
                break;
            case 437:
                result = String.format(StringUtils.getString(R.string.bc_log_backup_disconnect), 1);
                break;
            case 438:
                result = String.format(StringUtils.getString(R.string.bc_log_backup_connect), 2);
                break;
            case 439:
                result = String.format(StringUtils.getString(R.string.bc_log_backup_disconnect), 2);
                break;
            // Any code without a case shows the unknown label followed by the numeric code. This
            // covers gaps such as 6, 7, 108–119 and 139–143, so unhandled codes still appear in
            // the list.
            default:
                result = StringUtils.getString(R.string.bc_log_unknown) + ": " + logType;
                break;
        }
        return result;
    }
}
