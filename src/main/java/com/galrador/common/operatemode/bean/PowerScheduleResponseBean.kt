/*
 * The operate-mode screens' power schedule is the device card's PowerScheduleResponseBean.
 */
package com.galrador.common.operatemode.bean

typealias PowerScheduleResponseBean = com.galrador.widget.efdevicecard.bean.PowerScheduleResponseBean
