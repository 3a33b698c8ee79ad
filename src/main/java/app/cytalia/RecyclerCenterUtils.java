/*
 * Measures how far RecyclerView children sit from a horizontal center and snaps the nearest one
 * onto it. Every method works from child left and right edges; three compare against half the real
 * screen width, while scrollToNearestCenter uses half the RecyclerView's own width, so the two
 * agree only when the list spans the screen. Distances are signed: negative means the child's
 * center is left of the reference, and the same value passed to smoothScrollBy moves that child
 * onto it. No state is kept between calls.
 */
package app.cytalia;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.widget.utils.DeviceUtil;
import cn.com.cyvonex.widget.utils.VLog;

public class RecyclerCenterUtils {

    public static final String TAG = "CenterUtils";

    /**
     * Counts how many item widths fit between the screen center and the edge, plus one. Example: a
     * screen of 1080 and an item of 200 give (540 - 100) / 200 = 2 in integer math, so 3. A
     * dimension of 0 throws ArithmeticException.
     */
    public static int computeItemOffset(Context context,int dimenId){
        int screenWidth = DeviceUtil.getRealScreenWidth(context);
        int itemWidth =  context.getResources().getDimensionPixelOffset(dimenId);
        return  (screenWidth/2 -  itemWidth/2)/itemWidth+1;
    }

    /**
     * @return [第一个子View的adapter位置, 其中心与屏幕中心的距离]，没有子View时为 {-1, -1}
     */
    public static int[] getFirstChildCenterInfo(Context context, RecyclerView recyclerView){

        // Integer division happens before widening, so an odd width such as 1081 gives 540.
        float center = DeviceUtil.getRealScreenWidth(context) / 2;
        int[] result = new int[]{-1,-1};

        if (recyclerView.getChildCount() <= 0) return result;

        //最左边的第一个item
        View child = recyclerView.getChildAt(0);

        int right = child.getRight();
        int left = child.getLeft();

        // Child 0 is the first laid-out child, which may be partly off-screen, and its distance is
        // returned whether or not it is nearest the center.
        float viewCenter = (right + left) / 2;

        float viewDistance = viewCenter - center;

        // 获取中心点的索引
        result[0] = recyclerView.getChildAdapterPosition(child);

        // 获取中心点的距离
        result[1] = (int) viewDistance;

        return result;

    }

    /**
     * @return 滑动索引信息
     */
    public static int[] getScrollDistance(Context context,RecyclerView recyclerView){

        float center = DeviceUtil.getRealScreenWidth(context) / 2;
        float nearestDistance = 0;

        int nearestCenterIndex = -1;
        // Starting at half the width means a child is picked only if its center lies closer than
        // that; if none does, the result is {-1, 0}.
        float nearestCenter = center;
        int[] result = new int[]{-1,-1};

        // 遍历所有屏幕上的孩子View，来得到最近中心的
        for (int i = 0; i < recyclerView.getChildCount(); i++) {

            View child = recyclerView.getChildAt(i);

            // Only INVISIBLE is skipped; the check does not test for GONE.
            if (child.getVisibility() == View.INVISIBLE) continue;

            int right = child.getRight();
            int left = child.getLeft();

            float viewCenter = (right + left) / 2;

            float viewDistance = viewCenter - center;
            float viewDistanceAbs = Math.abs(viewDistance);

            VLog.d(TAG,"getScrollDistance: " +" right:"+right+"  left:"+left+"  viewCenter:"+viewCenter+"   viewDistance:"+viewDistanceAbs + "  pos:" +i + "  child width:" + child.getWidth()+"recyclerWidth:"+recyclerView.getWidth());

            // Strict less-than keeps the earlier child on a tie. Example: with center 540, a child
            // spanning 400 to 600 has center 500 and distance -40, so it beats one at +60 and the
            // result is {its position, -40}.
            if (viewDistanceAbs < nearestCenter) {
                nearestCenterIndex = recyclerView.getChildAdapterPosition(child);
                nearestCenter = viewDistanceAbs;
                nearestDistance = viewDistance;
            }

        }

        // 获取中心点的索引
        result[0] = nearestCenterIndex;

        // 获取中心点的距离
        result[1] = (int) nearestDistance;

        VLog.e(TAG,"scroll center: " + " nearestDistance:" + nearestDistance+ "  pos:" + nearestCenterIndex);

        return result;
    }

    /**
     * @return 是否处于中心
     */
    public static boolean isCentered(Context context,RecyclerView recyclerView){

        float center = DeviceUtil.getRealScreenWidth(context) / 2;
        float nearestDistance = 0;

        float nearestCenter = center;

        // 遍历所有屏幕上的孩子View，来得到最近中心的
        for (int i = 0; i < recyclerView.getChildCount(); i++) {

            View child = recyclerView.getChildAt(i);

            if (child.getVisibility() == View.INVISIBLE) continue;

            int right = child.getRight();
            int left = child.getLeft();

            float viewCenter = (right + left) / 2;

            float viewDistance = viewCenter - center;
            float viewDistanceAbs = Math.abs(viewDistance);

            VLog.d(TAG,"scroll center: " +" right:"+right+"  left:"+left+"  viewCenter:"+viewCenter+"   viewDistance:"+viewDistanceAbs + "  pos:" +i + "  child width:" + child.getWidth()+"recyclerWidth:"+recyclerView.getWidth());

            if (viewDistanceAbs < nearestCenter) {
                nearestDistance = viewDistance;
                nearestCenter = viewDistanceAbs;
            }

        }

        VLog.e(TAG,"scroll center: " + " nearestDistance:" + nearestDistance+ "  pos:-1");

        // Exact zero is required, so a child 1 px off counts as not centered; with no visible
        // child in range the distance stays 0 and this returns true.
        return nearestDistance == 0;
    }

    /**
     * @return 中心索引位置
     */
    public static int scrollToNearestCenter(Context context,RecyclerView recyclerView){

        // Uses the list's own width, unlike the methods above.
        int center = recyclerView.getWidth()/2;
        float nearestDistance = 0;

        int nearestCenterIndex = -1;
        float nearestCenter = center;

        // 遍历所有屏幕上的孩子View，来得到最近中心的
        for (int i = 0; i < recyclerView.getChildCount(); i++) {

            View child = recyclerView.getChildAt(i);

            if (child.getVisibility() == View.INVISIBLE) continue;

            int right = child.getRight();
            int left = child.getLeft();

            int viewCenter = (right + left) / 2;

            int viewDistance = viewCenter - center;
            int viewDistanceAbs = Math.abs(viewDistance);

            VLog.d(TAG,"onScrollIdle: " +" right:"+right+"  left:"+left+"  viewCenter:"+viewCenter+"   viewDistance:"+viewDistanceAbs + "  pos:" +i + "  child width:" + child.getWidth()+"recyclerWidth:"+recyclerView.getWidth()+" center:"+center);

            if (viewDistanceAbs < nearestCenter) {
                nearestDistance = viewDistance;
                nearestCenterIndex = recyclerView.getChildAdapterPosition(child);
                nearestCenter = viewDistanceAbs;
            }

        }

        VLog.e(TAG,"scroll center: " + " nearestDistance:" + nearestDistance+ "  pos:" + nearestCenterIndex);

        // A positive distance scrolls the content left, bringing the right-of-center child onto
        // the center; nothing scrolls when it is already exactly centered. The returned position
        // is -1 when no child qualified.
        if (nearestDistance != 0){
            recyclerView.smoothScrollBy((int) nearestDistance,0);
        }

        return nearestCenterIndex;
    }


}
