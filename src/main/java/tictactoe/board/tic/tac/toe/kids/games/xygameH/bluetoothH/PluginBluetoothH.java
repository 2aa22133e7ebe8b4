package tictactoe.board.tic.tac.toe.kids.games.xygameH.bluetoothH;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

/**
 * Two-player link over classic Bluetooth (RFCOMM). Each phone listens for a peer and can also
 * pick one from a system dialog and connect to it. Messages travel as writeUTF frames, so each
 * string reaches the peer whole. Every report reaches the listener on the UI thread, and none
 * arrives after stopBluetooth (it bumps a generation counter that every report checks).
 */
public class PluginBluetoothH
{
	private static final UUID SERVICE_UUID = UUID.fromString("c396cfba-a75f-4ddf-b047-854337ed946d");
	private static final String SERVICE_NAME = "TicTacToeKidsH";
	private static final int REQUEST_ENABLE = 0x4254;

	private static final int CODE_CONNECTED = 1;
	private static final int CODE_SHOW_FIND_ME = 10;
	private static final int CODE_HIDE_FIND_ME = 11;

	private final Activity activity;
	private final IPluginBluetoothH listener;
	private final BluetoothAdapter adapter;
	private final Handler handler = new Handler(Looper.getMainLooper());

	// Guarded by this; generation is also read without the lock, hence volatile.
	private volatile int generation = 0;
	private BluetoothServerSocket serverSocket;
	private BluetoothSocket connecting;
	private BluetoothSocket socket;
	private DataOutputStream out;

	// UI thread only.
	private int enableGen = -1;
	private AlertDialog dialog;

	public PluginBluetoothH(Activity activity, IPluginBluetoothH listener)
	{
		this.activity = activity;
		this.listener = listener;
		this.adapter = BluetoothAdapter.getDefaultAdapter();
	}

	public boolean isBluetooth()
	{
		return adapter != null;
	}

