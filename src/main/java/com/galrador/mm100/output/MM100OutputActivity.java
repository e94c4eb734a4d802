/*
 * The MM100's output page: the distribution box's AC circuits (ACCircuitFragment) or, with
 * EXTRA_TYPE TYPE_DC, its DC circuits (DCCircuitFragment), for the session's device. It asks the device for its data when it opens,
 * over the link the session's connect type names (3 BLE, 4 MQTT), and hands each report on to the
 * circuit pages that registered: an answer to a circuit change, circuit data, and any change of
 * the device's data.
 */
package com.galrador.mm100.output;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galrador.mm100.R;
import com.galrador.mm100.output.dialog.fragment.ACCircuitFragment;
import com.galrador.mm100.output.dialog.fragment.DCCircuitFragment;

import java.util.Set;

import listener.ConnectionListener;
import listener.DeviceStateListener;
import listener.FragmentCallback;
import listener.OutputPageListener;
import protocol.Mm100CommandSender;
import protocol.Mm100ControllerProxy;
import repository.DeviceDataRepository;
import session.UserSession;

/**
 * Listens to DeviceDataRepository from onCreate to onDestroy. The circuit fragment reaches the
 * activity through the four setters, and each setter replaces the listener stored before it, so
 * only one listener of each kind is served at a time.
 */
public class MM100OutputActivity extends AppCompatActivity implements DeviceDataRepository.Listener {
    /** Which circuits the page shows: TYPE_AC (the default) or TYPE_DC. */
    public static final String EXTRA_TYPE = "type";
    /**
     * Any EXTRA_TYPE value other than TYPE_DC, a missing extra included, gives the AC page.
     */
    public static final int TYPE_AC = 1;
    public static final int TYPE_DC = 2;

    /**
     * Whichever thread calls onReport, posting through this main-looper Handler makes dispatch and
     * the listener callbacks run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The four listener fields stay null until a fragment registers. dispatch skips any null one,
     * so reports that arrive before registration reach no one.
     */
    private FragmentCallback dataCallback;
    private ConnectionListener connectionListener;
    private OutputPageListener outputPageListener;
    private DeviceStateListener deviceStateListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm100_output_activity);
        // Example: an intent with type 2 gives dc true, while type 1 or no extra gives false, so
        // the title and the fragment are both AC.
        boolean dc = getIntent().getIntExtra(EXTRA_TYPE, TYPE_AC) == TYPE_DC;
        ((TextView) findViewById(R.id.tvOutputTitle)).setText(dc ? R.string.mm100_output_dc : R.string.mm100_output_ac);
        // Only on first creation. After a recreation the fragment manager restores the fragment by
        // itself, and adding another here would put a second circuit fragment in the container.
        if (savedInstanceState == null) {
            // commitNow runs the transaction at once rather than queuing it, so the fragment is
            // attached before the listener registration and the refresh request below.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.circuitContainer, dc ? DCCircuitFragment.newInstance() : ACCircuitFragment.newInstance())
                    .commitNow();
        }
        // Registered before the refresh is requested, so that a report answering the request
        // cannot arrive while no listener is in place.
        DeviceDataRepository.getInstance().addListener(this);
        int connectType = UserSession.getInstance().getConnectType();
        // Connect types other than 3 and 4 send no request. The page then shows only what later
        // reports bring.
        if (connectType == 3) {
            Mm100CommandSender.getInstance().refreshData();
        } else if (connectType == 4) {
            Mm100ControllerProxy.getInstance().refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the repository stops calling this activity once it is
        // being destroyed.
        DeviceDataRepository.getInstance().removeListener(this);
        super.onDestroy();
    }

    public void setDataCallback(FragmentCallback callback) {
        dataCallback = callback;
    }

    public void setConnectionListener(ConnectionListener listener) {
        connectionListener = listener;
        // The new listener learns the session's current connection state at once instead of
        // waiting for a change. Passing null just clears the slot.
        if (listener != null) {
            listener.setConnected(UserSession.getInstance().isConnected());
        }
    }

    public void setOutputPageListener(OutputPageListener listener) {
        // Unlike the connection and device-state setters, this one pushes no initial state to the
        // new listener.
        outputPageListener = listener;
    }

    public void setDeviceStateListener(DeviceStateListener listener) {
        deviceStateListener = listener;
        if (listener != null) {
            listener.setConnected(UserSession.getInstance().isConnected());
        }
    }

    @Override
    public void onReport(String sn, Set<String> changed) {
        // Reports for any device but the session's current one are dropped, as are reports with a
        // null sn. For example, with current SN "A", a report for "B" is ignored.
        if (sn == null || !sn.equals(UserSession.getInstance().getCurrentSn())) {
            return;
        }
        // The changed set is handed to the posted lambda as it is and read later on the main
        // thread.
        handler.post(() -> dispatch(changed));
    }

    private void dispatch(Set<String> changed) {
        // The listeners are copied into locals, so a setter called from inside a callback does not
        // change which listener receives the rest of this report.
        FragmentCallback ac = dataCallback;
        OutputPageListener dc = outputPageListener;
        // Example: a report with changed {"channelSetResult", "channelList"} calls, in order,
        // onChannelSaveResult, onDistributeStateChanged, onChannelDataReceived, stopPolling, then
        // onDeviceDataChanged and onChannelsUpdated.
        if (changed.contains("channelSetResult")) {
            if (ac != null) {
                ac.onChannelSaveResult();
            }
            if (dc != null) {
                dc.onDistributeStateChanged();
            }
        }
        if (changed.contains("channelList")) {
            if (ac != null) {
                ac.onChannelDataReceived();
            }
            if (dc != null) {
                dc.stopPolling();
            }
        }
        // These two run for every report about the current device, even one whose changed set is
        // empty, and always after the specific callbacks above.
        if (ac != null) {
            ac.onDeviceDataChanged();
        }
        if (dc != null) {
            dc.onChannelsUpdated();
        }
    }
}
