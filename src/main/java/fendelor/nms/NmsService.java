/*
 * Receives NMS messages on one port number in two ways: start() opens a TCP listener on all
 * interfaces and runs run() on a daemon thread, and registers an Android broadcast receiver for
 * data SMS sent to that port. Both paths pass the sender and text to deliver(), which stores the
 * message and announces it. The static lists running and receivers hold every started socket and
 * receiver so stopAll() and unregister() can undo them at shutdown. Closing the socket through
 * stop() is what ends the accept loop.
 */
package fendelor.nms;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsMessage;

import javax.microedition.midlet.MIDlet;

import fendelor.apps.commands.AppHost;
import fendelor.messaging.Nms;
import fendelor.messaging.NmsListScreen;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;
import fendelor.app.util.Logger;

/**
 * Receiver of incoming NMS on the SMS port: SMS data messages through Android's broadcast and text
 * lines over TCP on the same port number. A received message is stored as new and shown.
 */
public class NmsService implements Runnable
{
  /**
   * Services whose socket was opened, guarded by synchronizing on the list itself; stopAll()
   * closes them and empties it.
   */
  private static final Vector running = new Vector();
  private static final Vector receivers = new Vector();

  protected final String port;
  protected final AppHost host;
  private ServerSocket server;
  private BroadcastReceiver receiver;

  public NmsService(String port, AppHost host)
  {
    this.port = port;
    this.host = host;
  }

  public int getPort()
  {
    // Once listening, the bound port is reported; before start() or after a failed bind the
    // configured string is parsed, so a non-numeric port throws NumberFormatException here.
    return server != null ? server.getLocalPort() : Integer.parseInt(port.trim());
  }

  public void start()
  {
    try
    {
      // Backlog of five pending connections on every interface; if this throws, no thread starts,
      // but the SMS receiver below is still registered.
      server = new ServerSocket(Integer.parseInt(port.trim()), 5, InetAddress.getByName("0.0.0.0"));
      synchronized (running)
      {
        running.addElement(this);
      }
      Thread t = new Thread(this, "NMS");
      t.setDaemon(true);
      t.start();
    }
    catch (Exception e)
    {
      Logger.error("NMS listen failed", e);
    }
    Context c = MIDlet.getContext();
    if (c != null)
    {
      receiver = new BroadcastReceiver()
      {
        @Override
        public void onReceive(Context context, Intent intent)
        {
          Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");
          // An intent without PDUs carries no message; each PDU is parsed and delivered on its
          // own.
          if (pdus == null) return;
          for (int i = 0; i < pdus.length; i++)
          {
            SmsMessage m = SmsMessage.createFromPdu((byte[]) pdus[i]);
            if (m != null && m.getUserData() != null)
            {
              deliver(m.getOriginatingAddress(), new String(m.getUserData()));
            }
          }
        }
      };
      IntentFilter filter = new IntentFilter("android.intent.action.DATA_SMS_RECEIVED");
      filter.addDataScheme("sms");
      // Only data SMS addressed to this port number match, from any host.
      filter.addDataAuthority("*", port.trim());
      c.registerReceiver(receiver, filter);
      synchronized (receivers)
      {
        receivers.addElement(receiver);
      }
    }
  }

  public void run()
  {
    ServerSocket s = server;
    while (s != null && !s.isClosed())
    {
      try (Socket client = s.accept())
      {
        // A client that sends no full line within 30 seconds makes readLine throw, so one silent
        // connection cannot hold the loop.
        client.setSoTimeout(30000);
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
        String line = in.readLine();
        if (line != null)
        {
          // Only the first line of each connection is taken as the message; the sender is the
          // client's IP address.
          deliver(client.getInetAddress().getHostAddress(), line);
        }
      }
      catch (Exception e)
      {
        // Closing the socket in stop() makes accept throw; the isClosed check keeps that expected
        // exit out of the log and the loop condition then ends the thread.
        if (!s.isClosed()) Logger.error("NMS receive failed", e);
      }
    }
  }

  /** Stores a received text and shows it; the list reloads when it is showing. */
  protected void deliver(String sender, String text)
  {
    try
    {
      // A null result means nothing was stored, so nothing is shown.
      Nms nms = Nms.received(sender, text);
      if (nms != null)
      {
        Dialogs.showMessage("NMS", nms.getName() + " " + sender);
        NmsListScreen list = NmsListScreen.getInstance();
        // The list is reloaded only while it is the screen being shown.
        if (list != null && AppController.getInstance().getCurrent() == list)
        {
          list.reload();
        }
      }
    }
    catch (Exception e)
    {
      Logger.error("NMS receive failed", e);
    }
  }

  public void stop()
  {
    try
    {
      if (server != null) server.close();
    }
    catch (Exception e)
    {
    }
  }

  /** Stops every listening service. */
  public static void stopAll()
  {
    synchronized (running)
    {
      for (int i = 0; i < running.size(); i++)
      {
        ((NmsService) running.elementAt(i)).stop();
      }
      // Emptied after every service is stopped, so a later start() adds to an empty list.
      running.removeAllElements();
    }
  }

  /** Removes the SMS registrations. */
  public static void unregister()
  {
    Context c = MIDlet.getContext();
    synchronized (receivers)
    {
      for (int i = 0; i < receivers.size(); i++)
      {
        if (c != null) c.unregisterReceiver((BroadcastReceiver) receivers.elementAt(i));
      }
      receivers.removeAllElements();
    }
  }
}
