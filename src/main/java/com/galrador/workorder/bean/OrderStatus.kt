/*
 * The states a support work order can be in, with the caseStatus number the cloud filters by
 * (null for all).
 */
package com.galrador.workorder.bean

enum class OrderStatus(val caseStatus: Int?) {
    ALL(null),
    PENDING(0),
    ORDERED(1),
    PROCESSING(2),
    SOLVED(3),
    CLOSED(4),
    REVOKED(5)
}
