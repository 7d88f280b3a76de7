/*
 * Builds the nickname-editing screen on top of UserReviseActivity: it inflates the layout, binds
 * the two views with xUtils injection, pre-fills the input from oldData and limits it to ten
 * characters with emoji rejected. A text watcher keeps the "n/10" counter current and passes each
 * new text to updateReferVisibility, while getKey and getValue supply the field name and the typed
 * text.
 */
package com.dalravia.concentriccircles.userinfo;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.utils.EmojiInputFilter;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserReviseNameActivity
		extends
			UserReviseActivity
{
	@ViewInject(R.id.editText_UserRevise_Name)
	EditText nameInput;
	@ViewInject(R.id.textView_UserRevise_NameNumber)
	TextView nameCounter;

	@Override
	public String getTitleText()
	{
		return "修改昵称";
	}

	@Override
	public View installSuccView(Context context)
	{
		View rootView = View.inflate(context, R.layout.activity_userrevise_name,
				null);
		// Injection must run before any use of nameInput or nameCounter, which stay null until
		// then.
		x.view().inject(this, rootView);

		// 初始化昵称输入框
		nameInput.setText(oldData);
		// oldData must be non-null here; e.g. "Tom" shows "3/10", matching the LengthFilter(10)
		// limit set below.
		nameCounter.setText(oldData.length() + "/10");
		nameInput.setFilters(new InputFilter[]{new EmojiInputFilter(
				getApplicationContext(), "不支持输入Emoji表情!"),
				new InputFilter.LengthFilter(10)});
		// The watcher is added after the pre-fill setText, so the initial text does not trigger
		// updateReferVisibility.
		nameInput.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				String name = nameInput.getText().toString();
				nameCounter.setText(name.length() + "/10");
				updateReferVisibility(name);
			}
		});

		return rootView;
	}

	@Override
	public String getValue()
	{
		return nameInput.getText().toString();
	}

	@Override
	public String getKey()
	{
		// Field name paired with getValue's text.
		return "nickname";
	}
}
