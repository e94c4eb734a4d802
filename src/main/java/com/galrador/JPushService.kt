/*
 * Declares an app-owned subclass of JPush's JCommonService that adds no behaviour of its own.
 */
package com.galrador

import cn.jpush.android.service.JCommonService

class JPushService : JCommonService()
