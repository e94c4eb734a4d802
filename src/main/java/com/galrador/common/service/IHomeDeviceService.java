/*
 * What the home screen tells its tabs about itself: the status bar height its tabs must leave free
 * when they draw under the status bar.
 */
package com.galrador.common.service;

public interface IHomeDeviceService {
    int getStatusBarHeight();
}
