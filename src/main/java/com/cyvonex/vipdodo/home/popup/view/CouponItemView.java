/*
 * One coupon row inflated into this LinearLayout by every constructor, then filled by setData.
 * setData colors the discount price and its currency label with typeNameTextColor, and shows the
 * price, student name and time. It builds the name line as the type name followed by the coupon
 * name. A RoundBackgroundSpan draws a rounded tag behind the type-name part only.
 */
package com.cyvonex.vipdodo.home.popup.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.home.popup.net.model.CouponPopupInfo;

import span.RoundBackgroundSpan;

public class CouponItemView extends LinearLayout {

    private TextView couponNameTextView;
    private TextView discountPriceTextView;
    private TextView renminbiSingleTextView;
    private TextView timeTextView;
    private TextView userNameTextView;

    public CouponItemView(@NonNull Context context) {
        super(context);

        initView();
    }

    private void initView() {

        // attachToRoot is true, so the layout's views become children of this row, and
        // findViewById below finds them on this view.
        LayoutInflater.from(getContext()).inflate(R.layout.m_sub_layout_item_coupon,
                this, true);

        discountPriceTextView = (TextView) findViewById(R.id.discountPriceTextView);
        couponNameTextView = (TextView) findViewById(R.id.couponNameTextView);
        userNameTextView = (TextView) findViewById(R.id.userNameTextView);
        timeTextView = (TextView) findViewById(R.id.timeTextView);
        renminbiSingleTextView = (TextView) findViewById(R.id.renminbiSingleTextView);
    }

    public CouponItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public CouponItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public void setData(CouponPopupInfo.CouponInfo couponInfo) {

        // A null coupon leaves the row exactly as inflated.
        if (couponInfo == null) {
            return;
        }
        // Color.parseColor throws on a null or malformed string. The catch then leaves both text
        // views in their layout colors, and the other fields are still filled.
        try {
            int discountPriceTextColor = Color.parseColor(couponInfo.typeNameTextColor);
            discountPriceTextView.setTextColor(discountPriceTextColor);
            renminbiSingleTextView.setTextColor(discountPriceTextColor);
        } catch (Exception ignored) {}

        discountPriceTextView.setText(couponInfo.discountPrice);
        userNameTextView.setText(couponInfo.studentName);
        timeTextView.setText(couponInfo.time);

        // Null parts become empty strings, so the joined text never contains "null" and the span
        // length matches the visible type name.
        String typeNameStr = couponInfo.typeName == null ? "" : couponInfo.typeName;
        String coupNameStr = couponInfo.name == null ? "" : couponInfo.name;

        SpannableString content = new SpannableString(typeNameStr + coupNameStr);

        // Fallback tag colors, used whenever a server color fails to parse.
        int bgColor = Color.parseColor("#FFEFE7");
        int textColor = Color.parseColor("#FF6422");
        try {
            // The assignments run in order until one throws. If the background is "#FFFFFF" and
            // the text color is null, bgColor becomes white while textColor keeps the "#FF6422"
            // default.
            bgColor = Color.parseColor(couponInfo.typeNameBackgroundColor);
            textColor = Color.parseColor(couponInfo.typeNameTextColor);
        } catch (Exception ignored) {}

        RoundBackgroundSpan couponTypeSpan = new RoundBackgroundSpan(getContext(), bgColor, typeNameStr);
        couponTypeSpan.setTextColor(textColor);
        couponTypeSpan.setCornerRadius(2);
        couponTypeSpan.setHorizontalPadding(3);
        couponTypeSpan.setBold();
        couponTypeSpan.setVerticalPadding(2);
        couponTypeSpan.setTextSize(8, 1);
        // The span covers only the type-name prefix. With typeName "VIP" and name "Coupon", the
        // text is "VIPCoupon" and the tag covers indexes 0 to 3, while "Coupon" stays plain.
        content.setSpan(couponTypeSpan, 0, typeNameStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        couponNameTextView.setText(content);
    }
}
