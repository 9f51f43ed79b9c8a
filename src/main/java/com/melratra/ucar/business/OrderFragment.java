/*
 * Order list tab that switches between a paged, pull-to-refresh list and a "not logged in" panel.
 * It shows the list only when the current Auth has a non-empty token. It also listens on RxBus for
 * Auth events and rebuilds its state each time one arrives. While logged in, refresh loads page 1
 * and load-more asks for the next page. MyUtils.findPage merges each response into pageData and
 * the adapter. Logging out drops the adapter and the paging state, so the next login starts from
 * an empty list.
 */
package com.melratra.ucar.business;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.PageData;
import com.melratra.api.base.PageReq;
import com.melratra.api.base.PageRsp;
import com.melratra.api.base.Rsp;
import com.melratra.api.base.RxBus;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.order.OrderList;
import com.melratra.ucar.business.adapter.OrderAdapter2;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseFragment;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.ui.LoginDialogActivity_;
import com.melratra.ucar.utils.utils.ModuleHelp;
import com.melratra.ucar.utils.widget.pullToRefresh.OnRefreshAndMoreListener;
import com.melratra.ucar.utils.widget.pullToRefresh.PullToRefreshListView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "bus_fragment_order")
public class OrderFragment extends BaseFragment implements OnRefreshAndMoreListener, View.OnClickListener{

	@ViewById
	PullToRefreshListView pl_list;

	@ViewById
	RelativeLayout rl_unLogin;
	@Bean(OrderModel.class)
	IOrderModel orderModel;

	private PageData pageData;

	private OrderAdapter2 adapter;

	/**
	 * The first display uses the stored Auth; the bus then covers later logins and logouts.
	 */
	@AfterViews
	public void init(){
		display(AuthManager.geteAuth());
		onEventLogin();
	}

	private void findPage(final int pageNo){
		PageReq req = new PageReq();
		req.setCurrentPage(pageNo);
		RxUtils.observable(orderModel.findList(req))
			.subscribe(new RxSubscriber<Rsp<PageRsp<OrderList>>>(this, true, false){
				@Override
				protected void next(Rsp<PageRsp<OrderList>> rsp){
					// pageData holds the paging state returned for the last loaded page, and
					// onLoadMore reads it.
					pageData = MyUtils.findPage(pageData, pageNo, pl_list, adapter, rsp.getData());
				}

				@Override
				protected void finish(){
					super.finish();
					// Ends the pull-to-refresh or load-more animation when the request finishes.
					pl_list.close();
				}
			});
	}

	private void onEventLogin(){
		RxBus.getDefault().toFlowable(Auth.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new MySubscriber<Auth>(this){
				@Override
				protected void next(Auth auth){
					display(auth);
				}
			});
	}

	private void display(Auth auth){
		// A null Auth or an empty token both count as logged out.
		boolean isLogin = auth != null && !TextUtils.isEmpty(auth.getToken());
		pl_list.setVisibility(isLogin ? View.VISIBLE : View.GONE);
		rl_unLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
		if(isLogin){
			// The empty view's home button is wired to this fragment's onClick, which opens the
			// home screen.
			View empty = getActivity().getLayoutInflater().inflate(R.layout.bus_fragment_order_empty, pl_list, false);
			empty.findViewById(R.id.tv_home).setOnClickListener(this);
			adapter = new OrderAdapter2(getActivity(), null, empty, this);
			MyUtils.initList(pl_list, adapter, this);
		}else{
			// Clearing pageData makes the next session's paging start again from page 1.
			adapter = null;
			pageData = null;
			pl_list.setAdapter(null);
		}
	}

	@Click(resName = {"tv_login"})
	public void click(View view){
		MyUtils.throttleFirst(view);
		int id = view.getId();
		if(id == R.id.tv_login){
			MyUtils.openActivityNoAnim(getActivity(), LoginDialogActivity_.class, null);
		}
	}

	@Override
	public void onLoadMore(){
		// pageHasNext gates the call, so pageData is read only when it reports another page, e.g.
		// currentPage 2 requests page 3.
		if(MyUtils.pageHasNext(getActivity(), pageData, pl_list)){
			findPage(pageData.getCurrentPage() + 1);
		}
	}

	@Override
	public void onRefresh(){
		findPage(1);
	}

	/**
	 * This listener is set only on the empty view's tv_home.
	 */
	@Override
	public void onClick(View v){
		MyUtils.throttleFirst(v);
		ModuleHelp.toHome(getActivity());
	}
}
