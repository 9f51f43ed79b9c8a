/*
 * Subclass that wires up HomeFragment. In onCreate it sets the preference, presenter and activity
 * model and registers itself for view changes. It inflates the home layout if the superclass
 * supplies none. Once the view is created, it binds the annotated view fields, attaches their
 * click handlers and then calls init. It drops view references when the view is destroyed, and its
 * builder creates instances carrying arguments.
 */
package com.melratra.ucar.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melratra.ucar.R;
import com.melratra.ucar.presenters.HomeFragmentPresenter_;
import com.melratra.ucar.utils.AppConfig_;
import com.melratra.ucar.utils.model.ActivityModel_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment_
    extends HomeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that holds the listener registered in init_ and fires once the view
     * exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only while init_ runs, so the registration there lands
        // on this fragment's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so view lookups work only
        // while the view exists.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the superclass supplies no view, the home layout is inflated without attaching it to
        // the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.app_fragment_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references are dropped so that no detached views are held between onDestroyView and
        // the next onCreateView.
        contentView_ = null;
        tv_status = null;
        tv_address = null;
        swipeToLoad = null;
        swipe_target = null;
        iv_message = null;
    }

    private void init_(Bundle savedInstanceState) {
        // These run before super.onCreate, so the injected members are set before the view is
        // built.
        config = new AppConfig_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        pst = HomeFragmentPresenter_.getInstance_(getActivity());
        activityModel = ActivityModel_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds views and then runs init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_status = ((TextView) hasViews.findViewById(R.id.tv_status));
        tv_address = ((TextView) hasViews.findViewById(R.id.tv_address));
        swipeToLoad = ((SwipeToLoadLayout) hasViews.findViewById(R.id.swipeToLoad));
        swipe_target = ((ListView) hasViews.findViewById(R.id.swipe_target));
        iv_message = ((ImageView) hasViews.findViewById(R.id.iv_message));
        // Click handlers are attached only to views the layout actually contains; each one
        // forwards to click.
        if (iv_message!= null) {
            iv_message.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        HomeFragment_.this.click(view);
                    }

            }
            );
        }
        if (tv_status!= null) {
            tv_status.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        HomeFragment_.this.click(view);
                    }

            }
            );
        }
        if (tv_address!= null) {
            tv_address.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        HomeFragment_.this.click(view);
                    }

            }
            );
        }
        // Called last, after every view field and click handler is set, because init reads them.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, HomeFragment>
    {


        @Override
        public HomeFragment build() {
            HomeFragment_ fragment_ = new HomeFragment_();
            // Arguments collected by the builder become the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
