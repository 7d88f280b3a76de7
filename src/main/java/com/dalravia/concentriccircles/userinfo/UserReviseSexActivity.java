/*
 * Provides the sex-selection screen on top of UserReviseActivity: two tappable rows each show
 * their own icon when chosen, and the choice is stored as the code "1" or "2". The sex field
 * starts from oldData, is changed only through setSex, and is what getValue returns under the key
 * "sex".
 */
package com.dalravia.concentriccircles.userinfo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalravia.concentriccircles.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserReviseSexActivity
		extends
			UserReviseActivity
{
	@ViewInject(R.id.imageView_UserRevise_Man)
	ImageView manIcon;
	@ViewInject(R.id.imageView_UserRevise_Woman)
	ImageView womanIcon;

	public static final String SEX_MALE = "1";
	public static final String SEX_FEMALE = "2";

	private String sex;

	@Override
	public String getTitleText()
	{
		return "修改性别";
	}

	@Override
	public View installSuccView(Context context)
	{
		View rootView = View.inflate(getAntContext(), R.layout.activity_userrevise_sex,
				null);
		x.view().inject(this, rootView);

		// 初始化性别选择
		sex = oldData;
		manIcon.setVisibility(SEX_MALE.equals(oldData) ? View.VISIBLE
				: View.GONE);
		womanIcon.setVisibility(SEX_FEMALE.equals(oldData) ? View.VISIBLE
				: View.GONE);

		return rootView;
	}

	@Override
	public String getValue()
	{
		return sex;
	}

	@Override
	public String getKey()
	{
		return "sex";
	}

	/**
	 * xUtils binds these click handlers through the inject call in installSuccView.
	 */
	@Event({R.id.linearLayout_UserRevise_Man,
			R.id.linearLayout_UserRevise_Woman})
	private void onSexClick(View v)
	{
		switch (v.getId())
		{
			case R.id.linearLayout_UserRevise_Man :
				setSex(SEX_MALE);
				break;
			case R.id.linearLayout_UserRevise_Woman :
				setSex(SEX_FEMALE);
				break;

			default :
				break;
		}
	}

	/**
	 * Keeps the stored code and both icons in step, then updates the submit control from the new
	 * value.
	 */
	private void setSex(String sex)
	{
		this.sex = sex;
		manIcon.setVisibility(SEX_MALE.equals(sex) ? View.VISIBLE : View.GONE);
		womanIcon.setVisibility(SEX_FEMALE.equals(sex) ? View.VISIBLE
				: View.GONE);
		updateReferVisibility(sex);
	}
}
