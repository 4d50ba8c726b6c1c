/*
 * Builds, positions, animates and draws one game object whose kind is picked by the constructor's
 * id. The constructor loads an Animation from a .bin resource and one or more PNG images, sets
 * draw offsets, a score value and a starting AI state, then calls trunAround to choose the facing
 * and its box tables. Kinds that can appear many times keep their Animation and image in static
 * fields, loaded once and shared; the player roles, QIGAN and BOSS load fresh copies each time.
 * Each draw call paints the current page and then advances the animation counters through
 * updateDraw. changeState or changeState2 restarts those counters.
 */
package com.cylazo.tom.pkdmg4;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.meteoroid.core.DeviceManager;

public class Sprite {

	/**
	 * ROLE_BIG2 has the same value as SPR_MOGU, so passing it to the constructor takes the
	 * SPR_MOGU case rather than loading role2.
	 */
	public static final byte ROLE_SMALL = 0;
	public static final byte ROLE_BIG = 1;
	public static final byte ROLE_BIG2 = 2;
	public static final byte AI_ZHANLI = 0;
	public static final byte AI_ZOULU = 1;
	public static final byte AI_BIAN = 2;
	public static final byte AI_BEITI = 3;
	public static final byte AI_GJ = 4;
	public static final byte AI_YINCANG = 5;
	public static final byte AI_INIT = 6;
	public static final byte AI_ZHANLI2 = 7;
	public static final byte AI_DZ = 8;
	public static final byte AI_YINCANG2 = 9;
	public static final byte AI_DIE = 10;
	public static final byte AI_TUHUO = 11;
	public static final byte AI_GUN = 12;
	public static final byte AI_FUHUO = 13;

	/**
	 * Inclusive-looking bounds handed to DmgCanvas.getRandom when a SPR_JINBI is built, to pick
	 * its starting time value.
	 */
	public static final byte TIME_MIN = 2;
	public static final byte TIME_MAX = 6;

	/**
	 * Images shared by every sprite of a kind; the constructor assigns each one only while it is
	 * still null, so the first instance loads it and later instances reuse it.
	 */
	public static Image img_ziDan;
	public static Image img_wugui;
	public static Image[] img_wugui2;
	public static Image img_lihua;
	public static Image img_item;
	public static Image img_mogu;
	public static Image img_jinBi;
	public static Image img_shirenhua;
	public static Image img_feiwugui;
	public static Image img_huoQiu;
	public static Image img_cigui;
	public static Image img_feiguai;

	/**
	 * Kind ids the constructor switches on; the values 0 and 1 are handled by the ROLE_SMALL case
	 * and a literal case 1.
	 */
	public static final byte SPR_MOGU = 2;
	public static final byte SPR_BIG = 3;
	public static final byte SPR_HUA = 4;
	public static final byte SPR_BIG2 = 5;
	public static final byte SPR_ZIDAN = 6;
	public static final byte SPR_JINBI = 7;
	public static final byte SPR_SPR_MOGU = 8;
	public static final byte SPR_SPR_WUGUI = 9;
	public static final byte SPR_SPR_QIGAN = 10;
	public static final byte SPR_SPR_LIHUA = 11;
	public static final byte SPR_XINGXING = 12;
	public static final byte SPR_BIG3 = 13;// 主角3
	public static final byte SPR_DAZHAO = 14;
	public static final byte SPR_SHIRENHUA = 15;
	public static final byte SPR_FEIWUGUI = 16;
	public static final byte SPR_YUN = 17;
	public static final byte SPR_YUNGJ = 18;
	public static final byte SPR_CIGUI = 19;
	public static final byte SPR_FEIGUAI = 20;
	public static final byte SPR_BOSS = 21;
	public static final byte SPR_BOSSHUO = 22;

	/**
	 * Static, so clearing it stops updateDraw for every sprite at once while drawing still goes
	 * on.
	 */
	static boolean is_un = true;
	int fen_x;
	int fen_y;
	byte wudiAdd;
	int jsq;
	byte fenshuadd;

	int i_add;
	boolean showfenshu;

