/*
 * Lists the signed-in user's permissions as rows with switches, and lets each switch change that
 * permission on the server. initData creates the list and requests the permissions.
 * parseResponseData turns the response into PermissionsBean entries and hands them to the adapter
 * that initViews created. Each row's switch sends 0 or 1 through OkhttpManager and, on a reply
 * with code 0, mirrors the value into SPUtils under the permission's name; a refused or failed
 * change sets the switch back.
 */
package com.galrador.mainappchs.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.bean.PermissionsBean;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.gyf.immersionbar.ImmersionBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限界面
 */

public class PermissionActivity extends BaseActivity{
    private static final String TAG = PermissionActivity.class.getCanonicalName();

    @BindView(R.id.iv_actionbarback)
    ImageView ivActionbarback;
    @BindView(R.id.tv_topbartitle)
    TextView tvTopbartitle;
    @BindView(R.id.iv_actionbaradd)
    ImageView ivActionbaradd;
    @BindView(R.id.rv_permission)
    RecyclerView rvPermission;

    /**
     * The adapter is created in initViews and read in parseResponseData, so initViews must have
     * run before the permissions response arrives.
     */
    private PermissionAdapter permissionAdapter;

    /**
     * Created in initData before the request is sent, and filled once per successful response.
     */
    private List<PermissionsBean> permissionsBeanList;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_permissions);

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).init();

        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        permissionsBeanList=new ArrayList<>();
        // The callback runs asynchronously. The list is empty until the response has been parsed,
        // and the adapter's empty view is shown in the meantime.
        OkhttpManager.getInstance(getApplicationContext()).getUserPermissons(new EcoStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                String userPropertisString = response.body().toString();
                parseResponseData(userPropertisString);
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    private void parseResponseData(String userPropertisString) {
        // Only a top-level "code" of 0 is handled. Any other code leaves the list empty.
        if (JSON.parseObject(userPropertisString).getInteger("code") == 0) {
            String dataStrings = JSON.parseObject(userPropertisString).getString("data");
            LogUtils.d(TAG,"getUserPermissons",dataStrings);

            // Each known key is tested by substring search on the raw "data" JSON text. Rows
            // appear in this fixed order, not in the server's order, and only for keys present;
            // for example, {"debugLogs":{"enable":1}} yields one row ("debugLogs", 1).
            if(dataStrings.contains("debugFirmware")){
                int enable = getPermissionEnable(dataStrings, "debugFirmware");
                permissionsBeanList.add(new PermissionsBean("debugFirmware",enable));
            }
            if(dataStrings.contains("debugParams")){
                int enable = getPermissionEnable(dataStrings, "debugParams");
                permissionsBeanList.add(new PermissionsBean("debugParams",enable));
            }
            if(dataStrings.contains("debugDeviceData")){
                int enable = getPermissionEnable(dataStrings, "debugDeviceData");
                permissionsBeanList.add(new PermissionsBean("debugDeviceData",enable));
            }
            if(dataStrings.contains("debugControlDevice")){
                int enable = getPermissionEnable(dataStrings, "debugControlDevice");
                permissionsBeanList.add(new PermissionsBean("debugControlDevice",enable));
            }
            if(dataStrings.contains("debugLogs")){
                int enable = getPermissionEnable(dataStrings, "debugLogs");
                permissionsBeanList.add(new PermissionsBean("debugLogs",enable));
            }
            if(dataStrings.contains("adminLogin")){
                int enable = getPermissionEnable(dataStrings, "adminLogin");
                permissionsBeanList.add(new PermissionsBean("adminLogin",enable));
            }

            if(dataStrings.contains("getFeedback")){
                int enable = getPermissionEnable(dataStrings, "getFeedback");
                permissionsBeanList.add(new PermissionsBean("getFeedback",enable));
            }

            if(dataStrings.contains("editMessageDef")){
                int enable = getPermissionEnable(dataStrings, "editMessageDef");
                permissionsBeanList.add(new PermissionsBean("editMessageDef",enable));
            }
            if(dataStrings.contains("editFeedback")){
                int enable = getPermissionEnable(dataStrings, "editFeedback");
                permissionsBeanList.add(new PermissionsBean("editFeedback",enable));
            }
            if(dataStrings.contains("allotFeedback")){
                int enable = getPermissionEnable(dataStrings, "allotFeedback");
                permissionsBeanList.add(new PermissionsBean("allotFeedback",enable));
            }

            LogUtils.d(TAG,"getUserPermissons",permissionsBeanList.size());

            // The same list instance is handed to the adapter and then redrawn in full.
            permissionAdapter.setNewData(permissionsBeanList);
            permissionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses the data object, reads the value under key as a string, parses that as an object and
     * returns its "enable" integer unboxed to int. For example, {"debugParams":{"enable":0}} with
     * key "debugParams" returns 0.
     */
    private int getPermissionEnable(String dataStrings, String key) {
        String debugParams = JSON.parseObject(dataStrings).getString(key);
        return JSON.parseObject(debugParams).getInteger("enable");
    }

    @Override
    protected void initViews() {
        ivActionbaradd.setVisibility(View.GONE);
        tvTopbartitle.setText(getString(R.string.permissions));

        ivActionbarback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //initRecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPermission.setLayoutManager(layoutManager);
        permissionAdapter = new PermissionAdapter(R.layout.items_permisson);

        // Shown by the adapter while it has no rows, which is the case until the permissions
        // response has been parsed.
        View emptyDataView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_emptydata_list,null);
        permissionAdapter.setEmptyView(emptyDataView);

        rvPermission.setAdapter(permissionAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Renders one PermissionsBean per row, using the permission name as the label and enable == 1
     * as the switch state.
     */
    private class PermissionAdapter extends BaseQuickAdapter<PermissionsBean,BaseViewHolder>{

        public PermissionAdapter(int items_permisson) {
            super(items_permisson, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final PermissionsBean item) {
            helper.setText(R.id.item_tv_pname,item.getName());
            SwitchButton view = helper.getView(R.id.item_sb_permisson);
            // A reused row still holds the previous bind's listener; it is dropped before the row's
            // checked state is applied, so setting the state sends nothing.
            view.setOnCheckedChangeListener(null);
            view.setChecked(item.getEnable()==1);
            view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                    // Maps the switch state to the server's integer form: checked gives 1,
                    // unchecked gives 0.
                    int enable=0;
                    if(isChecked){
                        enable=1;
                    }
                    OkhttpManager.getInstance(getApplicationContext()).setPermission(item.getName(), enable, new EcoStringCallBack() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtils.d(TAG,"setPermission",response.body().toString());
                            // Only a "code" of 0 stores 1 or 0 under the permission name in the
                            // default SPUtils store; any other code restores the switch's previous
                            // state without sending it.
                            if(JSON.parseObject(response.body().toString()).getInteger("code")==0){
                                SPUtils.getInstance().put(item.getName(),isChecked?1:0);
                            }else{
                                view.setCheckedNoEvent(!isChecked);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            view.setCheckedNoEvent(!isChecked);
                        }
                    });

                }
            });


        }
    }

}
