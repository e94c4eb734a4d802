/*
 * Smart panel screens started by the Intent their callers send, against the stand-in panel
 * (StandInDevice with SmartPanelDeviceCodec) over BLE (session type 3) or MQTT (type 4): the
 * panel settings, a circuit's detail, the channel set-up, the split-phase pairs, the smart-strategy list,
 * the scheduled-task editor and the power-station popup, which no
 * screen of the tree opens yet, shown over a running activity.
 */
package com.galrador.smartpanel

import android.app.Activity
import android.content.Intent
import android.view.View
import blecipher.CipherHelper
import com.blankj.utilcode.util.EncryptUtils
import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean
import com.galrador.common.bean.device.smartpanel.CmdChInfoParam
import com.galrador.common.bean.device.smartpanel.SplitPhaseBean2
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol
import com.galrador.kt210module.DevicesHosts
import com.galrador.kt210module.DevicesHosts.Companion.runUntil
import com.galrador.smartpanel.bean.DeltaProInfoBean
import com.galrador.common.bean.device.common.setting.SettingWithDialogBean
import com.galrador.smartpanel.ui.activity.ChannelInfoActivity
import com.galrador.smartpanel.ui.activity.ChannelSettingActivity
import com.galrador.smartpanel.ui.activity.CntlSettingActivity
import com.galrador.smartpanel.ui.activity.SmartStrategyActivity
import com.galrador.smartpanel.ui.activity.SplitPhaseSettingActivity
import com.galrador.smartpanel.ui.activity.TimerStrategySettingActivity
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.galrador.smartpanel.widget.DeltaProInfoPopup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paneldata.DeviceDataStore
import standin.device.SmartPanelDeviceCodec
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SmartPanelScreensTest {
    private val hosts = DevicesHosts("SP10ZE1234567890").also { it.device.codec = SmartPanelDeviceCodec() }

    @After
    fun tearDown() {
        // DeviceDataStore is one shared instance, so the heartbeats a test stores are cleared here
        // or the next test would start with them; it is emptied before the hosts close.
        DeviceDataStore.getInstance().clear()
        hosts.close()
    }

    /** Connects the panel over BLE; it answers its channel commands from then on. */
    private fun connectPanel() {
        // Only the BLE tests call this; the power-station popup test connects over MQTT instead.
        val ble = hosts.connectBle()
        val codec = EcoProtocol().apply {
            encryptType = 1
            // Both keys come from the serial number's bytes: its MD5 first, then an IV derived
            // from the same bytes.
            setKeys(listOf(EncryptUtils.encryptMD5(hosts.sn.toByteArray()), CipherHelper.deriveIv(hosts.sn.toByteArray())))
        }
        // Each frame the app writes is decoded with this codec and answered by
        // SmartPanelDeviceCodec.bleAnswer for hosts.device.
        ble.answerFrames(codec) { SmartPanelDeviceCodec.bleAnswer(hosts.device, it) }
    }

    /** The panel's last heartbeat: channel i named names[i], icon 3, current currents[i], in use. */
    private fun heartbeat(names: List<String>, currents: List<Int>, pairs: List<Pair<Int, Int>> = emptyList()) = BcHeartbeatBean().apply {
        // The lists are indexed by channel, so names[i], currents[i] and the in-use entry all
        // describe channel index i; with names Oven, Dryer, Kitchen and currents 16, 30, 16, index
        // 2 is Kitchen at 16 A.
        status = BcHeartbeatBean.Status().apply {
            loadChInfo.infoList = names.map { CmdChInfoParam(it.toByteArray(), 3) }
            // Every named channel gets the entry 1, whatever its current.
            chUseInfo.infoList = names.map { 1 }
            chCurInfo.infoList = currents
            // Each pair becomes one SplitPhaseBean2; the default empty list reports no pairs.
            splitPhaseInfo.infoList = pairs.map { SplitPhaseBean2(it.first, it.second) }
        }
    }

    /** Starts the screen as its caller does, from a running activity, with the Intent it sends. */
    private fun <T : Activity> open(type: Class<T>, start: (Activity) -> Unit): T {
        // The caller is a bare activity taken through its whole start-up, so the screen's own
        // start helper can call startActivity on it.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(caller)
        // Robolectric records the started Intent instead of launching it; if the helper started
        // nothing, the result is null, and assigning it to the non-null Intent throws at once.
        val intent: Intent = shadowOf(caller).nextStartedActivity
        // The screen is built from that exact Intent, so its extras are whatever the helper
        // packed.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun channelCurrentIsSetOverBleAndConfirmedStepByStep() {
        // The answering codec is installed before the type 3 session opens, so the panel answers
        // from the screen's first command.
        connectPanel()
        val device = hosts.openSession(3)
        // Channel index 2, Kitchen at 16 A, is the channel the screen edits.
        DeviceDataStore.getInstance().update(heartbeat(listOf("Oven", "Dryer", "Kitchen"), listOf(16, 30, 16)))
        // The channel index passed here is 2, as the Circuit 3 label and the ch2 state keys below
        // bear out.
        val screen = open(ChannelSettingActivity::class.java) { ChannelSettingActivity.start(it, 2, 0, 0, "Germany", "", 230, device) }
        val root = screen.window.decorView
        // Views are looked up by resource name at run time through getIdentifier.
        fun <T : View> view(name: String): T = root.findViewById(screen.resources.getIdentifier(name, "id", screen.packageName))

        // the channel as the panel last reported it: its name and its 16 A rating chosen
        assertTrue(runUntil { view<android.widget.EditText>("et_line_name").text.toString() == "Kitchen" })
        // rb_current_2 is the button checked for the reported 16 A; clicking rb_current_3 below
        // ends with 20 in ch2.cur.
        assertTrue(view<android.widget.RadioButton>("rb_current_2").isChecked)
        // The label counts channels from 1, so index 2 reads Circuit 3.
        assertEquals("Circuit 3", view<android.widget.TextView>("tv_line_name").text.toString())

        view<android.widget.RadioButton>("rb_current_3").performClick()
        // One save sends three commands even though only the current differs from the reported
        // values.
        view<View>("tv_save_circuit").performClick()

        // name, then enable state, then current: each step starts when the panel confirms the last
        assertTrue(runUntil(20_000) { screen.isFinishing })
        // The name and enable state come back unchanged alongside the new current.
        assertEquals(20, hosts.device.state["ch2.cur"])
        assertEquals("Kitchen", hosts.device.state["ch2.name"])
        assertEquals(true, hosts.device.state["ch2.enable"])
        // The command keys are listed in the order sent, which is the order the step-by-step save
        // must keep.
        assertEquals(listOf("11/32", "11/26", "11/20"), hosts.device.commands.map { it.key })
    }

    @Test
    fun settingsMaxCurrentIsSetOverBleAndTheConfirmedValueShown() {
        connectPanel()
        // isConnected is set by hand on this session; the channel test leaves it alone.
        val device = hosts.openSession(3).apply { isConnected = true }
        // There are twelve channels, C0 to C11, all at 16 A. Country and state are filled in so
        // the state row has a country to list states for.
        DeviceDataStore.getInstance().update(heartbeat(List(12) { "C$it" }, List(12) { 16 }).apply { status.country = "Germany"; status.state = "Berlin" })
        val screen = open(CntlSettingActivity::class.java) { CntlSettingActivity.launch(it, device, null) }
        fun id(name: String) = screen.resources.getIdentifier(name, "id", screen.packageName)
        val list = screen.findViewById<RecyclerView>(id("recycler_view"))
        val title = screen.getString(screen.resources.getIdentifier("bc_setting_maxcurrentone", "string", screen.packageName))
        // row waits until the setting with this name is in the adapter, scrolls to it and returns
        // its bound view. A RecyclerView binds only positions on screen, so without the scroll an
        // off-screen row would never get a view holder.
        fun row(name: String = title): View? {
            var position = -1
            assertTrue("timed out waiting for the row $name", runUntil {
                position = screen.adapter.data.indexOfFirst { (it as? SettingWithDialogBean)?.name == name }
                if (position >= 0) list.scrollToPosition(position)
                // The holder is taken only once no adapter change is still waiting to be laid out.
                position >= 0 && list.findViewHolderForAdapterPosition(position) != null && !list.hasPendingAdapterUpdates()
            })
            return if (position < 0) null else list.findViewHolderForAdapterPosition(position)?.itemView
        }
        // If the row or its value view is missing, the ?. calls give null and toString turns it
        // into the text "null", so the polls that use value() keep waiting.
        fun value() = row()?.findViewById<TextView>(id("value"))?.text.toString()
        fun choose(option: Int) {
            row()!!.performClick()
            // The options are read from the popup window the application showed most recently,
            // which is the one this row click just opened.
            val options = shadowOf(hosts.app).latestPopupWindow.contentView.findViewById<RecyclerView>(id("rv_content"))
            assertTrue("timed out waiting for option $option", runUntil { options.findViewHolderForAdapterPosition(option) != null && !options.hasPendingAdapterUpdates() })
            options.findViewHolderForAdapterPosition(option)!!.itemView.performClick()
        }
        // power station 1's maximum current is channel 10's rating: 13, 16 or 20 A, 16 A now
        assertTrue(runUntil { value() == "16A" })

        // the harmless mistake: choosing the current rating again sends nothing
        choose(1)
        assertTrue(hosts.device.commands.isEmpty())

        // Option 2 is 20 A. The shown value, ch10.cur and the single command key all follow from
        // this one click.
        choose(2)
        assertTrue(runUntil { value() == "20A" })
        assertEquals(20, hosts.device.state["ch10.cur"])
        assertEquals(listOf("11/20"), hosts.device.commands.map { it.key })

        // the state row lists the panel's country's states from the bundled countries and states
        row(screen.getString(screen.resources.getIdentifier("bc_userguide_stepone_states", "string", screen.packageName)))!!.performClick()
        // The state choices use the same rv_content list id as the current options.
        val states = shadowOf(hosts.app).latestPopupWindow.contentView.findViewById<RecyclerView>(id("rv_content"))
        // The adapter's data is the list of state names in the order they are shown.
        assertEquals(listOf("Bavaria", "Berlin", "Hesse"), (states.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data)
    }

    @Test
    fun circuitDetailSwitchesTheCircuitOffOverBleAndShowsItOff() {
        connectPanel()
        val device = hosts.openSession(3).apply { isConnected = true }
        DeviceDataStore.getInstance().update(heartbeat(listOf("Oven", "Dryer", "Kitchen"), listOf(16, 30, 16)))
        // Index 2 again: the screen shows the circuit as 3 and writes under ch2 keys.
        val screen = open(ChannelInfoActivity::class.java) { ChannelInfoActivity.start(it, 2, null, device) }
        fun <T : View> view(name: String): T = screen.findViewById(screen.resources.getIdentifier(name, "id", screen.packageName))

        // circuit 3 as the panel last reported it, powered from the grid, with its day chart
        assertTrue(runUntil { view<TextView>("tv_name").text.endsWith(" 3") && view<TextView>("tv_strategy").text.toString() == "Grid" })
        // A selected switch is the on state.
        assertTrue(view<View>("iv_switch").isSelected)
        // The chart's item count is polled on its own, with a wait of 5_000, until it reaches 24.
        assertTrue(runUntil(5_000) { view<RecyclerView>("bar_chart").adapter!!.itemCount == 24 })

        view<View>("iv_switch").performClick()
        assertTrue(runUntil { view<TextView>("tv_strategy").text.toString() == "Off" })
        assertEquals(2, hosts.device.state["ch2.source"])
        assertTrue(!view<View>("iv_switch").isSelected)
    }

    @Test
    fun powerStationPopupShowsTheStationAndSwitchesItsChannelOverMqtt() {
        // This test opens a type 4 session and never calls connectPanel.
        hosts.connectMqtt()
        hosts.openSession(4)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The popup is built directly on a bare activity and fed its data by hand through
        // updateInfo.
        val popup = DeltaProInfoPopup(caller)
        popup.setDeviceSn(hosts.sn)
        // Channel 1 is the channel whose ch1 keys the switch click changes below.
        popup.setChannel(1)
        popup.showPopupWindow()
        // With time 90 the popup shows 01 hours and 30 minutes. Input 120.6 is shown as 120, so
        // the fraction is dropped rather than rounded.
        popup.updateInfo(DeltaProInfoBean().apply { isConnect = true; soc = "57%"; time = 90; input = 120.6f })

        assertEquals("DELTA Pro", popup.nameText.text.toString())
        assertEquals("57%", popup.batteryElectText.text.toString())
        assertEquals(listOf("01", "30"), listOf(popup.hourText.text.toString(), popup.minuteText.text.toString()))
        assertEquals("120", popup.inputValueText.text.toString())
        assertTrue(popup.useSwitch.isEnabled)

        popup.useSwitch.performClick()
        assertTrue(runUntil { hosts.device.state["ch1.sta"] == 2 })
        assertEquals(1, hosts.device.state["ch1.ctrlMode"])
        // while the switch waits for the station, a heartbeat's older state does not flip it back
        popup.updateInfo(DeltaProInfoBean().apply { isConnect = true; soc = "57"; isCharge = false })
        assertTrue(popup.useSwitch.isChecked)
    }

    @Test
    fun splitPhasePairIsAddedFromTheFreeChannelsAndSavedOverBle() {
        connectPanel()
        val device = hosts.openSession(3)
        // There are six channels and one existing pair, 1 and 3.
        DeviceDataStore.getInstance().update(heartbeat(List(6) { "C$it" }, List(6) { 16 }, listOf(1 to 3)))
        val screen = open(SplitPhaseSettingActivity::class.java) { SplitPhaseSettingActivity.launch(it, device) }
        val list = screen.mBindingList()
        fun row(position: Int): View {
            // The row is taken only when the list is neither laying out nor holding unapplied
            // adapter changes.
            assertTrue("timed out waiting for row $position", runUntil { list.findViewHolderForAdapterPosition(position) != null && !list.isComputingLayout && !list.hasPendingAdapterUpdates() })
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
        fun text(position: Int, id: String) = row(position).findViewById<TextView>(screen.resources.getIdentifier(id, "id", screen.packageName)).text.toString()
        fun choose(side: String, channel: String) {
            row(1).findViewById<View>(screen.resources.getIdentifier(side, "id", screen.packageName)).performClick()
            val options = screen.choicePopup.recyclerView
            // Options are matched by their string form, so the channel "2" finds the Int 2 in the
            // adapter's data.
            val index = screen.selectAdapter.data.map { it.toString() }.indexOf(channel)
            assertTrue("timed out waiting for option $channel", runUntil { options.findViewHolderForAdapterPosition(index) != null && !options.hasPendingAdapterUpdates() })
            options.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
            // Waiting for the choice popup to close keeps the next click from landing while its
            // list is still shown.
            assertTrue("timed out waiting for the choice to close", runUntil { !screen.choicePopup.isShowing })
        }
        assertTrue(runUntil { list.adapter!!.itemCount == 2 })
        // Row 0 shows the existing pair as the channel numbers it was reported with.
        assertEquals(listOf("1", "3"), listOf(text(0, "tv_left"), text(0, "tv_right")))

        // The footer click adds the new row at position 1, which the choices below fill.
        screen.footerView.performClick()
        choose("cl_left", "2")
        // a side offers only the channels no pair takes
        row(1).findViewById<View>(screen.resources.getIdentifier("cl_right", "id", screen.packageName)).performClick()
        // Channels 1 and 3 belong to the first pair and 2 was just chosen on the left, so of 1 to
        // 6 only 4, 5 and 6 remain.
        assertEquals(listOf(4, 5, 6), screen.selectAdapter.data)
        // This popup was opened only to read its options, so it is dismissed before choose opens
        // it again.
        screen.choicePopup.dismiss()
        choose("cl_right", "5")
        assertTrue(runUntil { text(1, "tv_right") == "5" })

        screen.mBindingSave().performClick()
        assertTrue(runUntil { screen.isFinishing })
        assertEquals(listOf(listOf(1, 3), listOf(2, 5)), hosts.device.state["splitPhase"])
    }

    @Test
    fun smartStrategiesFromThePanelAreSwitchedDeletedAndEditedAsTheirKindOverBle() {
        connectPanel()
        val device = hosts.openSession(3).apply { isConnected = true }
        fun task(type: Int, frequency: Int, mask: Int, window: List<Int>) = mapOf("type" to type, "frequency" to frequency,
            "days" to 2, "mask" to mask, "start" to listOf(2026, 1, 1), "end" to listOf(2030, 1, 1), "timers" to listOf(window))
        // the panel keeps a charge task (type 1) and a channel task (type 2), and reports them in its heartbeat
        hosts.device.state["task0"] = task(1, 0, 1, listOf(8, 0, 18, 30))
        // The second task sits under task2, and task1 is left absent.
        hosts.device.state["task2"] = task(2, 1, 2, listOf(22, 0, 23, 0))
        fun report() = DeviceDataStore.getInstance().update(heartbeat(listOf("Oven", "Dryer"), listOf(16, 16)).apply {
            status.timeTaskInfo.infoList = SmartPanelDeviceCodec.timeTasks(hosts.device.state)
        })
        report()
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        SmartStrategyActivity.launch(caller, null, device)
        // The controller is kept so the screen can be paused and resumed at the end.
        val controller = Robolectric.buildActivity(SmartStrategyActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val screen = controller.get()
        val list = screen.findViewById<RecyclerView>(screen.resources.getIdentifier("rv_strategy", "id", screen.packageName))
        fun row(position: Int, id: String): View {
            assertTrue("timed out waiting for row $position", runUntil { list.findViewHolderForAdapterPosition(position) != null && !list.isComputingLayout && !list.hasPendingAdapterUpdates() })
            return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(screen.resources.getIdentifier(id, "id", screen.packageName))
        }
        fun texts(position: Int) = listOf("tv_when_text", "tv_when_detail", "tv_then_detail").map { (row(position, it) as TextView).text.toString() }
        fun count() = screen.findViewById<TextView>(screen.resources.getIdentifier("tv_count", "id", screen.packageName)).text.toString()
        assertEquals("3/21", count())
        // Row 1 is task0 (type 1, frequency 0) and row 2 is task2 (type 2, frequency 1); their day
        // and action texts differ with those fields.
        assertEquals(listOf("08:00-18:30", "Every day", "Charge"), texts(1))
        assertEquals(View.VISIBLE, row(1, "open").visibility)
        assertEquals(listOf("22:00-23:00", "Weekly", "Discharge the power station"), texts(2))

        row(2, "open").performClick()
        assertTrue(runUntil { hosts.device.state["task2.open"] == false })
        assertTrue(runUntil { !screen.strategyAdapter.data[2].isOpen })
        row(2, "btnDelete").performClick()
        assertTrue(runUntil { hosts.device.state.containsKey("task2") && count() == "2/21" })
        assertEquals(null, hosts.device.state["task2"])

        // the charge task's row opens the editor on it as a charge task; saved, the panel keeps it as one
        row(1, "item_main").performClick()
        // The row click starts the editor with index 0 and type 1, which are task0's slot and its
        // charge type.
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(listOf(0, 1), listOf(intent.getIntExtra("index", -1), intent.getIntExtra("type", -1)))
        val editor = Robolectric.buildActivity(TimerStrategySettingActivity::class.java, intent).setup().get()
        // tv_down saves the task without any edit.
        editor.findViewById<View>(editor.resources.getIdentifier("tv_down", "id", editor.packageName)).performClick()
        assertTrue(runUntil(20_000) { editor.isFinishing })
        // task0 keeps type 1, mask 1 and its single 08:00-18:30 window after the save.
        assertEquals(listOf(1, 1, listOf(listOf(8, 0, 18, 30))), (hosts.device.state["task0"] as Map<*, *>).let { listOf(it["type"], it["mask"], it["timers"]) })
        report()
        // A fresh heartbeat is reported first, then the screen goes through pause and resume
        // before row 1 is read again.
        controller.pause().resume()
        assertEquals(listOf("08:00-18:30", "Every day", "Charge"), texts(1))
    }

    @Test
    fun timerStrategyChannelTaskIsSavedOverBleOnceItsDatesAreChosen() {
        connectPanel()
        val device = hosts.openSession(3).apply { isConnected = true }
        DeviceDataStore.getInstance().update(heartbeat(listOf("Oven", "Dryer", "Kitchen"), listOf(16, 30, 16)))
        val screen = open(TimerStrategySettingActivity::class.java) { TimerStrategySettingActivity.start(it, 2, 2, null, device) }
        fun <T : View> view(name: String): T = screen.findViewById(screen.resources.getIdentifier(name, "id", screen.packageName))
        val channels = view<RecyclerView>("rv_channel")
        fun row(list: RecyclerView, position: Int, id: String): View {
            assertTrue("timed out waiting for row $position", runUntil { list.findViewHolderForAdapterPosition(position) != null && !list.hasPendingAdapterUpdates() })
            return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(screen.resources.getIdentifier(id, "id", screen.packageName))
        }
        // pickDate confirms the picker without changing it, so both dates end up as today.
        fun pickDate(field: View) {
            field.performClick()
            screen.timePickerPopup.dialogContainerLayout.findViewById<View>(screen.resources.getIdentifier("confirm", "id", screen.packageName)).performClick()
        }
        // Channel row 1 is Dryer, index 1 of the reported channels.
        assertEquals("Dryer", (row(channels, 1, "tv_name") as TextView).text.toString())

        // the harmless mistake: saving before a start date is chosen is refused on screen
        view<View>("tv_down").performClick()
        // hosts.toasts() holds the toasts shown, and the last one is the refusal.
        assertEquals("Choose a start date.", hosts.toasts().last())
        assertTrue(hosts.device.commands.isEmpty())

        pickDate(view("tv_start"))
        pickDate(view("tv_end"))
        val today = Calendar.getInstance()
        // %tF formats the Calendar as year-month-day, the form the end field shows.
        assertTrue(runUntil { view<TextView>("tv_end").text.toString() == String.format("%tF", today) })
        // Row 0 of the timer list carries the add button that opens timerPopup.
        row(view("rv_timer"), 0, "iv_add").performClick()
        // Only the start hour, end hour and end minute are set. The start minute keeps its
        // default, which the saved window records as 0.
        screen.timerPopup.apply { startHour.value = 8; endHour.value = 18; endMin.value = 30 }
        screen.timerPopup.contentView.findViewById<View>(screen.resources.getIdentifier("tv_confirm", "id", screen.packageName)).performClick()
        // Ticking channel row 1 makes the count 1/3, one of the three reported channels.
        row(channels, 1, "channel_check").performClick()
        assertEquals("1/3", view<TextView>("tv_channel_count").text.toString())

        view<View>("tv_down").performClick()
        assertTrue(runUntil(20_000) { screen.isFinishing })
        // Calendar months start at 0, so 1 is added to match the stored month.
        val date = listOf(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
        val task = hosts.device.state["task2"] as Map<*, *>
        // Start and end are both today, the dates the two confirmed pickers gave.
        assertEquals(listOf(2, 0, 2, date, date, listOf(listOf(8, 0, 18, 30))),
            listOf(task["type"], task["frequency"], task["mask"], task["start"], task["end"], task["timers"]))
    }

    /**
     * Finds the split-phase list by its resource name rv.
     */
    private fun SplitPhaseSettingActivity.mBindingList(): RecyclerView =
        findViewById(resources.getIdentifier("rv", "id", packageName))

    /**
     * Finds the save button by its resource name btn_save.
     */
    private fun SplitPhaseSettingActivity.mBindingSave(): View =
        findViewById(resources.getIdentifier("btn_save", "id", packageName))
}
