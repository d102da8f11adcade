/*
 * Fills a caller-supplied route map with five fragment destinations for the "module_flavor" group;
 * loadInto only puts entries, so a second call overwrites the same five keys rather than adding
 * duplicates.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.king.HwCity1Fragment;
import com.zm.king.HwCity2Fragment;
import com.zm.king.HwCity3Fragment;
import com.zm.king.HwHomeFragment;
import com.zm.king.HwRoadFragment;

import java.util.Map;

public class ARouter$$Group$$module_flavor implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key repeats the path stored inside its RouteMeta, so a lookup by path returns metadata
    // naming that same path and group.
    atlas.put("/module_flavor/home", RouteMeta.build(RouteType.FRAGMENT, HwHomeFragment.class, "/module_flavor/home", "module_flavor", null, -1, -2147483648));
    atlas.put("/module_flavor/hw1", RouteMeta.build(RouteType.FRAGMENT, HwCity1Fragment.class, "/module_flavor/hw1", "module_flavor", null, -1, -2147483648));
    atlas.put("/module_flavor/hw2", RouteMeta.build(RouteType.FRAGMENT, HwCity2Fragment.class, "/module_flavor/hw2", "module_flavor", null, -1, -2147483648));
    atlas.put("/module_flavor/hw3", RouteMeta.build(RouteType.FRAGMENT, HwCity3Fragment.class, "/module_flavor/hw3", "module_flavor", null, -1, -2147483648));
    // Only this route passes a parameter map, with "num" and "index" each mapped to 3; its path
    // ends in hw4 while the target class is HwRoadFragment.
    atlas.put("/module_flavor/hw4", RouteMeta.build(RouteType.FRAGMENT, HwRoadFragment.class, "/module_flavor/hw4", "module_flavor", new java.util.HashMap<String, Integer>() {{put("num", 3); put("index", 3); }}, -1, -2147483648));
  }
}
