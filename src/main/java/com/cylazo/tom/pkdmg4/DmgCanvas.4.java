package com.cylazo.tom.pkdmg4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class DmgCanvas extends Canvas implements Runnable {
	
	static int chuY;
	static int chuX;
	static int jinX;
	/** 图片路径阵列 */
	public static String[] resMarket = {
						"/market.png",
						"/redmogu.png",
						"/flor.png",
						"/wudele.png",
						"/gremogu.png",
						"/baocun.png",
						"/weizi.png"};
	public final static int[] SAVEDATA_INITIAL;
	/** 存档数据 */
	public static int[] saveData;
	public static QYHelp qyhelp;

	public static boolean is_heng;
	
	//帮助数据标记
	public static String strMenu[];
	public static String str_help[];
	public static int Action_block[][];
	public static int Action_frame[][][];
	public static int daoju_js_h;
	public static int sound_k;
	static int mapX;
	public static Map map;
	static int level;
	
	Sprite sprRole;
	int roleXT;
	
	int addd;
	public boolean BUY_left;
	public int daoju_index;
	public Image Market[]; // resMarket 对应的图片缓存
	
	public int open_state;
	int WIDTH_K, HEIGHT_K;
	
	/** 帮助界面文字显示格式 */
	int[] menuSize;
	int indexXY[][];
	int indexXY2[][];
	public static Image help_img_bg, img_new_role0;
	public static Image[] help_k;
	public static Image[] img_help;

	public int Actiontime;
	
	Image img_mapBG;
	boolean is_baozhu;
	boolean is_die;
	boolean is_gameOver;
	boolean is_showGuan;
	boolean is_xsd;
	boolean is_zhangda;
	Map mapDT;
	Map mapXSD;
	Music music_bianxiao;
	Music music_caiguai;
	Music music_dazhao;
	Music music_die;
	Music music_dingchumogu;
	Music music_eatxiezi;
	Music music_guoguan;
	Music music_jiaren;
	Music music_laqi;
	Music music_lihua;
	Music music_meidingsui;
	Music music_tiao;
	Music music_zd;
	Music music_zdover;
	Music music_zhangda;
	int oldx;
	public int open_i;
	public int px;
	public int py;
	int yunY;
	private int gameState = 0;
	boolean is_jinle;
	boolean is_chule;
	boolean is_chule2;
	private final Font smallFont;
	boolean is_save;
	public boolean ispuse;
	public boolean iswuliao;
	int bgx;
	public int point;
	boolean is_boss;
	int tsadd;
	private boolean[] keyPress;
	public int oldstate;
	public SMS open_sms;
	public SMS dazhao_sms;
	public SMS life_sms;
	public SMS zhangda_sms;
	public SMS zidan_sms;
	public SMS baocun_sms;
	public String[] zhangda_sz;
	public String[] dazhao_sz;
	public String[] life_sz;
	public String[] zidan_sz;
	public String[] cundang_sz;
	public Image wuliao;
	Music music;
	Music music_jinBi;
	
	public void keyPre() {
		switch (gameState) {
		case 0:
			if(!MeteoroidActivity.isShownExit) {
				if (is_showGuan) {
					return;
				}
				if(iswuliao)
				{
					wuliao(px,py);
					break;
				}
				// Input is ignored until tsadd reaches 120.
				if (tsadd < 120)
					break;
				if (is_jinle || is_chule || is_chule2) {
					ai_enemy();
					ai_zd();
					if (is_chule) {
						// Leaving the side area: 2 px right per tick for 21 ticks, then the saved
						// main map and its mapX are restored.
						sprRole.move(2, 0);
						addd++;
						if (addd > 20) {
							is_chule = false;
							try {
								// Background index is (level - 1) / 5: levels 1-5 use map0, levels
								// 6-10 use map1.
								img_mapBG = Image.createImage("/map" + (level - 1) / 5 + "_bg.png");
							} catch (Exception e1) {
							}
							sprRole.setXY(120, chuY + 16 + 33);
							is_xsd = false;
							map = mapDT;
							mapX = oldx;
							// Shifts the map by the x distance between the exit and entry points.
							mapMove(-(chuX - jinX), 0);
							is_chule2 = true;
							is_zhangda = true;
							addd = 0;
							bgx = 0;
							sprRole.changeState2(0);
						}
					} else if (is_chule2) {
						sprRole.move(0, -2);
						addd++;
						// Rises 2 px per tick until the collision box reaches chuY + 16, then
						// steps back 1 px.
						if (sprRole.mapy + sprRole.getColBox(3) <= chuY + 16) {
							sprRole.move(0, 1);
							is_chule2 = false;
							addd = 0;
						}
					} else {
						// Entering: 2 px down per tick for 21 ticks (42 px). After that, the main
						// map and its mapX are stashed in mapDT/oldx so the exit branch can
						// restore them.
						sprRole.changeState(5);
						sprRole.move(0, 2);
						addd++;
						if (addd > 20) {
							is_jinle = false;
							try {
								img_mapBG = Image.createImage("/map3_bg.png");
							} catch (Exception e1) {

							}
							sprRole.setXY(6, 30);
							oldx = mapX;
							mapX = 0;
							is_xsd = true;
							mapDT = map;
							map = mapXSD;
						}
					}
					break;
				}

				if (is_gameOver) {
					if (is_die) {
						is_die = false;
						if (music_die.music_vol != 0)
							music_die.playMusic();
					}
					ai_enemy();
					ai_zd();
					if (is_boss) {

						ai_boss1();
						ai_huoQiu();
					}
					break;
				}
				if (is_baozhu) {
					ai_enemy();
					ai_zd();
					// Any direction key is consumed, but the state only ends once the role is
					// above yunY.
					if (keyPress[3] || keyPress[4] || keyPress[1] || keyPress[2]) {
						clearKey();

						if (sprRole.mapy < yunY) {

							is_baozhu = false;
						}
					}
					break;
				}
				keyGame();
			}
			break;
		case 13:
			if (keyPress[6]) {
				if (is_save) {
					roleXT = sprRole.roleID;
					rms_player_write();
					gameState = 14;
					clearKey();
				}else {
					smsMoveY = 0;
					open_state=0;
					daoju_index = 4;
					gameState = 22;
					clearKey();
				}
				
			} else if (keyPress[7]) {
				gameState = 0;
				is_showGuan = true;
				clearKey();
			}
			break;
		case 20:
			if (keyPress[4]) {
				smsMoveY = 0;
				// daoju_index wraps over 0-4 in the order zhangda, zidan, dazhao, life, cundang,
				// matching the switch below. smsMoveY is reset so the new text starts at the top.
				if (daoju_index < 4) {
					daoju_index++;
				} else {
					daoju_index = 0;
				}
				clearKey();
			}
			if (keyPress[3]) {
				smsMoveY = 0;
				if (daoju_index > 0) {
					daoju_index--;
				} else {
					daoju_index = 4;
				}
				clearKey();
			}
			switch (daoju_index) {
			case 0:
				smsMove(zhangda_sz.length, daoju_js_h);
				break;
			case 1:
				smsMove(zidan_sz.length, daoju_js_h);
				break;
			case 2:
				smsMove(dazhao_sz.length, daoju_js_h);
				break;
			case 3:
				smsMove(life_sz.length, daoju_js_h);
				break;
			case 4:
				smsMove(cundang_sz.length, daoju_js_h);
				break;

			default:
				break;

			}
			if (keyPress[6] || keyPress[5]) {
				this.smsMoveY = 0;
				changestate((byte) 22);
				clearKey();
			} else if (keyPress[7]) {
				smsMoveY = 0;
				gameState = 0;
				clearKey();
			}
			break;
		
		case 21:
			switch (open_state) {
			case 0:
				OPEN_SMS();
				smsMove(open_sms.strDes.length, 160);
				if (keyPress[6]) {
					clearKey();
					BUY_left = true;
				}
				if (keyPress[7]) {
					smsMoveY = 0;
					clearKey();
					goLoading(0, 2);
				}
				break;
			case 2:
				if (keyPress[7]) {
					smsMoveY = 0;
					clearKey();
					goLoading(0, 2);
				}
				if (keyPress[6]) {
					clearKey();
					open_state = 0;
				}
				break;
			case 1:
				if (keyPress[6]) {
					clearKey();

					gameState = oldstate;
				}
				break;
			case 3:
				OPEN_SMS();
				break;
			}
			break;
		case 22:
			switch (open_state) {
			case 2:
				if (keyPress[7]) {
					clearKey();
					gameState = oldstate;
				}
				if (keyPress[6]) {
					clearKey();
					open_state = 0;
				}
				break;
			case 1:
				if (keyPress[6]) {
					gameState = oldstate;
					clearKey();
				}
				break;

			case 0:
				switch (daoju_index) {
				case 0:
					ZHANGDA_SMS();
					smsMove(zhangda_sms.strDes.length, 160);
					break;
				case 1:
					ZIDAN_SMS();
					smsMove(zidan_sms.strDes.length, 160);
					break;
				case 2:
					DAZHAO_SMS();
					smsMove(dazhao_sms.strDes.length, 160);
					break;
				case 3:
					LIFE_SMS();
					smsMove(life_sms.strDes.length, 160);
					break;
				case 4:
					BAOCUN_SMS();
					smsMove(baocun_sms.strDes.length, 160);
					break;
				default:
					break;
				}
				if (keyPress[6]) {
					clearKey();
					
					// When is_save is set, the save item (index 4) cannot be bought again.
					if (!is_save || daoju_index != 4) {
						BUY_left = true;
					}
				}
				if (keyPress[7]) {
					clearKey();
					smsMoveY = 0;
					open_i = 0;
					gameState = oldstate;
				}
				break;
			case 3:
				switch (daoju_index) {
				case 0:
					ZHANGDA_SMS();
					smsMove(zhangda_sms.strDes.length, 160);
					break;
				case 1:
					ZIDAN_SMS();
					smsMove(zidan_sms.strDes.length, 160);
					break;
				case 2:
					DAZHAO_SMS();
					smsMove(dazhao_sms.strDes.length, 160);
					break;
				case 3:
					LIFE_SMS();
					smsMove(life_sms.strDes.length, 160);
					break;
				case 4:
					BAOCUN_SMS();
					smsMove(baocun_sms.strDes.length, 160);
					break;
				default:
					break;

				}
				break;
			}
			break;
		}
	}

	
	/** 音效 */
	public void setYinXiao() {
		// Every effect takes the volume of music_jinBi, which is then applied to each one.
		music_caiguai.music_vol = music_jinBi.music_vol;
		music_die.music_vol = music_jinBi.music_vol;
		music_dingchumogu.music_vol = music_jinBi.music_vol;
		music_guoguan.music_vol = music_jinBi.music_vol;
		music_jiaren.music_vol = music_jinBi.music_vol;
		music_laqi.music_vol = music_jinBi.music_vol;
		music_lihua.music_vol = music_jinBi.music_vol;
		music_meidingsui.music_vol = music_jinBi.music_vol;
		music_zhangda.music_vol = music_jinBi.music_vol;
		music_bianxiao.music_vol = music_jinBi.music_vol;
		music_dazhao.music_vol = music_jinBi.music_vol;
		music_tiao.music_vol = music_jinBi.music_vol;
		music_eatxiezi.music_vol = music_jinBi.music_vol;
		music_zd.music_vol = music_jinBi.music_vol;
		music_zdover.music_vol = music_jinBi.music_vol;
		music_caiguai.bass_volumControl();
		music_die.bass_volumControl();
		music_dingchumogu.bass_volumControl();
		music_guoguan.bass_volumControl();
		music_jiaren.bass_volumControl();
		music_laqi.bass_volumControl();
		music_lihua.bass_volumControl();
		music_meidingsui.bass_volumControl();
		music_zhangda.bass_volumControl();
		music_bianxiao.bass_volumControl();
		music_dazhao.bass_volumControl();
		music_tiao.bass_volumControl();
		music_eatxiezi.bass_volumControl();
		music_zd.bass_volumControl();
		music_zdover.bass_volumControl();
		
	}
	
	@Override
	public void showNotify() {
		// Music resumes only when sound_k is 1.
		if (sound_k == 1) {
			music.playMusic();
		}
	};
	
	@Override
	public void hideNotify() {
		System.out.println("999999999999999999999999999999999999999999999");
		music.pauseMusic();
		if (gameState == 0) {
			point = 7;
			// Pauses game play by marking key 6 as pressed, so the next keyPre pass sees it.
			keyPress[6] = true;
		} else if (!ispuse && gameState != 22) {
			if (gameState == 21) {

			}
		}
	}

	/**
	 * 多行文本滚动
	 * 
	 */
	public void smsMove() {
		if (keyPress[1] && smsMoveY < 0) {
			smsMoveY += Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_SMALL).getHeight();
		}
		// Scrolls one small-font line per key press and reads lineNum from the last parseTxt call,
		// so parseTxt must run first. The visible height is taken as 130 px.
		if (keyPress[2]
				&& smsMoveY > -((lineNum
						* Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
								Font.SIZE_SMALL).getHeight() - 130))) {
		
			smsMoveY -= Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_SMALL).getHeight();
		}
	}

	public void smsMove(int line,int clip_w) {
		if (keyPress[1] && smsMoveY < 0) {
			
			smsMoveY += 3;
		}
		if (keyPress[2]
				&& smsMoveY > -((smallFont.getHeight() * line - clip_w))) {
			
			smsMoveY -= 3;
		}
	}
	static int smsMoveY = 0;
	static int lineNum;

	/** 文本换行 */
	public static String[] parseTxt(String strInfo, int width, Font canvasFont,
			char signal) {

		Vector vt = new Vector();
		int strLen = strInfo.length();
		int posY = 0;

		lineNum = 0;

		while (posY < strLen) {
			lineNum++;
			// A signal character ends the line and is dropped; a signal at the start of a line
			// yields an empty line.
			if (strInfo.charAt(posY) == signal) {
				vt.addElement("");
				posY++;
				continue;
			}
			// i starts at 1, so each line takes at least one character, even one wider than width.
			// A line is cut before the character that would push it past width.
			for (int i = 1;;) {
				if (posY + i >= strLen) {
					vt.addElement(strInfo.substring(posY));
					posY = strLen;

					break;

				}

				if (strInfo.charAt(posY + i) == signal) {
					vt.addElement(strInfo.substring(posY, posY + i));
					posY += i + 1;
					break;
				}
				if (canvasFont.charsWidth(strInfo.toCharArray(), posY, i + 1) > width) {
					vt.addElement(strInfo.substring(posY, posY + i));
					posY += i;
					break;
				}
				i++;

			}
		}
		// lineNum is the line count plus 5 spare lines, used by the no-argument smsMove as its
		// scroll limit. An empty strInfo gives an empty array and lineNum 5.
		lineNum += 5;
		String[] strings = new String[vt.size()];
		for (int i = 0; i < strings.length; i++) {
			strings[i] = (String) vt.elementAt(i);
		}
		return strings;
	}

	/**
	 * 多行文本的渲染
	 * 
	 * @param g
	 * @param pWIDTH
	 *            控制游戏全屏区域
	 */
	public void drawQY(Graphics g, int pWIDTH, int pHEIGHT, String[] str) {
		g.setColor(0xffffffff);
		// Clips off a bottom strip one font height plus 5 px tall. Lines are spaced font height +
		// 2 px apart and shifted by smsMoveY.
		g.setClip(0, 0, pWIDTH, pHEIGHT - smallFont.getHeight() - 5);

		for (int i = 0; i < str.length; i++) {

			g.drawString(str[i], 10, smsMoveY + 5
					+ (smallFont.getHeight() + 2) * i, Graphics.LEFT
					| Graphics.TOP);

		}
		g.setClipOver();
	}

	public int res_getImageWidth(int path) {

		return res_get(path).getWidth();

	}

	public int res_getImageHeight(int path) {

		return res_get(path).getHeight();

	}

	public Image res_getImage(int path) {

		return res_get(path);

	}

	/** 失败是null */
	public static Image createImage(String path) {
		Image sourceImage = null;
		try {
			sourceImage = Image.createImage(path);
		} catch (Exception e) {
			System.out.println("error : fileName " + path);
		}
		return sourceImage;
	}

	/**
	 * Loads on first use and caches in Market. A failed load stays null and is retried on the next
	 * call.
	 */
	public Image res_get(int path) {
		String p = resMarket[path];
		if (Market[path] == null) {
			Market[path] = createImage(p);
		}

		return Market[path];
	}

	public void res_load(int path) {
		res_get(path);
	}

	/**
	 * Clears the cached entry, so the next res_get reloads the image from resMarket.
	 */
	public void lease(int p) {
		Market[p] = null;
	}

	public void leaseAll() {

		for (int i = 0; i < Market.length; i++) {
			Market[i] = null;
		}
	}

	/**
	 * 读取指定记录中的第一条数据
	 * 
	 * @param recordName
	 *            将要操作的记录名字
	 * @return 记录数据，失败时为null
	 */
	public static byte[] load(String recordName) {
		RecordStore recordStore = null;
		try {
			// 得到RecordStore名字是recordName的对象的引用
			recordStore = RecordStore.openRecordStore(recordName, false);
			int size = recordStore.getRecordSize(1);
			byte[] data = new byte[size];
			recordStore.getRecord(1, data, 0);
			recordStore.closeRecordStore();// 关闭记录
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 保存数据到指定记录
	 * 
	 */
	public static void save(String recordName, byte[] data, byte isLive) {
		RecordStore recordStore = null;
		try {
			// 得到RecordStore名字是recordName的对象的引用
			recordStore = RecordStore.openRecordStore(recordName, true);
			// Mode 0 keeps a single record: it adds record 1 when the store is empty, otherwise
			// overwrites record 1.
			switch (isLive) {
			case 0:
				if (recordStore.getNumRecords() == 0) {
					recordStore.addRecord(data, 0, data.length);
				} else {
					recordStore.setRecord(1, data, 0, data.length);
				}
				break;
			case 1:
				recordStore.addRecord(data, recordStore.getSize(), data.length);
			}

		} catch (Exception e) {
			e.printStackTrace();// 输出异常
		} finally {
			try {
				recordStore.closeRecordStore();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 删除指定的RMS记录
	 * 
	 * @param recordName
	 */
	public static void deleteRecordStore(String recordName) {
		try {
			RecordStore.deleteRecordStore(recordName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int getSizeAvailable(String recordName) {

		RecordStore recordStore = null;
		int size = 0;
		try {
			// 得到RecordStore名字是recordName的对象的引用
			recordStore = RecordStore.openRecordStore(recordName, true);
			size = recordStore.getSizeAvailable();
			return size;

		} catch (Exception e) {
			e.printStackTrace();// 输出异常
		}
		return 0;
	}


	/**
	 * 初始化存档数据
	 */
	public static void initSaveData() {
		byte[] save_data = load("SAVE_DAOJU");

		saveData = new int[6];
		// Only a record of exactly 24 bytes (6 ints × 4 bytes) is read; anything else falls back
		// to SAVEDATA_INITIAL. If a read fails partway, the remaining entries stay 0.
		if (save_data != null && save_data.length != 0
				&& save_data.length == 24) {
			try {
				ByteArrayInputStream bis = new ByteArrayInputStream(save_data);
				DataInputStream dis = new DataInputStream(bis);
				for (int i = 0; i < saveData.length; i++) {
					saveData[i] = dis.readInt();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			System.arraycopy(SAVEDATA_INITIAL, 0, saveData, 0, saveData.length);
		}
	}

	/**
	 * Writes the 6 ints as 24 bytes, which is the only length initSaveData accepts.
	 */
	public static void storeSaveData() {
		ByteArrayOutputStream bos;
		try {
			bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			for (int i = 0; i < saveData.length; i++) {
				dos.writeInt(saveData[i]);
			}
			save("SAVE_DAOJU", bos.toByteArray(), (byte) 0);
			dos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void IniImagehelp() {
		try {

			help_k = new Image[1];
			for (int i = 0; i < help_k.length; i++) {
				try {

					if (is_heng) {
						help_k[i] = Image.createImage("/help/help" + (i) + ".png");
					} else {
						help_k[i] = Image.createImage("/help/shu/help" + (i) + ".png");
					}

				} catch (Exception e) {
				}
			}

			img_help = new Image[8];
			try {

				if (is_heng) {
					help_img_bg = Image.createImage("/help/bj_1.png");
				} else {
					help_img_bg = Image.createImage("/help/shu/bj.png");
				}
				// All images share one try, so a single failure leaves the remaining entries null.
				for (int i = 0; i < img_help.length; i++) {
					img_help[i] = Image.createImage("/help/help1_" + i + ".png");
				}
			} catch (Exception e) {
			}

			// Landscape uses 480×320 with indexXY; portrait uses 320×480 with indexXY2.
			if (is_heng) {
				WIDTH_K = 480;
				HEIGHT_K = 320;
			} else {
				WIDTH_K = 320;
				HEIGHT_K = 480;
			}

			if (is_heng) {
				qyhelp = new QYHelp(is_heng, WIDTH_K, HEIGHT_K, strMenu,
						help_k, str_help, img_help, indexXY, menuSize, 25);
			} else {
				qyhelp = new QYHelp(is_heng, WIDTH_K, HEIGHT_K, strMenu,
						help_k, str_help, img_help, indexXY2, menuSize, 25);
			}
		} catch (Exception e) {

		}
	}
	
	
	
	public void GameAction_frame(Graphics g, int fi, int x, int y) {
		
		// At most two blocks per frame. Action_block columns 3 and 4 are the source x/y, column 2
		// the width and column 1 the height.
		for(int ki = 0;ki < 2;ki++){
			// 全为0的块表示该帧结束
			if(Action_frame[fi][ki][1] == 0 &&
					Action_frame[fi][ki][2] == 0 &&
					Action_frame[fi][ki][3] == 0 &&
					Action_frame[fi][ki][0] == 0){
				break;
			}
			
			
			drawRegion(g, img_new_role0, 
					Action_block[Action_frame[fi][ki][0]][3], 
					Action_block[Action_frame[fi][ki][0]][4],
					Action_block[Action_frame[fi][ki][0]][2],
					Action_block[Action_frame[fi][ki][0]][1], 0, 
					Action_frame[fi][ki][2]+x,   
					Action_frame[fi][ki][3]+y, 0x14);
			
		}
		
	}
	
	public void game_Action(Graphics g, int x, int y) {
		// Increments before drawing, so frames cycle 1,2,3,4,0; Action_frame needs at least 5
		// frames.
		Actiontime++;
		if(Actiontime >= 5){
			Actiontime = 0;
		}
		GameAction_frame(g, Actiontime, x, y);
	}
	
	public void drawRegion(Graphics g, Image src, int x_src, int y_src,
			int width, int height, int transform, int x_dest, int y_dest,
			int anchor) {
		g.drawRegion(src, x_src, y_src, width, height, transform, x_dest,
				y_dest, anchor);

	}

}
