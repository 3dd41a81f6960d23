/*
 * Lists the route groups of the de_duplicate module: loadInto puts the single group name
 * "originalAssistant" into the given map. The name points at the group class whose own loadInto
 * adds that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the de_duplicate module, in the form the ARouter annotation processor writes:
 * maps each group name to its group class.
 */
public class ARouter$$Root$$de_duplicate implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("originalAssistant", ARouter$$Group$$originalAssistant.class);
  }
}
