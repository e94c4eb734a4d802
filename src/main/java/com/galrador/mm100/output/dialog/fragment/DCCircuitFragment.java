/*
 * Shows the distribution box's DC circuits as a list and lets the user rename a circuit and choose
 * its icon. The hosting MM100OutputActivity calls back through the OutputPageListener and
 * DeviceStateListener methods once onResume has registered this fragment. Those callbacks only
 * post messages to CircuitHandler, which does the work on the main looper. channelInfo is shared
 * state across the edit: an item click stores the tapped position, the rename dialog fills in the
 * icon and name and sends them, and a success reply applies the change to the list and saves it
 * through the view model. Polling, timeouts and the loading and idle states are all driven by
 * delayed handler messages.
 */
package com.galrador.mm100.output.dialog.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galrador.common.BaseFragment;
import com.galrador.mm100.R;
import com.galrador.mm100.bean.ChannelInfo;
import com.galrador.mm100.bean.InputOutputItemBean;
import com.galrador.mm100.databinding.Mm100ModuleDcCircuitLayoutBinding;
import com.galrador.mm100.output.MM100OutputActivity;
import com.galrador.mm100.output.adapter.InputOutputItemAdapter;

import ui.ChannelRenameDialog;

import session.UserSession;

import java.util.ArrayList;
import java.util.List;

import device.ChannelIconManager;

import listener.DeviceStateListener;
import listener.OutputPageListener;

import repository.DeviceDataRepository;

public class DCCircuitFragment extends BaseFragment<Mm100ModuleDcCircuitLayoutBinding, DCCircuitViewModel> implements OutputPageListener, DeviceStateListener {


