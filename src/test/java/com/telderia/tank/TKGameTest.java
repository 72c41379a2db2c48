/*
 * Sends each TKGame entry point a JSON string, as the game's scripts would, and checks the
 * messages logged under the analytics tag. Each expected list is the exact order of calls made in
 * that test.
 */
package com.telderia.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TKGameTest
{
	/**
	 * Collects the messages logged under the TalkingDataGA tag, in call order, through
	 * Robolectric's ShadowLog; TankActivityTest reuses it.
	 */
	static List<String> reported()
	{
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingDataGA"))
		{
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void customEventsCarryTheirMap() throws JSONException
	{
		// The map value is itself a JSON string, escaped twice here, and must come out as the Map
		// {tank=t34}; with no map key the event data logs as null.
		TKGame.onEvent("{\"event\":\"boss\",\"map\":\"{\\\"tank\\\":\\\"t34\\\"}\"}");
		TKGame.onEvent("{\"event\":\"quit\"}");
		assertEquals(List.of("onEvent boss {tank=t34}", "onEvent quit null"), reported());
	}

	@Test
	public void accountGetsLevelAndName() throws JSONException
	{
		TKGame.setAccount("{\"account\":\"u7\"}");
		TKGame.setLevel("{\"level\":12}");
		TKGame.setAccountName("{\"name\":\"Ann\"}");
		assertEquals(List.of("setAccount u7", "setLevel 12", "setAccountName Ann"), reported());
	}

	@Test
	public void virtualCurrencyIsReported() throws JSONException
	{
		TKGame.onReward("{\"amount\":50,\"origin\":\"daily\"}");
		// The money amounts arrive as JSON strings yet must log as the doubles 6.0 and 60.0, just
		// as the integer reward 50 logs as 50.0.
		TKGame.onChargeRequest("{\"orderId\":\"o1\",\"iapId\":\"gold\",\"currencyAmount\":\"6\","
				+ "\"currencyType\":\"CNY\",\"virtualCurrencyAmount\":\"60\",\"paymentType\":\"card\"}");
		TKGame.onChargeSuccess("{\"orderId\":\"o1\"}");
		assertEquals(List.of("onReward 50.0 daily", "onChargeRequest o1 gold 6.0 CNY 60.0 card",
				"onChargeSuccess o1"), reported());
	}

	@Test
	public void itemsAreReported() throws JSONException
	{
		TKGame.onPurchase("{\"item\":\"shell\",\"count\":3,\"price\":2.5}");
		TKGame.onUse("{\"item\":\"shell\",\"count\":1}");
		assertEquals(List.of("onPurchase shell 3 2.5", "onUse shell 1"), reported());
	}

	@Test
	public void missionsAreReported() throws JSONException
	{
		TKGame.onBegin("{\"stage\":\"s1\"}");
		TKGame.onCompleted("{\"stage\":\"s1\"}");
		TKGame.onFailed("{\"stage\":\"s2\",\"failInfo\":\"hit\"}");
		assertEquals(List.of("onBegin s1", "onCompleted s1", "onFailed s2 hit"), reported());
	}

	@Test
	public void callWithoutItsKeyThrowsAndReportsNothing()
	{
		// An empty object lacks stage, so the call must fail before anything is logged.
		assertThrows(JSONException.class, () -> TKGame.onBegin("{}"));
		assertEquals(List.of(), reported());
	}
}
