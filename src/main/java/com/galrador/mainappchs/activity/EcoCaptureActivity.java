/*
 * Wraps the zxing CaptureActivity scanner with its own layout, a back arrow and a flash toggle.
 * onCreate lets the base class start, binds the views, styles the status bar around the toolbar,
 * and enables a beep and vibration on the camera scan.
 */
package com.galrador.mainappchs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrador.mainappchs.R;
import com.galrador.mainappchs.utils.ScanStatusUtils;
import com.king.zxing.CaptureActivity;

public class EcoCaptureActivity extends CaptureActivity {
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.iv_flash)
    ImageView ivFlash;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding needs the content view in place, because findRequiredView throws if ivLeft or
        // iv_flash is missing.
        ButterKnife.bind(this);
        ScanStatusUtils.immersiveStatusBar(this,((Toolbar) findViewById(R.id.toolbar)),0.2f);
        getCameraScan()
                .setPlayBeep(true)
                .setVibrate(true);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain ivLeft, iv_flash and toolbar, which onCreate and the binding
        // look up.
        return R.layout.eco_capture_activity;
    }
    /**
     * Both ids reach this method through the binding's debounced listeners; any other id falls
     * through the switch with no effect.
     */
    @OnClick({R.id.ivLeft, R.id.iv_flash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                onBackPressed();
                break;
            case R.id.iv_flash:
                // The icon's selected state is the only record of whether the torch is on. It is
                // flipped before the camera call and never read back from the camera; only a failed
                // switch-on flips it back.
                if(ivFlash.isSelected()){
                    ivFlash.setSelected( false );
                    //关闭闪光灯
                    try {
                        getCameraScan().enableTorch(false);
                    }catch (Exception e){
                        // camera not available; ignore
                    }
                }else{
                    //设置图标为关灯图标
                    ivFlash.setSelected(true);
                    //打开闪光灯
                    try {
                        getCameraScan().enableTorch(true);
                    }catch (Exception e){
                        // camera not available; the torch stays off
                        ivFlash.setSelected(false);
                    }
                }
                break;
        }
    }
}