	/**
	 * Cached Animations, one per shareable kind, filled lazily by the constructor the same way as
	 * the shared images.
	 */
	static Animation animRole1;
	static Animation animRole2;
	static Animation animRole3;
	static Animation animRole4;
	static Animation animRole5;
	static Animation animRole6;
	static Animation animRole7;
	static Animation animRole8;
	static Animation animRole9;
	static Animation animRole10;
	static Animation animRole11;
	static Animation animRoleJINbi;
	static Animation animRoleSprMoGu;
	static Animation animRoleSprWuGui;
	static Animation animRoleSprFeiWuGui;
	static Animation animRoleSprCiGui;
	static Animation animRoleSprFeiGuai;

	/**
	 * Resolves a bare name such as "item" to the resource "/item.png"; if loading fails it prints
	 * a message and returns null, so callers can end up holding a null image.
	 */
	public Image loadImage(String name) {
		Image newImg = null;
		try {
			newImg = Image.createImage("/" + name + ".png");
		} catch (Exception ex) {
			System.out.println("加载" + name + "报错");
		}
		return newImg;
	}

	/**
	 * Playback state indexed by the four constants below: the current frame index, the action row,
	 * the page within that row, and the ticks spent on the page.
	 */
	public int[] sprites = new int[4];

	public static final int FRAME_ID = 0;
	public static final int ACTION_ID = 1;
	public static final int PAGE_ID = 2;
	public static final int DUR_COUNT = 3;

	/**
	 * Starts as AI_ZHANLI; the constructor switches several kinds to AI_ZOULU, and changeAI sets
	 * it directly.
	 */
	public int ai_id = 0;

	boolean isWuDi = false;
	boolean isWuDiA = false;
	/**
	 * Together with the static is_un, decides whether draw advances the animation after painting.
	 */
	boolean is_undateDraw = true;
	boolean is_yin;
	int oldI;
	int oldJ;
	byte fenX;
	byte fenY;
	int i_add2;
	/**
	 * actID, t2 and zhenID form a second action/tick/page counter that mirrors sprites[]; draw
	 * reads this one while getFrame and the box lookups read sprites[FRAME_ID].
	 */
	int actID;
	int t2;
	int zhenID;
	/**
	 * Set when either counter wraps past the last page of its action, and cleared only by a state
	 * change, so it stays true across later loops.
	 */
	boolean drawFinish;

	boolean is_time = false;
	boolean is_bian = false;
	boolean isdraw = true;
	int shiye = 20;
	boolean isDie = false;
	boolean isShow = false;
	int roleID;
	public byte role_satge;
	Animation animRole;
	int fenshu;
	int width2;
	int life;

	/**
	 * Shifts only the fen_x/fen_y pair; the sprite position is left unchanged.
	 */
	public void moveFen(int x1, int y1) {
		fen_x = fen_x + x1;
		fen_y = fen_y + y1;
	}

	/**
	 * Keeps mapx/mapy in step with x/y: the draw anchor is x + width and y - height. For SPR_MOGU
	 * (width 8, height -8) at x 100, y 50 this gives 108, 58.
	 */
	public void move(int x1, int y1) {
		x += x1;
		y += y1;
		mapx = x + width;
		mapy = y - height;
	}

	public void setXY(int x1, int y1) {
		x = x1;
		y = y1;
		mapx = x + width;
		mapy = y - height;
	}

	/**
	 * Only mapx is refreshed because only x changed; setY does the same for mapy.
	 */
	public void setX(int x1) {
		x = x1;
		mapx = x + width;
	}

	public void setY(int y1) {
		y = y1;
		mapy = y - height;
	}

	/**
	 * Does nothing if the action is already playing, so calling it every tick with the same action
	 * does not restart the animation; use changeState2 to force a restart.
	 */
	public void changeState(int action) {
		if (actID != action) {
			actID = action;
			t2 = 0;
			zhenID = 0;
			drawFinish = false;
			sprites[ACTION_ID] = action;
			sprites[PAGE_ID] = 0;
			sprites[DUR_COUNT] = 0;
			// Each act row stores pairs, with the frame index at even positions and the page
			// duration at odd ones; the mask reads the frame as 0 to 255.
			sprites[FRAME_ID] = animRole.act[sprites[ACTION_ID]][(sprites[PAGE_ID] << 1) + 0] & 0xFF;
		}
	}

