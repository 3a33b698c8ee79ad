/*
 * Sends study-center diagnostics through SensorHelper as analytics events that carry string maps.
 * logCourseCards flattens a card list into one text dump and reports it in 2000-character pieces,
 * and when a located card is found it also reports that card through logCurrentCard. The other
 * methods each send a single event, and logLogin and logHomeError first replace or drop empty
 * input.
 */
package app.cytalia;

import android.text.TextUtils;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;

import com.lorsanex.bobbyclass.home.func.newHome.bean.HomeCardBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class CytaLiaLogger {


    public static void logClassInfo(String classInfo){

        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("class_log",classInfo);
        SensorHelper.sensorsTrigger("study_center_class_task_info",null,hashMap);

    }

    public static void logCourseCards(ArrayList<HomeCardBean.CourseCardsBean> courseCardsBeans){

        StringBuilder sb = new StringBuilder();

        // Index of the first card with locate set, or -1 when none has it.
        int locateIndex = -1;

        if (courseCardsBeans.size() > 0){
            for (int i = 0; i < courseCardsBeans.size(); i++) {

                // Each card starts with its index and continues on the same builder without a
                // separator, so the dump is one long string.
                sb.append(i);
                sb.append("           :");
                HomeCardBean.CourseCardsBean courseCardsBean = courseCardsBeans.get(i);
                // A null card is recorded by its index and skipped.
                if (courseCardsBean == null){
                    sb.append("  courseCardsBean null");
                    continue;
                }

                if (courseCardsBean.locate && locateIndex < 0) locateIndex = i;

                String cardType = courseCardsBean.cardType;

                sb.append("  cardType:");
                sb.append(cardType);

                HomeCardBean.CourseCardsBean.ButtonBean button = courseCardsBean.button;
                if (button != null) {
                    sb.append("  button:");
                    sb.append(button.toString());
                }
                HomeCardBean.CourseCardsBean.OnlineClassBean onlineClass = courseCardsBean.onlineClass;
                if (onlineClass != null) {
                    sb.append("  onlineClass:");
                    sb.append(onlineClass.toString());
                }
                HomeCardBean.CourseCardsBean.CourseInfoBean courseInfo = courseCardsBean.courseInfo;
                if (courseInfo != null){
                    sb.append("  businessType:");
                    sb.append(courseInfo.businessType);
                }

            }

            // Only a located card past index 0 is reported separately.
            if (locateIndex > 0){
                logCurrentCard(courseCardsBeans,locateIndex);
            }

        } else {
            // An empty list still produces text, so at least one chunk is always sent.
            sb.append("列表数据 null");
        }

        int i = 0;

        int maxLength = 2000;

        // 按 2000 个字符分段上报
        do{

            // Chunk i covers [(i-1)*2000, min(i*2000, length)) under key msg(i-1). Example: 4500
            // characters go out as msg0 0..2000, msg1 2000..4000 and msg2 4000..4500, and then the
            // loop stops.
            int end = maxLength * (++i);

            if (end > sb.length()){
                end = sb.length();
            }

            String classInfo = sb.substring((i-1) * maxLength, end);

            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("msg"+(i-1),classInfo);
            SensorHelper.sensorsTrigger("study_center_new_home_info","card_info",hashMap);

            if (end >= sb.length()){
                break;
            }

        } while(true);

    }

    public static void logCurrentCard(ArrayList<HomeCardBean.CourseCardsBean> courseCardsBeans, int index){

        // Returns without sending for a null list or an index at or past the end.
        if (courseCardsBeans == null || index >= courseCardsBeans.size()) return;

        StringBuilder sb = new StringBuilder();

        HomeCardBean.CourseCardsBean courseCardsBean = courseCardsBeans.get(index);
        if (courseCardsBean == null){
            sb.append("  courseCardsBean top pos null");
        } else {

            sb.append("  当前位置:");
            sb.append(index);

            HomeCardBean.CourseCardsBean.ButtonBean button = courseCardsBean.button;
            if (button != null) {
                sb.append("  当前选中卡片");
                sb.append(button.toString());
            }
        }

        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("current",sb.toString());
        // Uses the same event name as logCourseCards and logCommonInfo, told apart by the second
        // argument.
        SensorHelper.sensorsTrigger("study_center_new_home_info","card_info_current",hashMap);
    }

    public static void logCommonInfo(String commonInfo){
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("class_log",commonInfo);
        SensorHelper.sensorsTrigger("study_center_new_home_info","common_info",hashMap);
    }

    public static void logLogin(@NotNull String key,String value){

        // An empty key or value is replaced by a placeholder so the map never carries an empty
        // entry.
        if (TextUtils.isEmpty(key)) key = "key";
        if (TextUtils.isEmpty(value)) value = "value";

        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put(key,value);

        SensorHelper.sensorsTrigger("study_center_login_info",null,hashMap);

    }

    public static void logHomeError(String error){

        // Empty errors are dropped without sending anything.
        if (TextUtils.isEmpty(error)) return;

        SensorHelper.sensorsClick("study_center_home_common_error",error,null);

    }

    public static void logAwardError(){

        SensorHelper.sensorsTrigger("study_center_receive_award_error","领取奖励动画执行失败",null);

    }

    public static void logSkin(String skinName){

        SensorHelper.sensorsTrigger("study_center_home_skin",skinName,null);

    }


}
