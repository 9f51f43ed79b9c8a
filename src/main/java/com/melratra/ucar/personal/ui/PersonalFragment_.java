/*
 * Extends PersonalFragment with view lookup, click wiring and setup of appConfig and pst, using
 * the AndroidAnnotations notifier pattern. onCreate makes this fragment's own
 * OnViewChangedNotifier the current one while init_ creates appConfig and pst and registers this
 * object as a listener, then restores the previous notifier. onCreateView keeps the root view in
 * contentView_, and findViewById resolves ids against it. onViewCreated then fires the notifier,
 * which calls onViewChanged to bind the view fields, send every listed click to click(View) and
 * finally call init(). onDestroyView clears those references, and builder() returns a
 * FragmentBuilder_ that creates instances carrying arguments.
 */
package com.melratra.ucar.personal.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.presenters.PersonalFragmentPresenter_;
import com.melratra.ucar.utils.AppConfig_;
import com.melratra.ucar.utils.widget.MyItemTextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonalFragment_
        extends PersonalFragment
        implements HasViews, OnViewChangedListener {


    /**
     * Per-instance notifier; it only reaches listeners registered while it was the current
     * notifier, which happens during init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by onCreateView. It is null before the view is created and after
     * onDestroyView, and findViewById returns null at those times.
     */
    private View contentView_;

    public PersonalFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this fragment's notifier and returns the one it replaced, so
        // the registration inside init_ lands on onViewChangedNotifier_. The previous notifier is
        // restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so appConfig and pst are already set when the
        // superclass's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // The notifier's HasViews lookups go through here, so ids resolve inside this fragment's
        // own view. It returns null instead of throwing when no view exists.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence. per_fragment_personal is inflated
        // only when super returns null, with attachToRoot false because the fragment manager adds
        // the view to container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.per_fragment_personal, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // References are dropped after super.onDestroyView so the fragment does not hold the
        // destroyed view hierarchy; the next onViewCreated binds them again.
        super.onDestroyView();
        contentView_ = null;
        sv_avatar = null;
        rl_userInfo = null;
        tv_login = null;
        tv_name = null;
        tv_userId = null;
        tv_right = null;
        ll_loan = null;
        mit_wdcl = null;
        mit_wdyhj = null;
        mit_wddf = null;
        mit_loan = null;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() is non-null here because onCreate runs while the fragment is attached.
        appConfig = new AppConfig_(getActivity());
        // Registers on whichever notifier is current, which onCreate has set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        pst = PersonalFragmentPresenter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, when contentView_ from onCreateView is already set for
        // the lookups in onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through findViewById above. An id missing from the layout gives null,
        // and the null checks below then skip that view's listener.
        sv_avatar = ((SimpleDraweeView) hasViews.findViewById(R.id.sv_avatar));
        rl_userInfo = ((RelativeLayout) hasViews.findViewById(R.id.rl_userInfo));
        tv_login = ((TextView) hasViews.findViewById(R.id.tv_login));
        tv_name = ((TextView) hasViews.findViewById(R.id.tv_name));
        tv_userId = ((TextView) hasViews.findViewById(R.id.tv_userId));
        tv_right = ((TextView) hasViews.findViewById(R.id.tv_right));
        ll_loan = ((LinearLayout) hasViews.findViewById(R.id.ll_loan));
        mit_wdcl = ((MyItemTextView) hasViews.findViewById(R.id.mit_wdcl));
        mit_wdyhj = ((MyItemTextView) hasViews.findViewById(R.id.mit_wdyhj));
        mit_wddf = ((MyItemTextView) hasViews.findViewById(R.id.mit_wddf));
        mit_loan = ((MyItemTextView) hasViews.findViewById(R.id.mit_loan));
        // These containers are needed only to attach click handlers, so they stay local instead of
        // becoming fields.
        View view_ll_grxx = hasViews.findViewById(R.id.ll_grxx);
        View view_ll_cl = hasViews.findViewById(R.id.ll_cl);
        View view_ll_qb = hasViews.findViewById(R.id.ll_qb);
        View view_ll_wdyhj = hasViews.findViewById(R.id.ll_wdyhj);
        View view_ll_wddf = hasViews.findViewById(R.id.ll_wddf);
        View view_ll_kffw = hasViews.findViewById(R.id.ll_kffw);
        View view_ll_yjfk = hasViews.findViewById(R.id.ll_yjfk);
        View view_ll_sz = hasViews.findViewById(R.id.ll_sz);

        // All eleven listeners forward to the same click(View), so the clicked view and its id are
        // the only thing that tells them apart.
        if (tv_right != null) {
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalFragment_.this.click(view);
                }
            });
        }
        if (tv_login != null) {
            tv_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalFragment_.this.click(view);
                }
            });
        }
        if (view_ll_grxx != null) {
            view_ll_grxx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalFragment_.this.click(view);
                }
            });
        }
        if (view_ll_cl != null) {
            view_ll_cl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalFragment_.this.click(view);
                }
            });
        }
        if (view_ll_qb != null) {
            view_ll_qb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalFragment_.this.click(view);
                }
            });
        }
        if (view_ll_wdyhj != null) {
            view_ll_wdyhj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalFragment_.this.click(view);
                }
            });
        }
        if (view_ll_wddf != null) {
            view_ll_wddf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalFragment_.this.click(view);
                }
            });
        }
        if (view_ll_kffw != null) {
            view_ll_kffw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalFragment_.this.click(view);
                }
            });
        }
        if (view_ll_yjfk != null) {
            view_ll_yjfk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalFragment_.this.click(view);
                }
            });
        }
        if (view_ll_sz != null) {
            view_ll_sz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalFragment_.this.click(view);
                }
            });
        }
        if (ll_loan != null) {
            ll_loan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalFragment_.this.click(view);
                }
            });
        }
        // init() runs last, after every field and listener is bound, so it can use any of them.
        init();
    }

    /**
     * Builder whose args, filled through the FragmentBuilder base, are attached with setArguments
     * in build().
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, PersonalFragment> {


        @Override
        public PersonalFragment build() {
            // Instantiates PersonalFragment_ rather than PersonalFragment so the binding above
            // takes effect, while the declared return type stays the base class.
            PersonalFragment_ fragment_ = new PersonalFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
