/*
 * What the app's RangeSeekBar (com.galrador.rangeseekbar) tells while it is dragged: the values of
 * both thumbs as they change, and the start and end of a drag.
 */
package seekbar;

import com.galrador.rangeseekbar.RangeSeekBar;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
