package com.cylazo.tom.pkdmg4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	DmgCanvas c;

	/** The launcher starts the J2ME layer, the MIDlet and its canvas; the test then runs its frames. */
	@Before
	public void launch() throws Exception {
		DmgMIDlet.instance = null;
		Robolectric.buildActivity(MeteoroidActivity.class).setup();
		c = DmgMIDlet.instance.canvas;
		c.is_run = false;
		Thread.sleep(150);
	}

	@After
	public void stop() {
		DmgMIDlet.instance = null;
	}

	int state() throws Exception {
		Field f = DmgCanvas.class.getDeclaredField("gameState");
		f.setAccessible(true);
		return f.getInt(c);
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			c.keyPre();
			c.repaint();
			c.serviceRepaints();
		}
	}

	void untilState(int s) throws Exception {
		for (int i = 0; i < 400 && state() != s; i++) {
			frames(1);
		}
		assertEquals(s, state());
	}

	/** From the main menu, activated, a tap on start loads level 1. */
	void play() throws Exception {
		untilState(2);
		DmgCanvas.player_aim_k = 1;
		DmgCanvas.saveRMS_K();
		c.pointerPressed(40, 200);
		c.pointerReleased(40, 200);
		untilState(0);
		frames(20);
	}

	@Test
	public void levelLoadsAndRoleStandsOnFloor() throws Exception {
		play();
		assertEquals(120 * 16, DmgCanvas.map.MAP_WIDTH);
		for (int i = 0; i < 20; i++) {
			frames(1);
			System.out.println("Y " + c.sprRole.y + " x " + c.sprRole.x + " act " + c.sprRole.actID);
		}
		assertEquals(228, c.sprRole.y);
	}

	@Test
	public void keysMoveAndJump() throws Exception {
		play();
		int x = c.sprRole.x - DmgCanvas.mapX;
		c.keyPressed(-4);
		frames(20);
		c.keyReleased(-4);
		System.out.println("moved " + (c.sprRole.x - DmgCanvas.mapX - x));
		assertTrue(c.sprRole.x - DmgCanvas.mapX > x + 20);
		c.keyPressed(-1);
		int top = 228;
		for (int i = 0; i < 40; i++) {
			frames(1);
			top = Math.min(top, c.sprRole.y);
			System.out.println("J " + c.sprRole.y);
		}
		c.keyReleased(-1);
		frames(30);
		assertTrue(top < 228 - 32);
		assertEquals(228, c.sprRole.y);
	}
}
