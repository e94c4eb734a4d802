/*
 * Turns a numeric feedback status code into a localised label.
 */
package com.galrador.mainappchs.utils;

import android.content.Context;

import com.galrador.mainappchs.R;
import com.galrador.mainappchs.manager.EfActivityManager;

public class OrderCommonUtils {
    /**
     * Codes 1, 2, 10, 11 and 12 each map to a string resource. Any other code returns an empty
     * string. The label is read through the activity EfActivityManager reports as current, so it
     * follows that activity's locale.
     */
    public static String getStatusStringByCode(int code){
        Context context = EfActivityManager.getInstance().getCurrentActivity().getBaseContext();
        switch (code){
            case 1:
                return context.getString(R.string.feedback_status_01);
            case 2:
                return context.getString(R.string.feedback_status_02);
            case 10:
                return context.getString(R.string.feedback_status_10);
            case 11:
                return context.getString(R.string.feedback_status_11);
            case 12:
                return context.getString(R.string.feedback_status_12);
            default:
                return "";
        }
    }
}
