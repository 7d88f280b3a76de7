/*
 * Edits a child's sex by tapping one of two rows, with an icon shown only beside the current
 * choice. The value is kept as the code "1" for male or "2" for female, starting from oldData.
 * Each tap stores the code, swaps the icons and lets the base class decide on the confirm button.
 * getValue supplies the code that is sent as the sex field.
 */
package com.dalravia.concentriccircles.childinfo;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dalravia.concentriccircles.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 性别
 */
public class ChildRevidrSexActivity extends ChildReviseActivity {

    @ViewInject(R.id.imageView_ChildrevidrSex_Man)
    ImageView manIcon;
    @ViewInject(R.id.imageView_ChildrevidrSex_Woman)
    ImageView womanIcon;

    /** 选择的性别 */
    private String selectedSex;

    /** 性别 男 */
    public static final String MALE_CODE = "1";
    /** 性别 女 */
    public static final String FEMALE_CODE = "2";

    @Override
    public String getTitleText() {
        return "修改性别";
    }

    @Override
    public View installSuccView(Context context) {
        View view = View.inflate(getAntContext(), R.layout.activity_childrevidr_sex, null);
        x.view().inject(this, view);
        selectedSex = oldData;
        Log.e("DevLog", "ChildRevidrSexActivity installSuccView oldData = " + oldData);
        // If oldData matches neither code, both icons stay hidden and selectedSex keeps that value
        // until a row is tapped.
        manIcon.setVisibility(MALE_CODE.equals(oldData) ? View.VISIBLE : View.GONE);
        womanIcon.setVisibility(FEMALE_CODE.equals(oldData) ? View.VISIBLE : View.GONE);

        return view;
    }

    @Override
    public String getValue() {
        return selectedSex;
    }

    @Override
    public String getFieldName() {
        return "sex";
    }

    @Event({R.id.linearLayout_Childrevidr_Man, R.id.linearLayout_Childrevidr_Woman})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout_Childrevidr_Man:
                selectSex(MALE_CODE);
                break;
            case R.id.linearLayout_Childrevidr_Woman:
                selectSex(FEMALE_CODE);
                break;
        }
    }

    /**
     * Tapping the row that matches oldData hides the confirm button again through
     * updateReferState.
     */
    private void selectSex(String sex) {
        this.selectedSex = sex;
        manIcon.setVisibility(MALE_CODE.equals(sex) ? View.VISIBLE : View.GONE);
        womanIcon.setVisibility(FEMALE_CODE.equals(sex) ? View.VISIBLE : View.GONE);
        updateReferState(sex);
    }
}
