/*
 * Shows device parameters grouped by module and refreshes them once a second while the activity is
 * visible. onStart posts a self-rescheduling task on the handler and onStop removes it, so polling
 * follows the visible lifecycle. On each tick the task picks a source by the current control type:
 * under TCP control it reads a list already held by CurrentDeviceStatusHelper, and otherwise it
 * requests the list over HTTP for the current serial number. Either way the outer adapter receives
 * a whole new list, and each module row builds its own inner list of name, type and value rows.
 */
package com.galrador.mainappchs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.bean.DeviceParamsBean;
import com.galrador.mainappchs.bean.feedback.DeviceParamsDataBean;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.global.ControlType;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;

import java.util.List;

public class DeviceParamsActivity extends BaseActivity {
    private static final String TAG = DeviceParamsActivity.class.getCanonicalName();
    private ParamsDataAdapter paramsDataAdapter;
    @BindView(R.id.iv_actionbarback)
    ImageView ivActionbarback;
    @BindView(R.id.tv_topbartitle)
    TextView  tvTopbartitle;
    @BindView(R.id.iv_actionbaradd)
    ImageView ivActionbaradd;
    @BindView(R.id.rv_device_params)
    RecyclerView rvDeviceParams;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Used only to schedule task; handleMessage adds nothing to the default handling.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage( Message msg ) {
            super.handleMessage( msg );


        }

    };

    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // Rescheduling before refreshing keeps the one-second cadence however long the refresh
            // call takes.
            handler.postDelayed( this, 1000 );
            // The control type is read on every tick, so a change of mode takes effect at the next
            // refresh.
            if (CurrentDeviceStatusHelper.getInstance( getApplicationContext() ).getControlType() == ControlType.TCP_CONTROL){
                refreshTCPData();
            }else {
                refreshIotData();
            }
        }
    };
    @Override
    protected void setContentView() {
        setContentView( R.layout.activity_deviceparams );
        ImmersionBar.with( this ).fitsSystemWindows( true ).statusBarDarkFont( true ).init();
        // Binding follows setContentView so the @BindView fields can be found in the new layout.
        ButterKnife.bind( this );
    }

    @Override
    protected void onStart() {
        super.onStart();
        // post runs the first refresh at once rather than after one second.
        handler.post( task );
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the post in onStart; without this removal the task would keep posting itself
        // and polling after the screen is hidden.
        handler.removeCallbacks( task );
    }

    @Override
    protected void initViews() {
        linearLayoutManager = new LinearLayoutManager(this  );
        linearLayoutManager.setOrientation( RecyclerView.VERTICAL );
        // The add icon in the shared action bar is not used on this screen.
        ivActionbaradd.setVisibility( View.GONE );
        tvTopbartitle.setText( getString( R.string.params_detail ) );
        ivActionbarback.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        } );
        rvDeviceParams.setLayoutManager( linearLayoutManager );
        // The adapter starts empty and is filled by the first tick of task.
        paramsDataAdapter = new ParamsDataAdapter( R.layout.item_device_dataparams );
        rvDeviceParams.setAdapter( paramsDataAdapter );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Override
    protected void initData() {

    }
    private void refreshIotData(){

        OkhttpManager.getInstance( this ).getDeviceParams( CurrentDeviceStatusHelper.getInstance( this ).getCurrentSn(), new EcoStringCallBack() {
            @Override
            public void onSuccess( Response<String> response ) {
                LogUtils.d(TAG,"收到数据了" );
                LogUtils.d(TAG,response.body().toString() );
                // The body is parsed separately for code, message and data, and code 0 means
                // success. For example, a reply with code 0 and a data array of two modules yields
                // two outer rows, while a non-zero code keeps the current list and shows the
                // message as a toast.
                int code = JSON.parseObject( response.body().toString() ).getInteger( "code" );
                String msg = JSONObject.parseObject( response.body().toString() ).getString( "message" );
                if (code!=0){
                    ToastUtils.showShort( msg );
                }else {
                    List<DeviceParamsDataBean> items = JSONObject.parseArray( JSON.parseObject( response.body().toString() ).getString( "data" ),DeviceParamsDataBean.class );
                    paramsDataAdapter.setNewData( items );
                }
            }
        } );
    }
    private void refreshTCPData(){
        // Hands the helper's list straight to the adapter, so the screen shows whatever the helper
        // held at this tick.
        List<DeviceParamsDataBean> deviceParamsDataBeans = CurrentDeviceStatusHelper.getInstance( getApplicationContext() ).getDeviceParamsDataBeanList();
        paramsDataAdapter.setNewData( deviceParamsDataBeans );
    }
    /**
     * Outer rows are modules: each binds the module title and nests a RecyclerView listing that
     * module's items.
     */
    private class ParamsDataAdapter extends BaseQuickAdapter<DeviceParamsDataBean,BaseViewHolder>{
        public ParamsDataAdapter( int layoutResId ) {
            super(layoutResId, null);
        }

        @Override
        protected void convert( BaseViewHolder helper, DeviceParamsDataBean item ) {
            LogUtils.d(TAG,"size===" + item.getItems().size());
            helper.setText( R.id.tv_params_title,item.getModule() );
            RecyclerView recyclerView = helper.getView( R.id.rv_paramsdetail );
            // A new layout manager and ParamsAdapter are created on every bind, so each refresh
            // rebuilds every nested list from its items instead of reusing the previous adapter.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager( getContext() );
            linearLayoutManager.setOrientation( RecyclerView.VERTICAL );
            recyclerView.setLayoutManager( linearLayoutManager );
            ParamsAdapter paramsAdapter = new ParamsAdapter( R.layout.item_device_params );
            recyclerView.setAdapter( paramsAdapter );
            paramsAdapter.setNewData( item.getItems() );
        }
    }
    private class ParamsAdapter extends BaseQuickAdapter<DeviceParamsBean,BaseViewHolder>{

        public ParamsAdapter( int layoutResId ) {
            super(layoutResId, null);
        }

        @Override
        protected void convert( BaseViewHolder helper, DeviceParamsBean item ) {
            helper.setText( R.id.tv_item_params_name,item.getName() );
            helper.setText( R.id.tv_item_params_type,item.getType() );
            // Concatenating with an empty string turns the value into text whatever its type.
            helper.setText( R.id.tv_item_params_value,"" + item.getValue() );
        }
    }
}
