/*
 * The step indicator of the network check pages, between the phone, router and server pictures
 * (MineActivityNetDiagnosisBinding, MineActivityDeviceNetworkDiagnosisBinding): a plain view the
 * pages show while a step runs.
 */
package com.galrador.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NetworkDiagnosisLoadingView extends View {
    public NetworkDiagnosisLoadingView(Context context) {
        super(context);
    }

    public NetworkDiagnosisLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
