package com.valnovio.wepayplatform;

/** The saved card's SMS button counts the seconds down from the last code sent, then offers a new one. */
final class CountdownRunnable implements Runnable {
	private final BindedBankcardPayActivity activity;

	CountdownRunnable(BindedBankcardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Starting from 60, the button shows 60 down to 1, one a second. It is then enabled again
		// and reset to 60 for the next code.
		if (activity.countdownSeconds > 0) {
			activity.sendCodeButton.setEnabled(false);
			activity.sendCodeButton.setText(activity.countdownSeconds + "秒后重发");
			activity.countdownSeconds--;
			activity.handler.postDelayed(this, 1000);
		} else {
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setText("获取验证码");
			activity.countdownSeconds = 60;
		}
	}
}
