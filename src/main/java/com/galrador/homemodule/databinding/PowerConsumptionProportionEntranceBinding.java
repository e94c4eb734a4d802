/*
 * Holds the views of power_consumption_proportion_entrance: the card (its root) opening the
 * consumption equipment screen, its title with the source icon, and the source list row.
 */
package com.galrador.homemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galrador.homemodule.R;

/**
 * Binds the consumption entrance card. Its root ConstraintLayout serves as both the card field and
 * getRoot, and the constructor looks up the source title, the source row container and the source
 * text once by id.
 */
public final class PowerConsumptionProportionEntranceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout clPowerConsumptionEntrance;
  @NonNull
  public final TextView tvConsumptionStatisticsSourceTitle;
  /**
   * consumptionStatisticsSourceContainer is a plain View, so it can be used for visibility or
   * clicks but not as a view group.
   */
  @NonNull
  public final View consumptionStatisticsSourceContainer;
  @NonNull
  public final TextView tvConsumptionStatisticsSource;

  private PowerConsumptionProportionEntranceBinding(@NonNull ConstraintLayout rootView) {
    this.clPowerConsumptionEntrance = rootView;
    this.tvConsumptionStatisticsSourceTitle = rootView.findViewById(R.id.tvConsumptionStatisticsSourceTitle);
    this.consumptionStatisticsSourceContainer = rootView.findViewById(R.id.consumptionStatisticsSourceContainer);
    this.tvConsumptionStatisticsSource = rootView.findViewById(R.id.tvConsumptionStatisticsSource);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return clPowerConsumptionEntrance;
  }

  @NonNull
  public static PowerConsumptionProportionEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied. The cast throws
    // ClassCastException if the layout's root is not a ConstraintLayout.
    return new PowerConsumptionProportionEntranceBinding(
        (ConstraintLayout) inflater.inflate(R.layout.power_consumption_proportion_entrance, null, false));
  }
}
