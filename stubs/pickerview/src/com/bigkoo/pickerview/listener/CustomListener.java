// Stand-in for Android-PickerView's CustomListener, written for this app (the library is not in any
// registry).
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Gets the app's own top layout (from setLayoutRes) once, to wire its controls. */
public interface CustomListener {

    void customLayout(View v);
}
