// Stand-in for the TalkingData Game Analytics SDK's jar, which no reachable registry serves: it only logs each call.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAMission
{
	public static void onBegin(String missionId)
	{
		Log.i("TalkingDataGA", "onBegin " + missionId);
	}

	public static void onCompleted(String missionId)
	{
		Log.i("TalkingDataGA", "onCompleted " + missionId);
	}

	public static void onFailed(String missionId, String cause)
	{
		Log.i("TalkingDataGA", "onFailed " + missionId + " " + cause);
	}
}
