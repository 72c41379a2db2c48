/*
 * Each public method takes one JSON string, reads named keys from it, and passes the values to the
 * TalkingData game analytics calls for custom events, player account, virtual currency, items,
 * missions and payment orders. setAccount keeps the account object it gets back in a static field,
 * which setLevel and setAccountName then use, so setAccount must be called before either of them.
 * A missing key or bad JSON throws a JSONException out to the caller.
 */
package com.telderia.tank;

import java.util.HashMap;
import java.util.Iterator;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import org.json.JSONException;
import org.json.JSONObject;

public class TKGame {
	public final static String TDGA_APP_ID = "YOUR_TDGA_APP_ID";
	public final static String TDGA_CHANNEL_ID = "n_uc_client";
	/**
	 * Filled only by setAccount. Until then it is null, and setLevel or setAccountName would fail
	 * on it.
	 */
	private static TDGAAccount mAccount;
 
	public static void onEvent(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);
		// Input with no "event" key is dropped without a call or an exception.
		if (JsonBean.has("event")) {
			String evtId = JsonBean.getString("event");
			if (JsonBean.has("map")) {
				// The "map" value is read as text and parsed again as its own JSON object, so it
				// may arrive as an encoded string nested inside the outer JSON.
				JSONObject jsonMap = new JSONObject(
						JsonBean.getString("map"));
				HashMap kvs = new HashMap();
				Iterator ite = jsonMap.keys();
				while (ite.hasNext()) {
					// Every value is turned into a string with getString, so {"lv":3} reaches the
					// analytics call as "lv" -> "3".
					String key = ite.next().toString();
					String value = jsonMap.getString(key);
					kvs.put(key, value);
				}
				TalkingDataGA.onEvent(evtId, kvs);
			} else {
				// With no "map", the event is still sent, with null parameters.
				TalkingDataGA.onEvent(evtId, null);
			}
		}		
	}
	
	public static void setAccount(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);
		String account = JsonBean.getString("account");
		mAccount = TDGAAccount.setAccount(account);
	}
	
	public static void setLevel(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);
		mAccount.setLevel(JsonBean.getInt("level"));
	}
	
	public static void setAccountName(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);
		mAccount.setAccountName(JsonBean.getString("name"));
	}
		
	public static void onReward(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);

		// 获取参数数据

		double virtualCurrencyAmount = JsonBean.getInt("amount");
		String reason = JsonBean.getString("origin");
		// "amount" is read with getInt and then widened to double, so only whole amounts pass
		// through; "origin" is sent as the reward reason.
		TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
	}
	
	public static void onPurchase(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);

		// 获取参数数据
		String itemId = JsonBean.getString("item");
		// "count" must be readable as an int and "price" as a double, or a JSONException is
		// thrown.
		int itemNumber = JsonBean.getInt("count");
		double priceInVirtualCurrency = JsonBean.getDouble("price");
		TDGAItem.onPurchase(itemId, itemNumber, priceInVirtualCurrency);
	}
		
	public static void onUse(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);

		// 获取参数数据
		String itemId = JsonBean.getString("item");
		int itemNumber = JsonBean.getInt("count");
		TDGAItem.onUse(itemId, itemNumber);
	}
		
	public static void onBegin(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);

		// 获取参数数据
		String missionId = JsonBean.getString("stage");
		// onBegin, onCompleted and onFailed all read the mission id from "stage", so the same
		// value links the start of a mission to its outcome.
		TDGAMission.onBegin(missionId);
	}
	
	
	public static void onCompleted(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);

		// 获取参数数据
		String missionId = JsonBean.getString("stage");
		TDGAMission.onCompleted(missionId);
	}
	
	
	public static void onFailed(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);

		// 获取参数数据
		String missionId = JsonBean.getString("stage");
		// "failInfo" is required, so a failure reported without it throws and nothing is sent.
		String cause = JsonBean.getString("failInfo");
		TDGAMission.onFailed(missionId, cause);
	}
		
	
	public static void onChargeRequest(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);

		// 获取参数数据
		String orderId = JsonBean.getString("orderId");
		String iapId = JsonBean.getString("iapId");
		// Both amounts are read as text and parsed here. Text that is not a number throws
		// NumberFormatException, which is not a JSONException.
		double currencyAmount = Double.parseDouble(JsonBean.getString("currencyAmount"));
		String currencyType = JsonBean.getString("currencyType");
		double virtualCurrencyAmount = Double.parseDouble(JsonBean.getString("virtualCurrencyAmount"));
		String paymentType = JsonBean.getString("paymentType");
		TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType,
				virtualCurrencyAmount, paymentType);
		
		System.out.println("onChargeRequest===="+JsonBean.toString());
	}
	
	
	public static void onChargeSuccess(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);

		// 获取参数数据
		String orderId = JsonBean.getString("orderId");
		// Only the order id is sent, so it has to match the orderId given to onChargeRequest
		// earlier.
		TDGAVirtualCurrency.onChargeSuccess(orderId);
		System.out.println("onChargeSuccess===="+JsonBean.toString());
	}
}
