/*
 * The charge records of a charger as the cloud sends and takes them (CPChargeRecordViewModel):
 * the request of one report (its index code and the period, charger and cars asked), the rows of
 * a session report and of a summary report, and what the records screen shows of them.
 */
package com.galrador.cp307module.bean

/** The period (start and end dates), the charger and the cars a report is asked for. */
data class ChargeRecordParam(
    val beginTime: String,
    val endTime: String,
    val sn: String,
    val carIds: List<String>,
)

/** One report request: which report (indexCode) over which period, charger and cars. */
data class CP307ChargeRecordRequest(
    val indexCode: String,
    val param: ChargeRecordParam,
)

/** One charge session of a detail report: its energy in kWh (text), split by source, its time and duration in minutes. */
data class CPChargeRecordDetailResp(
    var totalEnergy: String? = null,
    var fromSolar: String? = null,
    var fromBattery: String? = null,
    var fromGrid: String? = null,
    var time: String? = null,
    var chargeDuration: Int? = null,
)

/** One value of a summary report, by its index name ("Total_Energy", "From_Solar_Pct", ...). */
data class DashboardSingleResp(
    var indexName: String? = null,
    var indexValue: Float? = null,
)

/** One charge session as the records list shows it. */
data class CPChargeRecordDetail(
    val totalValue: String,
    val solarValue: String,
    val batteryValue: String,
    val gridValue: String,
    val timeValue: String?,
    val unitText: String,
    val durationText: String,
)

/** One source's share of the period's charging: percent, colour, energy text and unit, legend square and name. */
class CPPercentDataBean {
    var itemValue: String = ""
    var itemColor: Int = 0
    var itemValueTxt: String = ""
    var itemValueUnitTxt: String = ""
    var itemDrawable: Int = 0
    var itemText: String = ""
}

/** What the records screen shows: the sessions, the period's total with its unit and the source shares. */
class CPChargeRecordShowValue {
    var detailList: MutableList<CPChargeRecordDetail> = mutableListOf()
    var totalEnergy: String = ""
    var unit: String = ""
    var percentList: MutableList<CPPercentDataBean> = mutableListOf()
}
