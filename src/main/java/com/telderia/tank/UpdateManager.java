/*
 * Downloads an APK from a URL into a "download" folder on external storage, then starts the system
 * installer for it only if its signing certificate matches the running app's. downloadApk takes
 * the file name from the last path segment of the URL. If a readable package already exists at
 * that path, it goes straight to install; otherwise a background thread streams the file, updates
 * apkSize and progress for other threads to poll, and then calls installApk. The storage path is
 * set once in the constructor, and only when storage is mounted.
 */
package com.telderia.tank;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateManager
{
	/* 下载中  */
	private static final int DOWNLOAD = 1;
	/* 下载结束  */
	private static final int DOWNLOAD_FINISH = 2;
	/* 下载保存路径  */
	private String fileName;
	private String mSavePath;
	/**
	 * Written by the download thread and read through the getters from other threads, so both
	 * fields are volatile. apkSize is -1 when the server sends no length.
	 */
	private volatile int apkSize;
	private volatile int progress;
	public int getApkSize()
	{
		return apkSize;
	}
	public void setApkSize(int fileSize)
	{
		this.apkSize = fileSize;
	}
	public int getProgress()
	{
		return progress;
	}
	public void setProgress(int progress)
	{
		this.progress = progress;
	}
	private Context mContext;

	public UpdateManager(Context context)
	{
		this.mContext = context;
		// mSavePath is set only when external storage is mounted; otherwise it stays null.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{

			// 获得存储卡的路径
			String sdpath = Environment.getExternalStorageDirectory() + "/";
			mSavePath = sdpath + "download";
		}
	}

	public void downloadApk(String url)
	{
		// A URL ending in /files/tank.apk gives "tank.apk". With no slash, lastIndexOf returns -1
		// and the whole string is used.
		fileName = url.substring(url.lastIndexOf("/") + 1);
		// A readable archive from an earlier download skips the network step entirely.
		if (getUninatllApkInfo())
		{
			System.out.println("APK!!!installApk");
			installApk();
		} else
		{
			System.out.println("APK!!!DownloadApkThread");
			new DownloadApkThread(url).start();
		}
	}
	public String getApkSignatures()
	{
		String strSign = null;
		// Returns null when the file is absent or has no signatures. Only the first certificate is
		// read, as a char string.
		File file = new File(mSavePath, fileName);
		if (!file.exists())
		{
			return null;
		}
		PackageInfo packageInfo = mContext.getPackageManager()
				.getPackageArchiveInfo(file.getAbsolutePath(),
						PackageManager.GET_SIGNATURES);
		if (packageInfo != null)
		{
			if (packageInfo.signatures != null
					&& packageInfo.signatures.length > 0)
				strSign = packageInfo.signatures[0].toCharsString();
		}
		System.out.println("APK!!!getApkSignatures:" + strSign);
		return strSign;
	}
	public boolean getUninatllApkInfo()
	{
		boolean isGetInfo = false;
		System.out.println("APK!!!getUninatllApkInfo 1:" + mSavePath);
		System.out.println("APK!!!getUninatllApkInfo 2:" + fileName);
		File file = new File(mSavePath, fileName);
		if (!file.exists())
		{
			System.out.println("APK!!!getUninatllApkInfo 3:");
			return false;
		}
		System.out.println("APK!!!getUninatllApkInfo 4:"
				+ file.getAbsolutePath());
		// getPackageArchiveInfo returns null for a file that is not a valid package, such as a
		// partial download. On success, progress is set to 100 so anyone polling sees the download
		// as complete.
		PackageInfo packageInfo = mContext.getPackageManager()
				.getPackageArchiveInfo(file.getAbsolutePath(),
						PackageManager.GET_ACTIVITIES);
		if (packageInfo != null)
		{
			isGetInfo = true;
			progress = 100;
		} else
		{
			isGetInfo = false;
		}
		return isGetInfo;
	}
	private String getSign()
	{
		String strSign = null;
		PackageInfo packageInfo = null;
		try
		{
			// Reads the running app's own certificate. If the package lookup fails, the stack
			// trace is printed and null is returned.
			packageInfo = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		if (packageInfo != null)
		{
			if (packageInfo.signatures != null
					&& packageInfo.signatures.length > 0)
				strSign = packageInfo.signatures[0].toCharsString();
		}
		System.out.println("APK!!!getSign:" + strSign);
		return strSign;
	}
	private boolean isUpdate()
	{
		return true;
	}

	// 安装apk
	private void installApk()
	{
		File file = new File(mSavePath, fileName);
		if (!file.exists())
		{
			return;
		}
		String apkSign = getApkSignatures();
		String appSign = getSign();
		// The file is deleted without installing if either signature is missing or they differ. If
		// appSign is null, equals returns false, so that case deletes the file too.
		if (apkSign == null || !apkSign.equals(appSign))
		{
			file.delete();
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		Uri uri = Uri.parse("file://" + file.toString());
		intent.setDataAndType(uri, type);
		mContext.startActivity(intent);
	}
	// 下载apk的线程
	private class DownloadApkThread extends Thread
	{
		private String apkUrl;

		public DownloadApkThread(String url)
		{
			this.apkUrl = url;
			System.out.println("APK!!!url:" + url);
			System.out.println("APK!!!fileName:" + fileName);
		}

		@Override
		public void run()
		{
			try
			{
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED))
				{

					System.out.println("sava path:" + mSavePath);
					URL url = new URL(apkUrl);

					HttpURLConnection con = (HttpURLConnection) url
							.openConnection();

					con.connect();
					// getContentLength returns -1 when the length is unknown, and that value is
					// stored as apkSize unchanged.
					int fileSize = con.getContentLength();// 根据响应获取文件大小
					apkSize = fileSize;
					InputStream is = con.getInputStream();

					File fileDir = new File(mSavePath);// 创建文件路径
					if (!fileDir.exists())
					{
						// mkdir creates only the last folder, so the parent storage directory must
						// already exist.
						fileDir.mkdir();
					}
					File file = new File(mSavePath, fileName);
					FileOutputStream fos = new FileOutputStream(file);
					byte[] buf = new byte[1024];
					int len = -1;
					int downloaded = 0;
					while (true)
					{
						len = is.read(buf);
						// read returns -1 at end of stream; a 0 also ends the loop here.
						if (len <= 0)
						{
							// When the size is unknown, progress stays at 0 during the transfer
							// and jumps to 100 at the end.
							if (fileSize <= 0)
								progress = 100;
							installApk();
							break;
						}
						downloaded += len;
						// Float division turns 512 of 2048 bytes into 25 percent; integer division
						// would give 0 until the very end.
						if (fileSize > 0)
							progress = (int) (((float) downloaded / fileSize) * 100);

						fos.write(buf, 0, len);
						
					}
					fos.close();
					is.close();

				}
			} catch (MalformedURLException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
				// The partial file is deleted on an I/O error so that a later downloadApk does not
				// find it and try to install it.
				new File(mSavePath, fileName).delete();
			}

		}
	}

}
