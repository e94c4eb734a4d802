/*
 * One page of the user's support work orders as the cloud returns it: the orders, the page number
 * and the total count.
 */
package model

data class WorkOrderPage(
    val records: List<WorkOrder>? = null,
    val page: Int = 0,
    val total: Int = 0
) {
    /** One work order: its id, title (subject), the device's SN, its caseStatus and creation time. */
    data class WorkOrder(
        val id: String? = null,
        val title: String? = null,
        val sn: String? = null,
        val caseStatus: Int? = null,
        val createTime: Long? = null
    )
}
