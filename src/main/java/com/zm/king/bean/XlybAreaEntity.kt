/*
 * Value type for one area level, with equality following the name alone.
 */
package com.zm.king.bean

/** A province, city or district; the wheel shows its name. */
data class XlybAreaEntity(val name: String) {
    override fun toString(): String = name
}