	/**
	 * Resets both counters even when the action is unchanged; the constructor uses it to start a
	 * kind at a known page 0.
	 */
	public void changeState2(int action) {
		actID = action;
		t2 = 0;
		zhenID = 0;
		drawFinish = false;
		sprites[ACTION_ID] = action;
		sprites[PAGE_ID] = 0;
		sprites[DUR_COUNT] = 0;
		sprites[FRAME_ID] = animRole.act[sprites[ACTION_ID]][(sprites[PAGE_ID] << 1) + 0] & 0xFF;
	}

	public void changeAI(int ai) {
		ai_id = ai;
	}

	/**
	 * Runs the two counters side by side with the same rule; both go through act and nFra, so
	 * animRole must already be set.
	 */
	public void updateDraw() {
		// A page lasts its stored duration plus one call: with duration 2 the counter goes 0, 1,
		// 2, and the fourth call resets it and moves to the next page.
		if (sprites[DUR_COUNT] < animRole.act[sprites[ACTION_ID]][(sprites[PAGE_ID] << 1) + 1]) {
			sprites[DUR_COUNT]++;
		} else {
			sprites[DUR_COUNT] = 0;
			sprites[PAGE_ID]++;
			// Past the last page the action loops back to page 0 rather than stopping, and
			// drawFinish records that one full pass was completed.
			if (sprites[PAGE_ID] >= animRole.nFra[sprites[ACTION_ID]]) {
				sprites[PAGE_ID] = 0;
				drawFinish = true;
			}

			// The frame index is refreshed only when the page changes, which keeps getAttBox and
			// getColBox pointing at the frame now shown.
			sprites[FRAME_ID] = animRole.act[sprites[ACTION_ID]][(sprites[PAGE_ID] << 1) + 0] & 0xFF;
		}

		// Same timing rule for actID/zhenID, which draw uses to pick the frame it paints.
		if (t2 < animRole.act[actID][(zhenID << 1) + 1]) {
			t2++;
		} else {
			t2 = 0;
			zhenID++;
			if (zhenID >= animRole.nFra[actID]) {
				zhenID = 0;
				drawFinish = true;
			}
		}

	}

	/**
	 * Paints first and only then advances, so the page shown on this call is the one chosen by the
	 * previous updateDraw.
	 */
	public void draw(Graphics g) {
		mapx = x + width;
		mapy = y - height;
		if (isdraw) {
			// In the is_bian state the frame is taken from the shared img_wugui2 array instead of
			// this sprite's own imgRole, using the same action and page.
			if (is_bian) {
				animRole.draw(g, img_wugui2, x + width, y - height, animRole.act[actID][zhenID * 2], face, is_yfz);
			} else {
				System.out.println("actID===" + actID);
				System.out.println("zhenID===" + zhenID);
				// Action 8 always paints the first frame of its row, with both flip flags false,
				// whatever page the counters are on or which way the sprite faces.
				if (actID != 8) {
					animRole.draw(g, imgRole, x + width, y - height, animRole.act[actID][zhenID * 2], face, is_yfz);
				} else {
					if (animRole != null && imgRole != null) {
						animRole.draw(g, imgRole, x + width, y - height, animRole.act[8][0], false, false);
					}

				}

			}

		}
		// Both the per-sprite flag and the static is_un must be true for the counters to move.
		if (is_undateDraw) {
			if (is_un)
				updateDraw();
		}
	}

	/**
	 * Paints a chosen page of the current action without touching the counters; unlike draw, it
	 * always passes false as the last flag.
	 */
	public void drawFrame(Graphics g, int index_frm) {
		mapx = x + width;
		mapy = y - height;
		animRole.draw(g, imgRole, x + width, y - height, animRole.act[actID][index_frm * 2], face, false);
	}

	/**
	 * Same as above but the action row is chosen by the caller too.
	 */
	public void drawFrame(Graphics g, int action, int page) {
		mapx = x + width;
		mapy = y - height;
		animRole.draw(g, imgRole, x + width, y - height, animRole.act[action][page * 2], face, false);
	}

