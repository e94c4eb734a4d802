/*
 * Shows a single-choice list of JoinSystemItem rows, where only the row at checkedPosition expands
 * into a password field with a visibility toggle. The password text and its visibility live on the
 * item, so they survive rebinding and are restored each time that row is bound. Every text change,
 * and every bind of the selected row, reports the current password through textListener and
 * refreshes the over-length warning. Checking another row moves checkedPosition and redraws both
 * the old and the new row.
 */
package com.galrador.bkseriesmodule.adapter

import android.text.InputType
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.galrador.bkseriesmodule.R
import com.galrador.bkseriesmodule.databinding.BkItemJoinSystemBinding

class DeviceJoinSystemAdapter :
    BaseQuickAdapter<JoinSystemItem, BaseDataBindingHolder<BkItemJoinSystemBinding>>(
        R.layout.bk_item_join_system
    ) {

    var textListener: ((String) -> Unit)? = null
    /**
     * Holds an adapter position and starts at 0, so the first row is selected until another is
     * checked.
     */
    var checkedPosition = 0

    /**
     * A new watcher is made on each bind and kept in the field's tag, so the next bind of a
     * recycled view can remove it before attaching one for the new item.
     */
    private class ItemTextWatcher(
        private val item: JoinSystemItem,
        private val binding: BkItemJoinSystemBinding,
        private val adapter: DeviceJoinSystemAdapter
    ) :
        SimpleTextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Copies the full field text into the item, so the password survives the row being
            // rebound.
            item.password = binding.etPassword.text.toString()
            adapter.textListener?.invoke(item.password)
            adapter.updateLengthWarning(binding, item)
        }
    }

    override fun convert(
        holder: BaseDataBindingHolder<BkItemJoinSystemBinding>,
        item: JoinSystemItem
    ) {
        val binding = holder.dataBinding ?: return

        // Listeners are removed before isChecked and the text are set, so these programmatic
        // changes do not fire the previous item's callbacks or overwrite its password.
        binding.cbPasswordVisible.setOnCheckedChangeListener(null)
        binding.rbSystem.setOnCheckedChangeListener(null)
        (binding.etPassword.tag as? TextWatcher)?.let {
            binding.etPassword.removeTextChangedListener(it)
        }
        binding.rbSystem.isChecked = checkedPosition == holder.absoluteAdapterPosition
        // The selected radio is disabled so it cannot be unchecked; the selection changes only
        // when another row is checked.
        binding.rbSystem.isEnabled = checkedPosition != holder.absoluteAdapterPosition

        binding.rbSystem.text = item.title
        binding.tvSubtitle.text = item.subtitle


        if (holder.absoluteAdapterPosition == checkedPosition) {
            binding.llPassword.visibility = View.VISIBLE

            // The watcher is attached only after setText, so restoring the saved password does not
            // echo through it; textListener is called once explicitly below instead.
            binding.etPassword.setText(item.password)
            binding.etPassword.inputType =
                if (item.passwordVisible) (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) else
                    (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            binding.etPassword.setSelection(item.password.length)

            updateLengthWarning(binding, item)

            textListener?.invoke(item.password)

            val watcher = ItemTextWatcher(item, binding, this)
            binding.etPassword.addTextChangedListener(watcher)
            binding.etPassword.tag = watcher

            binding.cbPasswordVisible.isChecked = item.passwordVisible
            binding.cbPasswordVisible.setOnCheckedChangeListener { _, isChecked ->
                binding.etPassword.inputType =
                    if (isChecked) (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) else
                        (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                // After switching inputType, the cursor is moved back to the end of the text.
                binding.etPassword.setSelection(binding.etPassword.text.toString().length)
                item.passwordVisible = isChecked
            }
        } else {
            binding.llPassword.visibility = View.GONE
            // binding.tvLengthWarning is also hidden here because updateLengthWarning runs only for the selected
            // row.
            binding.tvLengthWarning.visibility = View.GONE
        }

        binding.rbSystem.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                val before = checkedPosition
                checkedPosition = holder.absoluteAdapterPosition
                // The notifications are posted, so they run after this check-change callback
                // returns rather than rebinding the row from inside its own listener.
                binding.rbSystem.post {
                    notifyItemChanged(before)
                    // For example, with row 0 selected and row 2 checked, before is 0 and
                    // checkedPosition becomes 2, so row 0 collapses and row 2 expands.
                    notifyItemChanged(checkedPosition)
                }
            }
        }
    }

    fun updateLengthWarning(binding: BkItemJoinSystemBinding, item: JoinSystemItem) {
        // More than 63 characters counts as too long: 64 turns the text red and shows the warning,
        // while 63 keeps the normal colour.
        if (item.password.length > 63) {
            binding.etPassword.setTextColor(ColorUtils.getColor(R.color.color_ff3d00))
            binding.tvLengthWarning.visibility = View.VISIBLE
        } else {
            binding.etPassword.setTextColor(ColorUtils.getColor(R.color.color_ffffff_92))
            binding.tvLengthWarning.visibility = View.GONE
        }
    }
}
