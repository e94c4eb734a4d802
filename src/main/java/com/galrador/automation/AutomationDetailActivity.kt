/*
 * The scene editor at the scene-detail route (ComponentStyleRegistry), which the automation list
 * opens with a scene's id ("data_key_scene_id") or, to create a scene, with none. Through
 * AutomationDetailViewModel it shows the scene's name and its conditions and actions as rows, and
 * runs (tries), saves (creates or modifies) and deletes the scene at the cloud; a save or a delete
 * closes it, and the cloud's refusals show as toasts.
 */
package com.galrador.automation

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.galrador.automation.adapter.AutoDetailActionAdapter
import com.galrador.automation.adapter.AutoDetailConditionAdapter
import com.galrador.automation.viewModel.AutomationDetailViewModel
import com.galrador.common.utils.ToastUtil

@Route(path = "/automation/AutomationDetailActivity")
class AutomationDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.auto_activity_detail)
        val viewModel = ViewModelProvider(this)[AutomationDetailViewModel::class.java]
        val sceneId = intent.getStringExtra("data_key_scene_id") ?: ""
        val name = findViewById<EditText>(R.id.etSceneName)
        val conditions = AutoDetailConditionAdapter()
        val actions = AutoDetailActionAdapter(this, null)
        findViewById<RecyclerView>(R.id.rvCondition).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = conditions
        }
        findViewById<RecyclerView>(R.id.rvAction).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = actions
        }

        viewModel.sceneInfo.observe(this) { scene ->
            if (name.text.isEmpty()) name.setText(scene.sceneName)
            actions.setList(scene.actions)
        }
        viewModel.conditionList.observe(this) { conditions.setList(it.list) }
        viewModel.tryResult.observe(this) {
            ToastUtil.show(if (it == "0") getString(R.string.automation_log_execution_succeed) else it)
        }
        viewModel.errorMessage.observe(this) { if (!it.isNullOrEmpty()) ToastUtil.show(it) }
        viewModel.modifySuccess.observe(this) {
            if (it) {
                ToastUtil.showToast(R.string.automation_save_succeed)
                finish()
            }
        }
        viewModel.deleteSuccess.observe(this) {
            if (it) {
                ToastUtil.showToast(R.string.automation_delete_success)
                finish()
            }
        }
        viewModel.getScene(sceneId) { ToastUtil.show(it) }

        fun scene() = viewModel.sceneInfo.value?.also { it.sceneName = name.text.toString() }
        findViewById<View>(R.id.btnRun).setOnClickListener { scene()?.let { viewModel.tryScene(it) } }
        findViewById<View>(R.id.btnSave).setOnClickListener {
            scene()?.let { if (sceneId.isEmpty()) viewModel.createScene(it) else viewModel.modifyScene(sceneId, it) }
        }
        findViewById<View>(R.id.btnDelete).apply {
            visibility = if (sceneId.isEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { viewModel.deleteScene(this@AutomationDetailActivity, sceneId) }
        }
    }
}
