/*
 * Serves pages from the mutable fragments list through FragmentStatePagerAdapter, so the page
 * count always equals the list size.
 */
package com.lorsanex.bobbyclass.home.func.person.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class MedalPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    var fragmentManager = fm

    var fragments: ArrayList<Fragment> = ArrayList()

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        // A position outside the list throws IndexOutOfBoundsException.
        return fragments[position]
    }
}
