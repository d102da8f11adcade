/*
 * Copies the "index" and "num" integer arguments of a HwRoadFragment into its routeIndex and
 * routeNum fields, and the field's current value is the default for a missing key.
 */
package com.zm.king

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HwRoadFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: HwRoadFragment = target as HwRoadFragment
        // With no arguments bundle, the safe call gives null and the !! throws
        // NullPointerException.
        substitute.routeIndex = substitute.arguments?.getInt("index", substitute.routeIndex)!!
        substitute.routeNum = substitute.arguments?.getInt("num", substitute.routeNum)!!
    }
}
