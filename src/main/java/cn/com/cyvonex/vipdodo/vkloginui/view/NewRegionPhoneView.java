/*
 * Compound view that inflates a layout holding a region-code label, an expand icon and a
 * NewPhoneEditText, and exposes the field and the current region code. Clicks on the label go to
 * the listener set through setOnRegionClickListenter, while clicks on the icon call startActivity.
 * Both handlers then pass the view to the Sensors Data click tracker. setRegionCode stores the
 * code that getRegionCode returns and mirrors it on the label with a leading plus.
 */
package cn.com.cyvonex.vipdodo.vkloginui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.cyvonex.engine.suits.vkloginui.R;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NewRegionPhoneView extends LinearLayout {

    private TextView tvRegionNumber;
    private ImageView ivRegionExtend;
    private OnClickListener mOnRegionClickListenter;
    /**
     * Starts at 86, while the label text only changes when setRegionCode runs.
     */
    private String regionCode = "86";



    private NewPhoneEditText editUserPhone;
    private int type = -1;

    public static int LOGIN_PASSWORD = 0x00;
    public static int LOGIN_VERIFY_CODE = 0x01;
    public static int LOGIN_MOBILE_BIND = 0x02;
    public static int RESULT_CODE = 0x11;


    public NewRegionPhoneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NewRegionPhoneView(Context context) {
        super(context);
        init(context);
    }

    public NewRegionPhoneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout's views to this LinearLayout, so the
        // lookups below search its own children.
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.vklogin_layout_region_phone_edittext, this);
        tvRegionNumber = view.findViewById(R.id.text_region_number);
        tvRegionNumber.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no listener set, the click is only tracked.
                if (mOnRegionClickListenter != null) {
                    mOnRegionClickListenter.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivRegionExtend = view.findViewById(R.id.iv_region_extend);
        ivRegionExtend.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        editUserPhone = view.findViewById(R.id.new_edit_user_phone);



    }

    /**
     * Does nothing.
     */
    private void startActivity() {
    }

    public NewPhoneEditText getNewPhoneEditText() {
        return editUserPhone;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setOnRegionClickListenter(OnClickListener onClickListenter) {
        mOnRegionClickListenter = onClickListenter;
    }

    public void setPageType(int type) {
        this.type = type;
    }

    public void setRegionCode(String code) {
        // The code is stored even when null or empty, so getRegionCode returns it, but the label
        // then keeps its previous text. A code of 852 shows as +852.
        this.regionCode = code;
        if (TextUtils.isEmpty(code))
            return;
        tvRegionNumber.setText("+" + code);
    }

}
