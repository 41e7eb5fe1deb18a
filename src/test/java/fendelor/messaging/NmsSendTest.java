/*
 * Exercises Nms both ways. A recipient that is a phone number gets the "NMS:lat,lon,name" text as
 * an SMS data message, and a "host:port" recipient gets it as one line over TCP. A received text
 * becomes the new message, and a template line written by describe parses back. Robolectric's SMS
 * shadow and a loopback listener capture what is sent.
 */
package fendelor.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSmsManager;

import android.telephony.SmsManager;

import javax.microedition.J2meTestRunner;

import fendelor.coord.GeoPoint;

/** An NMS with a position sent as SMS and over loopback, and a received one stored as new. */
@RunWith(J2meTestRunner.class)
public class NmsSendTest
{
	@Test
	public void positionGoesOutAsSmsDataMessage() throws Exception
	{
		new Nms(1, null, "+49170123456", "Treffpunkt", new GeoPoint(48.5, 9.25, 0f)).send();

		// The shadow keeps only the last data message sent, which here is the one from this send.
		ShadowSmsManager.DataMessageParams sent = Shadows.shadowOf(SmsManager.getDefault()).getLastSentDataMessageParams();
		assertEquals("+49170123456", sent.getDestinationAddress());
		assertEquals(7500, sent.getDestinationPort());
		assertEquals("NMS:48.5,9.25,Treffpunkt", new String(sent.getData(), "UTF-8"));
	}

	@Test
	public void ipAddressGetsTheTextOverTcp() throws Exception
	{
		// Port 0 lets the system choose a free port and backlog 1 holds the single connection;
		// accept then takes the connection send opened, and readLine reads up to the first line
		// end.
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")))
		{
			new Nms(1, null, "127.0.0.1:" + listener.getLocalPort(), "Hier", new GeoPoint(1.5, 2.5, 0f)).send();
			try (Socket s = listener.accept())
			{
				String line = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")).readLine();
				assertEquals("NMS:1.5,2.5,Hier", line);
			}
		}
	}

	@Test
	public void receivedMessageIsNewUntilOpened()
	{
		Nms.refresh(false);
		Nms got = Nms.received("127.0.0.1", "NMS:47.0,8.0,Anna");
		assertNotNull(got);
		// Compared by identity: findNew must return the very object that received returned.
		assertTrue(Nms.findNew() == got);
		assertEquals(47.0, got.getLocation().getLatitude(), 1e-9);
		assertEquals("Anna", got.getName());
	}

	@Test
	public void templateLineRoundTrips()
	{
		Nms t = new Nms(257, "Bob", "0170 1", "Bob", null);
		t.pageValues = new String[]{"a", "", "c"};
		// The empty middle page value must survive the round trip so that "c" stays at index 2.
		Nms back = new Nms(t.describe(true, false));
		assertTrue(back.isTemplate() && back.isPhone() && back.hasPageValues());
		assertEquals("c", back.pageValues[2]);
	}
}
