/*
 * Turns device log records into the list the log screen shows: detail beans sorted and grouped
 * under date headers. Records come from two sources, paged server responses in loadLogPage and the
 * device data cache in loadCachedLogs, and both append into the shared logDetails list, skipping
 * beans it already contains. Each load then calls buildDisplayList, which sorts logDetails in
 * place and inserts headers, and sets the full result on logLiveData. pageIndex advances only when
 * the server reports another page, and refresh resets it to one.
 */
package com.galrador.mm100.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.TimeUtils;
import com.galrador.base.utils.AppLogger;
import com.galrador.common.BaseDetailViewModel;
import com.galrador.common.utils.RxTransformers;
import com.galrador.mm100.R;
import com.galrador.mm100.bean.LogDataBean;
import com.galrador.mm100.bean.LogDataResponse;
import com.galrador.mm100.bean.LogItemDataBean;
import com.galrador.mm100.bean.MM100LogDateBean;
import com.galrador.mm100.bean.MM100LogDetailBean;

import repository.DeviceDataRepository;

import repository.LogRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import observer.ResponseObserver;

import logevent.LogEventHelper;

public class MM100LogViewModel extends BaseDetailViewModel {
    public static final String TAG = MM100LogViewModel.class.getSimpleName();


    public LogRepository logRepository = new LogRepository();
    /**
     * Raw cached records, created lazily in loadCachedLogs and appended to on each call.
     */
    public List<LogItemDataBean> logItems;
    /**
     * Accumulates across all loads and is not cleared by refresh, so refetched pages rely on
     * contains to drop repeats.
     */
    public List<MM100LogDetailBean> logDetails = new ArrayList<>();

    /**
     * Always carries the whole grouped list, headers included, not a single page.
     */
    public MutableLiveData<List<Object>> logLiveData = new MutableLiveData<>();

    public int pageIndex = 1;
    public final int pageSize = 20;

    public MM100LogViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadLogPage() {
        logRepository.fetchLogs(pageIndex, pageSize)
                .compose(new RxTransformers.ResponseTransformer<>())
                .subscribe(new ResponseObserver<LogDataResponse>() {
                    @Override
                    public void onSuccess(BaseResponse<LogDataResponse> result) {
                        super.onSuccess(result);
                        LogDataResponse logDataResponse = result.getData();
                        if (logDataResponse != null) {
                            // The counter moves only when another page exists, so a load-more at
                            // the last page fetches that same page again and contains filters the
                            // repeats.
                            if (logDataResponse.isHasNext()) {
                                pageIndex++;
                            }
                            List<LogDataResponse.LogDataItem> list = logDataResponse.getList();
                            if (list != null && list.size() > 0) {
                                try {
                                    for (int i = 0; i < list.size(); i++) {
                                        LogDataResponse.LogDataItem item = list.get(i);
                                        // Event ids arrive as strings; a non-numeric id throws,
                                        // the catch below logs it, no list is set for this
                                        // response, and beans added before it stay in logDetails.
                                        int logId = Integer.parseInt(item.getEventId());
                                        int logType = LogEventHelper.getLogType(logId);
                                        //创建实体对象
                                        MM100LogDetailBean logBean = new MM100LogDetailBean(
                                                Integer.parseInt(item.getEventId()),
                                                getLogTitle(logId, logType),
                                                getLogDescription(logId),
                                                formatTime(item.getTime()),
                                                parseTimeToSeconds(item.getTime()),
                                                logType
                                        );
                                        if (!logDetails.contains(logBean)) {
                                            logDetails.add(logBean);
                                        }
                                    }
                                    List<Object> dataList = buildDisplayList();
                                    logLiveData.setValue(dataList);
                                } catch (Exception e) {
                                    AppLogger.log(TAG, "getIotLogData exception: " + e.getMessage());
                                }
                            } else {
                                // An empty page still sets the current list, so the screen hides
                                // its loading state and ends the refresh.
                                logLiveData.setValue(buildDisplayList());
                            }
                        }
                    }


                    @Override
                    public void onFailure(Throwable err) {
                        super.onFailure(err);
                        AppLogger.log(TAG, "getIotLogData throwable: " + (err != null ? err.getMessage() : ""));
                        // Failures also set the existing list, for the same reason.
                        logLiveData.setValue(buildDisplayList());
                    }
                });
    }

    public final long parseTimeToSeconds(String time) {
        // Server times are parsed to milliseconds and divided to whole seconds, the unit
        // buildDisplayList multiplies back by 1000.
        return TimeUtils.Companion.parseToMillis(time) / 1000;
    }

    public void loadMore() {
        loadLogPage();
    }

