/*
 * Stand-in for vilyever's Resource helper (com.vilyever.resource), which no registry serves:
 * the running application's resources.
 */
package com.vilyever.resource;

import android.content.res.Resources;

import com.vilyever.contextholder.ContextHolder;

public class Resource {

    public static Resources getResources() {
        return ContextHolder.getContext().getResources();
    }
}
