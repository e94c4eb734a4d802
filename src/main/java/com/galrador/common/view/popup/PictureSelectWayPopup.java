/*
 * A bottom popup to choose where a picture comes from: the camera or the album (or cancel). The
 * caller sets what each choice does on the views the getters return.
 */
package com.galrador.common.view.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.galrador.common.R;

import razerdp.basepopup.BasePopupWindow;

public class PictureSelectWayPopup extends BasePopupWindow {
    private View cameraView;
    private View albumView;

    public PictureSelectWayPopup(Context context) {
        super(context);
        setContentView(R.layout.common_picture_select_way_popup);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        cameraView = contentView.findViewById(R.id.select_camera);
        albumView = contentView.findViewById(R.id.select_album);
        contentView.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
    }

    public View getCameraView() {
        return cameraView;
    }

    public View getAlbumView() {
        return albumView;
    }
}
