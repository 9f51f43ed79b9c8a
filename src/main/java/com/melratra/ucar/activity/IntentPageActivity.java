/*
 * Shows a four-page swipeable image guide, then sends the user to login or to the main screen when
 * the guide button is tapped. init builds one ImageView per drawable and keeps them in
 * imageSource. The adapter adds and removes those same views by position, and the page listener
 * enables the button only while the last page is the leftmost visible one. The click handler reads
 * "tokenExpireTime" from the "user" preferences, parses it to milliseconds and compares it with
 * the device clock to choose the next screen.
 */
package com.melratra.ucar.activity;

import com.melratra.ucar.ui.MainActivity_;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melratra.ucar.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class IntentPageActivity extends FragmentActivity
{

    Intent intent;
    SharedPreferences user;
    ViewPager viewPager;
    MyPagerAdapter adapter;
    LinearLayout guide_experience;

    int images[] = null;

    ArrayList<ImageView> imageSource = null;
    private int currPage = 0;
    private int oldPage = 0;

    private String token_ExpireTime;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_intent_page);
        // Mode 0 is the private mode; getTokenExpireTime later reads the expiry from this same
        // "user" file.
        user = getSharedPreferences("user", 0);
        guide_experience = (LinearLayout) findViewById(R.id.guide_experience);
        guide_experience.setOnClickListener(click);
        init();

    }

    View.OnClickListener click = new View.OnClickListener()
    {

        public void onClick(View v)
        {
            switch (v.getId()) {
                case R.id.guide_experience:
                    // An empty stored expiry means no token was saved, so login opens without any
                    // parsing being attempted.
                    if (user.getString("tokenExpireTime", "")
                            .equals("")){
                        intent = new Intent(IntentPageActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    }
                    // A negative difference means the expiry instant has already passed; for
                    // example, an expiry five minutes ago gives -300000, so login is required
                    // again.
                    if (getTimeCompare()<0) {
                        intent = new Intent(IntentPageActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    }
                    // Only a stored, still-future expiry reaches the main screen; every branch
                    // calls finish() so the guide leaves the back stack.
                    intent = new Intent(IntentPageActivity.this, MainActivity_.class);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Views are built once, in page order, so the adapter hands out the same instances every time
     * instead of inflating new ones.
     */
    public void init()
    {

        images = new int[]{ R.drawable.intent_one, R.drawable.intent_two, R.drawable.intent_three,
                R.drawable.intent_four };

        imageSource = new ArrayList<ImageView>();
        for (int i = 0; i < images.length; i++) {
            ImageView image = new ImageView(this);
            image.setBackgroundResource(images[i]);
            imageSource.add(image);
        }

        viewPager = (ViewPager) findViewById(R.id.vp);
        adapter = new MyPagerAdapter();
        viewPager.setAdapter(adapter);
        MyPageChangeListener l = new MyPageChangeListener();
        viewPager.setOnPageChangeListener(l);
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrollStateChanged(int state)
        {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            // onPageScrolled reports the leftmost visible page, so with four images the button is
            // enabled only at position 3; dragging back toward page 2 disables it again.
            if (position == (images.length - 1)) {
                guide_experience.setEnabled(true);
            } else {
                guide_experience.setEnabled(false);
            }
        }

        @Override
        public void onPageSelected(int position)
        {
            // currPage is the index the handler scrolls the pager to, so it is kept in step with
            // the page the user selected.
            oldPage = position;
            currPage = position;
        }
    }

    private class MyPagerAdapter extends PagerAdapter
    {

        @Override
        public int getCount()
        {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // Each page's key object is the ImageView itself, so an identity check matches a view
            // to its page.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            System.out.println("destroyItem==" + position);
            // The view is only detached from the pager; it stays in imageSource so instantiateItem
            // can add it again later.
            container.removeView(imageSource.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // Returning the added view as the key is what makes isViewFromObject's identity check
            // work.
            container.addView(imageSource.get(position));
            return imageSource.get(position);
        }

    }


    /**
     * Handler() binds to the looper of the thread that creates the activity, so handleMessage runs
     * on the UI thread, where the ViewPager may be touched.
     */
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            viewPager.setCurrentItem(currPage);
        }

    };

    private class ViewPagerTask implements Runnable
    {

        @Override
        public void run()
        {
            // Advances with wrap-around: with four images, 3 becomes (3 + 1) % 4 = 0. The scroll
            // itself is posted to the handler rather than done here.
            currPage = (currPage + 1) % images.length;
            handler.sendEmptyMessage(0);
        }
    }

    public String getTokenExpireTime(){
        // Returns the empty string when no expiry has been stored.
        token_ExpireTime = user.getString("tokenExpireTime","");
        return token_ExpireTime;
    }



    public long getTokenCurrentTimeStyle(){
        // The pattern expects a date, a 'T', a time with milliseconds and a numeric zone offset;
        // the GMT+08:00 zone is the formatter's default zone.
        SimpleDateFormat dfReceive = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
        dfReceive.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Date receiveDate = null;
        try
        {
            // On a ParseException the stack trace is printed and receiveDate stays null.
            receiveDate = dfReceive.parse(getTokenExpireTime());
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return  receiveDate.getTime();


    }


    public long getTimeCompare(){
        long timeDifferent;
        // Milliseconds until expiry: positive while the token is still valid, for example 3600000
        // when it expires one hour from now.
        timeDifferent=getTokenCurrentTimeStyle() - System.currentTimeMillis();
        return timeDifferent;
    }



}
