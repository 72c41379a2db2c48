package com.telderia.tank;

import android.app.Activity;
import android.os.Bundle;

import com.tendcloud.tenddata.TalkingDataGA;

// The launcher activity; the game engine's own activity is not part of this project.
public class TankActivity extends Activity
{
	private static UpdateManager mUpdateManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TalkingDataGA.init(this, TKGame.TDGA_APP_ID, TKGame.TDGA_CHANNEL_ID);
		mUpdateManager = new UpdateManager(this);
	}

	public static void downloadApk(String url)
	{
		mUpdateManager.downloadApk(url);
	}

	public static int getProgress()
	{
		return mUpdateManager.getProgress();
	}
}
