package com.melratra.ucar.bean;

import java.util.List;

/**
 * Server reply whose data is a list of trucks; null when absent.
 */
public class TruckListResponse extends BaseResponse
{

	private List<Truck> data;

	public void setData(List<Truck> data) {
		this.data = data;
	}

	public List<Truck> getData() {
		return data;
	}

	/**
	 * The second version's truck list (POST_TRUCK_LIST) answers a page: its rows and their total.
	 */
	public static class TruckListData {
		private int total;
		private List<TruckListBean> rows;

		public int getTotal() {
			return total;
		}

		public List<TruckListBean> getRows() {
			return rows;
		}
	}

	/**
	 * The envelope of that page.
	 */
	public static class Page extends BaseResponse {
		private TruckListData data;

		public TruckListData getData() {
			return data;
		}
	}
}
