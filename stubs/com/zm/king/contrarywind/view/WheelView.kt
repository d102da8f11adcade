/*
 * Stand-in for the wheel view of an outside picker library that no registry serves: a small
 * working replacement on android.widget.NumberPicker that shows the adapter's items and reports
 * the index the user picks.
 */
package com.zm.king.contrarywind.view

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker
import com.zm.king.contrarywind.adapter.ArrayWheelAdapter
import com.zm.king.contrarywind.listener.OnItemSelectedListener

class WheelView(context: Context, attrs: AttributeSet? = null) : NumberPicker(context, attrs) {
    private var listener: OnItemSelectedListener? = null

    var adapter: ArrayWheelAdapter<*>? = null
        set(value) {
            field = value
            val count = value?.getItemsCount() ?: 0
            displayedValues = null
            minValue = 0
            maxValue = maxOf(count - 1, 0)
            displayedValues = if (count == 0) null else Array(count) { value!!.getItem(it).toString() }
        }

    var currentItem: Int
        get() = value
        set(index) {
            value = index
        }

    init {
        setOnValueChangedListener { _, _, index -> listener?.onItemSelected(index) }
    }

    fun setCyclic(cyclic: Boolean) {
        wrapSelectorWheel = cyclic
    }

    /** Linked options pickers chain several wheels; this single wheel has nothing to link. */
    fun setIsOptions(options: Boolean) {
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }
}
