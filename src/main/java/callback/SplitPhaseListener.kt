/*
 * What the split-phase list hands on to its screen: a tap on the empty slot (add a pair) and on a
 * pair's delete icon.
 */
package callback

import com.galrador.pd303.bean.InitializationSplitPhaseBean

interface SplitPhaseListener {
    fun onAddClick()

    fun onDeleteClick(item: InitializationSplitPhaseBean)
}
