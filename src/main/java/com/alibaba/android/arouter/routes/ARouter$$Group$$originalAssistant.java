/*
 * Registers one activity route: loadInto puts the path "/originalAssistant/entrance" into the
 * atlas map it is given. The path maps to a RouteMeta that opens DupTimeLineAct in the group
 * "originalAssistant".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.brareto.de_duplicate.activity.DupTimeLineAct;

import java.util.Map;

/**
 * Route group "originalAssistant", in the form the ARouter annotation processor writes for the
 * {@code @Route} on DupTimeLineAct. The page reads its "videoPath" extra itself, so no parameter
 * types are listed.
 */
public class ARouter$$Group$$originalAssistant implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key repeats the path passed to RouteMeta. Map.put replaces any entry already stored
    // under the same key.
    atlas.put("/originalAssistant/entrance", RouteMeta.build(RouteType.ACTIVITY, DupTimeLineAct.class, "/originalAssistant/entrance", "originalAssistant", null, -1, -2147483648));
  }
}
