/*
 * A medal tile that inflates its layout into itself and binds one MedalPersonItemBean to it.
 * setData fills in the score text, the optional star image, the medal icon from a URI, and a
 * hexagon progress ring. The ring's icon and progress colour are chosen by the item's dimension
 * string, matched against the constants below.
 */
package com.lorsanex.bobbyclass.home.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.view.HexagonProgress;

import com.lorsanex.bobbyclass.home.func.person.bean.MedalPersonItemBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public class MedalDetailView extends RelativeLayout {

    /**
     * Dimension values matched in setData's switch. Each one selects a type icon and a ring
     * colour.
     */
    public static final String MEDAL_TYPE_GRAMMAR = "GRAMMAR";
    public static final String MEDAL_TYPE_LISTEN = "LISTENING";
    public static final String MEDAL_TYPE_READ = "READING";
    public static final String MEDAL_TYPE_SPEAK = "SPEAKING";
    public static final String MEDAL_TYPE_WORD = "WORD";
    public static final String MEDAL_TYPE_WRITE = "WRITING";

    private HexagonProgress hexagonProgress;
    private SimpleDraweeView medalView;
    private ImageView typeView;

    private Context context;
    /**
     * The last non-null item passed to setData, returned by getData.
     */
    private MedalPersonItemBean data;

    private ImageView fullImage;

    private TextView medalText;

    public MedalDetailView(Context context) {
        this(context, null);
    }


    public MedalDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MedalDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init(){
        // attachToRoot is true, so the layout's views become children of this view, and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_medal, this, true);
        hexagonProgress = findViewById(R.id.hp_medal);
        medalView = findViewById(R.id.sdv_medal);
        typeView = findViewById(R.id.medal_type);
        fullImage = findViewById(R.id.iv_medal_full);
        medalText = findViewById(R.id.tv_medal);
    }

    public MedalPersonItemBean getData() {
        return data;
    }

    public void setData(MedalPersonItemBean data) {
        // A null item is ignored, so the view and getData keep showing the previous item.
        if (data != null){
            this.data = data;
            medalText.setText(data.getCurrentScoreText());
            fullImage.setVisibility(data.showStar ? VISIBLE : GONE);
            medalView.setImageURI(data.icon);
            hexagonProgress.setRoundWidth(CommonUtil.dip2px(context,8));
            hexagonProgress.setCorner(CommonUtil.dip2px(context,8));
            hexagonProgress.setFillColor(getResources().getColor(R.color.vk_black_20));
            hexagonProgress.setRoundColor(Color.parseColor("#21ffffff"));

            // A total of zero or less is replaced by 100 so the ring always has a positive
            // maximum.
            hexagonProgress.setMax(data.totalLevelScore > 0 ? data.totalLevelScore : 100);
            // A negative current score becomes 100. For example, a total of 0 and a current of −1
            // give max 100 and progress 100, a full ring.
            hexagonProgress.setProgress(data.currentLevelScore< 0 ? 100 : data.currentLevelScore);
            // A dimension matching no case leaves the type icon and the ring colour as they were
            // from the layout or the previous setData.
            switch (data.getDimension()){
                case MEDAL_TYPE_WORD://词汇
                    typeView.setImageResource(R.drawable.ic_person_medal_word);
                    hexagonProgress.setRoundProgressColor(Color.parseColor("#4dc3be"));
                    break;
                case MEDAL_TYPE_LISTEN://听力
                    typeView.setImageResource(R.drawable.ic_person_medal_listen);
                    hexagonProgress.setRoundProgressColor(Color.parseColor("#ec89f1"));
                    break;
                case MEDAL_TYPE_SPEAK://口语
                    typeView.setImageResource(R.drawable.ic_person_medal_speak);
                    hexagonProgress.setRoundProgressColor(Color.parseColor("#eec84b"));
                    break;
                case MEDAL_TYPE_READ://阅读
                    typeView.setImageResource(R.drawable.ic_person_medal_read);
                    hexagonProgress.setRoundProgressColor(Color.parseColor("#87c8f5"));
                    break;
                case MEDAL_TYPE_GRAMMAR://语法
                    typeView.setImageResource(R.drawable.ic_person_medal_programmar);
                    hexagonProgress.setRoundProgressColor(Color.parseColor("#a08af9"));
                    break;
                case MEDAL_TYPE_WRITE://写作
                    typeView.setImageResource(R.drawable.ic_person_medal_write);
                    hexagonProgress.setRoundProgressColor(Color.parseColor("#fdb193"));
                    break;
            }
        }
    }
}
