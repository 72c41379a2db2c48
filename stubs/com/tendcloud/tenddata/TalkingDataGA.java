// Stand-in for the TalkingData Game Analytics SDK's jar, which no reachable registry serves: it only logs each call.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA
{
	public static void init(Context context, String appId, String channelId)
	{
		Log.i("TalkingDataGA", "init " + appId + " " + channelId);
	}

	public static void onEvent(String eventId, Map eventData)
	{
		Log.i("TalkingDataGA", "onEvent " + eventId + " " + eventData);
	}
}
