/*
 * Binds charging-station rows: each item's cdz_name and cdz_addr fill tv_name and tv_addr in
 * item_xlyb_station. LoadMoreModule adds the library's load-more support, which HomeTest uses to
 * page stations in at the list's end.
 */
package com.zm.king.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ys.peaswalk.R
import com.zm.king.bean.XlybChargeStationEntity

class XlybHomeAdapter : BaseQuickAdapter<XlybChargeStationEntity, BaseViewHolder>(R.layout.item_xlyb_station), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: XlybChargeStationEntity) {
        holder.setText(R.id.tv_name, item.cdz_name)
            .setText(R.id.tv_addr, item.cdz_addr)
    }
}
