/*
 * Supplies the two study tab pages to a pager. The discovering page is at position 0 and the
 * studying page at position 1, and both are created once in the constructor and kept in the public
 * list.
 */
package com.cyvonex.vipdodo.study.controler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyvonex.vipdodo.study.controler.discovering.DiscoveringFragment;
import com.cyvonex.vipdodo.study.controler.studing.StudyingFragment;

import java.util.ArrayList;
import java.util.List;

public class StudyPageAdapter extends FragmentPagerAdapter{

    public List<Fragment> fragments;

    public StudyPageAdapter(FragmentManager fm) {
        super(fm);
        fragments=new ArrayList<>();
        fragments.add(new DiscoveringFragment());
        fragments.add(new StudyingFragment());

    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end of the list returns null instead of throwing.
        if(position< fragments.size()){
            return fragments.get(position);
        }else{
            return null;
        }
    }

    @Override
    public int getCount() {
        // The count is fixed at 2 and must match the number of fragments added in the constructor.
        return 2;
    }
}
