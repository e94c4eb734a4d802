/*
 * Binds a mixed list of warranty rows to a RecyclerView through BRVAH's multi-type adapter. Each
 * entity's item type picks a layout and a branch in convert: registered products, plain devices
 * and an activity entrance are filled in, while footer and tips rows show their layouts unchanged.
 * For the activity entrance, an unseen-guide flag builds a highlight overlay anchored on the
 * entrance text and shows it a moment later. Tapping the highlight dismisses it and stores a
 * per-user preference so the flag stays false.
 */
package com.galrador.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.base.utils.DatePatterns;
import com.galrador.base.utils.DensityUtils;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.base.utils.OnSingleClickListener;
import com.galrador.bean.ActivityEntranceBean;
import com.galrador.bean.DeviceInfoResponse;
import com.galrador.bean.ForAppResponse;
import com.galrador.common.bean.platform.PlatformDeviceInfo;
import com.galrador.common.impl.device.platform.DeviceImageLoader;
import com.galrador.common.impl.device.platform.PlatformDeviceIcons;
import com.galrador.common.utils.UserInfoStore;
import com.galrador.common.view.guide.GuideBuilder;
import com.galrador.common.view.guide.GuideController;
import com.galrador.usermoudle.R;
import com.galrador.utils.WarrantyUtils;
import component.GuideHighlight;
import util.DisplayUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class WarrantyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final String TAG = "WarrantyAdapter";
    /**
     * One formatter per adapter, built from pattern 1 of DatePatterns and reused for every
     * purchase date this adapter binds.
     */
    @SuppressLint("SimpleDateFormat")
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(
            DatePatterns.getPattern(1));

    /**
     * These values must equal what each entity's getItemType returns; the constructor maps each
     * one to its row layout.
     */
    public static final class ItemType {
        public static final int REGISTERED = 0;
        public static final int FOOTER_ADD = 1;
        public static final int TIPS = 2;
        public static final int DEVICE = 3;
        public static final int ACTIVITY_ENTRANCE = 4;

    }

    /**
     * Every type is registered with a layout here, but convert only writes data into REGISTERED,
     * DEVICE and ACTIVITY_ENTRANCE rows.
     */
    public WarrantyAdapter(@Nullable List<MultiItemEntity> data) {
        super(data);
        addItemType(ItemType.REGISTERED, R.layout.mine_warranty_recycler_item_registeder);
        addItemType(ItemType.FOOTER_ADD, R.layout.mine_warranty_recycler_footer_add);
        addItemType(ItemType.TIPS, R.layout.mine_warranty_recycler_tips);
        addItemType(ItemType.DEVICE, R.layout.mine_warranty_recycler_item_device);
        addItemType(ItemType.ACTIVITY_ENTRANCE, R.layout.mine_warranty_recycler_activity_entrance);
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {

        // Each branch also checks the entity class, so an item whose type and class disagree is
        // left unbound and shows its layout as inflated or recycled.
        switch (item.getItemType()) {
            case ItemType.REGISTERED:
                if (item instanceof ForAppResponse) {
                    ForAppResponse model = (ForAppResponse) item;
                    TextView deviceName = helper.getView(R.id.tvDeviceName);
                    WarrantyUtils.setDeviceName(model, getContext(), deviceName);

                    TextView sn = helper.getView(R.id.tvDeviceSN);
                    WarrantyUtils.setDeviceSn(model, getContext(), sn);

                    // With an empty buy time the purchase-day text is not set at all, so the view
                    // keeps its previous text.
                    if (!TextUtils.isEmpty(model.getBuyTime())) {
                        helper.setText(R.id.tvPurchaseDay, getContext().getString(R.string.warranty_purchase_date) + "：" + WarrantyUtils.formatDate(dateFormat, model.getBuyTime()));
                    }

                    ImageView deviceIcon = helper.getView(R.id.ivDeviceIcon);
                    PlatformDeviceInfo info = new PlatformDeviceInfo(model.getSn(), Integer.valueOf(model.getProductType()), Integer.valueOf(model.getModel()));
                    DeviceImageLoader.INSTANCE.loadDeviceIcon(getContext(), info, false, deviceIcon, PlatformDeviceIcons.IconType.DEFAULT);

                }
                break;
            case ItemType.DEVICE:
                if (item instanceof DeviceInfoResponse) {
                    DeviceInfoResponse model = (DeviceInfoResponse) item;
                    helper.setText(R.id.tvDeviceSN, "SN:" + model.getSn());
                    // An empty user-given device name falls back to the product SKU name.
                    if (!TextUtils.isEmpty(model.getDeviceName())) {
                        helper.setText(R.id.tvDeviceName, model.getDeviceName());
                    } else {
                        helper.setText(R.id.tvDeviceName, model.getProductSkuName());
                    }
                    ImageView deviceIcon = helper.getView(R.id.ivDeviceIcon);
                    PlatformDeviceInfo info = new PlatformDeviceInfo(model.getSn(), Integer.valueOf(model.getProductType()), Integer.valueOf(model.getModel()));
                    DeviceImageLoader.INSTANCE.loadDeviceIcon(getContext(), info, false, deviceIcon, PlatformDeviceIcons.IconType.DEFAULT);
                }

                break;
            case ItemType.ACTIVITY_ENTRANCE:
                if (item instanceof ActivityEntranceBean) {
                    // The entrance text view is the guide's anchor, not a device name.
                    View deviceName = helper.getView(R.id.tvWarrantyActivityEntrance);
                    showActivityEntranceGuide((ActivityEntranceBean) item, deviceName);
                }
                break;
            default:
                break;


        }
    }

    /**
     * 计算TextView 实际宽度值
     *
     * @param mPaint     当前textview的画笔，mTextview.getPaint()
     * @param textString 要计算的文字
     * @return 文字实际宽度
     */
    public final int measureTextWidth(Paint mPaint, String textString) {
        // Null or empty text gives 0. Otherwise each character's width is rounded up before
        // summing, so widths 3.2 and 4.5 give 4 + 5 = 9, never less than the float total.
        int mWidth = 0;
        if (!TextUtils.isEmpty(textString)) {
            // 字符个数
            int len = textString.length();
            // 保存每个字符的宽度
            float widths[] = new float[len];
            // 获取每个字符的宽度
            mPaint.getTextWidths(textString, widths);
            // 累计求出总宽度
            for (int j = 0; j < len; j++) {
                mWidth += (int) Math.ceil(widths[j]);
            }
        }
        return mWidth;
    }

    /**
     * The adapter's context is cast to Activity, so it must have been created with an Activity
     * context or this throws ClassCastException.
     */
    public final void showGuide(GuideController guideController) {
        guideController.show((Activity) getContext());
    }

    public final void showActivityEntranceGuide(ActivityEntranceBean entrance, View anchorView) {
        // The flag is cleared on tap, so later rebinds of the same bean skip the guide.
        if (!entrance.isShowGuide()) {
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        // The overlay is fully transparent (alpha 0) and its cutout corners are rounded by 12 dp.
        builder.setTargetView(anchorView)
                .setAlpha(0)
                .setCornerRadius(DisplayUtils.dp2px(getContext(), 12.0F))
                .setOverlayTarget(false);

        GuideHighlight highlight = new GuideHighlight();

        builder.addComponent(highlight);

        GuideController guideController = builder.createGuide();

        // The listener closes over guideController and entrance, so it dismisses only the guide
        // built in this call.
        highlight.setOnClick(new OnSingleClickListener() {
            @Override
            public void onSingleClick(@Nullable View v) {

                if (guideController != null) {
                    guideController.dismiss();
                    LogUtils.d(TAG, "showActivityEntranceGuide click");
                }
                // Clearing the bean's flag stops it in memory. The preference key is the current
                // user id plus a fixed suffix, so one user's choice does not affect another user.
                entrance.setShowGuide(false);
                SpUtils.getInstance().put(UserInfoStore.INSTANCE.getUserId() + "_warranty_activity_entrance_show", Boolean.FALSE);
            }
        });

        // The guide is shown on the anchor's message queue 200 ms later rather than during
        // binding.
        anchorView.postDelayed(() -> showGuide(guideController), 200);

    }

    /**
     * Puts the highlight's arrow under the centre of the entrance label. The label's on-screen x
     * plus half its text width, measured at 16 dp, gives the centre. Subtracting 10 dp then
     * offsets the arrow.
     */
    public final void alignGuideArrow(View anchorView, GuideHighlight highlight) {
        // View.findViewById also matches the view itself, so anchorView may be the label or a
        // parent of it.
        TextView textView = anchorView.findViewById(R.id.tvWarrantyActivityEntrance);
        int[] left = new int[2];
        textView.getLocationOnScreen(left);
        int textStartX = left[0];
        Paint paint = new Paint();
        paint.setTextSize(DensityUtils.dp2px(getContext(), 16.0F));
        int textWidth = measureTextWidth(paint, StringUtils.getString(R.string.warranty_registered_offer_text_button));
        // Float division keeps the half pixel: a text start of 100 and width 201 give 200.5.
        float startX = textStartX + (textWidth / 2f);
        highlight.setArrowX(startX - DensityUtils.dp2px(getContext(), 10.0F));
    }

}
