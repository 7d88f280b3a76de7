/*
 * Dialog with cancel and dial buttons from an inflated layout, set up by both constructors through
 * initDialog. Each button records an analytics event; cancel dismisses the dialog, and dial starts
 * a direct call intent only when the CALL_PHONE permission is already granted.
 */
package com.dalravia.concentriccircles.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalravia.concentriccircles.R;
import com.umeng.analytics.MobclickAgent;

/**********************************************************************************************************************************
 *                  标签描述：
 *                          联系我们Dialog。
 **********************************************************************************************************************************/
public class ContactUsDialog extends Dialog {

    public ContactUsDialog(Context context) {
        super(context);
        initDialog(context);
    }

    public ContactUsDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    public void initDialog(final Context context) {
        // The layout inflater is taken from the constructor's context, while the click handlers
        // use the dialog's own getContext().
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.dialog_contactus, null);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //联系我们取消。
        TextView textView_ContactusDialog_Cancel = view.findViewById(R.id.textView_ContactusDialog_Cancel);
        textView_ContactusDialog_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the event before closing, so the event is counted even though the dialog
                // goes away.
                MobclickAgent.onEvent(getContext(),"ContactUsCancel");
                dismiss();
            }
        });

        //联系拨号。
        TextView textView_ContactusDialog_Dial = view.findViewById(R.id.textView_ContactusDialog_Dial);
        textView_ContactusDialog_Dial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(),"ContactUsDial");
                // ACTION_CALL places the call without a dialer confirmation, which is why the
                // permission check below is needed.
                Intent intentPhone = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:(0000) 0000 0000"));
                // When the permission is not granted, nothing happens: there is no request, no
                // message, and the dialog stays open.
                if(ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                    getContext().startActivity(intentPhone);
                }
            }
        });

        // Runs after both listeners are attached, making the inflated view the dialog's content.
        setContentView(view);
    }
}
