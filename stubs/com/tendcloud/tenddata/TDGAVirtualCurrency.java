// Stand-in for the TalkingData Game Analytics SDK's jar, which no reachable registry serves: it only logs each call.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency
{
	public static void onReward(double virtualCurrencyAmount, String reason)
	{
		Log.i("TalkingDataGA", "onReward " + virtualCurrencyAmount + " " + reason);
	}

	public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
			String currencyType, double virtualCurrencyAmount, String paymentType)
	{
		Log.i("TalkingDataGA", "onChargeRequest " + orderId + " " + iapId + " " + currencyAmount
				+ " " + currencyType + " " + virtualCurrencyAmount + " " + paymentType);
	}

	public static void onChargeSuccess(String orderId)
	{
		Log.i("TalkingDataGA", "onChargeSuccess " + orderId);
	}
}
