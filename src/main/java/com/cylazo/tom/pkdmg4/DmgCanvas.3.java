package com.cylazo.tom.pkdmg4;

import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;

public class DmgCanvas
  extends Canvas
  implements Runnable
{
  private int gameState = 0;
  public final int WIDTH_CW = 240;
  int ramtime = 0;
  public final byte ZD_HEIGHT = 12;
  public byte ZD_SDX = 8;
  public byte ZD_SDY = 5;
  int dazhao = 1;
  boolean is_test = false;
  String strHelp = "游戏主菜单界面中，触摸菜单左右两侧的箭头选择菜单选项，触摸菜单选项确定所选。\n触摸声音设置中横条的左右两侧是调节声音大小。\n游戏中触摸屏幕下方的虚拟键盘控制角色的移动、跳跃、大招、发子弹。\n虚拟键盘按键说明：上下左右箭头：控制角色上下左右移动，右侧的第一个方块图标：角色放大招，第二个图标：跳跃，第三个图标：转换角色形态（此转换过程需要消耗相应道具），如果角色在能发子弹形态下将会发射子弹\n游戏中右上角调出系统子菜单。\n触摸屏幕左右下角根据左右下角图标提示产生相应功能。\n商城中道具文字介绍中可以拖动文字查看完整的道具介绍。";
  int jiaMingFen = 10000;
  int jinBiNum = 100;
  boolean is_jinxsd = false;
  boolean is_jinle = false;
  boolean is_chule = false;
  boolean is_chule2 = false;
  int addd = 0;
  boolean is_onlyJH = false;
  public int daoju_index = 0;
  static public int logo_1;
  public static String[] resMarket = { "/market.png", "/redmogu.png", "/flor.png", "/wudele.png", "/gremogu.png", "/baocun.png", "/weizi.png" };
  public static int sound_k;
  public Image[] Market = new Image[resMarket.length];
  public int totalPrice;
  public int perPrice;
  public byte money;
  public boolean shiwan;
  public String strDictate;
  public boolean moregame = false;
  public boolean isKE = false;
  public int timeover = 500;
  public final byte STATE_MARKET = 20;
  public final byte STATE_OPEN = 21;
  public final byte STATE_DAOJU = 22;
  public long begintime = 0L;
  public boolean shiwanover = false;
  final public int delayTime = 1000;
  public int open_state = -1;
  int[] menuSize = { 8 };
  int[][] indexXY = { { 22, -13400 }, { 33, -2700 }, { 211, -1540 }, { 116, -2300 }, { 280, -4000 }, { 211, -2300 }, { 8, -4200 }, { 108, -4700 } };
  int[][] indexXY2 = { { 150, -2000 } };
  public int Actiont_X = 100;
  public int Actiont_Y = 100;
  public int Actiontime = 0;
  public int shop_choose = 1;
  public int shop_choose_k = 1;
  public String str_jilu = "jilu";
  private final Font smallFont = Font.getFont(0, 0, 8);
  public final byte STATE_GAME = 0;
  public final byte STATE_STARTSET = 1;
  public final byte STATE_MAINMENU = 2;
  public final byte STATE_CONTINUE = 3;
  public final byte STATE_SET = 4;
  public final byte STATE_HELP = 5;
  public final byte STATE_ABOUT = 6;
  public final byte STATE_QUIT = 7;
  public final byte STATE_LOADING = 8;
  public final byte STATE_PAUSE = 9;
  public final byte STATE_SUBMENU = 10;
  public final byte STATE_ISQUIT = 11;
  public final byte STATE_ISMAINMENU = 12;
  public final byte STATE_ISSAVE = 13;
  public final byte STATE_SAVEOK = 14;
  public final byte STATE_ISEXIT = 15;
  public final byte STATE_ISMENU = 16;
  public final byte STATE_ISCUNDANG = 17;
  public final byte STATE_ISWAP = 18;
  public final byte STATE_LOGO = 19;
  boolean is_save = false;
  public boolean is_zheng = false;
  public boolean screenplay = false;
  int x = 0;
  int y = 0;
  Random god = new Random();
  public int MoveY = 0;
  public boolean daojuzanti = false;
  public int zantitime = 0;
  public int logotime = 0;
  public int logtime = 0;
  long beginTime2 = 0L;
  long endTime2 = 308000L;
  int beginTime_k = 0;
  public boolean ispuse = false;
  public boolean iswuliao = false;
  public int daoju_y = 0;
  public final int ALPHW = 2;
  public int cundang_time = 0;
  int i_load = 0;
  int musicIndex = 0;
  int bgx = 0;
  int jinbiX = 214;
  int lifex = 320;
  int xiex = 0;
  boolean is_abc = true;
  int aaa = 0;
  public String life_num = null;
  public String zhangda_num = null;
  public String file_num = null;
  public int point = -1;
  public int tiankongmove = 0;
  public Image caidan = null;
  public static int[] saveData;
  boolean is_lihua = false;
  int lihuaminX = 0;
  int lihuamaxX = 448;
  int lihuaminY = 0;
  int lihuamaxY = 100;
  int zu_min = 2;
  int zu_max = 3;
  int ge_min = 10;
  int ge_max = 15;
  int sleep_min = 0;
  int sleep_max = 12;
  int sleep = 4;
  int upID = 0;
  int jsd = 8;
  final int RWQM = 6;
  int ydds = 3;
  boolean is_gbfx = true;
  int upHeight = 80;
  int tiaoSleep = 8;
  boolean is_move = true;
  boolean is_okUp = false;
  byte moveDS = 0;
  boolean is_upd = false;
  boolean is_ding = false;
  int chushi = 10;
  int a = 1;
  int tjsq = 0;
  int bossSleep = 2;
  int boos_live = 5;
  byte wguiy = 4;
  byte wguiyl = 80;
  int feiguaiY = 0;
  int feiguaiHeight = 12;
  int upds = 20;
  int baoadd = 0;
  int qgadd = 0;
  int jsqqq = 0;
  public final byte RW1_ZHANLI = 0;
  public final byte RW1_ZOULU = 1;
  public final byte RW1_TIAO = 2;
  public final byte RW1_DOWN = 3;
  public final byte RW1_DIE = 4;
  public final byte RW1_XIADUN = 5;
  public final byte RW1_BIG = 6;
  public final byte RW1_BAI = 7;
  public final byte RW1_ZIDAN = 8;
  int life = 88;
  int xingxing_end = 300;
  boolean is_boss = false;
  int boss0_initX = 448;
  byte liancai = 1;
  boolean is_timezt = false;
  int timeztadd = 0;
  int tsadd = 1000;
  int tengX = 30;
  boolean is_diejin = false;
  /**
   * This holds one flag per tracked key.
   */
  private boolean[] keyPress = new boolean[12];
  boolean is_jinwoa = false;
  boolean is_jinwoaL = false;
  public int pointx = 15;
  public int pointy = 120;
  public boolean ishelp = false;
  public int[][] trackPosBuffer = new int[3][2];
  private short trackBufPos = 0;
  int tempx = 24;
  int tempy = 160;
  int menuw = 125;
  int menuh = 35;
  final int KEY_UP = -1;
  final int KEY_DOWN = -2;
  final int KEY_LEFT = -3;
  final int KEY_RIGHT = -4;
  final int KEY_LEFTPAD = -6;
  final int KEY_RIGHTPAD = -7;
  final int KEY_OK = -5;
  MessageConnection messageconnection = null;
  String toString = "";

  public DmgCanvas()
  {
    setFullScreenMode(true);
    // The save buffer must exist before initSaveData fills it and before the item settings read it
    // below.
    saveData = new int[6];
    initSaveData();
    IniImagehelp();
    Inipaintnew();
    Inishop();
    FromQY localFromQY = new FromQY("/qy", "n73");
    perPrice = localFromQY.getPerPrice();
    totalPrice = localFromQY.getTotalPrice();
    // perPrice must be non-zero or this division throws. The cast to byte wraps results above 127.
    // For example, totalPrice 20 and perPrice 2 give 10.
    money = ((byte)(totalPrice / perPrice));
    logo_1 = localFromQY.getLogoNum();
    shiwan = localFromQY.getIsTryPlay();
    isCJ = localFromQY.getIsBBX();
    isbreak = localFromQY.getIsForceSend();
    isUrl = localFromQY.getIsLink2Wap();
    strDictate = localFromQY.getContentString();
    strPort = localFromQY.getPortString();
    open_str = localFromQY.getSendString(0);
    zhangda_str = localFromQY.getSendString(1);
    zidan_str = localFromQY.getSendString(2);
    dazhao_str = localFromQY.getSendString(3);
    life_str = localFromQY.getSendString(5);
    baocun_str = localFromQY.getSendString(4);
    zhangda_js = localFromQY.getSendString(6);
    zidan_js = "可以发送子弹的花朵。一次可购买10个，使用后在任何情况下都可以放子弹。";
    dazhao_js = localFromQY.getSendString(8);
    life_js = localFromQY.getSendString(9);
    cundang_js = localFromQY.getSendString(10);
    strUrl = localFromQY.getUrlString();
    strExit = localFromQY.getExitString();
    strAbout = localFromQY.getAboutString();
    
    // This assignment replaces the value read from FromQY, so money is always 0 before the SMS
    // objects below are built.
    isCJ = true;
    if (isCJ) {
      money = 0;
    }
    // Each leading character of the first add-string is a flag, where '1' means on. Position 0
    // sets moregame, 1 sets isKE and 2 sets isdaoju. In a shorter string such as "10", the missing
    // positions leave their flags unchanged.
    if (localFromQY.getAddString(0) != null)
    {
      moregame = (localFromQY.getAddString(0).charAt(0) == '1');
      if (localFromQY.getAddString(0).length() > 1) {
        isKE = (localFromQY.getAddString(0).charAt(1) == '1');
      }
      if (localFromQY.getAddString(0).length() > 2) {
        isdaoju = (localFromQY.getAddString(0).charAt(2) == '1');
      }
    }
    // This assignment replaces any isdaoju value parsed above, so the saved-data branch below is
    // the one taken.
    isdaoju = true;
    open_sms = new SMS("open", money, (byte)0, parseTxt(open_str, 460, smallFont, 'n'));
    open_sms.load();
    dazhao_sms = new SMS("dazhao", (byte)1, (byte)0, parseTxt(dazhao_str, 460, smallFont, 'n'));
    dazhao_sms.load();
    life_sms = new SMS("life", (byte)1, (byte)0, parseTxt(life_str, 460, smallFont, 'n'));
    life_sms.load();
    zhangda_sms = new SMS("zhangda", (byte)1, (byte)0, parseTxt(zhangda_str, 460, smallFont, 'n'));
    zhangda_sms.load();
    zidan_sms = new SMS("zhangda", (byte)1, (byte)0, parseTxt(zidan_str, 460, smallFont, 'n'));
    zidan_sms.load();
    baocun_sms = new SMS("baocun", (byte)1, (byte)0, parseTxt(baocun_str, 460, smallFont, 'n'));
    baocun_sms.load();
    
    zhangda_sz = parseTxt(zhangda_js, 250, smallFont, 'n');
    dazhao_sz = parseTxt(dazhao_js, 250, smallFont, 'n');
    life_sz = parseTxt(life_js, 250, smallFont, 'n');
    zidan_sz = parseTxt(zidan_js, 250, smallFont, 'n');
    cundang_sz = parseTxt(cundang_js, 250, smallFont, 'n');
    // Any load failure is swallowed here, and every resource after the failing one in this block
    // stays unassigned.
    try
    {
      goumai = Image.createImage("/goumai.png");
      imgjiantou = Image.createImage("/jiantou.png");
      wuliao = Image.createImage("/wuliao.png");
      img_jt2 = Image.createImage("/jt2.png");
      music = new Music("/music/menu.mid", 0);
      music_jinBi = new Music("/music/jinBi.mp3", 2);
      img_pause = Image.createImage("/gamePause.png");
    }
    catch (Exception localException) {}
    if (!isdaoju)
    {
      dazhao = 3;
      life = 10;
    }
    else
    {
      // saveData index 1 holds dazhao, 2 holds life and 5 marks a save.
      dazhao = saveData[1];
      life = saveData[2];
      if (saveData[5] == 1) {
        is_save = true;
      }
      // A stored life count of zero or less is raised to 1 and written back, so a new session
      // never starts with no lives.
      if (life <= 0)
      {
        life = 1;
        saveData[2] = life;
        storeSaveData();
      }
    }
    oldMenu = -1;
    initImage(1);
    gameState = 1;
    sound_k = 1;
    music.music_vol = 6;
    music.playMusic();
    // The loop thread starts only after every field above is set, because run() reads them from
    // its first frame.
    new Thread(this).start();
  }
  public int oldstate = -1;

  public void sc()
  {
    // A score of zero is not submitted. A non-zero score is submitted only when a connection is
    // available.
    if (TomPK_fen != 0)
    {
      if (!MeteoroidActivity.IsHaveInternet()) {
        DmgMIDlet.instance.showSB();
      } else {
        DmgMIDlet.instance.submitScore(TomPK_fen);
      }
    }
    else {
      DmgMIDlet.instance.showSBSC();
    }
  }

  public final void startApp()
  {
    Display.getDisplay(DmgMIDlet.instance).setCurrent(this);
  }

  public static void quitApp()
  {
    // Clearing the current displayable hides this canvas.
    Display.getDisplay(DmgMIDlet.instance).setCurrent(null);
  }

  public void goGame()
  {
    is_pb = false;
    TomPK_fen = 0;
  }

  /**
   * This clears the score and counters before the next game is started.
   */
  public void goGame2()
  {
    is_pb = false;
    TomPK_fen = 0;
    is_pb = false;
    fen = 0;
    is_sc = true;
    DmgMIDlet.instance.startMyGame();
  }

  public void goFail() {}

  public void run()
  {
    while (is_run)
    {
      startTime = System.currentTimeMillis();
      // The trial limit applies only while the trial flag is set, isCJ is false and the "open" SMS
      // is not complete. Frames are counted only in STATE_GAME on levels below 2, and once more
      // than timeover frames pass (500 by default) the game switches to STATE_OPEN (21).
      if ((shiwan) && (!isCJ) && (!open_sms.isComplete())) {
        if ((gameState == 0) && (level < 2))
        {
          time += 1;
          if (time > timeover)
          {
            smsMoveY = 0;
            changestate((byte)21);
          }
        }
        // Ending a trial early through shiwanover leads to the same STATE_OPEN switch, with the
        // menu scroll reset first.
        if ((gameState == 0) && (shiwanover))
        {
          smsMoveY = 0;
          changestate((byte)21);
        }
      }
      // While an item pause or the pause flag is active, key state is not applied, so the game
      // does not advance on input.
      if ((!daojuzanti) && (!ispuse)) {
        keyPre();
      }
      MeteoroidActivity.instance.displayBriefMemory();
      repaint();
      // This forces the paint to finish before endTime is taken, so the measured frame time
      // includes drawing.
      serviceRepaints();
      endTime = System.currentTimeMillis();
      // This pads each frame to fps milliseconds. For example, with fps 50 and a 20 ms frame it
      // sleeps 30 ms. A frame longer than fps gets no sleep, so the game slows instead of skipping
      // frames.
      if (endTime - startTime < fps) {
        try
        {
          Thread.sleep(fps - (endTime - startTime));
        }
        catch (Exception localException) {}
      }
    }
  }
}
