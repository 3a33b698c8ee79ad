/*
 * Set on the home pages' horizontal scroll views (SecondPageFragment, ThirdPageFragment): each
 * horizontal scroll step goes on to the home background (HomeBgScroll.scrollBg), as the card list's
 * HomeBackScrollListener does, so the background follows the pages.
 */
package k0;

import android.view.View;

import com.lorsanex.bobbyclass.home.func.home.bean.HomeBgScroll;

public class ScrollChangeListener implements View.OnScrollChangeListener {
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        HomeBgScroll.scrollBg(scrollX - oldScrollX);
    }
}
