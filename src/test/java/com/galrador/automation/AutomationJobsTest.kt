/*
 * The automation jobs against the cloud stand-in: the automation list page (made by the automation screen's
 * pager) lists the user's scenes, runs a one-click scene and switches an automation off at the
 * cloud, and shows its retry overlay when the list can't load; a scene tapped in the list opens its
 * page at the scene-detail route, which shows its name and condition and action rows, runs, saves
 * and deletes it at the cloud, and a new scene (the empty list's create) can't run without actions;
 * the device picker hands the picked device to the device-config route as a condition.
 */
package com.galrador.automation

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.galrador.automation.adapter.AutoMainFragmentAdapter
import com.galrador.automation.adapter.AutoRuleListAdapter
import com.galrador.automation.bean.ConditionParams
import com.galrador.automation.fragment.AutoCustomizeFragment
import com.galrador.automation.fragment.AutoDeviceListFragment
import com.galrador.automation.viewModel.AutoDeviceListModel
import com.galrador.base.utils.SpUtils
import com.galrador.iot.IotApplication
import com.galrador.stub.iotcloud.IotCloudServer
import com.galrador.stub.iotcloud.SceneCloudHandler
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Robolectric builds IotApplication as the application, and setUp uses SpUtils without an init
 * call of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class AutomationJobsTest {
    private lateinit var app: IotApplication
    private lateinit var cloud: IotCloudServer

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        cloud = IotCloudServer().start()
        SpUtils.getInstance().put("service_host", cloud.baseUrl())
        // s1, sceneType 0, is the one-click scene. It has one condition and one action, and the
        // list shows it in row 0 with its title visible.
        SceneCloudHandler.addScene(cloud.store(), JsonParser.parseString(
            """{"sceneId":"s1","sceneName":"Evening","sceneType":0,"conditions":[{"conditionType":1}],
               "actions":[{"sn":"D1","actionName":"AC off","deviceName":"Garage"}]}"""
        ).asJsonObject)
        // s2, sceneType 1, is an enabled automation. It has logicalMode 2, a weather condition
        // (type 4) with a position of "Home", and a device condition (type 3) on D1. The detail
        // test expects its weather row to read "Rain,Heavy".
        SceneCloudHandler.addScene(cloud.store(), JsonParser.parseString(
            """{"sceneId":"s2","sceneName":"Storm backup","sceneType":1,"enable":true,"logicalMode":2,
               "conditions":[{"conditionType":4,"conditionProperty":{"forecastLevel":3,"latitude":1.5,"longitude":2.5,"position":"Home","weatherType":10}},
                             {"conditionType":3,"conditionName":"Battery below 20%","conditionProperty":{"sn":"D1","productType":40,"model":1,"deviceName":"Garage"}}],
               "actions":[{"sn":"D1","actionName":"Charge to full","deviceName":"Garage"}]}"""
        ).asJsonObject)
    }

    @After
    fun tearDown() = cloud.stop()

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s). Each pass first idles the main looper, so
     * results posted from network threads are handled before check runs. A timeout throws an
     * AssertionError that names what was awaited.
     */
    private fun waitUntil(what: String, check: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Reads the scene as the server holds it now; the result is null once the scene has been
     * deleted.
     */
    private fun scene(id: String): JsonObject? = SceneCloudHandler.scenes(cloud.store())[id]

    /**
     * Makes the list page through the pager adapter's position 0, so it is built as the automation
     * screen builds it. commitNow means its view exists when this returns.
     */
    private fun listPage(): AutoCustomizeFragment {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = AutoMainFragmentAdapter(host, listOf(AutoCustomizeFragment::class.java)).createFragment(0) as AutoCustomizeFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }

    /**
     * Robolectric binds no rows until the list is measured and laid out, so this forces a
     * 1080×1920 pass. The !! fails when the position is not laid out within that height.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun aOneClickSceneRunsAndAnAutomationIsSwitchedOffAtTheCloud() {
        val page = listPage()
        val list = page.requireView().findViewById<RecyclerView>(R.id.listView)
        waitUntil("the two scenes listed") { list.adapter?.itemCount == 2 }
        val oneClick = list.row(0)
        assertEquals("Evening", oneClick.findViewById<TextView>(R.id.taskTitle).text.toString())
        assertEquals(View.VISIBLE, oneClick.findViewById<View>(R.id.title).visibility)

        // The row's click area runs the scene. The server counts runs in the scene's "runs" field,
        // and one tap must give exactly 1.
        oneClick.findViewById<View>(R.id.clickArea).performClick()
        waitUntil("the scene run at the cloud and its toast") { scene("s1")!!.has("runs") && ShadowToast.getTextOfLatestToast() != null }
        assertEquals(1, scene("s1")!!.get("runs").asInt)
        assertEquals(app.getString(R.string.automation_log_execution_succeed), ShadowToast.getTextOfLatestToast())

        // Row 1 is s2. Its switch turns "enable" off at the server, and the wait ends when the
        // stored flag reads false.
        list.row(1).findViewById<View>(R.id.switchBtn).performClick()
        waitUntil("the automation switched off at the cloud") { !scene("s2")!!.get("enable").asBoolean }

        // A scene the cloud won't run (here, one deleted meanwhile) answers with its message.
        SceneCloudHandler.scenes(cloud.store()).remove("s1")
        list.row(0).findViewById<View>(R.id.clickArea).performClick()
        // The toast carries the server's own error text, not a string resource.
        waitUntil("the cloud's refusal shown") { ShadowToast.getTextOfLatestToast() == "no scene s1" }
    }

    @Test
    fun aListThatCannotLoadShowsTheRetryOverlay() {
        // The port is saved before stopping the server. The server restarts on the same port, so
        // the stored service_host still reaches it. The page then loads while nothing listens, and
        // that load fails.
        val port = java.net.URI(cloud.baseUrl()).port
        cloud.stop()
        val page = listPage()
        val overlay = page.requireView().findViewById<View>(R.id.netError)
        waitUntil("the retry overlay shown") { overlay.visibility == View.VISIBLE }
        cloud = IotCloudServer().start(port)
        // The overlay's button retries the load, which succeeds against the restarted server and
        // hides the overlay.
        overlay.findViewById<View>(R.id.btn).performClick()
        waitUntil("the retry overlay gone") { overlay.visibility == View.GONE }
    }

    @Test
    fun aSceneOpensFromTheListRunsSavesAndDeletesAndANewOneWithoutActionsCannotRun() {
        // ARouter, set up by the first app of this test run, starts pages from this test's app
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
        val list = listPage().requireView().findViewById<RecyclerView>(R.id.listView)
        waitUntil("the two scenes listed") { list.adapter?.itemCount == 2 }
        // Idles the looper so the route's startActivity call runs, then builds that activity from
        // the recorded intent. nextStartedActivity consumes the record, so each call takes the
        // next page started.
        fun started(): AutomationDetailActivity {
            shadowOf(Looper.getMainLooper()).idle()
            return Robolectric.buildActivity(AutomationDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        }

        // Tapping row 1 opens s2.
        list.row(1).performClick()
        val detail = started()
        val conditions = detail.findViewById<RecyclerView>(R.id.rvCondition)
        // Three rows means the scene's two conditions plus the logical-mode row.
        waitUntil("the scene's conditions") { conditions.adapter!!.itemCount == 3 }
        val name = detail.findViewById<EditText>(R.id.etSceneName)
        assertEquals("Storm backup", name.text.toString())
        // Two conditions and no precondition: the logical-mode row first ("any"), then each row.
        assertEquals(app.getString(R.string.automation_condition_arbitrarily), conditions.row(0).findViewById<TextView>(R.id.tvChoiceTitle).text.toString())
        assertEquals("Rain,Heavy", conditions.row(1).findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Home", conditions.row(1).findViewById<TextView>(R.id.tvSubTitle).text.toString())
        // A device condition's subtitle is its deviceName.
        assertEquals("Garage", conditions.row(2).findViewById<TextView>(R.id.tvSubTitle).text.toString())
        assertEquals("Charge to full", detail.findViewById<RecyclerView>(R.id.rvAction).row(0).findViewById<TextView>(R.id.tvTitle).text.toString())

        detail.findViewById<View>(R.id.btnRun).performClick()
        waitUntil("the run's success toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.automation_log_execution_succeed) }
        // The name is edited in the field itself. Saving sends it, the server stores it, and the
        // page finishes.
        name.setText("Storm backup 2")
        detail.findViewById<View>(R.id.btnSave).performClick()
        waitUntil("the saved scene's page to close") { detail.isFinishing }
        assertEquals("Storm backup 2", scene("s2")!!.get("sceneName").asString)

        // Row 0 is s1, the one-click scene, which the same detail page opens.
        list.row(0).performClick()
        val oneClick = started()
        waitUntil("the one-click scene's name") { oneClick.findViewById<EditText>(R.id.etSceneName).text.toString() == "Evening" }
        oneClick.findViewById<View>(R.id.btnDelete).performClick()
        waitUntil("the deleted scene's page to close") { oneClick.isFinishing }
        // Deleting removes the scene from the server's store, and then the page closes.
        assertNull(scene("s1"))

        // with no scene left (the other deleted elsewhere) the list offers to create one
        SceneCloudHandler.scenes(cloud.store()).clear()
        // A fresh list page is needed so the load runs against the now empty store.
        val empty = listPage().requireView().findViewById<RecyclerView>(R.id.listView)
        waitUntil("the empty list") { (empty.adapter as? AutoRuleListAdapter)?.data?.isEmpty() == true }
        // With no data, the adapter still binds a row at position 0, and that row's button creates
        // a scene.
        empty.row(0).findViewById<View>(R.id.btn).performClick()
        val created = started()
        // A scene not yet saved has nothing to delete, so the delete button is hidden.
        assertEquals(View.GONE, created.findViewById<View>(R.id.btnDelete).visibility)
        created.findViewById<EditText>(R.id.etSceneName).setText("Morning")
        created.findViewById<View>(R.id.btnRun).performClick()
        // The run is refused in the page with this message.
        waitUntil("the no-action refusal") { ShadowToast.getTextOfLatestToast() == "a scene needs an action" }
        // Saving is allowed without actions. The store then holds exactly one scene, and single()
        // fails if it holds any other count.
        created.findViewById<View>(R.id.btnSave).performClick()
        waitUntil("the new scene's page to close") { created.isFinishing }
        assertEquals("Morning", SceneCloudHandler.scenes(cloud.store()).values.single().get("sceneName").asString)
    }

    @Test
    fun aPickedDeviceGoesToTheDeviceConfigPageAsACondition() {
        // D1 has deviceStatus 1 and D2 has 0. productType and model are strings here.
        SceneCloudHandler.devices(cloud.store()).apply {
            add(JsonObject().apply { addProperty("sn", "D1"); addProperty("deviceName", "Garage"); addProperty("productType", "40"); addProperty("model", "1"); addProperty("deviceStatus", 1) })
            add(JsonObject().apply { addProperty("sn", "D2"); addProperty("deviceName", "Shed"); addProperty("productType", "40"); addProperty("model", "1"); addProperty("deviceStatus", 0) })
        }
        // The device-config page isn't in this tree: its route is pointed at a plain page here.
        val path = route.ComponentStyleRegistry.getDeviceConfigPath()
        // Adds the device-config path to ARouter's route table by reflection, mapped to a plain
        // FragmentActivity. Navigation then resolves, and the started intent can be inspected.
        Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes").apply { isAccessible = true }
            .let { @Suppress("UNCHECKED_CAST") (it.get(null) as MutableMap<String, RouteMeta>) }[path] =
            RouteMeta.build(RouteType.ACTIVITY, FragmentActivity::class.java, path, "automation", -1, Int.MIN_VALUE)
        // As in the scene test, ARouter's context is set to this test's application so pages start
        // from it.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // MODE_CONDITION makes a picked device become a condition, so no action config may be
        // sent.
        val page = AutoDeviceListFragment().apply {
            arguments = android.os.Bundle().apply { putString(AutoDeviceListModel.KEY_MODE, AutoDeviceListModel.MODE_CONDITION) }
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val grid = page.requireView().findViewById<RecyclerView>(R.id.rvDevice)
        waitUntil("the two devices listed") { grid.adapter?.itemCount == 2 }
        // Status 1 (D1) hides the disconnected tip, and status 0 (D2) shows it.
        assertEquals(View.GONE, grid.row(0).findViewById<View>(R.id.tvDisconnectedTip).visibility)
        assertEquals(View.VISIBLE, grid.row(1).findViewById<View>(R.id.tvDisconnectedTip).visibility)

        // Cleared so that the next started activity is the one this tap starts.
        shadowOf(app).clearNextStartedActivities()
        // The offline device can still be picked.
        grid.row(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        // getParcelable(String) is deprecated on newer SDKs, but it still reads the extra.
        @Suppress("DEPRECATION")
        val params = started.extras!!.getParcelable<ConditionParams>("key_condition_config")!!
        // Condition type 3 is the same device-condition type that s2's seeded D1 condition uses.
        assertEquals(3, params.conditionType)
        assertEquals("D2", params.sn)
        assertEquals(0, params.deviceStatus)
        assertFalse(started.extras!!.containsKey("key_action_config"))
    }
}
