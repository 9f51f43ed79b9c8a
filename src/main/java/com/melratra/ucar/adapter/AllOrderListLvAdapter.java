/*
 * Binds a list of order records to rows that show the order's create time, station name, type
 * name, two-decimal total price, a status label and, for graded orders, a rating. getView reads
 * the order type from each record's header info, picks the matching per-type sub-record for time
 * and price, then maps the status string to a label within that type's group. It also installs a
 * fresh click listener on each bind that opens a screen chosen by the same type and status pair,
 * carrying the order id and, for paid tire orders, the row's repair id.
 */
package com.melratra.ucar.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratra.ucar.R;
import com.melratra.ucar.activity.AlreadyEvaluateActivity;
import com.melratra.ucar.activity.BuyNewTireMapActivity;
import com.melratra.ucar.activity.EnginnerAlreadyEvaluateActivity;
import com.melratra.ucar.activity.EnginnerEvaluateActivity;
import com.melratra.ucar.activity.EvaluateActivity;
import com.melratra.ucar.activity.OrderPayActivity;
import com.melratra.ucar.activity.OrderSureActivity;
import com.melratra.ucar.activity.PollRegularActivity;
import com.melratra.ucar.activity.RefuelActivity;
import com.melratra.ucar.activity.RefuelEvaluteActivity;
import com.melratra.ucar.bean.BuyTireOrderInfo;
import com.melratra.ucar.bean.FixTireOrderInfo;
import com.melratra.ucar.bean.FixTirePriceInfo;
import com.melratra.ucar.bean.NormalMaintainOrderInfoEntity;
import com.melratra.ucar.bean.OilOrderInfo;
import com.melratra.ucar.bean.PageData;
import com.melratra.ucar.bean.RepairInfo;
import com.melratra.ucar.bean.SecondMaintainOrderInfoEntity;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.view.MyRatingBar;
import com.melratra.ucar.view.ViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class AllOrderListLvAdapter extends BaseAdapter
{	
	private LayoutInflater inflater;
	private List<PageData> list_page;	
	private Context context;
	/**
	 * Shared across rows and set on each bind from the row's repair info, or reset to the
	 * field's default when the row has none.
	 */
	long repairId;
	/**
	 * Keeps the caller's list itself rather than a copy, so later edits to that list show up after
	 * notifyDataSetChanged; the list must be non-null because getCount reads its size directly.
	 */
	public AllOrderListLvAdapter(Context context,List<PageData> list) 
	{
		this.context=context;
		this.list_page=list;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() 
	{
		return list_page.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return list_page.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Uses the position as the id, so an id follows the slot, not the order, when the list
		// changes.
		return position;
	}

	@SuppressWarnings("null")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Reuses a recycled row when the list view offers one; only a null convertView costs a
		// layout inflation.
		if (convertView==null) 
		{
			convertView=inflater.inflate(R.layout.listview_allorderlist, null);				
		}
		
		TextView tv_orderTime=ViewHolder.get(convertView, R.id.tv_orderCreatTime);
		TextView tv_orderStatus=ViewHolder.get(convertView, R.id.tv_orderStatus);
		TextView tv_orderFactoryName=ViewHolder.get(convertView, R.id.tv_orderFactorYName);
		//订单类型名称
		TextView tv_Order_tireType=ViewHolder.get(convertView, R.id.tv_Order_tireType);
		TextView tv_Order_totalPrice=ViewHolder.get(convertView, R.id.tv_Order_totalPrice);
		//评分控件
		ImageView tv_orderRatingBar=ViewHolder.get(convertView, R.id.tv_AllorderRatingBar);
		// Both stay null unless the order type matches one of the five branches below.
		String orderCreateTime = null;
		BigDecimal totalPrice = null;
		final PageData pageData=list_page.get(position);
		// The order type decides which per-type sub-record of the page data is read; the header,
		// and the sub-record for the matching type, must be non-null or this bind throws.
		final String  state=pageData.getHeaderInfo().getOrderType();
		// Type strings are matched exactly, case included, against five known values.
		if (state.equals("MAINTAIN_NORMAL")) 
		{
			//普通保养
			NormalMaintainOrderInfoEntity nmOrderInfo=pageData.getNormalMaintainOrderInfo();
			orderCreateTime = nmOrderInfo.getOrderCreateTime();
			// Rounds to two places half-up for display, e.g. 12.345 becomes 12.35 and 8.5 becomes
			// 8.50.
			totalPrice = nmOrderInfo.getTotalPrice().setScale(2, BigDecimal.ROUND_HALF_UP);
			tv_Order_tireType.setText(nmOrderInfo.getOrderTypeName());
		}else if (state.equals("MAINTAIN_SECOND")) {
			//二级保养
			SecondMaintainOrderInfoEntity smOrderInfo=pageData.getSecondMaintainOrderInfo();
			orderCreateTime=smOrderInfo.getOrderCreateTime();	
			tv_Order_tireType.setText(smOrderInfo.getOrderTypeName());
			totalPrice = smOrderInfo.getTotalPrice().setScale(2, BigDecimal.ROUND_HALF_UP);
		}else if (state.equals("TIRE_BUY")) {
			//购买轮胎
			BuyTireOrderInfo buyTireOrderInfo=pageData.getBuyTireOrderInfo();
			orderCreateTime=buyTireOrderInfo.getOrderCreateTime();
			// Tire purchases take the price from the separate buy-tire price record rather than
			// from the order record.
			totalPrice = pageData.getBuyTirePriceInfo().getTotalPrice().setScale(2, BigDecimal.ROUND_HALF_UP);
			tv_Order_tireType.setText(buyTireOrderInfo.getOrderTypeName());
		}else if (state.equals("TIRE_FIX")){
			//修补轮胎
			FixTireOrderInfo ftOrderInfo=pageData.getFixTireOrderInfo();
			orderCreateTime=ftOrderInfo.getOrderCreateTime();
			tv_Order_tireType.setText(ftOrderInfo.getOrderTypeName());
			FixTirePriceInfo ftPriceInfo=pageData.getFixTirePriceInfo();
			totalPrice = ftPriceInfo.getTotalPrice().setScale(2, BigDecimal.ROUND_HALF_UP); 
		} else if (state.equals("OIL_BUY")) 
		{
			//加油
			OilOrderInfo oilOrderInfo=pageData.getOilOrderInfo();
			tv_Order_tireType.setText(oilOrderInfo.getOrderTypeName());
			orderCreateTime = oilOrderInfo.getOrderCreateTime();
			tv_Order_tireType.setText(oilOrderInfo.getOrderTypeName());
			// Fuel orders show the actual total price field rather than a plain total.
			totalPrice = oilOrderInfo.getActTotalPrice().setScale(2, BigDecimal.ROUND_HALF_UP);
		}

		// Order id and status come from the header for every type and are captured as finals for
		// the click listener.
		final long orderId = pageData.getHeaderInfo().getOrderId();
		final String orderStatus=pageData.getHeaderInfo().getOrderStatus();
		RepairInfo repairInfo=pageData.getRepairInfo();
		// A missing repair record is detected by its JSON form being the text null; the row then
		// shows an empty station name and the repair id falls back to 0.
		String  s_repairInfo=JsonUtils.toJson(repairInfo);
		if (!s_repairInfo.equals("null")) {
			 tv_orderFactoryName.setText(repairInfo.getStationName());
			 repairId = repairInfo.getRepairId();
		}else {
			tv_orderFactoryName.setText("");			
			repairId = 0;
		}		
		// the click listener must use this row's repair id, not the last bound row's
		final long rowRepairId = repairId;
		// Tire purchase and tire repair share one status-to-label table; an unlisted status leaves
		// the status text untouched.
		if (state.equals("TIRE_BUY")||state.equals("TIRE_FIX")) 
		{					
			if (orderStatus.equals("CREATE")) 
			{
				tv_orderStatus.setText("已创建,未分配");				
			}
			else if (orderStatus.equals("INIT_ASSIGN")) 
			{
				tv_orderStatus.setText("已分配，未出发");				
			}
			else if (orderStatus.equals("ACCEPT_ASSIGN")) 
			{
				tv_orderStatus.setText("已出发,待维修");					
			}
			else if (orderStatus.equals("DEALING")) 
			{
				tv_orderStatus.setText("维修中");					
			}
			else if (orderStatus.equals("COMPLETE")) 
			{
				tv_orderStatus.setText("已完成维修,待确认");				
			}
			else if (orderStatus.equals("CONFIRM")) 
			{
				tv_orderStatus.setText("已确认,待付款");					
			}
			else if (orderStatus.equals("PAY")) 
			{
				tv_orderStatus.setText("已付款,待评价");	
			}			
			else if (orderStatus.equals("GRADE")) 
			{
				tv_orderStatus.setText("已评价");
				//设置评分显示
				tv_orderRatingBar.setVisibility(View.VISIBLE);
				// GRADE rows must carry grade info; its rank is handed to MyRatingBar to draw on
				// the image view.
				float rating = pageData.getGradeInfo().getGradeRank();
				MyRatingBar.setRating(tv_orderRatingBar, rating);

			}	
			else if (orderStatus.equals("CLOSE")) 
			{
				tv_orderStatus.setText("订单关闭");
				//设置评分显示隐藏
				tv_orderRatingBar.setVisibility(View.GONE);
			}
			// String concatenation prints the scaled BigDecimal, e.g. 12.30.
			tv_Order_totalPrice.setText(""+totalPrice);
		}
		else if (state.equals("MAINTAIN_NORMAL")||state.equals("MAINTAIN_SECOND")) 
		{			
			if (orderStatus.equals("CREATE")) 
			{
				tv_orderStatus.setText("已创建,未分配");				
			}
			else if (orderStatus.equals("INIT_ASSIGN")) 
			{
				tv_orderStatus.setText("已分配，未出发");				
			}
			else if (orderStatus.equals("ACCEPT_ASSIGN")) 
			{
				tv_orderStatus.setText("已出发,待维修");					
			}
			else if (orderStatus.equals("DEALING")) 
			{
				tv_orderStatus.setText("维修中");					
			}
			else if (orderStatus.equals("COMPLETE")) 
			{
				tv_orderStatus.setText("已完成维修,待确认");				
			}
			else if (orderStatus.equals("CONFIRM")) 
			{
				tv_orderStatus.setText("已确认,待付款");					
			}
			else if (orderStatus.equals("PAY")) 
			{
				tv_orderStatus.setText("已付款,待评价");	
			}
			else if (orderStatus.equals("GRADE")) 
			{
				tv_orderStatus.setText("已评价");
				//设置评分显示
				tv_orderRatingBar.setVisibility(View.VISIBLE);
				float rating = pageData.getGradeInfo().getGradeRank();
				MyRatingBar.setRating(tv_orderRatingBar, rating);
			}
			else if (orderStatus.equals("CANCEL")) 
			{
				tv_orderStatus.setText("订单取消");				
			}
			else if (orderStatus.equals("CLOSE")) 
			{
				tv_orderStatus.setText("订单关闭");
				//设置评分显示隐藏
				tv_orderRatingBar.setVisibility(View.GONE);
			}
			else if(orderStatus.equals("ACCEPT")){
				tv_orderStatus.setText("维修厂同意");
			}
			else if(orderStatus.equals("REJECT")){
				tv_orderStatus.setText("维修厂拒绝");
			}
			tv_Order_totalPrice.setText(""+totalPrice);
		}	
		else if (state.equals("OIL_BUY")) 
		{
			if (orderStatus.equals("CREATE"))
			{
				tv_orderStatus.setText("已创建,未分配");
			}
			else if (orderStatus.equals("INIT_ASSIGN")) 
			{
				tv_orderStatus.setText("已分配，未出发");
			}
			else if (orderStatus.equals("ACCEPT_ASSIGN"))
			{
				tv_orderStatus.setText("已出发,待维修");
			}
			else if (orderStatus.equals("CONFIRM"))
			{
				tv_orderStatus.setText("已确认,待付款");
			}
			else if (orderStatus.equals("PAY"))
			{
				tv_orderStatus.setText("已付款,待评价");
			}
			else if (orderStatus.equals("GRADE"))
			{
				tv_orderStatus.setText("已评价");
				//设置评分显示
				tv_orderRatingBar.setVisibility(View.VISIBLE);
				float rating = pageData.getGradeInfo().getGradeRank();
				MyRatingBar.setRating(tv_orderRatingBar, rating);
			}
			else if (orderStatus.equals("CANCEL"))
			{
				tv_orderStatus.setText("订单取消");
			}
			else if (orderStatus.equals("CLOSE"))
			{
				tv_orderStatus.setText("订单关闭");
				//设置评分显示隐藏
				tv_orderRatingBar.setVisibility(View.GONE);
			}
			tv_Order_totalPrice.setText(""+totalPrice);
		}
		
		// UserMessage turns the raw create time into the shown text; for an unmatched order type
		// the time passed in is null.
		UserMessage um=new UserMessage(context);
		String receiveTime_orderTime=um.getOrderCreateTime(orderCreateTime);
		tv_orderTime.setText(receiveTime_orderTime);		
		// A new listener is set on every bind, replacing the one a recycled row carried; it reads
		// only the final locals captured here, so each row opens its own order.
		convertView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				if (state.equals("MAINTAIN_NORMAL")||state.equals("MAINTAIN_SECOND")) 
				{
					// In-progress maintenance statuses open the polling screen with tag 1 for
					// normal and 2 for second-level maintenance, without an order id.
					if (orderStatus.equals("CREATE")||orderStatus.equals("INIT_ASSIGN")||orderStatus.equals("ACCEPT_ASSIGN")||orderStatus.equals("DEALING")
							||orderStatus.equals("COMPLETE")||orderStatus.equals("ACCEPT")) 
					{
						if (state.equals("MAINTAIN_NORMAL")) 
						{
							context.startActivity(new Intent(context,PollRegularActivity.class).putExtra("tag", "1"));
						}
						else if(state.equals("MAINTAIN_SECOND")){
							context.startActivity(new Intent(context,PollRegularActivity.class).putExtra("tag", "2"));
						}
					}
					else if (orderStatus.equals("GRADE")) 
					{
						Intent intent=new Intent(context, EnginnerAlreadyEvaluateActivity.class);
						intent.putExtra("orderId", orderId);
						context.startActivity(intent);
					}
					else if (orderStatus.equals("PAY")) 
					{
						Intent intent_pay=new Intent(context,EnginnerEvaluateActivity.class);
						intent_pay.putExtra("orderId", orderId);
						context.startActivity(intent_pay);
					}else if (!orderStatus.equals("CLOSE")) {
						Intent intent=new Intent(context,OrderSureActivity.class);
						intent.putExtra("orderId", orderId);
						context.startActivity(intent);
						
					}	
					
				}
				else if (state.equals("TIRE_BUY")||state.equals("TIRE_FIX")) 
				{
					// In-progress tire statuses open the map screen, with tag buy or update placed
					// through a Bundle and the order id as its own extra; tire rows in CLOSE match
					// no branch, so a click does nothing.
					if (orderStatus.equals("CREATE")||orderStatus.equals("INIT_ASSIGN")||orderStatus.equals("ACCEPT_ASSIGN")||orderStatus.equals("DEALING")
							||orderStatus.equals("COMPLETE")) 
					{
						Intent intent = new Intent(context, BuyNewTireMapActivity.class);
						Bundle bundle = new Bundle();
						if (state.equals("TIRE_BUY")) {
							bundle.putString("tag", "buy");
						}else if (state.equals("TIRE_FIX")) 
						{
							bundle.putString("tag", "update");
						}
						intent.putExtras(bundle);						 
						intent.putExtra("orderId", orderId);
						context.startActivity(intent);
					}
					else if (orderStatus.equals("CONFIRM")) 
					{
						Intent intent = new Intent(context, OrderPayActivity.class);
						intent.putExtra("orderId", orderId);
						context.startActivity(intent);
					}
					else if (orderStatus.equals("GRADE")) 
					{
						Intent intent=new Intent(context, AlreadyEvaluateActivity.class);
						intent.putExtra("orderId", orderId);
						context.startActivity(intent);
					}
					else if (orderStatus.equals("PAY")) 
					{	
						// The orderStatus extra carries the order type, not the status, and
						// jump_toEvaluate marks this adapter as the caller.
						Intent intent_pay=new Intent(context, EvaluateActivity.class);
						intent_pay.putExtra("orderId", orderId);
						intent_pay.putExtra("repairId", rowRepairId);	
						intent_pay.putExtra("orderStatus", state); 
						intent_pay.putExtra("jump_toEvaluate", "from_AllOrderAdapter");
						context.startActivity(intent_pay);
					}	
				}
				else if (state.equals("OIL_BUY")) 
				{
					// Early and CONFIRM fuel statuses open the refuel screen with no order id;
					// CANCEL and CLOSE rows ignore the click.
					if (orderStatus.equals("CREATE")||orderStatus.equals("INIT_ASSIGN")||orderStatus.equals("ACCEPT_ASSIGN")||orderStatus.equals("CONFIRM")) 
					{
						Intent intent = new Intent(context, RefuelActivity.class);
						context.startActivity(intent);
					}
					else if (orderStatus.equals("PAY"))
					{
						Intent intent = new Intent(context, RefuelEvaluteActivity.class);
						intent.putExtra("orderId", orderId);
						context.startActivity(intent);
					}
					else if (orderStatus.equals("GRADE")) 
					{
						Intent intent=new Intent(context, AlreadyEvaluateActivity.class);
						intent.putExtra("orderId", orderId);
						context.startActivity(intent);
					}
				}				
			}
		});
		return convertView;
	}
}
