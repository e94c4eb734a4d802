/*
 * Shows the device's AC circuit channels as a list, lets the user rename a channel and pick its
 * image, and polls for channel data when AC becomes connected. The host activity calls back
 * through FragmentCallback and ConnectionListener, and those callbacks only post message codes to
 * ChannelHandler, which does the work on the main looper. Rows live in the view model's LiveData
 * and reach the adapter through an observer. A save arms a delayed failure message, and the
 * device's reply either cancels it and applies the edit or lets it fire.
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
import com.galrador.corebiz.mqtt.MqttClient;
import com.galrador.mm100.R;
import com.galrador.mm100.bean.ChannelInfo;
import com.galrador.mm100.bean.InputOutputItemBean;
import com.galrador.mm100.databinding.Mm100ModuleAcCircuitLayoutBinding;
import com.galrador.mm100.output.MM100OutputActivity;
import com.galrador.mm100.output.adapter.InputOutputItemAdapter;

import dialog.ChannelEditDialog;

import session.UserSession;

import repository.DeviceDataRepository;

import java.util.ArrayList;
import java.util.List;

import device.ChannelIconManager;

import listener.FragmentCallback;
import listener.ConnectionListener;

public class ACCircuitFragment extends BaseFragment<Mm100ModuleAcCircuitLayoutBinding, ACCircuitViewModel>
        implements FragmentCallback, ConnectionListener {

    /**
     * Message codes for ChannelHandler. MSG_START_POLLING reschedules itself, so removing it is
     * how polling stops.
     */
    public static final int MSG_START_POLLING = 10;
    public static final int MSG_CHANNEL_DATA_RECEIVED = 11;
    public static final int MSG_STOP_POLLING = 12;
    public static final int MSG_REFRESH = 13;
    public static final int MSG_SAVE_SUCCESS = 14;
    public static final int MSG_SAVE_FAIL = 15;

    /**
     * Times in milliseconds: polling is capped at POLLING_TIMEOUT_MS and repeats at the local or
     * MQTT interval, and a save with no reply after SAVE_TIMEOUT_MS is shown as failed.
     */
    public static final int POLLING_TIMEOUT_MS = 10000;
    public static final int LOCAL_POLL_INTERVAL_MS = 2000;
    public static final int MQTT_POLL_INTERVAL_MS = 3000;
    public static final int SAVE_TIMEOUT_MS = 5000;

    /**
     * Set after the first visible onResume, so listener registration and the connection sync run
     * once per instance; later visible resumes register the data callback again.
     */
    public boolean started;
    public MM100OutputActivity outputActivity;
    /**
     * Created in syncConnectionState. Until then, every callback that posts a message does
     * nothing.
     */
    public ChannelHandler handler;
    public InputOutputItemAdapter channelAdapter;
    public ChannelEditDialog editDialog;
    /**
     * Channel being edited: its id is the clicked row position as text, and the dialog fills in
     * the image and name.
     */
    public ChannelInfo channelInfo = new ChannelInfo();

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mm100_module_ac_circuit_layout;
    }

    @Override
    public void initData() {
        super.initData();
        outputActivity = (MM100OutputActivity) getActivity();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        ((ACCircuitViewModel) viewModel).channelsLiveData.observe(getViewLifecycleOwner(), new Observer<List<InputOutputItemBean>>() {
            @Override
            public void onChanged(List<InputOutputItemBean> channels) {
                bindChannelList(channels);
            }
        });
    }

    @Override
    public void setConnected(boolean connected) {
    }

    @Override
    public void onDeviceInfoChanged() {
    }

    @Override
    public void onChannelDataReceived() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_CHANNEL_DATA_RECEIVED);
        }
    }

    @Override
    public void onParamsChanged() {
    }

    @Override
    public void onChannelSaveResult() {
        // A result of 0 counts as success; any other value takes the failure path with the error
        // toast.
        if (DeviceDataRepository.getInstance().getDeviceData().getChannelSetResult() == 0) {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_SAVE_SUCCESS);
            }
        } else {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_SAVE_FAIL);
            }
        }
    }

    @Override
    public void initParam() {
    }

    @Override
    public void onDeviceDataChanged() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    public static ACCircuitFragment newInstance() {
        ACCircuitFragment fragment = new ACCircuitFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * A null list becomes an empty one so the empty view shows. The first call creates the adapter
     * and the click handler, and later calls attach it to a recreated view if needed and swap the
     * list.
     */
    private void bindChannelList(List<InputOutputItemBean> channels) {
        if (channels == null) {
            channels = new ArrayList<>();
        }
        if (channelAdapter == null) {
            channelAdapter = new InputOutputItemAdapter(channels);
            ((Mm100ModuleAcCircuitLayoutBinding) binding).recyclerView.setAdapter(channelAdapter);
            channelAdapter.setEmptyView(R.layout.mm100_module_output_ch_empty_layout);
            channelAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    InputOutputItemBean item = (InputOutputItemBean) adapter.getItem(position);
                    // The row position becomes the id that applyChannelInfo matches later, e.g.
                    // tapping the third row stores "2".
                    channelInfo.setChId(String.valueOf(position));
                    showEditDialog(item);
                }
            });
        } else {
            if (((Mm100ModuleAcCircuitLayoutBinding) binding).recyclerView.getAdapter() != channelAdapter) {
                ((Mm100ModuleAcCircuitLayoutBinding) binding).recyclerView.setAdapter(channelAdapter);
            }
            channelAdapter.setList(channels);
        }
    }

    /**
     * Polls only if the link for the connect type is up: type 3 needs the local connection and
     * type 4 the MQTT client. On a local link, polls run at about 0, 2000, 4000, 6000 and 8000 ms
     * before the stop at 10000 ms removes the next one. Needs handler to be set first.
     */
    public final void startPolling() {
        if (UserSession.getInstance().getConnectType() == 3) {
            if (UserSession.getInstance().isLocalConnected()) {
                handler.sendEmptyMessage(MSG_START_POLLING);
                handler.sendEmptyMessageDelayed(MSG_STOP_POLLING, POLLING_TIMEOUT_MS);
            }
        } else if (UserSession.getInstance().getConnectType() == 4) {
            if (MqttClient.getInstance().isConnected()) {
                handler.sendEmptyMessage(MSG_START_POLLING);
                handler.sendEmptyMessageDelayed(MSG_STOP_POLLING, POLLING_TIMEOUT_MS);
            }
        }
    }

    /**
     * Runs after a successful save. It closes the dialog, finds the row whose index equals
     * channelInfo's id, copies the image and name into it and redraws that row, then writes the
     * same values to the repository. If no row matches, nothing is saved.
     */
    public final void applyChannelInfo() {
        if (editDialog != null && editDialog.isShowing()) {
            editDialog.dismiss();
        }
        List<InputOutputItemBean> list = ((ACCircuitViewModel) viewModel).channelsLiveData.getValue();
        int chId = -1;
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (channelInfo != null
                        && channelInfo.getChId() != null
                        && channelInfo.getChId().equals(String.valueOf(i))) {
                    chId = i;
                    InputOutputItemBean item = list.get(i);
                    item.setItemDrawableIndex(channelInfo.getChImgId());
                    item.setItemDrawableId(ChannelIconManager.getInstance().getIconRes(channelInfo.getChImgId()));
                    item.setItemName(channelInfo.getChName());
                    if (channelAdapter != null) {
                        channelAdapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
        if (chId != -1) {
            viewModel.saveChannel(chId, channelInfo);
        }
    }

    /**
     * The dialog is created once and reused. Each show refills it with the row's name and image,
     * and replaces the confirm listener.
     */
    public final void showEditDialog(InputOutputItemBean item) {
        if (editDialog == null) {
            editDialog = new ChannelEditDialog(getActivity(), 1);
        }
        editDialog.show();
        editDialog.setChannelName(item.getItemName());
        editDialog.setSelectedImageIndex(item.getItemDrawableIndex());
        editDialog.setOnConfirmListener(new ChannelEditDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int checkId, String inText) {
                ((ACCircuitViewModel) viewModel).postLoading();
                channelInfo.setChImgId(checkId);
                channelInfo.setChName(inText);
                ((ACCircuitViewModel) viewModel).requestSaveChannel(channelInfo);
                // Reports a failure unless the save result arrives in time.
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(MSG_SAVE_FAIL, SAVE_TIMEOUT_MS);
                }
            }
        });
    }

    public class ChannelHandler extends Handler {
        public ChannelHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_START_POLLING) {
                ((ACCircuitViewModel) viewModel).pollData();
                if (UserSession.getInstance().getConnectType() == 3) {
                    sendEmptyMessageDelayed(MSG_START_POLLING, LOCAL_POLL_INTERVAL_MS);
                } else if (UserSession.getInstance().getConnectType() == 4) {
                    sendEmptyMessageDelayed(MSG_START_POLLING, MQTT_POLL_INTERVAL_MS);
                }
            } else if (msg.what == MSG_STOP_POLLING) {
                removeMessages(MSG_START_POLLING);
            } else if (msg.what == MSG_CHANNEL_DATA_RECEIVED) {
                // Data arrived, so the pending poll and its stop are dropped before names are read
                // from the repository.
                removeMessages(MSG_START_POLLING);
                removeMessages(MSG_STOP_POLLING);
                removeMessages(0);
                ((ACCircuitViewModel) viewModel).refreshChannelNames();
            } else if (msg.what == MSG_SAVE_SUCCESS) {
                // Cancels the timeout armed on confirm, so no failure toast follows a success.
                removeMessages(MSG_SAVE_FAIL);
                ((ACCircuitViewModel) viewModel).postIdle();
                applyChannelInfo();
            } else if (msg.what == MSG_SAVE_FAIL) {
                removeMessages(MSG_SAVE_FAIL);
                ToastUtils.showShort(getText(R.string.bc_userguide_error_msg));
                ((ACCircuitViewModel) viewModel).postIdle();
            } else if (msg.what == MSG_REFRESH) {
                // updateAcConnection is true only when AC has just connected, so names are
                // refreshed on that change. The list is redrawn every time because a disconnect
                // may have emptied it in place.
                if (((ACCircuitViewModel) viewModel).updateAcConnection()) {
                    ((ACCircuitViewModel) viewModel).refreshChannelNames();
                }
                if (channelAdapter != null) {
                    channelAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * On a fresh AC connection, repository channels are shown at once; if there are none yet,
     * polling fetches them. If AC was already connected or is off, nothing is requested.
     */
    private void syncConnectionState() {
        if (handler == null) {
            handler = new ChannelHandler();
        }
        if (viewModel.updateAcConnection()) {
            if (viewModel.hasChannels()) {
                viewModel.refreshChannelNames();
            } else {
                startPolling();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (outputActivity != null) {
            // Stops data callbacks while in the background. The connection listener stays until
            // onDestroyView.
            outputActivity.setDataCallback(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!started && !isHidden()) {
            if (outputActivity != null) {
                outputActivity.setDataCallback(this);
                outputActivity.setConnectionListener(this);
            }
            syncConnectionState();
            started = true;
        } else if (started && !isHidden() && outputActivity != null) {
            outputActivity.setDataCallback(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (outputActivity != null) {
            outputActivity.setConnectionListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops every queued poll, stop and save timeout so none runs after the fragment is
            // gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
