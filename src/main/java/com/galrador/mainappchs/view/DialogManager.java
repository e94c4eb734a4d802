package com.galrador.mainappchs.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.engine.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

/**
 * Builds the old app's dialogs (DialogPlus, centred, on a rounded card): the confirm dialogs
 * with a yes and a no button, the upgrade prompt, the one-field edit dialog, the question and
 * help dialogs, and the picker that attaches photos or a video to a ticket. The no, cancel and
 * OK buttons close their dialog; the callers give the yes or confirm buttons their action.
 */
public class DialogManager {

    /** The request codes the ticket screens read the picked media from. */
    public static final int REQUEST_GALLERY = 188;
    public static final int REQUEST_CAMERA = 909;
    public static final int REQUEST_VIDEO = 907;

    private final Context mContext;

    private DialogManager(Context context) {
        mContext = context;
    }

    public static DialogManager getInstance(Context context) {
        return new DialogManager(context);
    }

    private DialogPlus create(Context context, int layout, boolean cancelable) {
        return DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(layout))
                .setGravity(Gravity.CENTER)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setMargin(ConvertUtils.dp2px(35), 0, ConvertUtils.dp2px(35), 0)
                .setContentBackgroundResource(R.drawable.shape_item_5dp)
                .setCancelable(cancelable)
                .setExpanded(false)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        int id = view.getId();
                        if (id == R.id.bt_cdialog_no || id == R.id.bt_gdialog_cancel || id == R.id.bt_cancel_etinfo
                                || id == R.id.chs_bt_dialog_ok || id == R.id.tv_canceldialog) {
                            dialog.dismiss();
                        }
                    }
                })
                .create();
    }

    private static void setText(DialogPlus dialog, int id, String text) {
        TextView view = (TextView) dialog.findViewById(id);
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public DialogPlus createConfirmDialog(Context context, String title, String content) {
        return createConfirmDialog(context, title, content, true);
    }

    public DialogPlus createConfirmDialog(Context context, String title, String content, boolean cancelable) {
        DialogPlus dialog = create(context, R.layout.chs_dialog_confirm, cancelable);
        setText(dialog, R.id.chs_tv_dialog_title, title);
        setText(dialog, R.id.chs_tv_dialog_content, content);
        return dialog;
    }

    /** The new-app-version prompt: only "update" is offered. */
    public DialogPlus createUpgradeDialog(Context context, String title, String content) {
        DialogPlus dialog = createConfirmDialog(context, title, content, false);
        dialog.findViewById(R.id.bt_cdialog_no).setVisibility(View.GONE);
        return dialog;
    }

    /** A dialog with a title, a text and a warning from the given layout, with confirm and cancel. */
    public DialogPlus createGeneralConfirmDialog(int layout, Context context, String title, String content, String warm) {
        DialogPlus dialog = create(context, layout, false);
        setText(dialog, R.id.chs_tv_dialog_title, title);
        setText(dialog, R.id.chs_tv_dialog_content, content);
        setText(dialog, R.id.chs_tv_dialog_warm, warm);
        return dialog;
    }

    /** An explanation with a title, a text and a note, closed by its OK button. */
    public DialogPlus createQuestionConfirmDialog(Context context, String title, String content, String warm) {
        DialogPlus dialog = create(context, R.layout.chs_dialog_info, true);
        setText(dialog, R.id.chs_tv_dialog_title, title);
        setText(dialog, R.id.chs_tv_dialog_content, content);
        setText(dialog, R.id.chs_tv_dialog_warm, warm);
        return dialog;
    }

    /** One text field with a title (tv_title_etinfo, et_etinfo), OK and cancel. */
    public DialogPlus createEditInfoDialog(Context context) {
        return create(context, R.layout.chs_dialog_edit_info, true);
    }

    /**
     * Attach media to a ticket: pictures from the gallery (result 188), a photo from the camera
     * (909) or a recorded video (907), all returned to the activity's onActivityResult.
     */
    public DialogPlus createPicSelectDialog(Context context, final Activity activity) {
        final DialogPlus dialog = create(context, R.layout.chs_dialog_pic_select, true);
        dialog.findViewById(R.id.chs_tv_pick_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PictureSelector.create(activity).openGallery(PictureMimeType.ofAll())
                        .imageEngine(GlideEngine.createGlideEngine()).maxSelectNum(5).forResult(REQUEST_GALLERY);
            }
        });
        dialog.findViewById(R.id.chs_tv_pick_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PictureSelector.create(activity).openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine()).forResult(REQUEST_CAMERA);
            }
        });
        dialog.findViewById(R.id.chs_tv_pick_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO);
            }
        });
        return dialog;
    }
}