    @Override
    public int getLayoutId() {
        return R.layout.mm100_module_dc_circuit_layout;
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    /**
     * Stays null until channelsLiveData first emits, because setChannelList creates it lazily on
     * that first call.
     */
    public InputOutputItemAdapter mItemAdapter;

    /**
     * One instance is reused for every edit. chId holds the tapped list position as a string, so
     * applyChannelChange and saveChannel both target the row that was clicked.
     */
    public ChannelInfo channelInfo = new ChannelInfo();

    public MM100OutputActivity mActivity;
    /**
     * Set on the first visible resume and cleared in onDestroyView, so each view's first visible
     * resume registers the listeners and syncs the channels.
     */
    public boolean isdataLoaded;

    /**
     * For connect type 3 with a 2000 ms interval, polls run at 0, 2, 4, 6 and 8 s before this 10 s
     * timeout removes the next pending poll.
     */
    public static final int POLL_TIMEOUT_MS = 10000;
    public static final int POLL_INTERVAL_MODE3_MS = 2000;
    public static final int POLL_INTERVAL_MODE4_MS = 3000;
    public static final int SET_TIMEOUT_MS = 5000;
    /**
     * These codes only need to be distinct from one another inside CircuitHandler.
     */
    public static final int MSG_POLL_CHANNELS = 15;
    public static final int MSG_STOP_POLLING = 16;
    public static final int MSG_POLL_TIMEOUT = 17;
    public static final int MSG_CHANNEL_SET_DONE = 19;
    public static final int MSG_SET_TIMEOUT = 20;
    public static final int MSG_REFRESH_ADAPTER = 21;
    public static final int MSG_IDLE = 22;

    /**
     * Created in syncChannels and set to null in onDestroy. startPolling dereferences it without a
     * check, so startPolling must only run after syncChannels has created the handler.
     */
    public CircuitHandler mHandler;
    @Override
    public void initViewObservable() {
        super.initViewObservable();
        mViewModel.channelsLiveData.observe(getViewLifecycleOwner(), new Observer<List<InputOutputItemBean>>() {
            @Override
            public void onChanged(List<InputOutputItemBean> channelList) {
                setChannelList(channelList);
            }
        });

    }

    /**
     * Bound to the main looper, so device callbacks from any thread reach the adapter and the view
     * model's setValue calls on the main thread.
     */
    public class CircuitHandler extends Handler {
        public CircuitHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_POLL_CHANNELS) {
                // The poll re-posts itself only for connect types 3 and 4. For any other type it
                // polls once and stops.
                mViewModel.refreshChannels();
                // The polling interval depends on the connect type
                if (UserSession.getInstance().getConnectType() == 3) {
                    sendEmptyMessageDelayed(MSG_POLL_CHANNELS, POLL_INTERVAL_MODE3_MS);
                } else if (UserSession.getInstance().getConnectType() == 4) {
                    sendEmptyMessageDelayed(MSG_POLL_CHANNELS, POLL_INTERVAL_MODE4_MS);
                }
            } else if (msg.what == MSG_STOP_POLLING) {
                // Cancels both the next poll and the 10 s cap, then copies the repository's
                // channel data onto the rows.
                removeMessages(MSG_POLL_CHANNELS);
                removeMessages(MSG_POLL_TIMEOUT);
                mViewModel.updateChannelsFromDevice();
            } else if (msg.what == MSG_POLL_TIMEOUT) {
                // The timeout only cancels the next poll. Unlike MSG_STOP_POLLING, it does not
                // pull channel data from the device.
                removeMessages(MSG_POLL_CHANNELS);
            } else if (msg.what == MSG_CHANNEL_SET_DONE) {
                // Cancels the pending 5 s timeout so the error toast is not shown, then leaves the
                // loading state and applies the edit locally. If a reply arrives after the timeout
                // has already fired, the change is still applied here.
                removeMessages(MSG_SET_TIMEOUT);
                mViewModel.postIdle();
                applyChannelChange();
            } else if (msg.what == MSG_SET_TIMEOUT) {
                // Reached both by the 5 s timeout and by an immediate non-zero result in
                // onDistributeStateChanged. Both paths show the same error and end the loading
                // state.
                ToastUtils.showShort(getText(R.string.bc_userguide_error_msg));
                mViewModel.postIdle();
            } else if (msg.what == MSG_REFRESH_ADAPTER) {
                // syncDistributeState returns true only when the box has just become connected, so
                // polling restarts only on that change. The adapter refresh runs on every update.
                if (mViewModel.syncDistributeState()) {
                    startPolling();
                }
                if (mItemAdapter != null) {
                    mItemAdapter.notifyDataSetChanged();
                }
            } else if (msg.what == MSG_IDLE) {
                mViewModel.postIdle();
            }
        }
    }

    /**
     * If the box has just connected and the repository already holds channels, they are applied to
     * the new default rows at once. If the repository has none, polling starts to fetch them. If
     * the state did not change, only syncDistributeState's own side effects happen.
     */
    private void syncChannels() {
        if (mHandler == null) {
            mHandler = new CircuitHandler();
        }
        if (mViewModel.syncDistributeState()) {
            if (mViewModel.hasChannels()) {
                mViewModel.updateChannelsFromDevice();
            } else {
                startPolling();
            }
        }
    }

    /**
     * The Bundle is empty, so this fragment reads no arguments.
     */
    public static DCCircuitFragment newInstance() {
        Bundle args = new Bundle();

        DCCircuitFragment fragment = new DCCircuitFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Created on the first rename and reused afterwards, which lets applyChannelChange dismiss it.
     */
    public ChannelRenameDialog mChannelRenameDialog;

    /**
     * Finds the row whose position equals chId. For example, chId "3" matches i = 3, the fourth
     * row, which gets its icon index, icon resource and name updated before only that row is
     * redrawn and the change is saved. If no position matches, for instance when the list is empty
     * or chId is beyond its size, nothing is updated or saved.
     */
    private void applyChannelChange() {
        if (mChannelRenameDialog != null && mChannelRenameDialog.isShowing()) {
            mChannelRenameDialog.dismiss();
        }
        List<InputOutputItemBean> mChannelList = mViewModel.channelsLiveData.getValue();
        int buttonIndex = -1;
        if (mChannelList != null && !mChannelList.isEmpty()) {
            for (int i = 0; i < mChannelList.size(); i++) {
                if (channelInfo.getChId().equals(String.valueOf(i))) {
                    buttonIndex = i;
                    InputOutputItemBean channelItem = mChannelList.get(buttonIndex);
                    channelItem.setItemDrawableIndex(channelInfo.getChImgId());
                    channelItem.setItemDrawableId(ChannelIconManager.getInstance().getIconRes(channelInfo.getChImgId()));
                    channelItem.setItemName(channelInfo.getChName());
                    if (mItemAdapter != null) {
                        mItemAdapter.notifyItemChanged(buttonIndex);
                    }
                    break;
                }
            }
        }
        if (buttonIndex != -1) {
            mViewModel.saveChannel(buttonIndex, channelInfo);
        }
    }


    /**
     * The dialog is prefilled with the row's current icon and name. Confirming enters the loading
     * state, sends the edit and arms a 5 s timeout, while the device's answer arrives later
     * through onDistributeStateChanged. The listener is replaced on every call but always writes
     * into the shared channelInfo.
     */
    private void showRenameDialog(InputOutputItemBean item) {
        if (mChannelRenameDialog == null) {
            mChannelRenameDialog = new ChannelRenameDialog(getActivity(), 2);
        }
        mChannelRenameDialog.show();
        mChannelRenameDialog.setSelectedIconIndex(item.getItemDrawableIndex());
        mChannelRenameDialog.setChannelName(item.getItemName());
        mChannelRenameDialog.setOnConfirmListener(new ChannelRenameDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int selectedIconId, String name) {
                mViewModel.postLoading();
                channelInfo.setChImgId(selectedIconId);
                channelInfo.setChName(name);

                mViewModel.sendChannelInfo(channelInfo);
                // Report an error if the device does not answer in time
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(MSG_SET_TIMEOUT, SET_TIMEOUT_MS);
                }
            }
        });
    }
    /**
     * The first call builds the adapter, attaches it, and sets the empty layout and click
     * listener. Later calls replace the data and reattach the adapter to a recreated list view.
     * A null list becomes an empty one so that the
     * empty layout shows.
     */
    private void setChannelList(List<InputOutputItemBean> circuitList) {
        if (circuitList == null) {
            circuitList = new ArrayList<>();
        }
        if (mItemAdapter == null) {
            mItemAdapter = new InputOutputItemAdapter(circuitList);
            binding.recyclerView.setAdapter(mItemAdapter);
            mItemAdapter.setEmptyView(R.layout.mm100_module_output_ch_empty_layout);
            mItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                    InputOutputItemBean selectItem = (InputOutputItemBean)adapter.getItem(position);

                    // Stored as a string because applyChannelChange compares it with
                    // String.valueOf of each row index.
                    channelInfo.setChId(String.valueOf(position));
                    showRenameDialog(selectItem);
                }
            });
        } else {
            if (binding.recyclerView.getAdapter() != mItemAdapter) {
                binding.recyclerView.setAdapter(mItemAdapter);
            }
            mItemAdapter.setList(circuitList);
        }
    }




    @Override
    public void setConnected(boolean connected) {

    }



    @Override
    public void onDistributeStateChanged() {
        // A result code of 0 means the device accepted the channel change
        boolean codeSuccess = DeviceDataRepository.getInstance().getDeviceData().getChannelSetResult() == 0;
        // Any non-zero result takes the same error path as getting no reply at all.
        if (codeSuccess) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_CHANNEL_SET_DONE);
            }
        } else {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_SET_TIMEOUT);
                mHandler.sendEmptyMessage(MSG_SET_TIMEOUT);
            }
        }
    }

    @Override
    public void onDevicePropertiesUpdated() {

    }


    @Override
    public void onChannelsUpdated() {
        // Posting instead of refreshing here moves the work onto the main looper.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_REFRESH_ADAPTER);
        }
    }


    @Override
    public void onDeviceOnline() {

    }

    @Override
    public void onDeviceOffline() {

    }

    /**
     * Starts an immediate poll plus the 10 s cap, but only when the link for the connect type is
     * up: the session's device connection for type 3, or the MQTT client for type 4. Otherwise
     * nothing is scheduled.
     */
    public final void startPolling() {
        if (UserSession.getInstance().getConnectType() == 3) {
            if (UserSession.getInstance().isDeviceConnected()) {
                mHandler.sendEmptyMessage(MSG_POLL_CHANNELS);
                mHandler.sendEmptyMessageDelayed(MSG_POLL_TIMEOUT, POLL_TIMEOUT_MS);
            }
        } else if (UserSession.getInstance().getConnectType() == 4) {
            if (com.galrador.corebiz.mqtt.MqttClient.getInstance().isConnected()) {
                mHandler.sendEmptyMessage(MSG_POLL_CHANNELS);
                mHandler.sendEmptyMessageDelayed(MSG_POLL_TIMEOUT, POLL_TIMEOUT_MS);
            }
        }
    }

    /**
     * Posted rather than run directly, so it takes effect after any messages already queued.
     */
    @Override
    public void stopPolling() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_STOP_POLLING);
        }
    }

    /**
     * Removes every pending message so that no delayed poll or timeout runs after destruction.
     * Because the handler is then null, later null-checked posts do nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Unregisters from the activity before the view is torn down, so no further callbacks reach
     * this fragment.
     */
    @Override
    public void onDestroyView() {
        if (mActivity != null) {
            mActivity.setDeviceStateListener(null);
            mActivity.setOutputPageListener(null);
        }
        isdataLoaded = false;
        super.onDestroyView();
    }

    /**
     * A hidden fragment skips registration and sync here until it is resumed while shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mActivity == null) {
            mActivity = (MM100OutputActivity) getActivity();
        }
        if (!isdataLoaded && !isHidden()) {
            if (mActivity != null) {
                mActivity.setOutputPageListener(this);
                mActivity.setDeviceStateListener(this);
            }
            syncChannels();
            isdataLoaded = true;
        }
    }

}
