/*
 * Card count, top elevation and per-position cards for CardPageTransformer.
 */
package com.velnorex.locks.ads.view;

import android.support.v7.widget.CardView;

interface CardSource {

    int getCount();

    int getElevation();

    CardView getCardView(int position);

}
