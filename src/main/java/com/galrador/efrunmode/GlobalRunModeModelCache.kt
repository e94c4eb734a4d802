/*
 * The run-mode schedule shared between the run-mode pages: the schedule source in use (a page may
 * set it before opening the detail page) and the last schedule it gave.
 */
package com.galrador.efrunmode

import com.galrador.efrunmode.bean.EFRunModeIntelligentResult

object GlobalRunModeModelCache {
    private var model: EFRunModeDetailCallback? = null
    private var result: EFRunModeIntelligentResult? = null

    @JvmStatic
    fun getModel(): EFRunModeDetailCallback? = model

    @JvmStatic
    fun setModel(model: EFRunModeDetailCallback?) {
        this.model = model
    }

    @JvmStatic
    fun getResult(): EFRunModeIntelligentResult? = result

    @JvmStatic
    fun setResult(result: EFRunModeIntelligentResult?) {
        this.result = result
    }
}
