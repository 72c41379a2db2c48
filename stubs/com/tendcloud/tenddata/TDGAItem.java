// Stand-in for the TalkingData Game Analytics SDK's jar, which no reachable registry serves: it only logs each call.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem
{
	public static void onPurchase(String itemId, int itemNumber, double priceInVirtualCurrency)
	{
		Log.i("TalkingDataGA", "onPurchase " + itemId + " " + itemNumber + " " + priceInVirtualCurrency);
	}

	public static void onUse(String itemId, int itemNumber)
	{
		Log.i("TalkingDataGA", "onUse " + itemId + " " + itemNumber);
	}
}
