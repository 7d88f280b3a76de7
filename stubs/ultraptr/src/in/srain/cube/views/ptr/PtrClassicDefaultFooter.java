// Stand-in for the load-more version of ultra-ptr (in.srain.cube.views.ptr), written for this app:
// no registry serves that version. Only the members the app calls.
package in.srain.cube.views.ptr;

import android.content.Context;

/**
 * The footer: says in a word how a pull up goes.
 */
public class PtrClassicDefaultFooter extends PtrClassicDefaultHeader {

    public PtrClassicDefaultFooter(Context context) {
        super(context, true, new String[]{"上拉加载", "释放加载", "正在加载...", "加载完成"});
    }
}