	// Starts from a fresh state; asks to switch Bluetooth on if needed, then listens for a peer.
	public void createBluetooth()
	{
		if (adapter == null)
			return;
		stopBluetooth();
		final int gen = generation;
		runOnUi(new Runnable()
		{
			public void run()
			{
				if (gen != generation)
					return;
				if (adapter.isEnabled())
				{
					listen(gen);
				}
				else
				{
					enableGen = gen;
					activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE);
				}
			}
		});
	}

	public void onPluginActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != REQUEST_ENABLE)
			return;
		int gen = enableGen;
		enableGen = -1;
		if (resultCode == Activity.RESULT_OK && gen == generation)
			listen(gen);
	}

	public void makeDiscoverable()
	{
		final int gen = generation;
		runOnUi(new Runnable()
		{
			public void run()
			{
				if (gen != generation || adapter == null)
					return;
				activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE));
				report(gen, null, CODE_HIDE_FIND_ME);
			}
		});
	}

	// Shows the paired phones and those found by discovery; connects to the one picked.
	public void scanDevice()
	{
		final int gen = generation;
		runOnUi(new Runnable()
		{
			public void run()
			{
				if (gen != generation || adapter == null || !adapter.isEnabled() || dialog != null)
					return;
				showDevices(gen);
			}
		});
	}

	public void sendMsg(String msg)
	{
		DataOutputStream o;
		synchronized (this)
		{
			o = out;
		}
		if (o == null || msg == null)
			return;
		try
		{
			synchronized (o)
			{
				o.writeUTF(msg);
				o.flush();
			}
		}
		catch (IOException e)
		{
			// The reader thread sees the broken link and ends it.
		}
	}

	public void stopBluetooth()
	{
		Closeable a, b, c;
		synchronized (this)
		{
			generation++;
			a = serverSocket;
			b = connecting;
			c = socket;
			serverSocket = null;
			connecting = null;
			socket = null;
			out = null;
		}
		closeH(a);
		closeH(b);
		closeH(c);
		runOnUi(new Runnable()
		{
			public void run()
			{
				// The dismiss listener unregisters the receiver and cancels discovery.
				if (dialog != null)
					dialog.dismiss();
			}
		});
	}

	// UI thread. Opens the server socket and accepts one peer on a thread of its own.
	private void listen(final int gen)
	{
		final BluetoothServerSocket server;
		try
		{
			server = adapter.listenUsingRfcommWithServiceRecord(SERVICE_NAME, SERVICE_UUID);
		}
		catch (IOException e)
		{
			return;
		}
		synchronized (this)
		{
			if (gen != generation)
			{
				closeH(server);
				return;
			}
			serverSocket = server;
		}
		new Thread(new Runnable()
		{
			public void run()
			{
				BluetoothSocket s;
				try
				{
					s = server.accept();
				}
				catch (IOException e)
				{
					return;
				}
				runConnection(s, gen);
			}
		}, "BluetoothAcceptH").start();
		report(gen, null, CODE_SHOW_FIND_ME);
	}

	// UI thread.
	private void showDevices(final int gen)
	{
		final ArrayList<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
		final ArrayAdapter<String> names = new ArrayAdapter<String>(activity, android.R.layout.select_dialog_item);
		Set<BluetoothDevice> bonded = adapter.getBondedDevices();
		if (bonded != null)
		{
			for (BluetoothDevice d : bonded)
			{
				devices.add(d);
				names.add(nameH(d));
			}
		}
		final BroadcastReceiver found = new BroadcastReceiver()
		{
			public void onReceive(Context context, Intent intent)
			{
				BluetoothDevice d = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (d != null && !devices.contains(d))
				{
					devices.add(d);
					names.add(nameH(d));
				}
			}
		};
		final AlertDialog d = new AlertDialog.Builder(activity)
				.setTitle("Bluetooth")
				.setAdapter(names, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface di, int which)
					{
						connect(devices.get(which), gen);
					}
				})
				.create();
		d.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			public void onDismiss(DialogInterface di)
			{
				activity.unregisterReceiver(found);
				adapter.cancelDiscovery();
				if (dialog == d)
					dialog = null;
			}
		});
		activity.registerReceiver(found, new IntentFilter(BluetoothDevice.ACTION_FOUND));
		adapter.startDiscovery();
		dialog = d;
		d.show();
	}

	private void connect(final BluetoothDevice device, final int gen)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				adapter.cancelDiscovery();
				BluetoothSocket s = null;
				try
				{
					s = device.createRfcommSocketToServiceRecord(SERVICE_UUID);
					synchronized (PluginBluetoothH.this)
					{
						if (gen != generation || socket != null)
						{
							closeH(s);
							return;
						}
						connecting = s;
					}
					s.connect();
				}
				catch (IOException e)
				{
					closeH(s);
					return;
				}
				runConnection(s, gen);
			}
		}, "BluetoothConnectH").start();
	}

	// Socket thread. Keeps the first link of this generation, reports it, then reads frames.
	private void runConnection(BluetoothSocket s, int gen)
	{
		DataInputStream in;
		BluetoothServerSocket server;
		synchronized (this)
		{
			if (connecting == s)
				connecting = null;
			if (gen != generation || socket != null)
			{
				closeH(s);
				return;
			}
			try
			{
				in = new DataInputStream(s.getInputStream());
				out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
			}
			catch (IOException e)
			{
				closeH(s);
				return;
			}
			socket = s;
			server = serverSocket;
			serverSocket = null;
		}
		// One peer only: stop accepting others.
		closeH(server);
		report(gen, null, CODE_CONNECTED);
		try
		{
			while (true)
				report(gen, in.readUTF(), 0);
		}
		catch (IOException e)
		{
			// Peer closed or link lost: end quietly.
		}
		synchronized (this)
		{
			if (socket == s)
			{
				socket = null;
				out = null;
			}
		}
		closeH(s);
	}

	// Hands a message (or, when msg is null, a value) to the listener on the UI thread.
	private void report(final int gen, final String msg, final int value)
	{
		handler.post(new Runnable()
		{
			public void run()
			{
				if (gen != generation)
					return;
				if (msg != null)
					listener.sendPluginMessageH(msg);
				else
					listener.setPluginValueH(value);
			}
		});
	}

	private void runOnUi(Runnable r)
	{
		if (Looper.myLooper() == Looper.getMainLooper())
			r.run();
		else
			handler.post(r);
	}

	private static String nameH(BluetoothDevice d)
	{
		String name = d.getName();
		return (name != null && name.length() > 0) ? name : d.getAddress();
	}

	private static void closeH(Closeable c)
	{
		if (c == null)
			return;
		try
		{
			c.close();
		}
		catch (IOException e)
		{
		}
	}
}
