/*
 * Edits a child's name in a text field with emoji blocked and a live counter such as "4/10". Each
 * edit refreshes the counter and asks the base class whether to show the confirm button. getValue
 * reads the field directly, and the base class submits it as realname.
 */
package com.dalravia.concentriccircles.childinfo;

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

/**
 * 孩子姓名
 */
public class ChildRevidrNameActivity extends ChildReviseActivity {

    @ViewInject(R.id.editText_ChildRevider_Name)
    EditText nameInput;
    @ViewInject(R.id.textView_ChildRevider_NameNumber)
    TextView nameCounter;

    @Override
    public String getTitleText() {
        return "修改姓名";
    }

    @Override
    public View installSuccView(Context context) {
        View view = View.inflate(context, R.layout.activity_childrevidr_name, null);
        x.view().inject(this, view);
        nameInput.setText(oldData);
        // The counter is set from the prefilled text before the watcher is attached, so the first
        // count reflects oldData.
        nameCounter.setText(nameInput.getText().length() + "/10");
        // The emoji filter runs before the ten-character length filter. Both apply only to edits
        // made after this line, since the prefilled text was set above.
        nameInput.setFilters(new InputFilter[]{ new EmojiInputFilter(getApplicationContext(), "不支持输入Emoji表情!"), new InputFilter.LengthFilter(10) });
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field hides the confirm button, because updateReferState treats an
                // empty value that way.
                String content = nameInput.getText().toString();
                nameCounter.setText(content.length() + "/10");
                updateReferState(content);
            }
        });
        return view;
    }

    @Override
    public String getValue() {
        return nameInput.getText().toString();
    }

    @Override
    public String getFieldName() {
        return "realname";
    }
}
