package com.valnovio.wepayplatform;

/** The new card's SMS button counts the seconds down from the code sent, then offers a new one. */
final class CountdownTask implements Runnable {
	private final DebitCardPayActivity activity;

	CountdownTask(DebitCardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Each run shows the seconds and then decrements. At 0 the count returns to 60. Each post
		// starts its own chain, so post this once per code.
		if (activity.smsCountdown > 0) {
			activity.smsButton.setEnabled(false);
			activity.smsButton.setText(activity.smsCountdown + "秒后重发");
			activity.smsCountdown--;
			activity.handler.postDelayed(this, 1000);
		} else {
			activity.smsButton.setEnabled(true);
			activity.smsButton.setText("获取验证码");
			activity.smsCountdown = 60;
		}
	}
}
