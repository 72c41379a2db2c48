// Stand-in for the TalkingData Game Analytics SDK's jar, which no reachable registry serves: it only logs each call.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount
{
	public static TDGAAccount setAccount(String accountId)
	{
		Log.i("TalkingDataGA", "setAccount " + accountId);
		return new TDGAAccount();
	}

	public void setLevel(int level)
	{
		Log.i("TalkingDataGA", "setLevel " + level);
	}

	public void setAccountName(String accountName)
	{
		Log.i("TalkingDataGA", "setAccountName " + accountName);
	}
}
