package com.melratra.ucar.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * The wallet on top of the shared BaseResponse fields.
 */
public class BankResponse extends BaseResponse {

	private Wallet data;

	public void setData(Wallet data) {
		this.data = data;
	}

	public Wallet getData() {
		return data;
	}

	/**
	 * The wallet as USER_WALLET_INFO answers it (an object, not a list of BackBean): points,
	 * small change and the bound cards.
	 */
	public static class Wallet {
		private int totalScore;
		private int availableScore;
		private int lockedScore;
		private BigDecimal rewardAmount;
		private List<CarInfo> cards;

		public int getTotalScore() {
			return totalScore;
		}

		public int getAvailableScore() {
			return availableScore;
		}

		public int getLockedScore() {
			return lockedScore;
		}

		public BigDecimal getRewardAmount() {
			return rewardAmount;
		}

		public List<CarInfo> getCards() {
			return cards;
		}
	}
}
