/*
 * ViewPager adapter over a fixed list of pages, where positions index the list directly. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches RESUMED.
 */
package com.brareto.ui.adapter

import android.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * ViewPager 的页面适配器：每页为 (标题, Fragment)，标题供 TabLayout 使用。
 */
class FragmentAdapter(
    fm: FragmentManager,
    private val pages: List<Pair<String, Fragment>>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = pages[position].second

    override fun getCount(): Int = pages.size

    override fun getPageTitle(position: Int): CharSequence = pages[position].first
}
