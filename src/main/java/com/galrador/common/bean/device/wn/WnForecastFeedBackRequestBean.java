/*
 * The request body of the WN100 forecast feedback.
 */
package com.galrador.common.bean.device.wn;

public class WnForecastFeedBackRequestBean {
}
