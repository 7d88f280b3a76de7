/*
 * Holds placeholder header data. The no-argument constructor fills it with a fixed title string
 * and five copies of the same mipmap resource id.
 */
package com.dalravia.concentriccircles.javabean;

import com.dalravia.concentriccircles.R;

import java.util.ArrayList;

//测试首部数据
public class TestHeardBean {
    public  String title;
    public ArrayList<Integer> imageList=new ArrayList<>();

    public TestHeardBean(){
        imageList.add(R.mipmap.about);
        imageList.add(R.mipmap.about);
        imageList.add(R.mipmap.about);
        imageList.add(R.mipmap.about);
        imageList.add(R.mipmap.about);
        title="这是标题!!!!数据来源:TestHeardBean";
    }

}
