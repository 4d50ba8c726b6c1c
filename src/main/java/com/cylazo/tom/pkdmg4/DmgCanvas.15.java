package com.cylazo.tom.pkdmg4;

import android.content.Intent;

import com.norvavel.rendabex.RendaBex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class DmgCanvas extends Canvas implements Runnable {
	public static boolean is_demo = false;
	public static boolean is_shiwank = false;
	public static boolean is_pb = false;
	public static boolean is_sc = false;

	private int gameState = 0;// 游戏状态
	public static int logo_1;// 要显示的logo数量
	private boolean[] keyPress;
	private final Font smallFont;// 排版帮助文字用的字体
	public Image[] imgkey;
	public Image caidan;
	public static int sound_k;// 声音开关，0为关闭
	public int shop_choose;
	public int shop_choose_k;
	public static int shop_props;

	public static QYHelp qyhelp;
	public Image[] imglogo;
	static int initMay;
	public int open_state;
	public int open_i;
	Image shop;
	public static Image img_new_isback;
	boolean is_save = false;
	Image img_cpu, img_yun, img_teng;
	static Image img_noDing;
	Image img_fenshu, img_tishifs, img_lifenum, img_x, img_tou, img_jinbiicon, img_shibai,
			img_bao0_1, img_bao1_1, img_bao2_1, img_zhangda;
	public Image img_bao0, img_bao1, img_bao2, img_tongzi;
	String[] strSZ;
	Image img_file, img_number, img_life;
	Image img_guan;
	Image img_tongguan;// 通关
	public Image img_guoguan;// 过关
	Image img_findboss;// boss提示
	Image img_ts, img_dazhao;
	public Image img_wudi;
	Image img_bg, img_ok, img_return, img_music0, img_music1, img_yinyue, img_yinxiao, img_jt;
	Image img_title, img_menubg, img_mapBG;
	Image[] img_menu;
	String strHelp;// 帮助信息
	boolean dazhaotimes;
	public boolean shiwan;
	public boolean isCJ;
	public Image wuliao;

	public SMS open_sms;

	public SMS dazhao_sms, life_sms, zhangda_sms, zidan_sms, baocun_sms;

	public static String str_Start;

	public static int player_aim_k;

	public static int player_aim_a;

	public boolean ishelp;
	public int[][] trackPosBuffer;
	private short trackBufPos;

	public static int[] saveData;
	static boolean is_xsddt;
	boolean is_jinxsd;
	static Sprite sprZhuang;
	static int smsMoveY;
	static int mapX;
	static int mapY;
	static boolean is_dazhao;
	public static Map map;
	static int level;
	static boolean is_tiankonga;
	Map mapTK;
	Map mapXSD;
	Sprite sprBoss;
	Sprite[] sprHuoQiu;
	Sprite[] sprLiHua;
	Sprite sprQiGan;
	Sprite sprRole, sprRole0, sprRole1, sprRole2, sprRole3;
	Sprite[] sprZD;
	Music music;
	Music music_jinBi;
	Music music_guoguan;
	int musicIndex;
	int oldMenu;
	int dieAdd;
	int gameStartAdd;
	int dazhao;
	int life;
	int bgx;
	int aaa;
	int qgadd;
	int boos_live;
	int boss0_initX;
	byte liancai;
	boolean is_abc, is_boss, is_ding, is_wudi, is_xingxing, is_guoGuan, is_lihua,
			is_bao, is_bao2, is_up, is_uping, is_gameOver, is_diejin, showfen;
	boolean is_tc, is_tc2;
	int x1, x2, y1, y2;
	public boolean daojuzanti;
	public boolean ispuse;
	public boolean iswuliao;
	long beginTime2;
	int beginTime_k;
	public int daoju_y;
	public int cundang_time;

	public void releaserImage(int whichWindow) {

		switch (whichWindow) {
		case 0:
			img_cpu = null;
			map = null;
			sprZD = null;
			sprRole3 = null;
			sprRole0 = null;
			sprRole1 = null;
			sprRole2 = null;
			sprRole = null;
			img_mapBG = null;
			sprZhuang = null;
			is_xsddt = true;
			mapXSD = null;
			mapTK = null;
			sprHuoQiu = null;
			sprBoss = null;
			sprLiHua = null;
			sprQiGan = null;
			img_cpu = null;
			img_yun = null;
			img_teng = null;
			img_noDing = null;
			img_fenshu = null;
			img_tishifs = null;
			img_lifenum = null;
			img_x = null;
			img_tou = null;
			img_jinbiicon = null;
			img_shibai = null;
			img_bao0 = null;
			img_bao1 = null;
			img_bao2 = null;
			img_bao0_1 = null;
			img_bao1_1 = null;
			img_bao2_1 = null;
			img_tongzi = null;
			img_guoguan = null;
			img_wudi = null;
			img_dazhao = null;
			img_zhangda = null;
			imgkey = null;
			caidan = null;
			shop = null;
			img_file = null;
			img_number = null;
			img_life = null;
			img_guan = null;
			img_tongguan = null;
			img_findboss = null;
			img_ts = null;
			img_menu = null;
			break;
		case 19:
			// Only the logo slots that case 19 of initImage created are cleared.
			if (logo_1 == 1) {
				imglogo[0] = null;
			} else if (logo_1 == 2) {
				imglogo[0] = null;
				imglogo[1] = null;
			}
			break;
		case 2:// 标题界面
			img_title = null;
			img_menu = null;
			break;

		default:
			break;
		}
	}

	public void initImage(int whichWindow) {
		switch (whichWindow) {

		case 1:// 启动界面背景
			try {
				img_bg = Image.createImage("/bg.png");
				img_ok = Image.createImage("/ok.png");
				img_return = Image.createImage("/return.png");
				img_music0 = Image.createImage("/music0.png");
				img_music1 = Image.createImage("/music1.png");
				img_yinyue = Image.createImage("/yinyue.png");
				img_yinxiao = Image.createImage("/yinxiao.png");
				img_jt = Image.createImage("/jt.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 2:// 标题界面
			try {
				img_title = Image.createImage("/title.png");
				img_menubg = Image.createImage("/menubg.png");
				img_menu = new Image[6];
				for (int i = 0; i < 6; i++) {
					img_menu[i] = Image.createImage("/menu" + i + ".png");
				}
			} catch (Exception localException4) {
				localException4.printStackTrace();
			}
			break;
		case 19: // logo
			try {
				if (logo_1 == 1) {
					imglogo = new Image[1];
					imglogo[0] = Image.createImage("/logo0.png");
				} else if (logo_1 == 2) {
					imglogo = new Image[2];
					imglogo[0] = Image.createImage("/logo0.png");
					imglogo[1] = Image.createImage("/logo1.png");
				}else{
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	public static boolean menkg;

	// =================================================初始化游戏内数据
	public void initGame() {

		initjsd();
		is_jinxsd = false;
		is_abc = true;
		aaa = 0;
		// 重置气罐
		initQG();
		// 重置连财
		liancai = 1;
		qgadd = 0;
		// 重新初始化背景
		bgx = 0;
		// 重新定义是否有boos
		is_boss = false;

		showfen = false;
		// 定义是否有霜冻
		is_ding = false;
		// 定义是否无敌
		is_wudi = false;

		dazhaotimes = false;
		// 定义是否使用大招
		is_dazhao = false;

		is_xingxing = false;

		is_guoGuan = false;

		is_lihua = false;

		is_bao = false;
		is_bao2 = false;

		is_up = false;
		is_uping = false;
		gameStartAdd = 0;

		// Lives come from saveData[2]; a stored zero or negative count is raised to 1 and written
		// back, so a new game never starts with no lives.
		life = saveData[2];

		if (life <= 0) {
			life = 1;
			saveData[2] = life;
			storeSaveData();
		}
		// 重新定义结束的反应
		dieAdd = 0;
		is_gameOver = false;

		mapX = 0;
		mapY = this.initMay;

		// After a death a fresh Sprite(0) replaces the role; otherwise the current role sprite is
		// reset to state 0 and reused.
		if (is_diejin) {
			sprRole0 = new Sprite(0);
			sprRole0.changeState(0);
			sprRole = sprRole0;
		} else {
			sprRole.changeState(0);
		}
		is_diejin = false;
		// Levels 8 and 21 to 24 start the role at y 196 instead of 228.
		if ((level >= 21 && level <= 24) || level == 8) {

			sprRole.setXY(16, 196);
		} else {
			sprRole.setXY(16, 228);
		}

		sprRole.trunAround(false);

		try {
			img_mapBG = Image.createImage("/map" + ((level - 1) / 5)
					+ "_bg.png");
		} catch (Exception e) {
		}
		map = new Map();
		// Map files are named from the level: world (level-1)/5 and stage (level-1)%5, so level 7
		// loads map1_1-RLE.map, and the background on 321 is map1_bg.png.
		map.LoadMap("/map" + ((level - 1) / 5) + "_" + ((level - 1) % 5)
				+ "-RLE.map");

		// is_xsddt is true only while the drain map loads and is cleared right after.
		is_xsddt = true;
		mapXSD = new Map();
		if (level == 1) {
			mapXSD.LoadMap("/drain_1-RLE.map");
		} else {
			mapXSD.LoadMap("/drain_" + getRandom(1, 3) + "-RLE.map");
		}
		is_xsddt = false;

		// is_tiankonga is true only while the sky map loads, in the same way as is_xsddt.
		is_tiankonga = true;
		mapTK = new Map();
		mapTK.LoadMap("/sky" + getRandom(1, 2) + "-RLE.map");
		is_tiankonga = false;
		// Every fifth level is a boss level; boos_live is level/5, so level 10 gives 2.
		if (level % 5 == 0) {
			boos_live = level / 5;
			is_boss = true;
			sprBoss = new Sprite(21);
			sprBoss.setXY(boss0_initX, 218);
			sprHuoQiu = new Sprite[3];
			for (int i = 0; i < sprHuoQiu.length; i++) {
				sprHuoQiu[i] = new Sprite(22);
			}
		} else {
			is_boss = false;
			sprQiGan = new Sprite(10);
			sprQiGan.changeState(0);

		}
		music_guoguan.pauseMusic();
		int music_vol = music.music_vol;
		if (music != null) {
			music.destroyMusic();
		}
		music = null;
		if (level % 5 == 0) {
			music = new Music("/music/boss.mid", 0);
		} else {
			// Boss levels never reach this branch, so level%5-1 stays in 0..3; level 7 plays
			// game1.mid.
			music = new Music("/music/game" + (level % 5 - 1) + ".mid",
					0);
		}
		if (sound_k != 0) {
			music.playMusic();
		}
	}

	/**
	 * Edges are exclusive, so a tap exactly on x, y, x+w or y+h misses.
	 */
	public boolean setPointer(int px, int py, int x, int y, int w, int h) {
		if (px > x && px < x + w && py > y && py < y + h) {
			return true;

		}
		return false;
	}

	public int px, py;

	@Override
	protected void pointerPressed(int x, int y) {
		px = x;
		py = y;
		// Overlays take the tap first: the pause panel, then the item prompt. Only when neither is
		// showing does the tap reach the current game state.
		if (ispuse) {
			if (px > 170 && px < 310 && py > 142 && py < 187) {
				ispuse = false;
				if (sound_k != 0) {
					music.playMusic();
				}
			}
			if (px > 170 && px < 310 && py > 192 && py < 237) {
				// Save data is stored before the app quits, so leaving from pause keeps progress.
				storeSaveData();
				DmgMIDlet.instance.notifyDestroyed();
				ispuse = false;
			}
		} else if (daojuzanti) {

			if (setPointer(x, y, 155, 170, 60, 40)) {
				shop_choose = shop_choose_k;
				daojuzanti = false;
				gameState = 20;
			}
			if (setPointer(x, y, 262, 170, 63, 40)) {
				daojuzanti = false;
			}
		}

		else {
			// The bottom-left and bottom-right corners act as keys 6 and 7 in every state except
			// 0, 5 and 20.
			if (gameState != 20) {
				if (gameState != 0 && gameState != 5) {
					if (px > 0 && px < 50 && py > 290 && py < 320) {
						keyPress[6] = true;
					}
					if (px > 430 && px < 480 && py > 290 && py < 320) {
						keyPress[7] = true;
					}
				}
			}

			switch (gameState) {
			case 0:
				playgame(px, py);
				break;
			case 1:
				StartSet(px, py);
				break;
			case 2:
				mainmenu(px, py);
				break;

			case 5:
				if (setPointer(x, y, 0, 0, 65, 65)) {
					if (oldMenu == 1) {
						gameState = 2;
					} else
						gameState = 10;

					px = 0;
					py = 0;
				}
				qyhelp.pointerPressed(x, y);
				break;

			case 10:
				SubMenu(px, py);
				break;

			case 20:
				market(px, py);
				break;
			case 16:
				// The buttons follow the size of img_new_isback centred on a 480x320 screen and
				// sit 90 pixels below that centre; the buttons are 160 pixels apart.
				if (setPointer(x, y,
						(480 - img_new_isback.getWidth()) / 2,
						(320 - img_new_isback.getHeight()) / 2 + 20 + 70, 40,
						60)) {
					goLoading(0, 2);
					clearKey();
					is_sc = true;

				} else if (setPointer(
						x,
						y,
						(480 - img_new_isback.getWidth()) / 2 + 160,
						(320 - img_new_isback.getHeight()) / 2 + 20 + 70, 40,
						60)) {
					gameState = 10;
					clearKey();
				}
				if (setPointer(x, y, 352, 107, 40, 40)) {
					gameState = 10;
					clearKey();
				}
				break;

			}
		}

	}

	private void wuliao(int x, int y) {
		if (x > 0 && x < 50 && y > 270 && y < 320) {
			// The first tap in this corner closes help; once help is closed it closes the wuliao
			// screen.
			if (ishelp) {
				ishelp = false;
			} else {
				iswuliao = false;
			}
		}
	}

	/**
	 * Each paid item adds 5 to its saveData slot (3, 4, 1 for dazhao, 2 for life), and only after
	 * save() succeeds. dazhao and life also update their live counters so the running game sees
	 * the change at once.
	 */
	public void Buy_Success() {
		switch (shop_props) {
		case 1:
			if (zhangda_sms.save()) {
				zhangda_sms.init();
				saveData[3] = saveData[3] + 5;
				storeSaveData();
				open_state = 1;
				open_i = 0;
			}
			break;

		case 2:
			if (zidan_sms.save()) {
				zidan_sms.init();
				saveData[4] = saveData[4] + 5;
				storeSaveData();
				open_state = 1;
				open_i = 0;
			}
			break;

		case 3:
			if (dazhao_sms.save()) {
				dazhao_sms.init();
				dazhao += 5;
				saveData[1] = saveData[1] + 5;
				storeSaveData();
				open_state = 1;
				open_i = 0;
			}
			break;
		case 4:
			if (life_sms.save()) {
				life_sms.init();
				life += 5;
				saveData[2] = saveData[2] + 5;
				storeSaveData();
				open_state = 1;
				open_i = 0;
			}
			break;
		case 5:
			// Slot 5 marks that a save exists; the player state is written before the general save
			// data.
			if (baocun_sms.save()) {
				is_save = true;
				saveData[5] = 1;
				rms_player_write();
				storeSaveData();
				open_state = 1;
				open_i = 0;
			}
			break;
		}
	}

	private void market(int x, int y) {
		pointer_shop_Pressed(x, y);

	}

	public void executePointerDragged(boolean b) {
		if (b) {
			// Drag distance is measured from the first buffered sample to the third.
			int x1 = this.trackPosBuffer[0][0];
			int y1 = this.trackPosBuffer[0][1];
			int x2 = this.trackPosBuffer[2][0];
			int y2 = this.trackPosBuffer[2][1];

			xx = (x2 - x1);
			yy = (y2 - y1);
			if (gameState == 20) {
				// In the shop a move of more than 2 pixels down or more than 3 up scrolls the
				// list. The limit is checked before adding, so daoju_y can pass ±50 by one step.
				if (yy > 2) {
					if (daoju_y < 50) {
						daoju_y += yy;
					}
				} else if (yy < 0 && -yy > 3) {
					if (daoju_y > -50) {
						daoju_y += yy;
					}

				} else if (xx > 2 && -yy < 2 && yy < 2 || xx >= 0 || -yy >= 2) {
				}
			}

		}
	}

	@Override
	protected void pointerDragged(int x, int y) {

		if (gameState == 5) {
			qyhelp.pointerDragged(x, y);
		}

	}

	public int xx, yy;

	public void resetTrackPosBuffer() {
		for (int i = 0; i < trackPosBuffer.length; i++) {
			trackPosBuffer[i][0] = trackPosBuffer[i][1] = 0;
		}
		trackBufPos = 0;
	}

	/**
	 * 记录当前指针位置信息
	 * 
	 * @param x
	 *            坐标横值
	 * @param y
	 *            指针位置指针纵值
	 * @return 当记录数据数量大于等于3个时返回true 否则返回false
	 */
	public boolean bufferTrackPos(int x, int y) {
		if (trackBufPos >= 3) {
			resetTrackPosBuffer();
		}
		// Returns true on the third sample, when slot 2 is written; the next call clears the
		// buffer and starts again at slot 0.
		boolean isReady = trackBufPos == 2 ? true : false;
		trackPosBuffer[trackBufPos][0] = x;
		trackPosBuffer[trackBufPos][1] = y;
		trackBufPos++;
		return isReady;
	}

	private void SubMenu(int x, int y) {
		if (setPointer(x, y, 352, 107, 40, 40)) {
			gameState = 0;
		} else if (setPointer(x, y, 137, 132, 65, 65)) {
			if (music.music_vol <= 0) {
				sound_k = 1;
				music.music_vol = 6;

				music.playMusic();
			} else {
				sound_k = 0;
				music.music_vol = 0;
				music.pauseMusic();
			}
		} else if (setPointer(x, y, 202, 132, 65, 65)) {
			oldMenu = 2;
			gameState = 5;
			strSZ = parseTxt(strHelp, 475, smallFont, '\n');
		} else if (setPointer(x, y, 267, 132, 65, 65)) {
			gameState = 16;
		}

	}


	public static void saveRMS_K() {
		try {
			// The store is created if absent. Record 1 is overwritten when present, otherwise it
			// is added as the first record.
			RecordStore rs = RecordStore.openRecordStore("SIM", true);
			ByteArrayOutputStream baos = null;
			DataOutputStream dos = null;
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			dos.writeInt(player_aim_k);
			byte[] data = baos.toByteArray();
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, data, 0, data.length);
			} else {
				rs.addRecord(data, 0, data.length);
			}
			rs.closeRecordStore();
			dos.close();
		} catch (Exception ioe) {

		}
	}

	public static void loadRMS_K() {
		try {
			// Store errors are swallowed, so when no record exists player_aim_k keeps its current
			// value.
			RecordStore rs = RecordStore.openRecordStore("SIM", false);
			byte[] data = rs.getRecord(1);
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			player_aim_k = dis.readInt();
			rs.closeRecordStore();
			dis.close();
			bais.close();
		} catch (Exception ioe) {

		}
	}

	private void mainmenu(int x, int y) {
		if (setPointer(x, y, 0, 0, 55, 55)) {
			shop_choose = shop_choose_k;
			daojuzanti = false;
			gameState = 20;
			menkg = true;
		} else {
			menkg = false;
			// While either continue dialog is up, the tap is consumed here and opens nothing else.
			if (is_tc || is_tc2) {
				is_tc = false;
			}else if(!is_demo&&setPointer(x, y, 0, 270, 480, 50)){
				if(!is_tc2){
					is_pb = true;
					Intent intent = new Intent(MeteoroidActivity.instance,RendaBex.class);
					intent.putExtra("from", "c03");
					MeteoroidActivity.instance.startActivity(intent);
				}
			}else if (setPointer(x, y, 0, 160, 85, 90)) {
				// The start time is recorded only on the first start tap in this session.
				if(beginTime_k==0){
					beginTime_k = 1;
					beginTime2 = System.currentTimeMillis();
				}
				if (!is_demo) {
					loadRMS_K();
					// When player_aim_k is 0 the activation SMS is sent, in trial mode only if
					// player_aim_a is 1, instead of starting the game.
					if(player_aim_k==0&&player_aim_a==1&&is_shiwank){
						DmgMIDlet.instance.sms(0, "正版激活", str_Start);
					}else 
					if (player_aim_k == 0&&!is_shiwank) {
						DmgMIDlet.instance.sms(0, "正版激活", str_Start);
					} else if (!shiwan&&!isCJ&&!open_sms.isComplete()) {
						smsMoveY = 0;
						this.changestate((byte) 21);
					} else {
						if (!is_save) {
							goLoading(2, 0);
						} else {
							// With a save present, a saved level other than 1 opens the continue
							// dialog; a saved level 1 resets the player and starts at once.
							rms_player_read();
							if (level != 1) {
								is_tc2 = true;
							} else {
								rms_player_new();
								goLoading(2, 0);
							}
						}
					}
				}else{
					if (!shiwan&&!isCJ&&!open_sms.isComplete()) {
						smsMoveY = 0;
						this.changestate((byte) 21);
					} else {
						if (!is_save) {
							goLoading(2, 0);
						} else {
							rms_player_read();
							if (level != 1) {
								is_tc2 = true;
							} else {
								rms_player_new();
								goLoading(2, 0);
							}
						}
					}
				}
			} else if (setPointer(x, y, 85, 160, 85, 90)) {
				rms_player_read();

				// A save still at level 1 shows the dialog instead of loading.
				if (level == 1) {
					System.out.println("1");
					cundang_time = 0;
					is_tc = true;
				} else {
					System.out.println("2");
					goLoading(2, 0);
				}
			} else if (setPointer(x, y, 170, 160, 85, 90)) {
				if(!is_demo){
					Intent intent = new Intent(MeteoroidActivity.instance,RendaBex.class);
					intent.putExtra("from", "c12");
					MeteoroidActivity.instance.startActivity(intent);
				}
			} else if (setPointer(x, y, 424, 0, 85, 68)) {
				oldMenu = 1;
				gameState = 5;
				strSZ = parseTxt(strHelp, 475, smallFont, '\n');

			} else if (setPointer(x, y, 424, 68, 85, 68)) {
				// Volume runs 0 to 6; tapping while muted turns sound on at full volume 6,
				// otherwise it mutes.
				if (music.music_vol <= 0) {
					sound_k = 1;
					music.music_vol = 6;

					music.playMusic();
				} else {
					sound_k = 0;
					music.music_vol = 0;
					music.pauseMusic();
				}
			}
		}
	}

	private void StartSet(int x, int y) {
		if (x > 20 && x < 100 && y > 80 && y < 180) {
			if (musicIndex == 0) {
				if (music.music_vol > 0) {
					music.music_vol--;

				}
				// Music pauses when the volume reaches 0 and starts again on the step from 0 to 1;
				// other steps only change the volume.
				if (music.music_vol == 0) {
					music.pauseMusic();
				} else {
					music.bass_volumControl();
				}
			}
			if (musicIndex == 1) {

				if (music_jinBi.music_vol > 0) {
					music_jinBi.music_vol--;

				}
				music_jinBi.bass_volumControl();
				if (oldMenu == 2)
					setYinXiao();

			}
		}
		if (x > 380 && x < 460 && y > 80 && y < 180) {
			if (musicIndex == 0) {
				if (music.music_vol < 6) {
					music.music_vol++;

				}
				if (music.music_vol == 1) {
					music.playMusic();
				} else {
					music.bass_volumControl();
				}
			}
			if (musicIndex == 1) {

				if (music_jinBi.music_vol < 6) {
					music_jinBi.music_vol++;

				}

				music_jinBi.bass_volumControl();
				if (oldMenu == 2)
					setYinXiao();

			}
		}

	}

}
