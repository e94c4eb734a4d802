/*
 * Hosts the space data dashboard. It takes the space id, starting tab index, electricity-fee flag
 * and time zone id from the launching intent and supplies four tabs to DashboardBaseActivity,
 * which turns them into pager pages and popup entries. The intent extras are read in initInject
 * before Router injection runs over the same fields. Every tab gets the space id and time zone id
 * as arguments, and only the earnings tab also gets the fee flag.
 */
package com.galrador.homemodule

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.StringUtils
import com.galrador.homemodule.activity.DashboardBaseActivity
import com.galrador.homemodule.activity.DashboardTab
import com.galrador.homemodule.fragment.dashboard.IncomeContainerDashboardFragment
import com.galrador.homemodule.fragment.dashboard.SolarPredictionContainerDashboardFragment
import com.galrador.homemodule.fragment.dashboard.SpaceHomeContainerDashboardFragment
import com.galrador.homemodule.fragment.dashboard.SpaceSolarContainerDashboardFragment
import router.Router
import java.util.TimeZone

@Route(path = "/homeModel/space/spaceDashBoardActivity")
class SpaceDashBoardActivity : DashboardBaseActivity() {

    /**
     * initInject replaces this value: when the intent has no space_id extra the field becomes an
     * empty string, so this initializer does not survive that step.
     */
    @JvmField
    @Autowired(name = "space_id")
    var spaceId: String = "2731974"

    /**
     * This is a position in the list from createTabs, so 0 opens solar generation and 3 opens
     * solar forecast; the base class passes it to the view model as the starting page.
     */
    @JvmField
    @Autowired(name = "curIndex")
    var currentIndex: Int = 0

    @JvmField
    @Autowired(name = "has_electricity_fee")
    var hasElectricityFee: Boolean = false

    /**
     * Both here and in initInject, the device default zone id is used when no extra is given.
     */
    @JvmField
    @Autowired(name = "space_time_zone_id")
    var spaceTimeZoneId: String = TimeZone.getDefault().id


    override fun getCurrentIndex(): Int = currentIndex
    override fun getTabs(): List<DashboardTab> = createTabs()

    override fun initInject() {
        super.initInject()
        spaceId = intent?.getStringExtra("space_id") ?: ""
        currentIndex = intent?.getIntExtra("curIndex", 0) ?: 0
        hasElectricityFee = intent?.getBooleanExtra("has_electricity_fee", false) ?: false
        spaceTimeZoneId = intent?.getStringExtra("space_time_zone_id") ?: TimeZone.getDefault().id
        // Router injection is called only after every field has already been read directly from
        // the intent.
        Router.getInstance().inject(this)
    }

    /**
     * 创建tab列表
     */
    fun createTabs(): List<DashboardTab> {
        // A fresh list is built on every call, and each tab is added inside apply, so list order
        // matches creation order and the indices line up with currentIndex and the popup items.
        return buildList {
            DashboardTab(
                title = getString(R.string.space_data_solar_generate),
                fragmentClass = SpaceSolarContainerDashboardFragment::class.java,
                args = mapOf(
                    "space_id" to spaceId,
                    "space_time_zone_id" to spaceTimeZoneId,
                )
            ).apply { this@buildList.add(this) }

            DashboardTab(
                title = getString(R.string.space_data_elect_consume),
                fragmentClass = SpaceHomeContainerDashboardFragment::class.java,
                args = mapOf(
                    "space_id" to spaceId,
                    "space_time_zone_id" to spaceTimeZoneId,
                )
            ).apply { this@buildList.add(this) }

            // The fee flag is turned into the text "true" or "false" with toString, matching the
            // other string argument values.
            DashboardTab(
                title = StringUtils.getString(R.string.space_data_earning),
                fragmentClass = IncomeContainerDashboardFragment::class.java,
                args = mapOf(
                    "space_id" to spaceId,
                    "space_time_zone_id" to spaceTimeZoneId,
                    "has_electricity_fee" to hasElectricityFee.toString()
                )
            ).apply { this@buildList.add(this) }

            DashboardTab(
                title = StringUtils.getString(R.string.space_data_solar_forecast),
                fragmentClass = SolarPredictionContainerDashboardFragment::class.java,
                args = mapOf(
                    "space_id" to spaceId,
                    "space_time_zone_id" to spaceTimeZoneId,
                )
            ).apply { this@buildList.add(this) }

        }
    }

}
