/*
 * Immutable station row whose name and address XlybHomeAdapter shows.
 */
package com.zm.king.bean

data class XlybChargeStationEntity(val cdz_name: String, val cdz_addr: String?)
