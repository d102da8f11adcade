/*
 * Route table for one ARouter group: loadInto adds one entry to the shared atlas map, keyed by
 * path, so a lookup of /module_hw/mine resolves to HwMineFragment as a fragment route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.king.HwMineFragment;

import java.util.Map;

/**
 * Registers the fragment routes of group "module_hw".
 */
public class ARouter$$Group$$module_hw implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module_hw/mine", RouteMeta.build(RouteType.FRAGMENT, HwMineFragment.class, "/module_hw/mine", "module_hw", null, -1, -2147483648));
  }
}
