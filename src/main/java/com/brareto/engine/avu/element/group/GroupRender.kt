package com.brareto.engine.avu.element.group

import com.brareto.engine.avu.element.AVUElementRender

/**
 * 组没有自己的画面：变换、透明度、蒙版和特效作用在子元素上，由软件合成器按组绘制。
 */
class GroupRender(group: AVUGroupElement) : AVUElementRender<GroupEleData>(group)
