/*
 * Forwards CountDownTimer callbacks to a Handler as messages, so the code that uses the countdown
 * runs on the handler's thread. The handler must not be null, because every tick and the finish
 * post to it.
 */
package com.soltevik.util;

import android.os.CountDownTimer;
import android.os.Handler;

/**
 * 倒计时：每次计时向handler发送what=1，obj为剩余毫秒数；结束时发送what=2
 */
public class KjCountDownTimer extends CountDownTimer {

	private Handler handler;

	/**
	 * @param millisInFuture 总时长(毫秒)
	 * @param countDownInterval 计时间隔(毫秒)
	 * @param handler 接收倒计时消息
	 * @param lotteryType 彩种（调用者传入，消息里不区分）
	 */
	public KjCountDownTimer(long millisInFuture, long countDownInterval,
			Handler handler, int lotteryType) {
		super(millisInFuture, countDownInterval);
		this.handler = handler;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// obtainMessage stores the remaining time as a boxed Long in obj, so the receiver has to
		// cast obj to Long.
		handler.sendMessage(handler.obtainMessage(1, millisUntilFinished));
	}

	@Override
	public void onFinish() {
		handler.sendEmptyMessage(2);
	}
}
