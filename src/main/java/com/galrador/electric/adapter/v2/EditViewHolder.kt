/*
 * Row holder for editable amount rows, which looks up the input field and builds its
 * MoneyTextWatcher the first time each is asked for, then reuses both for the life of the holder.
 */
package com.galrador.electric.adapter.v2

import android.view.View
import android.widget.EditText
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.electric.R
import com.galrador.electric.view.MoneyTextWatcher

class EditViewHolder(view: View) : BaseViewHolder(view) {
    private val editTextLazy = lazy { view.findViewById<EditText>(R.id.edtInput) }

    /**
     * Built once per holder and is null when the row has no edtInput view.
     */
    private val moneyTextWatcherLazy = lazy {
        getEditText()?.let { MoneyTextWatcher(it) }
    }

    fun getEditText(): EditText? {
        return editTextLazy.value
    }

    fun getMoneyTextWatcher(): MoneyTextWatcher? {
        return moneyTextWatcherLazy.value
    }
}
