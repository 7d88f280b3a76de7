/*
 * Interface for a source of CardView pages, giving the count, a base elevation and the card at a
 * position.
 */
package com.dalravia.concentriccircles.card;

import android.support.v7.widget.CardView;

/**
 * 类名：
 * Card 卡片样式的数据接口
 */
public interface CardAdapter {
    int MAX_ELEVATION_FACTOR = 8;

    int getCount();

    float getBaseElevation();

    CardView getCardViewAt(int position);
}