	/**
	 * Paints at a given point instead of the sprite position, and leaves mapx/mapy as they were.
	 */
	public void drawFrame(Graphics g, int action, int page, int _x, int _y) {
		animRole.draw(g, imgRole, _x + width, _y - height, animRole.act[action][page * 2], face, false);
	}

	/**
	 * Reads one column of the current frame's attack box from the table trunAround chose for the
	 * facing, so the result matches the side the sprite faces.
	 */
	public int getAttBox(int boxflag) {
		return attBox[getFrame()][boxflag];
	}

	public int getColBox(int boxflag) {
		return colBox[getFrame()][boxflag];
	}

	public int getFrame() {
		return sprites[FRAME_ID];
	}

	/**
	 * Logical position; mapx/mapy below hold the derived draw anchor and are recomputed by every
	 * setter and by draw.
	 */
	int x, y;
	int mapx, mapy;
	byte time;
	byte zd_face;

	/**
	 * Per-frame box tables indexed by frame then by boxflag, swapped between the left and right
	 * versions by trunAround.
	 */
	short[][] attBox;
	short[][] colBox;

	public byte downAdd;
	public byte upAdd;

	int mapx2, mapy2;
	/**
	 * Used as draw offsets added to x and subtracted from y, not as a size; the constructor sets
	 * them per kind, some negative.
	 */
	int width, height;
	/**
	 * face is both the mirror flag passed to Animation.draw and the selector of the left-hand box
	 * tables; is_yfz is passed only by the general branch of draw.
	 */
	boolean face, is_yfz;
	public Image[] imgRole;

