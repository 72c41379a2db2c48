package com.telderia.tank;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TKGame {
	public final static String TDGA_APP_ID = "YOUR_TDGA_APP_ID";
	public final static String TDGA_CHANNEL_ID = "n_uc_client";
 
	public static void onEvent(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);
		if (JsonBean.has("event")) {
			String evtId = JsonBean.getString("event");
			if (JsonBean.has("map")) {
				JSONObject jsonMap = new JSONObject(
						JsonBean.getString("map"));
				HashMap kvs = new HashMap();
				Iterator ite = jsonMap.keys();
				while (ite.hasNext()) {
					String key = ite.next().toString();
					String value = jsonMap.getString(key);
					kvs.put(key, value);
				}
			}
		}		
	}
	
	public static void setAccount(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);
		String account = JsonBean.getString("account");
	}
	
	public static void setLevel(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);
	}
	
	public static void setAccountName(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);
	}
		
	public static void onReward(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);

		// 获取参数数据

		double virtualCurrencyAmount = JsonBean.getInt("amount");
		String reason = JsonBean.getString("origin");
	}
	
	public static void onPurchase(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);

		// 获取参数数据
		String itemId = JsonBean.getString("item");
		int itemNumber = JsonBean.getInt("count");
		double priceInVirtualCurrency = JsonBean.getDouble("price");
	}
		
	public static void onUse(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);

		// 获取参数数据
		String itemId = JsonBean.getString("item");
		int itemNumber = JsonBean.getInt("count");
	}
		
	public static void onBegin(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);

		// 获取参数数据
		String missionId = JsonBean.getString("stage");
	}
	
	
	public static void onCompleted(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);

		// 获取参数数据
		String missionId = JsonBean.getString("stage");
	}
	
	
	public static void onFailed(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);

		// 获取参数数据
		String missionId = JsonBean.getString("stage");
		String cause = JsonBean.getString("failInfo");
	}
		
	
	public static void onChargeRequest(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);

		// 获取参数数据
		String orderId = JsonBean.getString("orderId");
		String iapId = JsonBean.getString("iapId");
		double currencyAmount = Double.parseDouble(JsonBean.getString("currencyAmount"));
		String currencyType = JsonBean.getString("currencyType");
		double virtualCurrencyAmount = Double.parseDouble(JsonBean.getString("virtualCurrencyAmount"));
		String paymentType = JsonBean.getString("paymentType");
		
		System.out.println("onChargeRequest===="+JsonBean.toString());
	}
	
	
	public static void onChargeSuccess(String params) throws JSONException
	{
		JSONObject JsonBean = new JSONObject(params);

		// 获取参数数据
		String orderId = JsonBean.getString("orderId");
		System.out.println("onChargeSuccess===="+JsonBean.toString());
	}
}
