/*
 * Stand-in for vilyever's ContextHolder (com.vilyever.contextholder), which no registry serves:
 * hands out the running application's context, found through the framework's ActivityThread.
 */
package com.vilyever.contextholder;

import android.content.Context;

public class ContextHolder {

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application is running", e);
        }
    }
}
