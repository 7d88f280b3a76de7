/*
 * Builds placeholder page data at construction: one image id, a title, a header bean, ten
 * identical item beans and four header image ids.
 */
package com.dalravia.concentriccircles.javabean;

import com.dalravia.concentriccircles.R;

import java.util.ArrayList;

public class TestPageBean {
    public int image=R.mipmap.about;
    public String titile="这是标题";
    public TestHeardBean testHeardBean=new TestHeardBean();
    public ArrayList<TestItemBean> itemBeenList=new ArrayList<>();
    public ArrayList<Integer> headImage;

    public TestPageBean(){
        // Ten iterations, each adding a fresh TestItemBean with the same default values.
        for (int i = 0; i <10; i++) {
            itemBeenList.add(new TestItemBean());
        }
        // headImage is assigned here, not at declaration, so it is null only until the constructor
        // reaches this line.
        headImage = new ArrayList<>();
        headImage.add(R.mipmap.about);
        headImage.add(R.mipmap.about);
        headImage.add(R.mipmap.about);
        headImage.add(R.mipmap.about);
    }
}
