/*
 * Backs a ViewPager2 with fragments added one at a time through setFragmentList, which keeps each
 * fragment and its title and number at the same index in two parallel lists. Page ids come from
 * the fragment's hash code, so containsItem finds an id only while a fragment with that hash is
 * still served at some position.
 */
package com.veldatia.forcemanager.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

open class TabsPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
  class AdapterItem(
    var title: String?,
    var number: String?
  )

  private val fragmentList: MutableList<Fragment> = mutableListOf()
  private val fragmentTitle: MutableList<AdapterItem> = mutableListOf()

  override fun createFragment(position: Int): Fragment {
    return fragmentList[position]
  }

  override fun getItemCount(): Int {
    return fragmentList.size
  }

  // Read through createFragment and itemCount, which a subclass (FilterTabsAdapter) serves from
  // its own list.
  override fun getItemId(position: Int): Long {
    return createFragment(position).hashCode().toLong()
  }

  override fun containsItem(itemId: Long): Boolean {
    return (0 until itemCount).any { createFragment(it).hashCode().toLong() == itemId }
  }

  fun setFragmentList(fragment: Fragment, title: String?, number: String?) {
    fragmentList.add(fragment)
    fragmentTitle.add(AdapterItem(title, number))
  }

  /**
   * Returns the string "0" when nothing has been added or position is past the stored titles, but
   * a null number stored at a valid position comes back as null.
   */
  fun getItemsCount(position: Int): String? {
    return if (fragmentList.isNotEmpty() && position < fragmentTitle.size) {
      fragmentTitle[position].number
    } else "0"
  }

  fun clear() {
    fragmentList.clear()
    fragmentTitle.clear()
    notifyDataSetChanged()
  }

  fun showTitle(): Boolean {
    return fragmentTitle.size > 1
  }

  open fun getPageTitle(position: Int): String? {
    return fragmentTitle[position].title
  }
}
