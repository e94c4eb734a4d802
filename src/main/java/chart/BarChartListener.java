/*
 * Hears which bar of the panel's energy chart the user tapped.
 */
package chart;

import com.galrador.smartpanel.bean.BcBarChartItemBean;

public interface BarChartListener {
    void onItemSelected(BcBarChartItemBean itemBean);
}
