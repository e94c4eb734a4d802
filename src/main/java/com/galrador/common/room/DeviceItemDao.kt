/*
 * Room data-access interface over the device_item table, whose rows map to DeviceListItemBean.
 * Reads filter by email so each account sees only its own devices, while the sn-keyed updates and
 * deletes match every row with that sn whatever its email.
 */
package com.galrador.common.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.galrador.common.bean.device.DeviceListItemBean

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

@Dao
interface DeviceItemDao {
    /**
     * Returns every row stored for this email; an email with no rows yields an empty list.
     */
    @Query("SELECT * FROM device_item WHERE email=:email")
    fun getDeviceItemList(email: String?): List<DeviceListItemBean>?

    @Query("SELECT * FROM device_item WHERE email=:email AND ble_address=:ble_address")
    fun getDeviceItemListByMac(email: String?, ble_address: String?): Flowable<List<DeviceListItemBean?>>?

    @Query("SELECT * FROM device_item WHERE email=:email AND sn = :sn")
    fun getDeviceItemBySn(email: String?, sn: String?): DeviceListItemBean?

    @Query("SELECT * FROM device_item WHERE email=:email AND product_type = :productType")
    fun getDeviceItemProductType(email: String?, productType: Int): List<DeviceListItemBean?>

    /**
     * REPLACE means a row whose key collides with an existing row overwrites it instead of failing
     * the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDeviceItem(deviceListItemBeans: List<DeviceListItemBean>)

    /**
     * Room matches each bean to an existing row by primary key; beans with no matching row change
     * nothing.
     */
    @Update
    fun updateUserDevice(data: List<DeviceListItemBean>)

    /**
     * Writes the same add_state column as updateAddState below.
     */
    @Query("UPDATE device_item SET add_state= :addState WHERE sn = :sn")
    fun updateDeviceAddState(sn: String?, addState: Int)

    @Query("UPDATE device_item SET is_upload= :isUpload WHERE sn = :sn")
    fun updateDeviceUploadState(sn: String?, isUpload: Boolean)

    /**
     * Has no WHERE clause, so it sets the online value on every row of every account.
     */
    @Query("UPDATE device_item SET online= :online")
    fun updateDeviceOnlineState(online: Int)

    /**
     * Same as the two-argument overload but also stamps record_time in the same statement.
     */
    @Query("UPDATE device_item SET add_state= :addState, record_time= :recordTime WHERE sn = :sn")
    fun updateDeviceAddState(sn: String?, addState: Int, recordTime: Long)

    @Query("UPDATE device_item SET add_time= :addTime WHERE sn = :sn")
    fun updateDeviceAddTime(sn: String?, addTime: Long)

    //插入
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDeviceItem(itemBean: DeviceListItemBean)

    //删除
    @Delete
    fun delete(deviceListItemBeans: List<DeviceListItemBean>)

    /**
     * Deletes by sn across all emails, unlike the email-scoped reads.
     */
    @Query("DELETE FROM device_item WHERE sn=:sn")
    fun delete(sn: String?)

    //更新昵称
    @Query("UPDATE device_item SET device_name= :device_name WHERE sn = :sn")
    fun updateDeviceName(sn: String?, device_name: String?)

    //获取昵称
    @Query("SELECT device_name FROM device_item WHERE sn = :sn")
    fun getDeviceName(sn: String?): String?


    @Query("DELETE FROM device_item")
    fun deleteAllItems()

    /**
     * Room expands snList into one placeholder per element, so an empty list matches no rows.
     */
    @Query("SELECT * FROM device_item WHERE email=:email AND sn IN (:snList)")
    fun getDeviceBySnList(email: String?, snList: List<String?>): List<DeviceListItemBean?>

    @Query("UPDATE device_item SET is_share_device= :state WHERE sn = :sn")
    fun updateDeviceShareState(sn: String?, state: Int): Completable

    @Query("UPDATE device_item SET add_state= :state WHERE sn = :sn")
    fun updateAddState(sn: String?, state: Int)
}
