/*
 * Lists the Bluetooth LE devices a scan finds and connects to the one the user taps. Creating the
 * view inflates the list, wires the tap handler and starts a scan whose onScanning results are
 * appended to the adapter one by one. A tap stops the scan and hands the device to EcoBleManager,
 * whose result comes back as a short toast. The scan runs on the shared BleManager instance, so it
 * is also cancelled when the view is destroyed.
 */
package com.galrador.mainappchs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.callback.EcoBleConnectCallBack;
import com.galrador.mainappchs.manager.EcoBleManager;

import java.util.List;

/**
 * The Bluetooth device list the device tab's Bluetooth icon opens: scans for devices nearby and
 * connects to the one tapped through EcoBleManager.
 */
public class BlueListFragment extends Fragment {

    /**
     * Held as a field, so the adapter lives as long as the fragment rather than its view; it
     * starts with no data and only onScanning fills it.
     */
    private final BaseQuickAdapter<BleDevice, BaseViewHolder> adapter = new BaseQuickAdapter<BleDevice, BaseViewHolder>(R.layout.chs_item_ble_device, null) {
        @Override
        protected void convert(BaseViewHolder helper, BleDevice item) {
            // A device that advertises no name is shown by its MAC address instead, so the row
            // still carries something that identifies it.
            helper.setText(R.id.chs_tv_ble_name, item.getName() == null ? item.getMac() : item.getName());
            helper.setText(R.id.chs_tv_ble_mac, item.getMac());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chs_fragment_ble_list, container, false);
        RecyclerView list = view.findViewById(R.id.chs_rv_ble_devices);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> a, View v, int position) {
                // Stopping the scan first keeps new results from being appended while the
                // connection is being made.
                BleManager.getInstance().cancelScan();
                EcoBleManager.getInstance(getContext()).connectDevice(adapter.getItem(position), new EcoBleConnectCallBack() {
                    @Override
                    public void onBLeConnectCallback(boolean isConnect) {
                        // The connect result may arrive after the user has left this screen, so
                        // the toast is shown only while the fragment is still attached.
                        if (isAdded()) {
                            ToastUtils.showShort(isConnect ? R.string.success : R.string.device_not_connect);
                        }
                    }
                });
            }
        });
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // Each device reported during the scan is added at the end of the list as it
                // arrives; the other callbacks are empty, so the final result list is not used.
                adapter.addData(bleDevice);
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps the shared scan from running on and feeding a list that is no
        // longer on screen.
        BleManager.getInstance().cancelScan();
        super.onDestroyView();
    }
}
