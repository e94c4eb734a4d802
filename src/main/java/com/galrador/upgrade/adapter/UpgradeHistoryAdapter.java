/*
 * Fills each item_upgrade_history row from an UpgradeRecord: a Wi-Fi badge when the upgrade type
 * is 1, the latest version, the end time as month-day-year and the note.
 */
package com.galrador.upgrade.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.base.utils.DatePatterns;
import com.galrador.common.bean.core.upgrade.UpgradeRecord;
import com.galrador.upgrade.R;

public class UpgradeHistoryAdapter extends BaseQuickAdapter<UpgradeRecord, BaseViewHolder> {

    public UpgradeHistoryAdapter() {
        super(R.layout.item_upgrade_history);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, UpgradeRecord upgradeRecord) {
        boolean isWifi = upgradeRecord.getUpgradeType() == 1;
        holder.setVisible(R.id.tvWifiMark, isWifi);
        holder.setText(R.id.tvVersion, upgradeRecord.getLatestVersion());
        holder.setText(R.id.tvDate, DatePatterns.formatDate(
                upgradeRecord.getEndTime(), "MM-dd-yyyy", 1, null));
        holder.setText(R.id.tvContent, upgradeRecord.getNote());
        // The note view is hidden only for a null note; an empty note keeps it shown.
        holder.setGone(R.id.tvContent, upgradeRecord.getNote() == null);
    }
}