    public void refresh() {
        //重置pageIndex
        pageIndex = 1;
        loadLogPage();
    }

    public void loadCachedLogs() {
        // Each call appends the cache to logItems again and mergeItems rebuilds beans for all of
        // them; contains keeps logDetails free of repeats.
        if (logItems == null) logItems = new ArrayList<>();
        LogDataBean logDataBean = DeviceDataRepository.getInstance().getDeviceData().getLogData();
        if (logDataBean != null && logDataBean.getLogItemDataBeanList() != null && logDataBean.getLogItemDataBeanList().size() > 0) {
            logItems.addAll(logDataBean.getLogItemDataBeanList());
        }
        // With nothing cached no value is set, leaving the loading indicator to the activity's
        // timeout.
        if (logItems.size() > 0) {
            List<Object> items = mergeItems();
            logLiveData.setValue(items);
        }
    }


    public final List<Object> mergeItems() {
        for (int i = 0; i < logItems.size(); i++) {
            LogItemDataBean item = logItems.get(i);
            int logType = LogEventHelper.getLogType(item.getLogNum());
            AppLogger.debug("收到LOG: " + item.getLogNum() + " dst: " + item.getDst());
            MM100LogDetailBean logBean = new MM100LogDetailBean(
                    item.getLogNum(),
                    getLogTitle(item.getLogNum(), logType),
                    getLogDescription(item.getLogNum()),
                    formatTimeOfDay(item.getRtcTime()),
                    item.getRtcTime(),
                    logType
            );
            if (!logDetails.contains(logBean)) {
                logDetails.add(logBean);
            }
        }
        return buildDisplayList();
    }

    public final String getLogTitle(int item, int logType) {
        return LogEventHelper.getTitle(item, logType);
    }

    /**
     * 获取日志描述
     */
    public String getLogDescription(int item) {
        return LogEventHelper.getDescription(item);
    }

    /**
     * 构建显示列表（添加时间分组标题）
     */
    public final List<Object> buildDisplayList() {
        List<Object> displayList = new ArrayList<>();
        AppLogger.debug("收到LOG: " + logDetails.size());
        Date cur = new Date();
        //先排序
        Collections.sort(logDetails);
        // 初始化昨天日期
        Calendar cal = Calendar.getInstance();
        // cal now holds the same clock time one day back and is used only for calendar-day
        // comparison.
        cal.add(Calendar.DATE, -1);
        boolean yesterdayADD = false;
        for (int i = 0; i < logDetails.size(); i++) {
            MM100LogDetailBean item = logDetails.get(i);
            Date date = new Date(item.getRtcData() * 1000L);
            if (TimeUtils.Companion.isSameDay(date, new Date())) {
                // The today header is added only while the list is still empty, that is, only when
                // the first sorted entry is from today.
                if (displayList.size() <= 0) {
                    //第一条加个当前时间的显示
                    displayList.add(new MM100LogDateBean(StringUtils.getString(R.string.bc_line_detail_used_today), new TimeUtils().formatDate(date)));
                }
                displayList.add(item);
            } else if (TimeUtils.Companion.isSameDay(date, cal.getTime())) {
                // All of yesterday's entries share a single header, tracked by yesterdayADD.
                if (!yesterdayADD) {
                    displayList.add(new MM100LogDateBean(StringUtils.getString(R.string.bc_log_time_title_yesterday), ""));
                    yesterdayADD = true;
                }
                displayList.add(item);
            } else {
                // Older entries get a yyyyMMdd header whenever their day differs from the previous
                // entry's; cur starts as now, so the first older entry always gets one. Example:
                // two entries from one day followed by one from an earlier day give headers before
                // the first and the third.
                String dateKey = formatDateKey(item.getRtcData());
                if (!TimeUtils.Companion.isSameDay(date, cur)) {
                    displayList.add(new MM100LogDateBean(dateKey, ""));
                }
                displayList.add(item);
            }
            // cur tracks the previous entry's date for the same-day check above.
            cur = date;
        }
        return displayList;
    }

    public final String formatDateKey(long stamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // Takes seconds, so it multiplies by 1000 before formatting in the device's default locale
        // and time zone.
        return sdf.format(new Date(stamp * 1000));
    }

    public final String formatTimeOfDay(int timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // The int seconds value is multiplied by 1000L so the product is a long and does not
        // overflow int.
        return sdf.format(new Date(timestamp * 1000L));
    }

    public final String formatTime(String timeStr) {
        long time = TimeUtils.Companion.parseToMillis(timeStr);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // The millisecond long is passed straight to format, which SimpleDateFormat accepts as a
        // Number.
        return sdf.format(time);
    }
}
