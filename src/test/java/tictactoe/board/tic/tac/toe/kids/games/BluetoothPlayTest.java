package tictactoe.board.tic.tac.toe.kids.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.DataH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ResourcesH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.SceneH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH.BluetoothInitSceneH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH.BluetoothScene10x10H;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH.BluetoothSceneH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH.MainSceneH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH.ModeGameSceneH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH.MultiplayerSceneH;

/**
 * Bluetooth play: this phone against a peer phone that the test plays through
 * Robolectric's Bluetooth shadows, reading and writing the link's writeUTF frames.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPlayTest
{
	private DeviceH device;
	private ResourcesH res;
	private BluetoothAdapter adapter;
	private BluetoothDevice peer;
	private DataInputStream fromPhone;
	private DataOutputStream toPhone;


	@Before
	public void start()
	{
		device = new DeviceH();
		DataH.NICKNAME = "Anna";
		adapter = BluetoothAdapter.getDefaultAdapter();
		peer = adapter.getRemoteDevice("00:11:22:33:AA:BB");
		shadowOf(peer).setName("Peer phone");
	}

	@After
	public void stop()
	{
		device.stop();
	}

	@Test
	public void playsThreeByThreeAsTheListeningPhone() throws IOException
	{
		shadowOf(adapter).setEnabled(true);
		openBluetooth(false);
		BluetoothServerSocket server = listening();
		device.run(200);
		device.tap(290 + res.buttonFindMe_0.getWidth() / 2, 130 + res.buttonFindMe_0.getHeight() / 2);
		until(() -> shadowOf(device.activity).peekNextStartedActivity() != null, "request to be found");
		assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE,
				shadowOf(device.activity).getNextStartedActivity().getAction());

		BluetoothSocket link = shadowOf(server).deviceConnected(peer);
		talkOn(link);
		assertEquals("1", receive());
		send("1");
		device.waitFor(BluetoothSceneH.class);
		assertEquals("ingame", receive());
		// This phone came first: it waits behind a dialog until the peer says it is in the game.
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(),
				"wait dialog");
		Dialog wait = ShadowDialog.getLatestDialog();
		send("ingame");
		assertEquals("nicknameAnna", receive());
		assertFalse(wait.isShowing());
		send("nicknameBob");
		until(() -> "Bob".equals(DataH.OPPONENT_NAME), "peer's nickname");

		// Right of the board's bottom row: nothing is placed or sent (it was an ArrayIndexOutOfBounds).
		device.tap(700, 137);
		tapCell3(4);
		assertEquals("4", receive());
		// The peer's move takes cell 0, so a tap there is refused and the next one goes out.
		send("0");
		device.run(200);
		tapCell3(0);
		tapCell3(8);
		assertEquals("8", receive());

		send("101");
		device.waitFor(MultiplayerSceneH.class);
		assertFalse(link.isConnected());
	}

	@Test
	public void playsTenByTenWithAPhonePickedFromTheScan() throws IOException
	{
		shadowOf(adapter).setEnabled(true);
		shadowOf(adapter).setBondedDevices(Collections.singleton(peer));
		openBluetooth(true);
		listening();
		AlertDialog devices = scan();
		assertEquals("Peer phone", devices.getListView().getAdapter().getItem(0));
		shadowOf(devices).clickOnItem(0);
		talkOn(peer.createRfcommSocketToServiceRecord(UUID.randomUUID()));
		assertEquals("2", receive());

		// The peer reached its game first and waits there, so it moves first: this phone's tap
		// before the peer's move places and sends nothing.
		send("2", "ingame");
		device.waitFor(BluetoothScene10x10H.class);
		assertEquals("ingame", receive());
		assertEquals("nicknameAnna", receive());
		send("nicknameBob");
		until(() -> "Bob".equals(DataH.OPPONENT_NAME), "peer's nickname");
		tapCell10(54);
		send("55");
		device.run(200);

		// Right of the board's bottom row: nothing is placed or sent.
		device.tap(700, 100);
		tapCell10(55);
		tapCell10(56);
		assertEquals("56", receive());

		device.key(KeyEvent.KEYCODE_BACK);
		assertEquals("101", receive());
		device.waitFor(MultiplayerSceneH.class);
	}

	/** On 3x3 too, the peer that reached its game first and waits there has the first move. */
	@Test
	public void peerWaitingInItsGameMovesFirstOnThreeByThree() throws IOException
	{
		shadowOf(adapter).setEnabled(true);
		openBluetooth(false);
		talkOn(shadowOf(listening()).deviceConnected(peer));
		assertEquals("1", receive());
		send("1", "ingame");
		device.waitFor(BluetoothSceneH.class);
		assertEquals("ingame", receive());
		assertEquals("nicknameAnna", receive());

		tapCell3(4);
		send("0");
		device.run(200);
		tapCell3(8);
		assertEquals("8", receive());
	}

	/** A peer on 10x10 is refused; what it sent after the refusal does not start a game. */
	@Test
	public void modeMismatchShowsTheErrorAndDropsTheLink() throws IOException
	{
		shadowOf(adapter).setEnabled(true);
		openBluetooth(false);
		BluetoothSocket link = shadowOf(listening()).deviceConnected(peer);
		talkOn(link);
		assertEquals("1", receive());

		send("2", "1");
		device.waitFor(ModeGameSceneH.class);
		assertEquals(ResourcesH.MODE_ERROR, ShadowToast.getTextOfLatestToast());
		assertFalse(link.isConnected());
		assertEquals(0, DataH.MODE_OPPONENT);
	}

	/**
	 * With Bluetooth off the game asks to switch it on, then listens; when that peer drops the link,
	 * a phone picked from the scan connects and the game starts.
	 */
	@Test
	public void switchesBluetoothOnAndConnectsAgainAfterTheLinkDrops() throws IOException
	{
		shadowOf(adapter).setBondedDevices(Collections.singleton(peer));
		openBluetooth(false);
		ShadowActivity activity = shadowOf(device.activity);
		until(() -> activity.peekNextStartedActivityForResult() != null, "request to switch it on");
		ShadowActivity.IntentForResult request = activity.getNextStartedActivityForResult();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
		shadowOf(adapter).setEnabled(true);
		activity.receiveResult(request.intent, Activity.RESULT_OK, null);

		talkOn(shadowOf(listening()).deviceConnected(peer));
		assertEquals("1", receive());
		// The peer closes its end; the link ends quietly and a new one may be made.
		toPhone.close();
		device.run(300);

		shadowOf(scan()).clickOnItem(0);
		talkOn(peer.createRfcommSocketToServiceRecord(UUID.randomUUID()));
		assertEquals("1", receive());
		send("1");
		device.waitFor(BluetoothSceneH.class);
		assertEquals("ingame", receive());
	}

	/** The leaves cover the Bluetooth menu as it opens, then uncover it. */
	@Test
	public void theBluetoothMenuDrawsItsLeafTransitions()
	{
		shadowOf(adapter).setEnabled(true);
		openBluetooth(false);
		Set<Texture> drawn = Collections.synchronizedSet(new HashSet<Texture>());
		SceneH menu = device.scene();
		Gdx.app.postRunnable(() -> ReflectionHelpers.setField(menu, "batch", new SpriteBatch() {
			@Override
			public void draw(Texture texture, float x, float y) {
				drawn.add(texture);
				super.draw(texture, x, y);
			}
		}));
		device.run(900);
		assertTrue(drawn.containsAll(Arrays.asList(res.texFonBack, res.texLeaf_4, res.texLeaf_1)));
	}

	/** Play, Bluetooth, then 3x3 or 10x10, as a user does; waits for the Bluetooth scene. */
	private void openBluetooth(boolean tenByTen)
	{
		device.waitFor(MainSceneH.class);
		res = device.renderer().getResources();
		device.run(900);
		device.tap(400, 170);
		device.waitFor(MultiplayerSceneH.class);
		device.run(900);
		device.tap(400, 88);
		device.waitFor(ModeGameSceneH.class);
		assertEquals(MultiplayerSceneH.GameVariant.BLUETOOTH, DataH.GAME_VARIANT);
		device.run(900);
		if (tenByTen)
			device.tap(400, 100 + res.button_10_up.getHeight() / 2);
		else
			device.tap(400, 200 + res.button_33_up.getHeight() / 2);
		device.waitFor(BluetoothInitSceneH.class);
	}

	/** The server socket the phone listens on, once it does. */
	private BluetoothServerSocket listening()
	{
		Object plugin = ReflectionHelpers.getField(device.activity, "mPluginBluetoothH");
		until(() -> ReflectionHelpers.getField(plugin, "serverSocket") != null, "listening");
		return ReflectionHelpers.getField(plugin, "serverSocket");
	}

	/** Taps the scan button and returns the list of phones it shows. */
	private AlertDialog scan()
	{
		device.tap(400, 200 + res.button_scan_up.getHeight() / 2);
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), "list of phones");
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void talkOn(BluetoothSocket link)
	{
		fromPhone = new DataInputStream(shadowOf(link).getOutputStreamSink());
		toPhone = new DataOutputStream(shadowOf(link).getInputStreamFeeder());
	}

	/** The peer sends its frames in one write, as they would arrive together. */
	private void send(String... messages) throws IOException
	{
		ByteArrayOutputStream frames = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(frames);
		for (String m : messages)
			out.writeUTF(m);
		toPhone.write(frames.toByteArray());
		toPhone.flush();
	}

	/** The next frame the phone sent to the peer; the game runs while the peer waits for it. */
	private String receive() throws IOException
	{
		until(() -> {
			try {
				return fromPhone.available() >= 2;
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		}, "a message to the peer");
		return fromPhone.readUTF();
	}

	private void tapCell3(int cell)
	{
		device.tap(322 + 124 * (cell % 3), 385 - 124 * (cell / 3));
	}

	private void tapCell10(int cell)
	{
		device.tap(282 + 36 * (cell % 10), 427 - 36 * (cell / 10));
	}

	private void until(BooleanSupplier condition, String what)
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no " + what + ", scene is " + device.scene());
			device.run(20);
		}
	}
}
