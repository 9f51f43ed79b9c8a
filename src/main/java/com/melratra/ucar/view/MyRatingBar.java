/*
 * Shows a star rating as one of six images by dropping the fraction: 3.7 selects rating_3, and
 * only exactly 5 selects rating_5. A value below 0, above 5 or NaN matches no branch and leaves
 * the image unchanged.
 */
package com.melratra.ucar.view;

import android.widget.ImageView;

import com.melratra.ucar.R;

public class MyRatingBar {
	public static void setRating(ImageView iv,float numStar){
			if (numStar>=0&&numStar<1) {
				iv.setImageResource(R.drawable.rating_0);
			}else if (numStar>=1&&numStar<2) {
				iv.setImageResource(R.drawable.rating_1);
			}else if (numStar>=2&&numStar<3) {
				iv.setImageResource(R.drawable.rating_2);
			}else if (numStar>=3&&numStar<4) {
				iv.setImageResource(R.drawable.rating_3);
			}else if (numStar>=4&&numStar<5) {
				iv.setImageResource(R.drawable.rating_4);
			}else if (numStar==5) {
				iv.setImageResource(R.drawable.rating_5);
			}
	}
}
