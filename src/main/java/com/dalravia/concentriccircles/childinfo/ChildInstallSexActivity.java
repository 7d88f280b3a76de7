/*
 * Sex choice screen that stores the choice as the code "1" or "2" in sex and returns it through
 * the base confirm. The value starts as oldData and each row tap calls selectSex. Only the check
 * icon matching the current code is visible, and any other code hides both icons.
 */
package com.dalravia.concentriccircles.childinfo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalravia.concentriccircles.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChildInstallSexActivity extends ChildInstallActivity {
    @ViewInject(value = R.id.imageView_hildInstall_Man)
    ImageView manIcon;
    @ViewInject(value = R.id.imageView_hildInstall_Woman)
    ImageView womanIcon;

    private String sex;//性别1是男，2是女

    @Override
    public String getTitleText() {
        return "孩子性别";
    }

    @Override
    public View installSuccView(Context context) {
        View view = View.inflate(getAntContext(), R.layout.activity_childinstall_sex,null);
        x.view().inject(this,view);

        sex = oldData;
        // Comparing with "1".equals keeps this free of a null check when oldData is missing.
        manIcon.setVisibility("1".equals(oldData) ? View.VISIBLE : View.GONE);
        womanIcon.setVisibility("2".equals(oldData) ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public String getValue() {
        // This is null when nothing was passed in and no row was tapped; confirm then shows its
        // toast.
        return sex;
    }

    @Event(value = {R.id.linearLayout_ChildInstall_Man, R.id.linearLayout_hildInstall_Woman})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.linearLayout_ChildInstall_Man:
                selectSex("1");
                break;

            case R.id.linearLayout_hildInstall_Woman:
                selectSex("2");
                break;
        }
    }

    /**
     * The field and the icons are updated together, so the display always matches what getValue
     * returns.
     */
    private void selectSex(String sex){
        this.sex = sex;
        manIcon.setVisibility("1".equals(sex) ? View.VISIBLE : View.GONE);
        womanIcon.setVisibility("2".equals(sex) ? View.VISIBLE : View.GONE);
    }

}
