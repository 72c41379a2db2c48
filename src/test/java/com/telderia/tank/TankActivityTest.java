/*
 * Launches TankActivity under Robolectric with external storage mounted, serves an archive from a
 * local HTTP server and drives the static downloadApk and getProgress calls. Each test fakes the
 * signature read from the saved archive: a match with the installed app ends in an install intent,
 * a mismatch in deletion, and a file already saved installs with no request.
 */
package com.telderia.tank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

// Robolectric launches TankActivity as Android does, and the test plays the game's scripts.
@RunWith(RobolectricTestRunner.class)
public class TankActivityTest
{
	/**
	 * The server sends these 5000 bytes, and they must appear unchanged in the saved file.
	 */
	private static final byte[] APK = new byte[5000];
	private TankActivity mActivity;
	private File mApk;
	private HttpServer mServer;

	@Before
	public void launch() throws Exception
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		mActivity = Robolectric.setupActivity(TankActivity.class);
		mApk = new File(Environment.getExternalStorageDirectory(), "download/game.apk");
		PackageManager pm = mActivity.getPackageManager();
		PackageInfo game = pm.getPackageInfo(mActivity.getPackageName(), 0);
		game.signatures = new Signature[] { new Signature("0a0b") };
		shadowOf(pm).installPackage(game);
		// Port 0 lets the system pick a free port, which download() reads back.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/game.apk", exchange -> {
			exchange.sendResponseHeaders(200, APK.length);
			exchange.getResponseBody().write(APK);
			exchange.close();
		});
		mServer.start();
	}

	@After
	public void stopServer()
	{
		mServer.stop(0);
	}

	private void archiveSignedWith(String signature)
	{
		PackageInfo archive = new PackageInfo();
		archive.signatures = new Signature[] { new Signature(signature) };
		// The package manager reports this signature for the file at the download path, to be
		// compared with the installed app's 0a0b.
		shadowOf(mActivity.getPackageManager()).setPackageArchiveInfo(mApk.getAbsolutePath(), archive);
	}

	private Intent download() throws InterruptedException
	{
		TankActivity.downloadApk("http://127.0.0.1:" + mServer.getAddress().getPort() + "/game.apk");
		// Polls at most 500 times at 10 ms, about five seconds, until progress reaches 100 and
		// then either the file is gone or an activity start is queued; returns null when nothing
		// was started.
		for (int i = 0; i < 500 && (TankActivity.getProgress() < 100
				|| mApk.exists() && shadowOf(mActivity).peekNextStartedActivity() == null); i++)
		{
			Thread.sleep(10);
		}
		return shadowOf(mActivity).getNextStartedActivity();
	}

	@Test
	public void launchInitsAnalyticsAndUpdateInstallsTheDownload() throws Exception
	{
		assertEquals("com.telderia.tank", mActivity.getPackageName());
		// setupActivity already ran onCreate, so the init call with TKGame's ids is the only
		// message logged so far.
		assertEquals(List.of("init YOUR_TDGA_APP_ID n_uc_client"), TKGameTest.reported());
		archiveSignedWith("0a0b");
		Intent install = download();
		assertEquals(100, TankActivity.getProgress());
		assertArrayEquals(APK, Files.readAllBytes(mApk.toPath()));
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.parse("file://" + mApk), install.getData());
	}

	@Test
	public void archiveSignedOtherwiseIsDeleted() throws Exception
	{
		archiveSignedWith("0c0d");
		assertNull(download());
		assertFalse(mApk.exists());
	}

	@Test
	public void savedArchiveInstallsWithoutServer() throws Exception
	{
		mServer.stop(0);
		mApk.getParentFile().mkdirs();
		Files.write(mApk.toPath(), APK);
		archiveSignedWith("0a0b");
		// Port 1 has no server, and the check follows with no polling, so the saved archive must
		// reach the installer before downloadApk returns.
		TankActivity.downloadApk("http://127.0.0.1:1/game.apk");
		assertEquals(Intent.ACTION_VIEW, shadowOf(mActivity).getNextStartedActivity().getAction());
	}
}
