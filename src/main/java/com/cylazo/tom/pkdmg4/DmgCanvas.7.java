package com.cylazo.tom.pkdmg4;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DmgCanvas extends Canvas implements Runnable {

	static Image img_noDing;
	public static int[] saveData;
	static Sprite spr;
	static Sprite sprZhuang;
	static int initMay;
	static int mapX;
	static int mapY;
	static boolean is_dazhao;
	public static Map map;
	static int level;
	boolean dazhaotimes;
	int dieAdd;
	int gameStartAdd;
	int guanadd;
	public Image img_bao0;
	Image img_bao0_1;
	public Image img_bao1;
	Image img_bao1_1;
	public Image img_bao2;
	Image img_bao2_1;
	Image img_bg;
	Image img_cpu;
	Image img_dazhao;
	Image img_fenshu;
	Image img_file;
	Image img_findboss;
	Image img_guan;
	public Image img_guoguan;
	Image img_jinbiicon;
	Image img_life;
	Image img_lifenum;
	Image img_load0;
	Image img_load1;
	Image img_load2;
	Image img_mapBG;
	Image[] img_menu;
	Image img_music0;
	Image img_music1;
	Image img_number;
	Image img_ok;
	Image img_return;
	Image img_shibai;
	Image img_teng;
	Image img_tishifs;
	Image img_tongguan;
	public Image img_tongzi;
	Image img_tou;
	Image img_ts;
	public Image img_wudi;
	Image img_x;
	Image img_yinyue;
	Image img_yun;
	Image img_zhangda;
	public Image[] imgkey;
	boolean is_bao;
	boolean is_bao2;
	boolean is_gameOver;
	boolean is_guoGuan;
	boolean is_showGuan;
	boolean is_wudi;
	boolean is_xingxing;
	boolean is_xsd;
	Map mapTK;
	Map mapXSD;
	int menuIndex;
	int roleXT;
	boolean showfen;
	Sprite sprBoss;
	Sprite[] sprHuoQiu;
	Sprite[] sprLiHua;
	Sprite sprQiGan;
	Sprite sprRole;
	Sprite sprRole0;
	Sprite sprRole1;
	Sprite sprRole2;
	Sprite sprRole3;
	Sprite[] sprZD;
	int dazhao;
	boolean is_jinxsd;
	boolean is_jinle;
	boolean is_chule;
	boolean is_chule2;
	boolean is_save;
	public Image caidan;
	boolean is_lihua;
	boolean is_ding;
	int boos_live;
	int qgadd;
	int life;
	boolean is_boss;
	int boss0_initX;
	byte liancai;
	int tsadd;
	private boolean[] keyPress;
	public boolean isdaoju;

	private int gameState = 0;

	public static int sound_k;
	Music music_jinBi;
	Music music;
	Music music_caiguai;
	Music music_meidingsui;
	Music music_dingchumogu;
	Music music_eatxiezi;
	Music music_jiaren;
	Music music_laqi;
	Music music_lihua;
	Music music_zhangda;
	Music music_dazhao;
	Music music_guoguan;
	Music music_die;
	Music music_tiao;
	Music music_bianxiao;
	Music music_zd;
	Music music_zdover;
	Image shop;

	/**
	 * 画菜单
	 */
	public void drawmenu(Graphics g,Image imgbj,Image imgtite,int x,int y)
	{
		// Anchor 20 is TOP|LEFT. The title is centred inside the background: a 200 px background
		// and a 120 px title give a 40 px offset.
		g.drawImage(imgbj, x, y, 20);
    	//画标题图片到菜单背景图
    	g.drawImage(imgtite, (imgbj.getWidth()-imgtite.getWidth())/2+x,
    			(imgbj.getHeight()-imgtite.getHeight())/2+y, 20);
	}

	int nextState, lastState; // 目标页面,记录上一个页面
	int i_load;// 加载刷新用,累加

	/**
	 * 切换画面
	 */
	public void loading() {

		// Loading runs as a state machine that does one step per call. i_load counts the calls,
		// steps that have no case do nothing, and step 50 ends it. This branch (nextState 0)
		// builds a level; every other target only frees and loads images.
		if (nextState == 0)// 进入关卡的加载方式
		{
			switch (i_load) {
			case 0:// 释放上一个页面的图片
				releaserImage(lastState);
				break;
			case 1: {// 初始化关卡数据、角色和地图
				if (!isdaoju) {
					dazhao = 3;
					life = 10;
				} else {
					life = saveData[2];
					// A save holding zero or less life would start the level already dead, so it
					// is raised to 1 and written back.
					if (life <= 0) {
						life = 1;
						saveData[2] = life;
						storeSaveData();
					}
				}
				is_jinxsd = false;
				initjsd();
				initQG();
				is_jinle = false;
				is_chule = false;
				is_chule2 = false;
				is_xsd = false;
				bgx = 0;
				guanadd = 1;
				is_showGuan = true;
				liancai = 1;
				qgadd = 0;
				is_boss = false;
				showfen = false;
				is_ding = false;
				is_wudi = false;
				dazhaotimes = false;
				is_dazhao = false;
				is_xingxing = false;
				is_guoGuan = false;
				is_lihua = false;
				is_bao = false;
				is_bao2 = false;
				is_up = false;
				is_uping = false;
				gameStartAdd = 0;
				dieAdd = 0;
				is_gameOver = false;
				mapX = 0;
				mapY = initMay;
				sprZD = new Sprite[2];
				for (int i = 0; i < sprZD.length; i++) {
					sprZD[i] = new Sprite(6);
				}
				sprRole3 = new Sprite(13);
				sprRole0 = new Sprite(0);
				sprRole0.changeState(0);
				sprRole1 = new Sprite(3);
				sprRole2 = new Sprite(5);
				// The start position is set on sprRole0 while it is still the active role. The
				// form restore below copies face, position and frame from it.
				sprRole = sprRole0;
				// Levels 21 to 24 and level 8 place the role higher, at y 196 instead of 228.
				if (level >= 21 && level <= 24 || level == 8) {
					sprRole.setXY(16, 196);
				} else {
					sprRole.setXY(16, 228);
				}
				if (is_save) {// 恢复存档中的角色形态
					// roleXT 3 and 5 match the Sprite(3) and Sprite(5) forms. Any other value
					// keeps sprRole0.
					switch (roleXT) {
					case 3:
						sprRole0.changeState(0);
						sprRole1.changeState(0);
						sprRole2.changeState(0);
						sprRole1.face = sprRole.face;
						sprRole1.setXY(sprRole.x, sprRole.y);
						sprRole1.zhenID = sprRole.zhenID;
						sprRole1.actID = sprRole.actID;
						sprRole = sprRole1;
						break;
					case 5:
						sprRole0.changeState(0);
						sprRole1.changeState(0);
						sprRole2.changeState(0);
						sprRole2.face = sprRole.face;
						sprRole2.setXY(sprRole.x, sprRole.y);
						sprRole2.zhenID = sprRole.zhenID;
						sprRole2.actID = sprRole.actID;
						sprRole = sprRole2;
						break;
					default:
						break;
					}
				}
				try {
					// Five levels share one map group. Level 7 gives map1_bg.png and
					// map1_1-RLE.map, and level 5 gives map0_4.
					img_mapBG = Image.createImage("/map" + (level - 1) / 5 + "_bg.png");
					sprZhuang = new Sprite(1);
					map = new Map();
					map.LoadMap("/map" + (level - 1) / 5 + "_" + (level - 1) % 5 + "-RLE.map");
					// These static flags are true only while that layer's LoadMap call runs.
					is_xsddt = true;
					mapXSD = new Map();
					// Level 1 always gets drain map 1. Later levels pick one at random.
					if (level == 1) {
						mapXSD.LoadMap("/drain_1-RLE.map");
					} else {
						mapXSD.LoadMap("/drain_" + getRandom(1, 3) + "-RLE.map");
					}
					is_xsddt = false;
					is_tiankonga = true;
					mapTK = new Map();
					mapTK.LoadMap("/sky" + getRandom(1, 2) + "-RLE.map");
					is_tiankonga = false;
					// Every level that is a multiple of 5 is a boss level. Level 10 gives
					// boos_live = 2, and its boss music is picked in step 3.
					if (level % 5 == 0) {// 每5关为首领关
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
						sprLiHua = new Sprite[15];
						for (int i = 0; i < sprLiHua.length; i++) {
							sprLiHua[i] = new Sprite(11);
						}
						sprQiGan = new Sprite(10);
						sprQiGan.changeState(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case 2:// 加载游戏画面用的图片
				try {
					img_cpu = Image.createImage("/cpu.png");
					img_yun = Image.createImage("/yun.png");
					img_teng = Image.createImage("/teng.png");
					img_noDing = Image.createImage("/noDing.png");
					img_fenshu = Image.createImage("/fenshu.png");
					img_tishifs = Image.createImage("/tishifs.png");
					img_lifenum = Image.createImage("/lifenum.png");
					img_x = Image.createImage("/x.png");
					img_tou = Image.createImage("/tou.png");
					img_jinbiicon = Image.createImage("/jinbiicon.png");
					img_shibai = Image.createImage("/shibai.png");
					img_bao0 = Image.createImage("/bao0.png");
					img_bao1 = Image.createImage("/bao1.png");
					img_bao2 = Image.createImage("/bao2.png");
					img_bao0_1 = Image.createImage("/bao0_1.png");
					img_bao1_1 = Image.createImage("/bao1_1.png");
					img_bao2_1 = Image.createImage("/bao2_1.png");
					img_tongzi = Image.createImage("/guangzi.png");
					img_guoguan = Image.createImage("/guoguan.png");
					img_wudi = Image.createImage("/wudi.png");
					img_dazhao = Image.createImage("/dazhao.png");
					// Shop and item images exist only when isdaoju is set.
					if (isdaoju) {
						shop = Image.createImage("/shop.png");
						img_zhangda = Image.createImage("/zhangda.png");
						img_file = Image.createImage("/file.png");
						img_number = Image.createImage("/number.png");
					}
					img_life = Image.createImage("/life.png");
					img_guan = Image.createImage("/guan.png");
					img_tongguan = Image.createImage("/tongguan.png");
					img_findboss = Image.createImage("/findboss.png");
					img_ts = Image.createImage("/ts.png");

					if (level==1) {
						tsadd=1000;
					}else{
						tsadd=1000;
					}

					img_menu = new Image[4];
					img_menu[0] = Image.createImage("/ji.png");
					img_menu[1] = Image.createImage("/shezhi.png");
					img_menu[2] = Image.createImage("/bz.png");
					img_menu[3] = Image.createImage("/hui.png");
					imgkey = new Image[8];
					for (int i = 0; i < 8; i++) {
						imgkey[i] = Image.createImage("/" + i + ".png");
					}
					caidan = Image.createImage("/caidan.png");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3: {// 关卡背景音乐
				int musVOl = music.music_vol;
				// 释放上一个页面的音乐
				if (music != null)
					music.destroyMusic();
				music = null;
				if (level%5==0) {
					music = new Music("/music/boss.mid", 0);
				} else {
					// Other levels cycle through game0 to game3. Level 7 gives 7 % 5 - 1 = 1, so
					// game1.mid.
					music = new Music("/music/game"+((level%5)-1) + ".mid", 0);
				}
				if (sound_k != 0)
					music.playMusic();
				break;
			}
			case 4: {
				// Sound effects are created once and kept across levels. The null check on the
				// first one stands for the whole group.
				if (music_caiguai==null) {
					music_caiguai=new Music("/music/caiguai.mp3", 2);
					
					music_die=new Music("/music/die.mp3", 2);
					music_dingchumogu=new Music("/music/dingchumogu.mp3", 2);
					music_guoguan=new Music("/music/guoguan.mp3", 2);
					music_laqi=new Music("/music/laqi.mp3", 2);
					music_lihua=new Music("/music/lihua.mp3", 2);
					music_meidingsui=new Music("/music/meidingsui.mp3", 2);
				}
				
				break;
			}
			case 5:{
				if (music_zhangda==null) {
					music_zhangda=new Music("/music/zhangda.mp3", 2);
					music_jiaren=new Music("/music/jiaren.mp3", 2);
					music_bianxiao=new Music("/music/bianxiao.mp3", 2);
					music_dazhao=new Music("/music/dazhao.mp3", 2);
					music_tiao=new Music("/music/tiao.mp3", 2);
					music_eatxiezi=new Music("/music/eatxiezi.mp3", 2);
					music_zd=new Music("/music/zd.mp3", 2);
					music_zdover=new Music("/music/zdover.mp3", 2);
				}
				setYinXiao();
				
				break;
			}
			case 50: {// 定义返回
				img_load0 = null;
				img_load1 = null;
				img_load2 = null;
				// Set to -1 so the i_load++ below leaves it at 0, ready for the next loading run.
				i_load = -1;
				gameState = nextState;
				break;
			}
			default:
				break;
			}
			i_load++;

		} else {
			switch (i_load) {
			case 0: {
				releaserImage(lastState);// 释放上一个页面的所有图片
				break;
			}
			case 3: {
				initImage(nextState);// 初始化下一个页面图片
				break;
			}
			case 50: {// 定义返回
				img_load0 = null;
				img_load1 = null;
				img_load2 = null;
				i_load = -1;
				gameState = nextState;
				break;
			}
			default:
				break;
			}
			i_load++;
		}
	}

	/**
	 * 画loading
	 */
	public void drawLoading(int nowCount, int maxCount, Graphics g) {
		// 3个图片加载
		try {
			// These images are loaded lazily on the first draw. Loading step 50 nulls them, so the
			// next loading run loads them again.
			if (img_load0 == null) {
				img_load0 = Image.createImage("/loading0.png");
				img_load1 = Image.createImage("/loading1.png");
				img_load2 = Image.createImage("/loading2.png");
			}

		} catch (Exception e) {
		}

		g.drawImage(img_load0, 0, 0, 20);

		g.drawImage(img_load1, 240, 250, Graphics.TOP | Graphics.HCENTER);

		// The clip width reveals the filled bar step by step, using integer division. With
		// maxCount 50, each step adds 480 / 50 = 9 px, so step 25 shows 225 px.
		g.setClip(0, 0, (480 / maxCount) * nowCount, 320);

		g.drawImage(img_load2, 240, 250, Graphics.TOP | Graphics.HCENTER);

		g.setClipOver();
		// This draws at the leading edge of the bar, so it moves with the progress.
		game_Action(g, (480 - img_load2.getWidth()) / 2 - 30 + 480 / maxCount
				* nowCount, 248);
	}

	/**
	 * 画按钮
	 */
	public void drawButton(Graphics g, boolean ok, boolean retrun) {
		// 画确认按钮
		if (ok) {
			// 36 is BOTTOM|LEFT and 40 is BOTTOM|RIGHT. These pin the buttons to the bottom
			// corners of the 480x320 screen.
			g.drawImage(img_ok, 0, 320, 36);
		}
		if (retrun) {
			// 画返回
			g.drawImage(img_return, 480, 320, 40);
		}
	}

	int bgx;

	
	/**
	 * 画设置
	 */
	int tempJG, tempX, tempY;
	int musicIndex = 0;// 0音乐 1音效
	int oldMenu;// 将 从哪菜单 进入设置
	boolean is_up;
	boolean is_uping;
	public Image imgjiantou;

	public void drawStartSet(Graphics g) {
		
		g.drawImage(img_bg, 0, 0, 0);

		tempJG = 30;// 每个菜单项 之间的距离
		// Centres two rows of height h with a 30 px gap. With h 40: (320 - 80 - 30) >> 1 = 105.
		tempY = (320 - img_music0.getHeight() * 2 - tempJG) >> 1;// 音乐 顶部 y轴
																	// 坐标
		tempX = 260;// 音乐 的 左边 x轴 坐标

		g.drawImage(img_music0, tempX, tempY, 20);
		// 画音乐的音量
		g.setClip(tempX + 21, tempY + 3, img_music1.getWidth() / 6
				* music.music_vol, 15);
		g.drawImage(img_music1, tempX + 21, tempY + 3, 0);
		g.setClipOver();
		// 画 音乐 图标
		g.drawImage(img_yinyue, tempX - img_yinyue.getWidth() - 2, tempY + 2,
				20);

		g.drawImage(imgjiantou, 460, 100, 24);
		// Transform 3 rotates the arrow by 180 degrees so that it points the other way.
		g.drawRegion(imgjiantou, 0, 0, imgjiantou.getWidth(), imgjiantou
				.getHeight(), 3, 160, 100, 20);

		g.setColor(0xffffff);
		g.drawString("请触摸左右箭头调节声音大小", 320, 190, 1 | 16);
		g.drawString("关闭音效会使游戏更流畅", 320, 220, 1 | 16);
		drawButton(g, true, false);

		// Each handled key is cleared so that one press acts only once.
		if (keyPress[1] || keyPress[2])
		// 切换 音乐/音效
		{
			musicIndex = (musicIndex == 0 ? 1 : 0);// 取反
			clearKey();
		} else if (keyPress[4])// 增加音量
		{
			if (musicIndex == 0) {
				if (music.music_vol != 6) {
					music.music_vol++;
					// Going from 0 to 1 starts playback, because reaching 0 pauses it instead of
					// changing the volume.
					if (music.music_vol == 1) {
						music.playMusic();
					}else {
						music.bass_volumControl();
					}
				}
			} else if (musicIndex == 1) {
				// The effect volume is kept on music_jinBi. It is pushed to the other effects only
				// when entering from oldMenu 2.
				if (music_jinBi.music_vol != 6) {
					music_jinBi.music_vol++;
					music_jinBi.bass_volumControl();
					if (oldMenu==2) {//修改音效音量
						setYinXiao();
					}
					
				}
			}
			clearKey();
		} else if (keyPress[3])// 减少音量
		{
			if (musicIndex == 0) {
				if (music.music_vol != 0) {
					music.music_vol--;
					if (music.music_vol==0) {
						music.pauseMusic();
					}else {
						music.bass_volumControl();
					}
				}
			} else if (musicIndex == 1) {
				if (music_jinBi.music_vol != 0) {
					music_jinBi.music_vol--;
					music_jinBi.bass_volumControl();
					if (oldMenu==2) {//修改音效音量
						setYinXiao();
					}
				}
			}
			clearKey();
		} else if (keyPress[6])// 离开设置
		{
			// Leaving depends on where settings was opened from. -1 goes to the loading page
			// toward state 2, 1 returns to state 2 directly, and anything else returns to state
			// 10.
			if (oldMenu==-1) {
				goLoading(1, 2);
			}else if (oldMenu==1) {
				gameState = 2;
			}else{
				gameState = 10;
			}
			clearKey();
		}
	}

	public void goLoading(int lastS, int nextS) {
		// Only the switch from state 0 to the menu swaps in the menu music. Every other switch
		// keeps the current track.
		if (lastS == 0 && nextS == 2)// 切换到菜单音乐
		{
			// 释放上一个页面的音乐
			int musVOl = music.music_vol;
			if (music != null)
				music.destroyMusic();
			music = null;
			music = new Music("/music/menu.mid", 0);
			if (sound_k != 0)
				music.playMusic();
		}
		menuIndex = 0;
		lastState = lastS;
		nextState = nextS;
		// State 8 is the loading page, which calls loading() until it reaches nextState.
		gameState = 8;// 加载页
	}

    /**
     * 隐藏对应瓦片位置的敌人
     */
    public void dieDingJinBi(int id, int tempA, int tempB) {
		// The first enemy with this roleID at tile (tempA, tempB) is hidden. Unlike deleteEnemy,
		// isDie is left unchanged.
		for (int i = 0; i < map.vEnemy.size(); i++) {
			spr = (Sprite) map.vEnemy.elementAt(i);
			if (spr.roleID==id) {
				if (spr.oldI==tempA
						&& spr.oldJ==tempB) {
					spr.isShow=false;
					break;
				}
			}
			
		}
	}

	public void showDingJinBi(int id, int actID,int tempA, int tempB) {
		for (int i = 0; i < map.vEnemy.size(); i++) {
			spr = (Sprite) map.vEnemy.elementAt(i);
			if (spr.roleID==id) {
				if (spr.oldI==tempA && spr.oldJ==tempB) {
					spr.changeState2(actID);
					break;
				}
			}
			
		}
	}

    /**
     * 删除敌人
     * @param id    敌人的  ID
     * @param i     敌人对应瓦片地图  i
     * @param j     敌人对应瓦片地图  j
     */
	public void deleteEnemy(int id,int i,int j){
		// An enemy is matched by its ID and the map tile it came from. Only the first match is
		// changed.
		for (int k = 0; k < map.vEnemy.size(); k++) {
			spr=(Sprite) map.vEnemy.elementAt(k);
			if (spr.roleID==id && spr.oldI==i && spr.oldJ==j) {
				spr.isShow=false;
				spr.isDie=true;
				break;
			}
		}
	}
	
    /**
     * 显示一个未显示的该类敌人
     * @param id    敌人的  ID
     * @param x     x 坐标
     * @param y     y 坐标
     * @param face  朝向
     */
    public static void showEnemy3(int id, int x, int y, boolean face) {
        // Enemies are reused from a pool. The first hidden one with this ID is shown again. If
        // none is hidden, nothing happens.
        for (int i = 0; i < map.vEnemy.size(); i++) {
            spr = (Sprite) map.vEnemy.elementAt(i);
            if (spr.isShow) {
                continue;
            }
            if (spr.roleID == id) {
                spr.isShow = true;
                spr.isDie = false;
                spr.setXY(x, y);
                spr.face = face;
                break;
            }
        }
    }
	
	/**
	 * This overload searches the given map. The next one uses the static map. Neither one resets
	 * isDie.
	 */
	public static void showEnemy(Map map, int id, int x, int y, int actID,
			int i, int j) {
		for (int h = 0; h < map.vEnemy.size(); h++) {
			spr = (Sprite) map.vEnemy.elementAt(h);
			if (spr.isShow) {
				continue;
			}

			if (spr.roleID == id) {
				spr.isShow = true;
				spr.setXY(x, y);
				spr.mapx2 = x;
				spr.oldI = i;
				spr.oldJ = j;
				spr.changeState2(actID);
				break;
			}
		}
	}
	
	public static void showEnemy(int id, int x, int y, int actID,
			int i, int j) {
		for (int h = 0; h < map.vEnemy.size(); h++) {
			spr = (Sprite) map.vEnemy.elementAt(h);
			if (spr.isShow) {
				continue;
			}

			if (spr.roleID == id) {
				spr.isShow = true;
				spr.setXY(x, y);
				spr.mapx2 = x;
				spr.oldI = i;
				spr.oldJ = j;
				spr.changeState2(actID);
				break;
			}
		}
	}
	


	public static void showEnemy2(int id, int x, int y, int actID, int i,
			int j, int mapx2) {
		for (int h = 0; h < map.vEnemy.size(); h++) {
			spr = (Sprite) map.vEnemy.elementAt(h);
			// Only ID 9 is handled, and only sprites marked is_yin can be picked.
			if (id != 9 || !spr.is_yin) {
				continue;
			}
			if (spr.roleID == id) {
				spr.is_yin = false;//切换 显示
				spr.isShow = true;
				spr.x = x;
				spr.y = y;
				spr.oldI = i;
				spr.oldJ = j;
				spr.mapx2 = mapx2;
				// The final x is mapx2 plus the current mapX, so the x argument is overwritten.
				spr.x = spr.mapx2 + mapX;
				spr.setX(spr.x);
				
				spr.changeState2(actID);
				spr.trunAround(true);
				break;
			}
		}
	}

	
	
	/**
	* 水平镜像绘图
	* @param g Graphics
	* @param img Image
	* @param x int
	* @param y int
	* @param anchor int
	*/
	public static void drawMirrorImage(Graphics g, Image img, int x, int y, int anchor) {
		// Transform 2 is TRANS_MIRROR in the MIDP Sprite constants.
		g.drawRegion(img, 0, 0, img.getWidth(),
		             img.getHeight(), 2,
		             x, y, anchor);
	}
	// 加载下水道/天空图层地图期间置为 true
	static boolean is_xsddt;
	static boolean is_tiankonga;
}
