/*
 * Robolectric tests for the platform game itself. launch() resets the statics and the MIDlet,
 * starts MeteoroidActivity and clears the canvas's run flag, so each test steps the game with
 * frames() and taps. play() passes the paid activation through GamePayTest's helpers and waits for
 * state 0, the level in play. The tests then place the role sprite and read canvas and map fields
 * to check landing, movement, enemies, blocks, coins, level end, death, saving, help and the shop.
 */
package com.cylazo.tom.pkdmg4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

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
		// Statics outlive a test, so each launch starts on level 1 with player_aim_k back at 0.
		DmgCanvas.player_aim_k = 0;
		DmgCanvas.level = 1;
		Robolectric.buildActivity(MeteoroidActivity.class).setup();
		c = DmgMIDlet.instance.canvas;
		// With the loop off, the test waits 150 ms and then drives every frame itself.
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
		// Gives up after 600 frames; the assert then fails if state s was not reached.
		for (int i = 0; i < 600 && state() != s; i++) {
			frames(1);
		}
		assertEquals(s, state());
	}

	void tap(int x, int y) {
		c.pointerPressed(x, y);
		frames(1);
		// The release comes a frame after the press, so the game handles the press in its own
		// frame first.
		c.pointerReleased(x, y);
	}

	/** From the main menu, the start tap asks for the activation; paid (the test delivers the SMS's sent result), the next tap loads the level. */
	void play() throws Exception {
		untilState(2);
		tap(40, 200);
		GamePayTest.press(GamePayTest.dialog(), AlertDialog.BUTTON_POSITIVE);
		GamePayTest.deliver(Activity.RESULT_OK);
		// The second dialog confirms the activation SMS was sent.
		GamePayTest.press(GamePayTest.dialog(), AlertDialog.BUTTON_POSITIVE);
		tap(40, 200);
		untilState(0);
		frames(20);
	}

	Sprite enemy(int role, int n) {
		for (Object o : DmgCanvas.map.vEnemy) {
			Sprite s = (Sprite) o;
			// n-- == 0 matches when n reaches zero, so n = 0 returns the first visible match and n
			// = 1 skips one; null when there are too few.
			if (s.roleID == role && s.isShow && n-- == 0)
				return s;
		}
		return null;
	}

	@Test
	public void levelLoadsAndRoleStandsOnFloor() throws Exception {
		play();
		// Level 1 is 120 tiles of 16 px, 1920 px wide.
		assertEquals(120 * 16, DmgCanvas.map.MAP_WIDTH);
		frames(20);
		// y 228 is where the role rests on the floor in these tests.
		assertEquals(228, c.sprRole.y);
	}

	@Test
	public void keysMoveAndJump() throws Exception {
		play();
		int x = c.sprRole.x - DmgCanvas.mapX;
		c.keyPressed(-4);
		frames(20);
		c.keyReleased(-4);
		// Measured against mapX, so scrolling the map cannot hide the role's move.
		assertTrue(c.sprRole.x - DmgCanvas.mapX > x + 40);
		c.keyPressed(-1);
		// Keeps the smallest y over 20 frames; the jump must rise more than 48 px and then land
		// back on 228.
		int top = 228;
		for (int i = 0; i < 20; i++) {
			frames(1);
			top = Math.min(top, c.sprRole.y);
		}
		c.keyReleased(-1);
		frames(30);
		assertTrue(top < 228 - 48);
		assertEquals(228, c.sprRole.y);
	}

	@Test
	public void stompingKillsAnEnemyAndTouchingOneCostsALife() throws Exception {
		play();
		Sprite e = enemy(8, 0);
		int life = c.life;
		c.sprRole.setXY(e.x + 8, e.y - 22);  // above it: its box runs from y to y + 16
		frames(10);
		assertEquals(1, e.actID);
		assertEquals(life, c.life);

		frames(20);
		Sprite e2 = enemy(8, 0);
		c.sprRole.setXY(e2.x + 8 + (e2.face ? -24 : 24), e2.y + 16);   // in its way
		frames(20);
		assertEquals(life - 1, c.life);
		// The lost life is also written to saveData.
		assertEquals(life - 1, DmgCanvas.saveData[DmgCanvas.SAVEDATA_LIFE]);
	}

	@Test
	public void aShotKillsACloudMonsterWithinItsAttackRange() throws Exception {
		play();
		Sprite e = new Sprite(Sprite.SPR_YUN);
		e.face = true;
		e.setXY(300, 100);
		e.mapx2 = e.x - DmgCanvas.mapX;
		c.sprRole.setXY(e.x, 228);            // below it, within its 85 px attack range
		c.sprZD[0].isShow = true;
		c.sprZD[0].setXY(e.x, e.y);
		c.ai_yunguai(e);
		assertEquals(2, e.actID);             // dying, not turned to attack
	}

	@Test
	public void bumpingABlockFromBelow() throws Exception {
		play();
		c.sprRole.setXY(12 * 16 + 8, 228);   // under the "?" block holding a coin
		c.keyPressed(-1);
		frames(12);
		c.keyReleased(-1);
		frames(40);
		// item[17][12] is row 17, column 12, the column the role was put under; the bumped block's
		// cell becomes -3 and one coin is counted.
		assertEquals(-3, DmgCanvas.map.item[17][12]);
		assertEquals(1, c.jinbi);

		c.sprRole.setXY(15 * 16 + 8, 228);   // under a brick: a small role only bumps it
		c.keyPressed(-1);
		boolean bumped = false;
		for (int i = 0; i < 12; i++) {
			frames(1);
			// The brick reads -4 only while bumped, so it is sampled every frame; afterwards it is
			// back to 5.
			bumped |= DmgCanvas.map.grid[17][15] == -4;
		}
		c.keyReleased(-1);
		frames(40);
		assertTrue(bumped);
		assertEquals(5, DmgCanvas.map.grid[17][15]);
	}

	@Test
	public void aCoinAddsToCoinsAndScore() throws Exception {
		play();
		c.sprRole.setXY(24 * 16 + 8, 196);
		frames(1);
		assertTrue(c.jinbi > 0);
		// Each coin is worth 50 points, so 2 coins give 100.
		assertEquals(50 * c.jinbi, c.fenshu);
	}

	@Test
	public void theFlagPoleClearsTheLevelAndTheNextLoads() throws Exception {
		play();
		// Scrolls 1500 px on and holds right, at most 800 frames, until the level number changes.
		c.mapMove(-1500, 0);
		c.sprRole.setX(300);
		c.keyPressed(-4);
		for (int i = 0; i < 800 && DmgCanvas.level == 1; i++) {
			frames(1);
		}
		c.keyReleased(-4);
		assertEquals(2, DmgCanvas.level);
		// The next level starts with the map back at 0 and the role on the floor.
		for (int i = 0; i < 300 && DmgCanvas.mapX != 0; i++) {
			frames(1);
		}
		assertEquals(0, DmgCanvas.mapX);
		assertEquals(228, c.sprRole.y);
	}

	@Test
	public void losingTheLastLifeEndsTheGame() throws Exception {
		play();
		c.life = 1;
		DmgCanvas.saveData[DmgCanvas.SAVEDATA_LIFE] = 1;
		// Below the floor; the fall takes the last life and returns to the menu, state 2.
		c.sprRole.setY(400);
		untilState(2);
		assertEquals(0, c.life);
		assertEquals(0, DmgCanvas.saveData[DmgCanvas.SAVEDATA_LIFE]);
	}

	@Test
	public void continueRestoresTheSavedGame() throws Exception {
		play();
		DmgCanvas.level = 3;
		c.fenshu = 1230;
		c.life = 4;
		DmgCanvas.saveData[DmgCanvas.SAVEDATA_LIFE] = 4;            // lives are kept in step in the item save too
		// Saves level 3, 1230 points and 4 lives, then changes them so only the save can bring
		// them back.
		c.rms_player_write();
		DmgCanvas.level = 1;
		c.fenshu = 0;
		c.life = 9;
		tap(10, 10);                          // pause menu
		untilState(10);
		tap(267 + 30, 132 + 30);              // back to the main menu
		untilState(16);
		tap(140 + 20, 190 + 30);              // yes
		untilState(2);
		tap(120, 200);                        // continue
		untilState(0);
		assertEquals(3, DmgCanvas.level);
		assertEquals(1230, c.fenshu);
		assertEquals(4, c.life);
		assertEquals(120 * 16, DmgCanvas.map.MAP_WIDTH);
	}

	@Test
	public void helpTabsAndScrolling() throws Exception {
		untilState(2);
		// (450, 30) opens help, state 5, on tab 0.
		tap(450, 30);
		assertEquals(5, state());
		QYHelp h = DmgCanvas.qyhelp;
		assertEquals(0, h.index);
		c.pointerPressed(240, 250);
		// A 100 px drag upward scrolls by 100.
		c.pointerDragged(240, 150);
		c.pointerReleased(240, 150);
		assertEquals(100, h.scrollY);
		// Tabs are 133 px wide from x 80; a tap 60 px into a tab selects it and resets the scroll.
		tap(80 + 133 + 60, 30);
		assertEquals(1, h.index);
		assertEquals(0, h.scrollY);
		tap(80 + 2 * 133 + 60, 30);
		assertEquals(2, h.index);
		assertEquals(0, h.scrollY);
		frames(1);
		// (10, 10) returns from help to the menu.
		tap(10, 10);
		assertEquals(2, state());
	}

	/** Buying in the shop opens the payment; nothing is granted until it is paid (the test delivers the SMS results). */
	@Test
	public void aPaidPropGrantsWhatItSays() throws Exception {
		untilState(2);
		int grow = DmgCanvas.saveData[DmgCanvas.SAVEDATA_ZHANGDA];
		tap(20, 20);                          // shop, grow items chosen
		tap(430, 270);                        // buy
		AlertDialog ask = GamePayTest.dialog();
		frames(10);
		assertEquals(grow, DmgCanvas.saveData[DmgCanvas.SAVEDATA_ZHANGDA]);
		GamePayTest.press(ask, AlertDialog.BUTTON_POSITIVE);
		// Both sent results are OK before the 5 items are granted.
		GamePayTest.deliver(Activity.RESULT_OK, Activity.RESULT_OK);
		frames(1);
		assertEquals(grow + 5, DmgCanvas.saveData[DmgCanvas.SAVEDATA_ZHANGDA]);
		tap(405, 120);                        // the auto save: chosen, then bought
		tap(405, 120);
		GamePayTest.press(GamePayTest.dialog(), AlertDialog.BUTTON_POSITIVE);
		GamePayTest.deliver(Activity.RESULT_OK, Activity.RESULT_OK);
		frames(1);
		// The auto save is then on, and saveData records it as 1.
		assertTrue(c.is_save);
		assertEquals(1, DmgCanvas.saveData[DmgCanvas.SAVEDATA_BAOCUN]);
	}
}
