package com.melratra.ucar.utils.widget.pullToRefresh;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;

/**
 * Desc: 同时监听下拉刷新与上拉加载更多的接口
 */
public interface OnRefreshAndMoreListener extends OnRefreshListener, OnLoadMoreListener {

}
