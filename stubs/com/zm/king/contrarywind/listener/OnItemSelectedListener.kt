/*
 * Stand-in for the item-selected listener of an outside picker library that no registry serves.
 */
package com.zm.king.contrarywind.listener

interface OnItemSelectedListener {
    fun onItemSelected(index: Int)
}