	/**
	 * Ids not matched by any case leave animRole null, which makes draw and changeState fail. Any
	 * exception raised while loading is caught and ignored, so the object keeps whatever fields
	 * were set before the failure.
	 */
	public Sprite(int role_id) {
		try {
			roleID = role_id;
			ai_id = AI_ZHANLI;
			// Every case ends with trunAround, which reads animRole's box tables, so animRole has
			// to be assigned before that call in each case.
			switch (roleID) {
			case ROLE_SMALL:
				role_satge = 0;
				animRole = new Animation();
				animRole.loadAnimation(new DataInputStream(
						DeviceManager.device.getResourceAsStream("/role0.bin")));
				imgRole = new Image[1];
				imgRole[0] = loadImage("role0");
				width = 0;
				width2 = 9;
				height = 2;
				trunAround(false);
				break;
			// Literal 1 is ROLE_BIG; it shares the static animRole1 but loads a new copy of the
			// "zhuang" image each time.
			case 1:
				if (animRole1 == null) {
					animRole1 = new Animation();
					animRole1.loadAnimation(new DataInputStream(
							DeviceManager.device.getResourceAsStream("/zhuang.bin")));
				}
				animRole = animRole1;
				imgRole = new Image[1];
				imgRole[0] = loadImage("zhuang");
				width = 8;
				height = -8;
				trunAround(false);
				break;
			case SPR_BIG:
				role_satge = 1;
				animRole = new Animation();
				animRole.loadAnimation(new DataInputStream(
						DeviceManager.device.getResourceAsStream("/role1.bin")));
				imgRole = new Image[1];
				imgRole[0] = loadImage("role1");
				width = 0;
				width2 = 9;
				height = 2;
				trunAround(false);
				break;
			case SPR_BIG2:
				role_satge = 2;
				animRole = new Animation();
				animRole.loadAnimation(new DataInputStream(
						DeviceManager.device.getResourceAsStream("/role2.bin")));
				imgRole = new Image[1];
				imgRole[0] = loadImage("role2");
				width = 0;
				width2 = 9;
				height = 2;
				trunAround(false);
				break;
			case SPR_MOGU:
				fenshu = 500;
				ai_id = AI_ZOULU;
				if (img_item == null) {
					img_item = loadImage("item");
				}
				if (animRole2 == null) {
					animRole2 = new Animation();
					animRole2.loadAnimation(new DataInputStream(
							DeviceManager.device.getResourceAsStream("/moGu.bin")));
				}
				animRole = animRole2;
				imgRole = new Image[1];
				imgRole[0] = img_item;
				width = 8;
				height = -8;
				width2 = 8;
				downAdd = 4;
				upAdd = 4;
				trunAround(false);
				break;
			case SPR_HUA:
				fenshu = 500;
				if (img_item == null) {
					img_item = loadImage("item");
				}
				if (animRole4 == null) {
					animRole4 = new Animation();
					animRole4.loadAnimation(new DataInputStream(
							DeviceManager.device.getResourceAsStream("/hua.bin")));
				}
				animRole = animRole4;
				imgRole = new Image[1];
				imgRole[0] = img_item;
				width = 8;
				height = -8;
				width2 = 8;
				trunAround(false);
				break;
			case SPR_JINBI:
				// Each SPR_JINBI gets its own random time between TIME_MIN and TIME_MAX.
				time = (byte) DmgCanvas.getRandom(TIME_MIN, TIME_MAX);
				fenX = -6;
				fenY = -20;
				fenshu = 100;
				if (img_jinBi == null) {
					img_jinBi = loadImage("jinBi");
				}
				if (animRoleJINbi == null) {
					animRoleJINbi = new Animation();
					animRoleJINbi.loadAnimation(new DataInputStream(
							DeviceManager.device.getResourceAsStream("/jinBi.bin")));
				}
				animRole = animRoleJINbi;
				imgRole = new Image[1];
				imgRole[0] = img_jinBi;
				width = 8;
				height = -8;
				trunAround(false);
				break;
			case SPR_ZIDAN:
				if (img_ziDan == null) {
					img_ziDan = loadImage("zidan");
				}
				if (animRole5 == null) {
					animRole5 = new Animation();
					animRole5.loadAnimation(new DataInputStream(
							DeviceManager.device.getResourceAsStream("/zidan.bin")));
				}
				animRole = animRole5;
				imgRole = new Image[1];
				imgRole[0] = img_ziDan;
				width = 4;
				height = 0;
				width2 = 4;
				trunAround(false);
				break;
			case SPR_SPR_MOGU:
				fenX = 4;
				fenshu = 100;
				ai_id = AI_ZOULU;
				if (img_mogu == null) {
					img_mogu = loadImage("spr_mogu");
				}
				if (animRoleSprMoGu == null) {
					animRoleSprMoGu = new Animation();
					animRoleSprMoGu.loadAnimation(new DataInputStream(
							DeviceManager.device.getResourceAsStream("/spr_mogu.bin")));
				}
				animRole = animRoleSprMoGu;
				imgRole = new Image[1];
				imgRole[0] = img_mogu;
				width = 8;
				height = -2;
				width2 = 8;
				downAdd = 4;
				upAdd = 4;
				// Kinds that call changeState2 here start with sprites[FRAME_ID] set from action
				// 0; the others leave the counters at 0 without reading act.
				changeState2(0);
				trunAround(false);
				break;
			case SPR_SPR_WUGUI:
				fenX = 4;
				fenshu = 100;
				ai_id = AI_ZOULU;
				if (img_wugui == null) {
					img_wugui = loadImage("spr_wugui");
				}
				// Loads the one-element img_wugui2 array that draw uses whenever is_bian is set on
				// any sprite.
				if (img_wugui2 == null) {
					img_wugui2 = new Image[1];
					img_wugui2[0] = loadImage("spr_wugui2");
				}
				if (animRoleSprWuGui == null) {
					animRoleSprWuGui = new Animation();
					animRoleSprWuGui.loadAnimation(new DataInputStream(
							DeviceManager.device.getResourceAsStream("/spr_wugui.bin")));
				}
				animRole = animRoleSprWuGui;
				imgRole = new Image[1];
				imgRole[0] = img_wugui;
				width = 8;
				height = -2;
				width2 = 8;
				downAdd = 4;
				upAdd = 4;
				// Starts on action row 1, the value of AI_ZOULU, and faces the other way from most
				// kinds.
				changeState2(AI_ZOULU);
				trunAround(true);
				break;
			case SPR_SPR_QIGAN:
				fenshu = 100;
				imgRole = new Image[1];
				imgRole[0] = loadImage("qigan");
				animRole = new Animation();
				animRole.loadAnimation(new DataInputStream(
						DeviceManager.device.getResourceAsStream("/qigan.bin")));
				width = 8;
				height = 60;
				trunAround(false);
				break;
			case SPR_XINGXING:
				zd_face = 1;
				fenshu = 500;
				if (img_item == null) {
					img_item = loadImage("item");
				}
				if (animRole10 == null) {
					animRole10 = new Animation();
					animRole10.loadAnimation(new DataInputStream(
							DeviceManager.device.getResourceAsStream("/xingXing.bin")));
				}
				animRole = animRole10;
				imgRole = new Image[1];
				imgRole[0] = img_item;
				width = 8;
				height = -8;
				width2 = 11;
				trunAround(false);
				break;
			case SPR_SPR_LIHUA:
				fenshu = 100;
				if (img_lihua == null) {
					img_lihua = loadImage("lihua");
				}
				if (animRole9 == null) {
					animRole9 = new Animation();
					animRole9.loadAnimation(new DataInputStream(
							DeviceManager.device.getResourceAsStream("/lihua.bin")));
				}
				animRole = animRole9;
				imgRole = new Image[1];
				imgRole[0] = img_lihua;
				width = 16;
				height = -16;
				trunAround(false);
				break;
			case SPR_BIG3:
				animRole = new Animation();
				animRole.loadAnimation(new DataInputStream(
						DeviceManager.device.getResourceAsStream("/role3.bin")));
				imgRole = new Image[1];
				imgRole[0] = loadImage("role3");
				width = 15;
				width2 = 0;
				height = 30;
				trunAround(false);
				break;
			case SPR_DAZHAO:
				fenshu = 500;
				ai_id = AI_ZOULU;
				if (img_item == null) {
					img_item = loadImage("item");
				}
				if (animRole3 == null) {
					animRole3 = new Animation();
					animRole3.loadAnimation(new DataInputStream(
							DeviceManager.device.getResourceAsStream("/dazhao.bin")));
				}
				animRole = animRole3;
				imgRole = new Image[1];
				imgRole[0] = img_item;
				width = 8;
				height = -8;
				width2 = 8;
				downAdd = 4;
				upAdd = 4;
				trunAround(false);
				break;
			case SPR_SHIRENHUA:
				fenshu = 100;
				if (img_shirenhua == null) {
					img_shirenhua = loadImage("shirenhua");
				}
				if (animRole11 == null) {
					animRole11 = new Animation();
					animRole11.loadAnimation(new DataInputStream(
							DeviceManager.device.getResourceAsStream("/shirenhua.bin")));
				}
				animRole = animRole11;
				imgRole = new Image[1];
				imgRole[0] = img_shirenhua;
				width = 8;
				height = -8;
				width2 = 8;
				trunAround(false);
				break;

			case SPR_FEIWUGUI:
				zd_face = 1;
				fenX = 4;
				fenshu = 100;
				ai_id = AI_ZOULU;
				if (img_feiwugui == null) {
					img_feiwugui = loadImage("spr_feiwugui");
				}
				if (animRoleSprFeiWuGui == null) {
					animRoleSprFeiWuGui = new Animation();
					animRoleSprFeiWuGui.loadAnimation(new DataInputStream(
							DeviceManager.device.getResourceAsStream("/spr_feiwugui.bin")));
				}
				animRole = animRoleSprFeiWuGui;
				imgRole = new Image[1];
				imgRole[0] = img_feiwugui;
				width = 8;
				height = -8;
				width2 = 8;
				downAdd = 4;
				upAdd = 4;
				changeState2(0);
				trunAround(true);
				break;
			case SPR_YUN:
				zd_face = 1;
				fenX = 4;
				fenshu = 100;
				ai_id = AI_ZOULU;
				if (animRole6 == null) {
					animRole6 = new Animation();
					animRole6.loadAnimation(new DataInputStream(
							DeviceManager.device.getResourceAsStream("/spr_yun.bin")));
				}
				animRole = animRole6;
				imgRole = new Image[1];
				imgRole[0] = loadImage("spr_yun");
				width = 15;
				height = -13;
				width2 = 8;
				downAdd = 4;
				upAdd = 4;
				changeState2(0);
				trunAround(true);
				break;
			case SPR_YUNGJ:
				zd_face = 1;
				fenX = 4;
				fenshu = 100;
				ai_id = AI_ZOULU;
				if (animRole8 == null) {
					animRole8 = new Animation();
					animRole8.loadAnimation(new DataInputStream(
							DeviceManager.device.getResourceAsStream("/yungj.bin")));
				}
				animRole = animRole8;
				imgRole = new Image[1];
				imgRole[0] = loadImage("yungj");
				width = 16;
				height = -16;
				width2 = 8;
				downAdd = 4;
				upAdd = 4;
				changeState2(0);
				trunAround(true);
				break;
			case SPR_CIGUI:
				fenX = 4;
				fenshu = 100;
				ai_id = AI_ZOULU;
				if (img_cigui == null) {
					img_cigui = loadImage("spr_cigui");
				}
				if (animRoleSprCiGui == null) {
					animRoleSprCiGui = new Animation();
					animRoleSprCiGui.loadAnimation(new DataInputStream(
							DeviceManager.device.getResourceAsStream("/spr_cigui.bin")));
				}
				animRole = animRoleSprCiGui;
				imgRole = new Image[1];
				imgRole[0] = img_cigui;
				width = 14;
				height = -3;
				width2 = 8;
				downAdd = 4;
				upAdd = 4;
				changeState2(0);
				trunAround(false);
				break;
			case SPR_FEIGUAI:
				zd_face = 1;
				fenshu = 100;
				if (img_feiguai == null) {
					img_feiguai = loadImage("spr_feiguai");
				}
				if (animRoleSprFeiGuai == null) {
					animRoleSprFeiGuai = new Animation();
					animRoleSprFeiGuai.loadAnimation(new DataInputStream(
							DeviceManager.device.getResourceAsStream("/spr_feiguai.bin")));
				}
				animRole = animRoleSprFeiGuai;
				imgRole = new Image[1];
				imgRole[0] = img_feiguai;
				width = 11;
				height = -12;
				width2 = 11;
				trunAround(false);
				break;
			case SPR_BOSS:
				// Life depends on the current level: 5 gives 8, 10 gives 10, 15 gives 13, 20 gives
				// 15, 25 gives 18; any other level leaves life at 0.
				switch (DmgCanvas.level) {
				case 5:
					life = 8;
					break;
				case 10:
					life = 10;
					break;
				case 15:
					life = 13;
					break;
				case 20:
					life = 15;
					break;
				case 25:
					life = 18;
					break;
				}
				fenX = 4;
				fenshu = 100;
				ai_id = AI_ZHANLI;
				animRole = new Animation();
				animRole.loadAnimation(new DataInputStream(
						DeviceManager.device.getResourceAsStream("/boss.bin")));
				// The only kind with two images, so its Animation can pick between imgRole[0] and
				// imgRole[1].
				imgRole = new Image[2];
				imgRole[0] = loadImage("boss");
				imgRole[1] = loadImage("boss1");
				width = 8;
				height = -2;
				width2 = 8;
				downAdd = 4;
				upAdd = 4;
				changeState2(0);
				trunAround(true);
				break;

			case SPR_BOSSHUO:
				zd_face = 2;
				fenX = 4;
				fenshu = 100;
				ai_id = AI_ZOULU;
				if (img_huoQiu == null) {
					img_huoQiu = loadImage("huoqiu");
				}
				if (animRole7 == null) {
					animRole7 = new Animation();
					animRole7.loadAnimation(new DataInputStream(
							DeviceManager.device.getResourceAsStream("/huoqiu.bin")));
				}
				animRole = animRole7;
				imgRole = new Image[1];
				imgRole[0] = img_huoQiu;
				width = 10;
				height = -10;
				width2 = 8;
				downAdd = 4;
				upAdd = 4;
				changeState2(0);
				trunAround(true);
				break;

			}
		} catch (Exception e) {

		}
	}

	/**
	 * 翻转
	 */
	public void trunAround(boolean _face) {
		// true selects aBoxL/cBoxL and false selects aBoxR/cBoxR. Call it whenever the facing
		// changes so that collision boxes follow the mirrored drawing.
		face = _face;
		if (face) {
			attBox = animRole.aBoxL;
			colBox = animRole.cBoxL;
		} else {
			attBox = animRole.aBoxR;
			colBox = animRole.cBoxR;
		}
	}
}
