/*
 * Stand-in for the list adapter of an outside picker library that no registry serves: the wheel
 * shows each item's toString().
 */
package com.zm.king.contrarywind.adapter

class ArrayWheelAdapter<T>(private val items: List<T>) {
    fun getItemsCount(): Int = items.size

    fun getItem(index: Int): T = items[index]
}
