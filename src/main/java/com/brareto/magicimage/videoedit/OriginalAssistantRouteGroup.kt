package com.brareto.magicimage.videoedit

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.brareto.route.RouteTable

/**
 * 去重时间线编辑入口的路由（构建中没有 ARouter 注解处理器生成的路由表，由 toDuplicateTimeline 动态登记）。
 * 与生成的路由表一样只按类名找页面，本模块编译时不依赖时间线编辑模块
 */
internal class OriginalAssistantRouteGroup : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas[RouteTable.VIDEO_Original_Assistant] = RouteMeta.build(
            RouteType.ACTIVITY, Class.forName("com.brareto.de_duplicate.activity.DupTimeLineAct"),
            RouteTable.VIDEO_Original_Assistant, "originalAssistant", null, -1, Int.MIN_VALUE
        )
    }
}
