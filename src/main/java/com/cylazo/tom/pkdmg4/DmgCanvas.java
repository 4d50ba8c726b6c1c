/*
 * Runs the whole game on one canvas. The constructor loads settings, saved counters and purchase
 * texts, then starts a thread whose run loop calls keyPre for logic and repaint for drawing about
 * every 45 ms; both switch on gameState. Key and touch handlers only write the shared keyPress
 * array and pointer fields, so input takes effect on the next frame and is usually cleared with
 * clearKey once used. Gameplay shares state through fields: sprRole, the static map with its enemy
 * vector, the scroll offsets mapX and mapY, and many is_ flags raised in one method and acted on
 * in another. Item counters live in the static saveData array, stored as six ints, while level
 * progress uses a second record store.
 */
package com.cylazo.tom.pkdmg4;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.microedition.lcdui.Display;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;
import javax.microedition.rms.RecordStore;
import android.content.Intent;
import com.norvavel.rendabex.RendaBex;
import javax.microedition.io.Connector;
import javax.wireless.messaging.TextMessage;
import org.meteoroid.plugin.vd.DefaultVirtualDevice;

/*
 * DmgCanvas class 
 * DmgCanvas类,是整个游戏的主面板.所有的数据就在这里面跑啊跑..哈哈
 */

public class DmgCanvas extends Canvas implements Runnable {

    /**
     * Keeps the frame loop alive. run checks it once per frame and stops the thread when it is
     * false. Nothing in this class sets it to false, so the loop only ends if another object
     * changes it.
     */
    public boolean is_run = true;
    /**
     * A frame budget in milliseconds, not a rate. run sleeps for fps minus the time the frame
     * took, so frames start at most about 22 times a second. A frame that takes 45 ms or more
     * starts the next one at once, with no sleep.
     */
    private int fps = 45;

    /** 存档数据 */

    //save data
    public static int[] saveData;

    public static final int PLAYER_MOVE_SPEED = 8;

    public final static byte SPR_ZIDAN0 = 0;

    /**
     * Number of pointer samples kept in trackPosBuffer. bufferTrackPos resets the buffer once this
     * many are stored, and it reports readiness on the call that stores the third sample.
     */
    public static final int TRACK_POS_BUF_DEPTH = 3;

    // 方向
    public static final boolean FX_RIGHT = false;
    public static final boolean FX_LEFT = true;

    /**
     * Logical canvas size used for full-screen fills, centering and touch zones. Drawing
     * coordinates everywhere in this class assume a 480 by 320 landscape screen.
     */
    public static final int SCREEN_WIDTH = 480;
    public static final int SCREEN_HEIGHT = 320;
    public static final int WIDTH = 480;
    public static final int HEIGHT = 260;
    public static final int HEIGHT_CH = 160;
    /**
     * Vertical offset of the scrolling background. drawGame draws every copy of img_mapBG 60
     * pixels above the top edge.
     */
    public static final int BEIJ_Y = -60;
    /**
     * These two are indexes into keyPress, not key codes. keyPressed maps the soft keys to slots 6
     * and 7, and the touch zones in pointerPressed and playgame set the same slots directly.
     */
    static final int SOFTLEFT = 6;
    static final int SOFTRIGHT = 7;

    /**
     * ai_id values of the flag-pole sprite. ai_qigan moves it from START to XIAJIANG on contact,
     * and from XIAJIANG to END once the slide is over and its animation has finished.
     */
    public static final byte QIGAN_START = 0;
    public static final byte QIGAN_XIAJIANG = 1;
    public static final byte QIGAN_END = 2;

    /**
     * These match the isLive argument of save. 0 creates record 1 or overwrites it; 1 always
     * appends a new record.
     */
    public static final byte FLAG_NEW = 0;
    public static final byte FLAG_APPEND = 1;

    /**
     * The current screen, one of the STATE_ bytes. paint draws and keyPre updates according to it.
     * The constructor sets 1, so the first frames go through the start-set branch that shows the
     * splash.
     */
    private int gameState = 0;
    /**
     * Slot indexes into saveData, as the code uses them. Slot 0 becomes 1 after the open purchase,
     * slot 1 holds the special-attack count, slot 2 the lives, slot 3 the item the pound key
     * spends, slot 4 the item the star key spends, and slot 5 becomes 1 once saving is bought.
     */
    public static final int SAVEDATA_OPEN = 0;
    public static final int SAVEDATA_DAZHAO = 1;
    public static final int SAVEDATA_LIFE = 2;
    public static final int SAVEDATA_ZHANGDA = 3;
    public static final int SAVEDATA_ZIDAN = 4;
    public static final int SAVEDATA_BAOCUN = 5;
    /**
     * Six slots of four bytes each, so a valid SAVE_DAOJU record is exactly 24 bytes. initSaveData
     * rejects any other length and falls back to SAVEDATA_INITIAL.
     */
    public static final int SAVEDATA_MAX = 6;
    public final static String SAVEDATA_STRING = "SAVE_DAOJU";
    /**
     * Fallback used by initSaveData when the record is missing or has the wrong length: one life,
     * with every other counter at zero.
     */
    public static final int[] SAVEDATA_INITIAL = new int[] { 0, 0, 1, 0, 0, 0 };
    /**
     * Record store that holds player_aim_k. saveRMS_K and loadRMS_K use the same name as a literal
     * rather than this constant.
     */
    public static final String rs_name = "SIM";
    /**
     * Indexes into resMarket and the Market image cache, as taken by res_get, res_getImage, lease
     * and the size helpers.
     */
    public static final short MARKET = 0;
    public static final short REDMOGU = 1;
    public static final short FLOR = 2;
    public static final short WUDELE = 3;
    public static final short GREMOGU = 4;
    public static final short BAOCUN = 5;
    public static final short WEIZI = 6;

    /** 图片路径阵列 */
    public static String[] resMarket = new String[] { "/market.png",
            "/redmogu.png", "/flor.png", "/wudele.png", "/gremogu.png",
            "/baocun.png", "/weizi.png" };

    /**
     * Texts passed as the third argument of DmgMIDlet.sms when the shop or an activation check
     * asks for a purchase. str_Start goes with item 0 and the others with items 1 to 5, in the
     * order pointer_shop_Pressed uses them.
     */
    public static String str_Start="正版激活，资费6元",
                         Red_mushroom="购买5个红色蘑菇，资费2元",
                         flowers="购买5个花朵，资费2元",
                         slay="购买5个巨人之怒，资费2元",
                         green_mushroom="购买5个绿色蘑菇，资费2元",
                         file="购买自动存档，资费2元";

    /**
     * Action numbers for the different sprite kinds. The groups reuse the same small values, so a
     * number only has meaning together with the sprite's roleID.
     */
    public static final byte SPR_XINGXING_DHUA1 = 0;
    public static final byte SPR_XINGXING_DHUA2 = 1;

    public static final byte SPR_CIGUI_ZOULU = 0;
    public static final byte SPR_CIGUI_YINCANG = 1;

    public static final byte SPR_CIGUI_YINCANGZHU = 2;
    public static final byte SPR_CIGUI_QILAI = 3;
    public static final byte SPR_CIGUI_DIE = 4;

    public static final byte SPR_JINBI_ZHUANG = 0;

    public static final byte SPR_JINBI_DJB = 1;

    public static final byte SPR_JINBI_JINBI = 2;

    public static final byte SPR_JINBI_TENG = 3;

    public static final byte SPR_JINBI_MUZHUANG = 4;

    public static final byte SPR_JINBI_MUDJB = 5;

    public static final byte SPR_JINBI_KONG = 6;

    public static final byte SPR_JINBI_DINGWANG = 7;

    public static final byte SPR_FEIGUAI_FLY = 0;

    public static final byte SPR_FEIGUAI_DIE = 1;
    public static final byte SPR_FEIGUAI_DIE2 = 2;

    public static final byte SPR_YUNGUAI_ZOULU = 0;
    public static final byte SPR_YUNGUAI_GJ = 1;
    public static final byte SPR_YUNGUAI_DIE = 2;

    public static final byte SPR_WUGUI_ZHANLI = 0;
    public static final byte SPR_WUGUI_ZOULU = 1;
    public static final byte SPR_WUGUI_BIAN = 2;
    public static final byte SPR_WUGUI_TI = 3;

    public static final byte SPR_WUGUI_DIE = 4;
    public static final byte SPR_WUGUI_DIE2 = 5;
    public static final byte SPR_WUGUI_DIE3 = 6;

    public static final byte SPR_MOGU_ZOULU = 0;
    public static final byte SPR_MOGU_DIE = 1;
    public static final byte SPR_MOGU_DIE2 = 2;
    public static final byte SPR_MOGU_DMG1 = 0;
    public static final byte SPR_MOGU_DMG2 = 1;

    public static final byte SPR_MOGU1 = 2;
    public static final byte SPR_MOGU2 = 3;

    public static final byte SPR_BOSS_ZHANLI = 0;
    public static final byte SPR_BOSS_ZOULU = 1;
    public static final byte SPR_BOSS_XIAPA = 2;
    public static final byte SPR_BOSS_XIAPAING = 3;
    public static final byte SPR_BOSS_XIAPAINGHOU = 4;
    public static final byte SPR_BOSS_TUHUO = 5;
    public static final byte SPR_BOSS_AIDA = 6;
    public static final byte SPR_BOSS_GJGUN = 7;
    public static final byte SPR_BOSS_GJ = 8;
    public static final byte SPR_BOSS_GUN = 9;

    public static final byte SPR_BOSS_DIE = 10;
    public static final byte SPR_MOGU_DHUA1 = 0;
    public static final byte SPR_MOGU_DHUA2 = 1;
    public static final byte SPR_OVER = 4;
    /**
     * RW1_* are final instance fields with their value given here, so no constructor may assign
     * them. The same holds for RWQM, ZD_HEIGHT, WIDTH_CW, delayTime, ALPHW, smallFont, the STATE_*
     * bytes and the KEY_* ints below.
     */
    public final byte RW1_ZHANLI = 0;
    public final byte RW1_ZOULU = 1;
    public final byte RW1_TIAO = 2;
    public final byte RW1_DOWN = 3;
    public final byte RW1_XIADUN = 5;
    public final byte RW1_DIE = 4;
    public final byte RW1_BAI = 7;
    public final byte RW1_BIG = 6;
    public final byte RW1_ZIDAN = 8;

    /**
     * Layout of keyPress: slot 0 for key 0, UP 1, DOWN 2, LEFT 3, RIGHT 4, FIRE 5, SOFTLEFT 6,
     * SOFTRIGHT 7, NUM1 8, NUM3 9, STAR 10 and POUND 11. That is why keyPress has twelve entries.
     * These numbers are slot positions, not key codes; the KEY_ finals hold the codes.
     */
    static final int NUM1 = 8;
    static int tiankongX;
    static int tiankongY;
    static final int NUM3 = 9;
    static final int UP = 1;
    static final int DOWN = 2;
    static final int LEFT = 3;
    static final int RIGHT = 4;
    static final int FIRE = 5;
    static final int POUND = 11;
    static final int STAR = 10;

    /* PK 动作块表                   */
    public static int[][] Action_block=new int[][]{
        new int[]{0, 17, 19, 0, 0},		  /*0*/
        new int[]{1, 17, 27, 19, 0},	  /*1*/
        new int[]{2, 18, 18, 46, 0},	  /*2*/
        new int[]{3, 19, 12, 64, 0},	  /*3*/
        new int[]{4, 18, 18, 76, 0},	  /*4*/
        new int[]{5, 19, 11, 0,17},		  /*5*/
        new int[]{6, 14, 18, 11, 17},	  /*6*/
        new int[]{7, 21, 14, 55, 56},	  /*7*/    
        new int[]{8, 36, 15, 52, 19},	  /*8*/
        new int[]{9, 18, 28, 27, 57},	  /*9*/
        new int[]{10, 19, 19, 11, 31},	  /*0a*/
        new int[]{11, 39, 22, 30, 18},	  /*0b*/
        new int[]{12, 37, 22, 67, 19},	  /*0c*/
        new int[]{13, 21, 16, 89, 22},	  /*0d*/
        new int[]{14, 16, 18, 69, 56},	  /*0e*/
        new int[]{15, 14, 11, 0, 36},	  /*0f*/
        new int[]{16, 25, 17, 89, 43},	  /*10*/
        new int[]{17, 22, 19, 94, 0},	  /*11*/
        new int[]{18, 15, 24, 0, 56},	  /*12*/
        };

    /*               大坦克动作帧                                                   */
    public static int[][][] Action_frame = new int[][][]
    {
                     {  
                         new int[]{1,0, -14, -16} ,	/* A炮管       */
                         new int[]{0,0, -8, -33},		/* ACT 1，2          */    
                     } ,
                     {  
                         new int[]{0,0, -8, -34} ,      /* A            */
                         new int[]{2,0, -10, -17},
                     } ,
                     {  
                         new int[]{0,0, -8, -35} ,		/* A                 */
                         new int[]{3,0, -6, -18},
                     } ,
                     {  
                         new int[]{0,0, -8, -34} ,		/* A                 */
                         new int[]{4,0, -10, -17},
                     } ,
                     {  
                         new int[]{0,0, -8, -33} ,		/* A                 */
                         new int[]{9,0, -16,-16},
                     }
    };
    static final byte SLEEPSMALL = 4;
    static final byte SLEEPBIG = 6;
    // ================系统背景==================
    Image img_ts;
    Image img_bg;
    Image img_mapBG;
    Image img_findboss;
    Image img_guan;
    Image img_dazhao;
    Image img_tou;
    Image img_shibai;
    Image img_tishifs;

    Image img_x;
    Image img_return;
    Image img_ok;
    Image img_teng;
    Image img_title;
    Image img_tongguan;
    Image img_yun;
    Image imgtriangle;
    Image img_fenshu;
    Image img_jt;
    Image img_jt2;
    Image img_life;
    Image img_pause;
    Image shop;

    Image tile;
    Image img_cpu;
    Image img_yinyue;
    Image img_yinxiao;
    Image img_music0;
    Image img_music1;
    Image img_file;
    Image img_menubg;
    Image img_number;
    public Image img_tongzi;
    Image img_jinbiicon;
    Image img_lifenum;
    Image img_zhangda;

    Image img_load0;
    Image img_load1;
    Image img_load2;
    /**
     * Gets four images while a level loads and six on the main menu. drawMainMenu wraps menuIndex
     * using whichever length is current at the time.
     */
    Image[] img_menu;
    Image[] imgAdiver;

    public Image[] imgkey;
    public Image[] imglogo;
    /**
     * Lazy image cache parallel to resMarket. res_get fills an entry on first use; lease and
     * leaseAll empty entries so that the next res_get loads the file again.
     */
    public Image[] Market = new Image[resMarket.length];
    public Image caidan = null;
    // =================人物图片以及动画===================
    Sprite sprRole;
    Sprite sprRole0;
    Sprite sprRole1;
    Sprite sprRole2;
    Sprite sprRole3;
    Sprite spr2;

    /**
     * Fifteen firework sprites are created, but drawLiHua only checks and draws the first five of
     * them.
     */
    Sprite[] sprLiHua;
    Sprite sprQiGan;
    /**
     * Two shot slots. keyGame fires only into a slot whose isShow is false, so no more than two
     * shots fly at the same time.
     */
    Sprite[] sprZD;
    /**
     * Three boss projectiles, reused from slot to slot by ai_boss1 in its state 11.
     */
    Sprite[] sprHuoQiu;
    Sprite sprBoss;

    /*	游戏地图对象	*/
    public static Map map=null;
    /**
     * Graphics of the frame being drawn, stored by paint.
     */
    Graphics tempg;
    /**
     * Set by parseTxt to the number of lines it produced plus five. The no-argument smsMove uses
     * it as its scroll limit, so the last parseTxt call decides that limit.
     */
    static int lineNum;

    /*大招图片同步标志*/
    static boolean is_tiankonga=false;

    private long endTime;

    private long startTime;

    // 加载下水道/天空图层地图期间置为 true

    static boolean is_xsddt;


    /* 地图XY块坐标 */
    static int mapX=0,mapY=0;

    /**
     * mapDT keeps the ground map while the role is on the drain or sky map, so it can be restored
     * on the way back. mapTK and mapXSD are built again for every level.
     */
    Map mapTK;
    Map mapDT;
    Map mapXSD;

    /**
     * 画设置
     */
    int tempJG;
    /**
     * Scratch coordinates shared by drawing code, such as drawLevel and drawStartSet. No value
     * lasts beyond the method that set it.
     */
    int tempX;
    int tempY;
    /**
     * tempI and tempJ hold the tile row and column last probed by isPZ or dingsui. ai_feiwugui
     * passes whatever they hold at that moment to showEnemy2.
     */
    int tempI;
    int tempJ;
    /**
     * Extra walking speed. keyGame adds one every jsd frames while a direction is held, until
     * sleep plus the extra reaches 6. With sleep 4 and jsd 8 the role walks 4 pixels a frame, 5
     * after 8 frames and 6 after 16 frames.
     */
    int leftAdd;
    int rightAdd;
    int gameStartAdd;
    /**
     * When true, the logo, the shop icon, the network score submission and the activation checks
     * are skipped in the places that test it.
     */
    public static boolean is_demo = false;
    /**
     * When true, reaching level 2 or the trial timer running out makes paint reload player_aim_k
     * and ask for activation.
     */
    public static boolean is_shiwank = false;
    public boolean issendsuc;
    /**
     * is_sc asks the main menu to submit TomPK_fen on its next frame. It is raised whenever play
     * returns to the menu.
     */
    public static boolean is_pb = false;
    public static boolean is_sc = false;

    /**
     * Time of the last purchase whose save step failed. The SMS methods return open_state to 0
     * once more than one second has passed since then.
     */
    private long startTime_sms;

    /**
     * Score submitted from the main menu. drawGame adds 1 to it on every frame that a roleID 7
     * sprite shows its score popup. A popup lasts nine frames, so each such popup adds 9.
     */
    public static int TomPK_fen = 0;

    /**
     * Bonus points for the flag pole. ai_qigan picks them from the role's height and drawGame
     * shows them rising from fenx, feny.
     */
    int fen;
    int dazhao = 1;
    /**
     * The constructor overwrites this with saveData[2], or with 10 when items are off, before any
     * frame is drawn.
     */
    int life = 88;
    /**
     * Stomp multiplier. beiTan doubles it after each stomp, and keyGame resets it to 1 once the
     * role is no longer in a jump. Three stomps in one jump therefore score 1, 2 and 4 times each
     * enemy's base value.
     */
    int liancai = 1;
    /**
     * Messages needed for the open purchase, totalPrice divided by perPrice. The constructor then
     * sets it to 0 because isCJ is set true.
     */
    public byte money;
    /**
     * Displayed score. drawGame turns every 10000 points (jiaMingFen) into a life and subtracts
     * them from it.
     */
    int fenshu;
    int fenx;
    int feny;
    static int chuX;
    static int chuY;

    // ================画面大小==================

    final int RWQM = 6;
    int ramtime = 0;

    /**
     * Shots and bouncing sprites rise until i_add reaches this value. Stepping by ZD_SDY 5, i_add
     * goes to 5 and 10 with upward moves, then 15 switches them to falling, so each hop rises 10
     * pixels over two frames.
     */
    public final byte ZD_HEIGHT = 12;
    /**
     * ZD_SDX is overwritten before every use: 8 or -8 for shots, 4 or -4 for fireballs, stars and
     * flying monsters. ZD_SDY stays 5.
     */
    public byte ZD_SDX = 8;
    public byte ZD_SDY = 5;

    public final int WIDTH_CW = 240;
    /**
     * Help screen size. IniImagehelp sets it from is_heng: 480 by 320 in landscape, 320 by 480
     * otherwise.
     */
    int WIDTH_K;
    int HEIGHT_K;
    // =================游戏重要的参数===================

    public int px, py;
    /**
     * Drag deltas between the first and third buffered pointer samples, computed by
     * executePointerDragged.
     */
    public int xx, yy;
    /**
     * x1, y1, x2 and y2 are scratch probe coordinates overwritten by isPZ, is_right and dingsui.
     * upAdd is the height gained so far in the current jump.
     */
    int x1, x2, y1, y2, upAdd;
    /**
     * jsq counts frames for fireworks; jsq0 and jsq1 count frames that right or left is held, for
     * walking acceleration.
     */
    int jsq;
    int jsq0;
    int jsq1;
    /**
     * Jump height limit in pixels: 80 for a normal jump and 32 for the bounce after a stomp set by
     * beiTan. keyGame restores 80 once the jump ends.
     */
    int upHeight = 80;
    int t;
    /**
     * Jump speeds. initjsd sets both to chushi, and keyGame derives vt from v0 each frame while
     * rising or falling.
     */
    int v0;
    int vt;
    int a = 1;
    /**
     * Boss walking speed in pixels per frame. The charge in ai_id 12 moves bossSleep*2+2, which is
     * 6.
     */
    int bossSleep = 2;
    /**
     * Set to level/5 on boss levels, so it is 1 on level 5 and 5 on level 25. ai_boss1 unlocks
     * attacks by it: the close attack from 2, the random charge from 4, and fireballs on 3 and 5.
     */
    int boos_live = 5;
    /**
     * roleID of the form saved with progress. A value of 3 or 5 makes loading and the level intro
     * switch to sprRole1 or sprRole2.
     */
    int roleXT;
    byte wguiadd;
    int xingxing_add;
    int xingxing_add2;
    /**
     * Frames of star power. At 45 ms per frame, 300 frames last about 13.5 seconds.
     */
    int xingxing_end = 300;
    int feiguaiY = 0;
    /**
     * How high a star sprite rises before falling again in ai_xingxing. With 5-pixel steps it
     * rises twice per hop, reaching 10 pixels.
     */
    int feiguaiHeight = 12;
    /**
     * Boss spawn x, also the right edge where ai_boss1 turns it around; the left turning point is
     * 25.
     */
    int boss0_initX = 448;
    int jtadd, jtadd2;
    /**
     * x and y hold the translation that paint applies for the shake effect.
     */
    int x = 0;
    int y = 0;
    int tempx = 24;
    int tempy = 160;
    int tempy1;
    int tempzt;

    /**
     * Vertical step and travel of the flying turtle. ai_feiwugui moves it 4 pixels a frame and
     * reverses when i_add*4 reaches 80, so each rise lasts 20 frames.
     */
    byte wguiy = 4;
    byte wguiyl = 80;

    /**
     * Gap left by isPZ. When a step would overlap a solid tile but the sprite is not yet flush,
     * isPZ returns false and stores the remaining distance here, and callers move only that far.
     * isPZ clears it at the start of every call, so it must be read before the next probe.
     */
    byte moveDS = 0;

    /**
     * Main-menu popups: is_tc shows the no-save notice for 30 frames, and is_tc2 asks whether to
     * overwrite saved progress.
     */
    boolean is_tc;
    /**
     * is_zheng marks a shake in progress; screenplay stays true while shake frames remain.
     */
    public boolean is_zheng = false;
    public boolean screenplay = false;
    boolean is_tc2;
    /**
     * is_uping is true while the role rises, is_up until the jump ends, is_upa for a diagonal jump
     * from NUM1 or NUM3, and is_okUp while the role stands on something.
     */
    boolean is_uping;
    boolean is_up;
    boolean is_upa;
    boolean is_upd = false;
    boolean is_okUp = false;
    boolean is_tiao;
    boolean is_xingxing;
    boolean is_pz;
    boolean is_pz2;
    boolean is_teng;
    boolean is_teng2;
    boolean is_jiaren;
    boolean is_wsm;
    boolean is_bao;
    boolean is_bao2;
    /**
     * These is_ flags are one-shot sound requests raised by collision and AI code. keyGame plays
     * the matching sound and clears each flag, and drawGame does the same for is_zhangda.
     */
    boolean is_eatxiezi;
    boolean is_bianxiao;
    boolean is_caiguai;
    boolean is_jinbi;
    /**
     * True while the special attack plays. Contact checks in the AI methods do not hurt the role
     * while it is set.
     */
    boolean is_wudi;
    boolean is_zhangda;
    /**
     * True while the sky map is the active map.
     */
    boolean is_tiankong;
    boolean is_dingchumogu;
    /**
     * is_guoGuan makes drawGame show the level-cleared banner; is_showGuan makes paint show the
     * level number screen.
     */
    boolean is_guoGuan;
    boolean is_showGuan;
    /**
     * Set by roleDie. keyPre then only runs enemy, shot and boss logic until drawGame restarts the
     * level or returns to the menu.
     */
    boolean is_gameOver;
    /**
     * True while the role holds the growing vine. drawGame lifts it 4 pixels a frame, and a
     * direction key releases it only once it is above yunY.
     */
    boolean is_baozhu = false;
    boolean is_zd;
    boolean is_laqi;
    boolean is_dazhaoMusic;
    boolean is_guoguanMusic;
    boolean is_die;
    boolean is_meidingsui;
    /**
     * True while the map loaded from a drain_ file is the active map.
     */
    boolean is_xsd;
    boolean is_boss = false;
    boolean is_diejin = false;
    /**
     * True during a form change. keyGame swaps sprRole between two form sprites as timeztadd rises
     * once every two frames, and stops when timeztadd passes 5, about 12 frames.
     */
    boolean is_timezt = false;
    /**
     * Set while the right or left key is held. The diagonal jump cleanup in keyGame leaves that
     * direction pressed instead of clearing it.
     */
    boolean is_jinwoa = false;
    boolean is_jinwoaL = false;
    /**
     * When true, roleDie and roleDie2 return at once and the role cannot die.
     */
    boolean is_test = false;
    /**
     * Initial jump speed and the cap on falling speed, in pixels per frame.
     */
    int chushi = 10;

    /*短信发送动画辅助变量				*/
    static int smsMoveY = 0;

    // =================游戏一般性的参数===================
    int state_k;
    /**
     * goLoading stores lastState and nextState. loading releases the images of lastState and
     * finally sets gameState to nextState.
     */
    int lastState;
    /**
     * Screen that drawPause returns to.
     */
    int oldState;
    int nextState;
    int menuIndex;
    /**
     * Frames played on level 1 in trial mode. Once it exceeds timeover (500, about 22 seconds) run
     * opens the open-purchase screen.
     */
    public int time;
    public byte RMSS;

    boolean is_lihuaMusic;
    boolean is_abcd;
    boolean is_abc = true;

    // ====================动画参数========================

    int zu;
    int ge;
    int baoadd = 0;
    /**
     * Tip-screen counter. Values below 120 freeze the world and show img_ts, counting up one per
     * frame; 1000 or 300 keeps the tip hidden.
     */
    int tsadd = 1000;
    /**
     * Height of the vine revealed so far. It grows 4 pixels a frame until it passes tiankongY+50.
     */
    int tengadd;
    /**
     * Frames of the level number screen. loading sets it to 1 and a restart sets it to 0, which
     * paint reads as a request to run initGame before showing the screen.
     */
    int guanadd;
    /**
     * timeztadd counts form-change steps. chagezt picks the pair of sprites that blink: 0 sprRole0
     * to sprRole1, 1 sprRole1 to sprRole2, 2 sprRole1 back to sprRole0, 3 sprRole2 back to
     * sprRole0.
     */
    int timeztadd = 0;
    int chagezt;

    // ====================摄像机===========================
    public int screenx;
    public int screeny;

    public int screentime;
    public int screenamp;

    // ==================参数定义=========================

    private boolean[] keyPress = new boolean[12];
    /**
     * Cloud position on the sky map. It is reset to 5, 210 when the sky map starts, then carried
     * right 2 pixels a frame until it reaches the screen center.
     */
    int yunX;
    int yunY;

    /**
     * Last value computed by keyP.
     */
    public int key1;
    /**
     * Coins collected. drawGame turns every 100 (jinBiNum) into a life.
     */
    int jinbi;
    byte moveTemp;

    boolean is_lihua = false;
    int xiex = 0;
    /**
     * Screen rectangle in which createLiHua places fireworks.
     */
    int lihuaminX = 0;
    int lihuamaxX = 448;
    int lihuaminY = 0;
    int lihuamaxY = 100;

    /**
     * Random ranges for fireworks: 2 to 3 bursts, 10 to 15 sprites per burst, and 0 to 12 frames
     * of delay for every sprite after the first one.
     */
    int zu_min = 2;
    int zu_max = 3;
    int ge_min = 10;
    int ge_max = 15;
    int sleep_min = 0;
    int sleep_max = 12;
    /**
     * Base walking speed in pixels per frame.
     */
    int sleep = 4;

    /**
     * Background offset. mapMove shifts it by half of each map step and wraps it into -240 to 240,
     * so the background scrolls at half the speed of the map.
     */
    int bgx = 0;

    int jinbiX = 214;
    /**
     * On-screen button to highlight: -1 for none, 0 to 6 choose images in drawkey, and 7 marks the
     * menu button.
     */
    public int point = -1;
    public int pointx = 15;
    public int pointy = 120;
    int lifex = 320;

    int upID = 0;
    /**
     * Frames between acceleration steps while walking.
     */
    int jsd = 8;
    int tjsq = 0;

    boolean is_zdover;
    /**
     * Push-out distance that move checks on both sides after each horizontal step.
     */
    int ydds = 3;
    /**
     * When false, move(3) and move(4) shift the role without turning it or changing its animation.
     * The cloud code clears it around those calls and sets it again afterwards.
     */
    boolean is_gbfx = true;
    /**
     * Probe step for enemy gravity, and the falling speed of the role in its death animation.
     */
    int tiaoSleep = 8;

    int upds = 20;
    /**
     * move() clears it. keyGame returns the role to its idle action when it is still true, then
     * sets it true again before the walking moves of the frame.
     */
    boolean is_move = true;
    /**
     * True only in the frame the special-attack animation reaches frame 18. Every enemy AI treats
     * it as a hit for sprites between x -40 and 490.
     */
    boolean is_ding = false;

    /* 是否按过大招功能                       */
    static boolean is_dazhao=false;

    /**
     * Animation counters for the flag and vine pose images in drawRolea.
     */
    int baoadd0;
    int baoadd1;
    /**
     * Lets dingsui run once per special attack. It is cleared after dingsui runs and set again
     * when the animation ends.
     */
    boolean dazhaotimes;
    /**
     * Frames of the death animation, counted in drawGame.
     */
    int dieAdd;
    /**
     * Frames since the flag pole entered its end state; fireworks start at 45.
     */
    int qgadd = 0;
    int jsqqq = 0;
    int drawCounter;

    int drawCounter1;
    public String life_num = null;
    public String zhangda_num = null;
    public String file_num = null;
    // ====================开关参数==========================

    /* 是否以横屏方式显示		*/
    public static boolean is_heng = true;
    /**
     * When true, drawGame draws the flag bonus fen at fenx, feny and moves it up 6 pixels a frame
     * until feny is 100 or less.
     */
    boolean showfen;

    /**
     * Created again and dropped by every getRandom and getBFB call.
     */
    static Random rdm;
    /**
     * Random source for the shake offsets.
     */
    Random god = new Random();

    // =====================音量===========================
    public static int sound_k=0;
    /**
     * Which volume the settings screen edits: 0 for music, 1 for sound effects.
     */
    int musicIndex = 0;
    Music music;
    /**
     * The coin sound. Its volume also serves as the effects volume that setYinXiao copies to every
     * other effect.
     */
    Music music_jinBi;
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

    // ====================游戏动画图片==================================
    public static Image[] img_help;
    public static Image[] help_k;
    public static Image help_img_bg;
    public static Image img_new_cundangk;

    //new image
    public static Image img_new_back_menu_bj;
    public static Image img_new_rendabex_notify_icon;
    public static Image img_new_TomPK_Log;
    public static Image img_new_palyer_sound1;
    public static Image img_new_palyer_sound2;
    public static Image img_new_palyer_sound3;
    public static Image img_new_palyer_sound4;
    public static Image img_new_isback;
    public static Image img_new_menu_bj;
    public static Image img_new_role0;

    /* 新TomPK 页面显示一共维持的时间								*/
    public static int img_new_TomPK_Log_time=0;
    /**
     * When set, the next paint goes through loading to the main menu and clears it.
     */
    public static boolean backmenu = false;
    // =====================动画线路坐标==============================
    static int initMay = -0x6c;
    static int jinX;
    static int jinY;
    /**
     * Static scratch reference written by every loop over map.vEnemy. Any helper called from such
     * a loop overwrites it, so each loop reads its element into it again on every pass rather than
     * relying on it after a call.
     */
    static Sprite spr;
    static Sprite sprZhuang;
    /**
     * Set by playgame while pointer 0 or 1 holds a move button. pointerReleased leaves keyPress as
     * it is while either is nonzero.
     */
    public static int key_yd_1;
    public static int key_yd_2;

    // =====================游戏小融合变量==============================
    public static int logo_1;

    /*	游戏当前关数	*/
    static int level=1;

    //帮助数据标记

    /* 游戏帮助界面 选项字符串 */
    public static String[] strMenu = {
        "操作方法", "游戏玩法", "游戏关于"
    };
    static Image img_noDing;

    // =====================游戏使用变量==============================

    /* 游戏帮助界面对象  */
    public static QYHelp qyhelp = null;
    /**
     * Help page texts handed to QYHelp together with strMenu.
     */
    public static String[] str_help = {
        "[游戏玩法]\n" +
        "游戏中触摸方向图标不松开，点击跳跃技能图标，可以进行斜方向跳跃，或者点击跳跃图标，触摸方向可以控制角色在空中移动。\n" +
        "在游戏屏幕中子弹最多只有2颗,游戏中红色蘑菇可以使体型变大，收到花朵后可以发射子弹，绿色蘑菇可以增加生命。\n" + 
        "如果未在角色能发射子弹的情形下，选择攻击将逐步转换角色形态（此转换过程需要消耗相应道具）直到角色为攻击形态才能进行攻击。",
        "[游戏关于]\n" +
        "客服电话：000-00000000\n" +
        "客服邮箱：support@service.example"
    };

    /*下面为角色的功能代码   					*/

    public static int player_aim_k = 0;
    /**
     * player_aim_a becomes 1 when paint asks for activation during play; mainmenu then asks again
     * on Start in trial mode. player_aim_b set to 1, together with is_shiwank, sends paint back to
     * the main menu.
     */
    public static int player_aim_a = 0;
    public static int player_aim_b = 0;

    /* 下面为全屏按键控制专用变量                       */
    public static boolean menkg=false;

    // 触点砍

    public static int key_jumpk=0, key_jump_k=0,
            key_jump_I=0,key_jump_L=0,
    /* 单独做控制跳跃的X，Y                                            */
            daoju_js_x=0x1e,daoju_js_y=0xf4,daoju_js_w=0x1e0-daoju_js_x*2,daoju_js_h=0x34;

    /**
     * Set once the role enters the drain in this level, which blocks a second entry until the next
     * level or a restart.
     */
    boolean is_jinxsd = false;
    /**
     * The drain exit has two phases: is_chule walks the role out, then is_chule2 raises it onto
     * the ground map.
     */
    boolean is_chule = false;
    boolean is_chule2 = false;
    /**
     * Frame counter for the drain entry and exit animations; the walking and sinking phases last
     * 20 frames each.
     */
    int addd = 0;

    /**
     * True while the role sinks into the drain entrance.
     */
    boolean is_jinle = false;

    boolean is_onlyJH = false;
    final public int delayTime = 1000;
    public int totalPrice;

    /**
     * Set from the first flag character of the add string. When false, the main menu skips item 2.
     */
    public boolean moregame = false;
    /**
     * Trial frames allowed on level 1 before the open-purchase screen appears.
     */
    public int timeover = 500;
    /**
     * Purchase screens. changestate enters them and remembers the previous screen in oldstate.
     */
    public final byte STATE_OPEN = 21;
    public final byte STATE_MARKET = 20;
    public final byte STATE_DAOJU = 22;

    /**
     * Item chosen in the market and purchase screens: 0 zhangda, 1 zidan, 2 dazhao, 3 life, 4
     * baocun, as drawdaoju and keyPre map it.
     */
    public int daoju_index = 0;
    public long begintime = 0L;
    /**
     * Set when level 1 is cleared. run then opens the open-purchase screen in trial mode.
     */
    public boolean shiwanover = false;
    /**
     * Purchase sub-screen: 0 shows the text, 1 success, 2 failure, 3 sending, as drawopen and
     * drawdaoju draw them.
     */
    public int open_state = -1;

    /** 帮助界面文字显示格式 */
    int[] menuSize = { 8 };
    /**
     * Help layout data for landscape; indexXY2 is the portrait version. Both go to QYHelp.
     */
    int[][] indexXY = { { 22, -13400 }, { 33, -2700 }, { 211, -1540 }, { 116, -2300 }, { 280, -4000 }, { 211, -2300 }, { 8, -4200 }, { 108, -4700 } };
    int[][] indexXY2 = { { 150, -2000 } };
    public int Actiont_X = 100;
    public int Actiont_Y = 100;
    /**
     * Frame index of the loading animation, cycled by game_Action.
     */
    public int Actiontime = 0;
    /**
     * Selected shop tab from 1 to 5. shop_choose_k is the tab to select when the out-of-item
     * prompt opens the shop.
     */
    public int shop_choose = 1;
    public int shop_choose_k = 1;

    /**
     * 道具
     */
    public static int shop_props=0;
    /**
     * Record store for level progress, read and written by the rms_player_ methods.
     */
    public String str_jilu = "jilu";
    String[] str_about;
    String[] str_url;
    String[] strSZ;
    /**
     * Help text that parseTxt splits on newline characters.
     */
    String strHelp = "游戏主菜单界面中，触摸菜单左右两侧的箭头选择菜单选项，触摸菜单选项确定所选。\n触摸声音设置中横条的左右两侧是调节声音大小。\n游戏中触摸屏幕下方的虚拟键盘控制角色的移动、跳跃、大招、发子弹。\n虚拟键盘按键说明：上下左右箭头：控制角色上下左右移动，右侧的第一个方块图标：角色放大招，第二个图标：跳跃，第三个图标：转换角色形态（此转换过程需要消耗相应道具），如果角色在能发子弹形态下将会发射子弹\n游戏中右上角调出系统子菜单。\n触摸屏幕左右下角根据左右下角图标提示产生相应功能。\n商城中道具文字介绍中可以拖动文字查看完整的道具介绍。";
    public Image img_shop_x, img_shop_ygm, img_shop_bj, img_shop_shu;
    public Image[] img_shop_sc_, img_shop_sc_k, img_shop_sc_sc_t;

    public Image img_bao0, img_bao1, img_bao2;
    Image img_bao0_1, img_bao1_1, img_bao2_1;
    public Image img_guoguan;

    public Image img_wudi;

    private final Font smallFont = Font.getFont(0, 0, 8);
    public final byte STATE_GAME = 0;
    public final byte STATE_STARTSET = 1;
    // 主菜单
    public final byte STATE_MAINMENU = 2;
    // 继续游戏
    public final byte STATE_CONTINUE = 3;
    // 设置
    public final byte STATE_SET = 4;
    // 帮助
    public final byte STATE_HELP = 5;
    // 关于
    public final byte STATE_ABOUT = 6;
    // 退出游戏
    public final byte STATE_QUIT = 7;
    // 读取游戏界面
    public final byte STATE_LOADING = 8;
    // 游戏暂停
    public final byte STATE_PAUSE = 9;
    public final byte STATE_SUBMENU = 10;
    // ===========================
    // 选择是否保存
    public final byte STATE_ISSAVE = 13;
    // 保存成功
    public final byte STATE_SAVEOK = 14;
    // 选择是否退出游戏
    public final byte STATE_ISEXIT = 15;
    // 选择是否退出菜单
    public final byte STATE_ISMENU = 16;
    // 选择是否存档
    public final byte STATE_ISCUNDANG = 17;
    // 选择是否设为桌面
    public final byte STATE_ISWAP = 18;
    // 选择是否退出游戏返回主菜单
    public final byte STATE_ISMAINMENU = 12;
    // 选择是否退出游戏到美工LOGO
    public final byte STATE_ISQUIT = 11;
    // 美工LOGO
    public final byte STATE_LOGO = 19;

    /**
     * True once saving has been bought, that is saveData[5] is 1. It gates saving, loading and
     * restoring the saved form.
     */
    boolean is_save = false;

    /**
     * Scroll offset of the about text, changed 3 pixels a frame by Move.
     */
    public int MoveY = 0;
    /**
     * Out-of-item prompt shown over play. While it is set, run skips keyPre, paint draws only the
     * prompt image, and pointerPressed handles its buy and cancel buttons.
     */
    public boolean daojuzanti = false;
    public int zantitime = 0;
    public int TishiTime;
    /**
     * Send progress of the SMS methods: 70 means a send was requested and runs this frame, 5 means
     * the save step failed and the retry timer runs, 0 means idle.
     */
    public int open_i;
    /**
     * Raised by a confirm key on a purchase screen. The SMS method starts a send only if open_i is
     * 0, and clears this flag when it does.
     */
    public boolean BUY_left;
    public String[] daoju_str;
    public String open_str1;
    public String dazhao_str1;
    public String zidan_str1;
    public String life_str1;
    public String zhangda_str1;
    public String baocun_str1;
    /**
     * Frames on the logo screen; each logo stays for 20 frames.
     */
    public int logotime = 0;
    public int logtime = 0;
    /**
     * Trial timer. mainmenu records the time of the first Start touch, and after 308000 ms, about
     * five minutes, paint asks for activation if is_shiwank is set.
     */
    long beginTime2 = 0L;
    long endTime2 = 308000L;
    int beginTime_k = 0;
    /**
     * Pause overlay. run skips keyPre while it is set, and pointerPressed handles its resume and
     * quit buttons.
     */
    public boolean ispuse = false;
    /**
     * Tip overlay about changing form. keyPre waits for a touch in the bottom-left corner to close
     * it.
     */
    public boolean iswuliao = false;
    /**
     * Market text drag offset. executePointerDragged changes it and only moves it while it is
     * within 50 of zero.
     */
    public int daoju_y = 0;
    public final int ALPHW = 2;
    public int cundang_time = 0;
    public String open_str;
    public String dazhao_str;
    public String zidan_str;
    public String life_str;
    public String zhangda_str;
    public String baocun_str;
    public String strUrl;
    public String strExit;
    public String strDictate;
    public String strPort;
    public String strAbout;
    public String dazhao_js;
    public String zidan_js;
    public String life_js;
    public String zhangda_js;
    public String cundang_js;
    public String[] zhangda_sz;
    public String[] dazhao_sz;
    public String[] life_sz;
    public String[] zidan_sz;
    public String[] cundang_sz;
    /**
     * Loading step counter. loading adds one per frame from 0 up to 50 and then resets it.
     */
    int i_load = 0;
    /**
     * Enables items and their HUD counters. The constructor sets it true whatever the
     * configuration says.
     */
    public boolean isdaoju;
    public int rgbAlpha, oldRgbAlpha;

    //是否是普通模式透明
    public static int oldNormalAlpha=0;//0不透明，255完全透明

    /*	游戏中所用透明度数值	*/
    public static  int A=117,  R=0, G=0, B=0;

    /**
     * Overlay colour with alpha in the top byte. A is 117, so argb is 117*0x1000000 = 0x75000000:
     * black at about 46 percent opacity.
     */
    public static int argb=A*0x1000000+R*0x10000+G*0x100+B;
    public Image goumai, imgjiantou, wuliao;

    /**
     * isbreak decides how the SMS methods loop: true lets one call send every remaining message,
     * false returns after the first.
     */
    public boolean isCJ, isbreak;
    public boolean isUrl;
    public boolean isKE = false;
    public SMS open_sms;
    public SMS dazhao_sms;
    public SMS life_sms;
    public SMS zhangda_sms;
    public SMS zidan_sms;
    public SMS baocun_sms;

    public boolean ishelp = false;
    public int[][] trackPosBuffer = new int[TRACK_POS_BUF_DEPTH][2];
    private short trackBufPos = 0;
    int menuw = 125;
    int menuh = 35;
    int oldx;

    int savePZI;
    int savePZJ;
    int sendAllNum;
    int jiaMingFen = 10000;
    int jinBiNum = 100;
    int aaa = 0;
    public int tiankongmove = 0;
    int tengX = 30;

    /**
     * These finals are separate from the static UP/DOWN/LEFT/RIGHT numbers above.
     */
    final int KEY_UP = -1;
    final int KEY_DOWN = -2;
    final int KEY_LEFT = -3;
    final int KEY_RIGHT = -4;
    final int KEY_LEFTPAD = -6;
    final int KEY_RIGHTPAD = -7;
    final int KEY_OK = -5;
    MessageConnection messageconnection = null;
    String toString = "";
    int oldMenu;
    public int oldstate = -1;
    public int perPrice;
    public boolean shiwan;

  public DmgCanvas()
  {
    setFullScreenMode(true);
    saveData = new int[6];
    initSaveData();
    IniImagehelp();
    Inipaintnew();
    Inishop();
    FromQY localFromQY = new FromQY("/qy", "n73");
    perPrice = localFromQY.getPerPrice();
    totalPrice = localFromQY.getTotalPrice();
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
    
    isCJ = true;
    if (isCJ) {
      money = 0;
    }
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
      dazhao = saveData[1];
      life = saveData[2];
      if (saveData[5] == 1) {
        is_save = true;
      }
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
    new Thread(this).start();
  }

  public void sc()
  {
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
    Display.getDisplay(DmgMIDlet.instance).setCurrent(null);
  }

  public void goGame()
  {
    is_pb = false;
    TomPK_fen = 0;
  }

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
        if ((gameState == 0) && (shiwanover))
        {
          smsMoveY = 0;
          changestate((byte)21);
        }
      }
      if ((!daojuzanti) && (!ispuse)) {
        keyPre();
      }
      MeteoroidActivity.instance.displayBriefMemory();
      repaint();
      serviceRepaints();
      endTime = System.currentTimeMillis();
      if (endTime - startTime < fps) {
        try
        {
          Thread.sleep(fps - (endTime - startTime));
        }
        catch (Exception localException) {}
      }
    }
  }
	
	public void keyPre() {
		switch (gameState) {
		case STATE_GAME:
			if(!MeteoroidActivity.isShownExit) {
				if (is_showGuan) {
					return;
				}
				if(iswuliao)
				{
					wuliao(px,py);
					break;
				}
				if (tsadd < 120)
					break;
				if (is_jinle || is_chule || is_chule2) {
					ai_enemy();
					ai_zd();
					if (is_chule) {
						sprRole.move(2, 0);
						addd++;
						if (addd > 20) {
							is_chule = false;
							try {
								img_mapBG = Image.createImage("/map" + (level - 1) / 5 + "_bg.png");
							} catch (Exception e1) {
							}
							sprRole.setXY(120, chuY + 16 + 33);
							is_xsd = false;
							map = mapDT;
							mapX = oldx;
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
						if (sprRole.mapy + sprRole.getColBox(3) <= chuY + 16) {
							sprRole.move(0, 1);
							is_chule2 = false;
							addd = 0;
						}
					} else {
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
					if (keyPress[LEFT] || keyPress[RIGHT] || keyPress[UP] || keyPress[DOWN]) {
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
		case STATE_ISSAVE:
			if (keyPress[SOFTLEFT]) {
				if (is_save) {
					roleXT = sprRole.roleID;
					rms_player_write();
					gameState = STATE_SAVEOK;
					clearKey();
				}else {
					smsMoveY = 0;
					open_state=0;
					daoju_index = 4;
					gameState = 22;
					clearKey();
				}
				
			} else if (keyPress[SOFTRIGHT]) {
				gameState = STATE_GAME;
				is_showGuan = true;
				clearKey();
			}
			break;
		case STATE_MARKET:
			if (keyPress[4]) {
				smsMoveY = 0;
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
		
		case STATE_OPEN:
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
		case STATE_DAOJU:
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
		if (sound_k == 1) {
			music.playMusic();
		}
	};
	
	@Override
	public void hideNotify() {
		System.out.println("999999999999999999999999999999999999999999999");
		music.pauseMusic();
		if (gameState == STATE_GAME) {
			point = 7;
			keyPress[SOFTLEFT] = true;
		} else if (!ispuse && gameState != STATE_DAOJU) {
			if (gameState == STATE_OPEN) {

			}
		}
	}

	/**
	 * 多行文本滚动
	 * 
	 */
	public void smsMove() {
		if (keyPress[UP] && smsMoveY < 0) {
			smsMoveY += Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_SMALL).getHeight();
		}
		if (keyPress[DOWN]
				&& smsMoveY > -((lineNum
						* Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
								Font.SIZE_SMALL).getHeight() - 130))) {
		
			smsMoveY -= Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_SMALL).getHeight();
		}
	}

	public void smsMove(int line,int clip_w) {
		if (keyPress[UP] && smsMoveY < 0) {
			
			smsMoveY += 3;
		}
		if (keyPress[DOWN]
				&& smsMoveY > -((smallFont.getHeight() * line - clip_w))) {
			
			smsMoveY -= 3;
		}
	}

	/** 文本换行 */
	public static String[] parseTxt(String strInfo, int width, Font canvasFont,
			char signal) {

		Vector vt = new Vector();
		int strLen = strInfo.length();
		int posY = 0;

		lineNum = 0;

		while (posY < strLen) {
			lineNum++;
			if (strInfo.charAt(posY) == signal) {
				vt.addElement("");
				posY++;
				continue;
			}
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
			try {
				recordStore.closeRecordStore();
			} catch (Exception e2) {
			}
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
			switch (isLive) {
			case 0:
				if (recordStore.getNumRecords() == 0) {
					recordStore.addRecord(data, 0, data.length);
				} else {
					recordStore.setRecord(1, data, 0, data.length);
				}
				break;
			case 1:
				recordStore.addRecord(data, 0, data.length);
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
			recordStore.closeRecordStore();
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
				for (int i = 0; i < img_help.length; i++) {
					img_help[i] = Image.createImage("/help/help1_" + i + ".png");
				}
			} catch (Exception e) {
			}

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

    private void drawlogo(Graphics g) {
        logotime++;

        if (logo_1 == 0) {
            oldMenu = -1;
            initImage(STATE_STARTSET);
            gameState = STATE_STARTSET;
            releaserImage(STATE_LOGO);
        }
        if (logo_1 == 1) {
            if (logotime < 20) {
                g.setColor(0xffffff);
                g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                g.drawImage(imglogo[0], 240, 160, 3);
            } else {
                oldMenu = -1;
                initImage(STATE_STARTSET);
                gameState = STATE_STARTSET;
                releaserImage(STATE_LOGO);
            }
        }
        if (logo_1 == 2) {
            if (logotime < 20) {
                g.setColor(0xffffff);
                g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                g.drawImage(imglogo[0], 240, 160, 3);
            } else if (logotime < 40) {
                g.setColor(0xffffff);
                g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                g.drawImage(imglogo[1], 240, 160, 3);
            } else {
                oldMenu = -1;
                initImage(STATE_STARTSET);
                gameState = STATE_STARTSET;
                releaserImage(STATE_LOGO);
            }
        }
    }

    public void drawHelp(Graphics g) {
        g.drawImage(wuliao, 240, 160, 3);
        g.setColor(0xffffff);
        String[] tishi = parseTxt("如果未在角色能发射子弹的情形下，选择攻击将逐步转换角色形态（此转换过程需要消耗相应道具）直到角色为攻击形态才能进行攻击。", 335, smallFont, 'n');
        for (int i = 0; i < tishi.length; i++) {
            g.drawString(tishi[i], 285, this.smallFont.getHeight() * i + 160 - 10, 17);
        }
    }

    public static int getRandom(int min, int max) {
        rdm = new Random();
        int temp = (rdm.nextInt() >>> 1) % (max - min + 1);
        rdm = null;
        return Math.abs(min + temp);
    }

    public static boolean getBFB(int bfs) {
        int min = 0;
        rdm = new Random();
        int temp = (rdm.nextInt() >>> 1) % (100 - min + 1);
        rdm = null;
        return (min + temp) < bfs;
    }

    public void showFen(Sprite spr) {
        spr.fen_x = spr.mapx + spr.getColBox(0) - spr.width;
        spr.fen_y = spr.mapy + spr.getColBox(1);
        fenshu += spr.fenshu;
        spr.showfenshu = true;
    }

    public static void drawNumber(Graphics g, String num, Image img, int x, int y) {
        int h = img.getHeight();
        int w = img.getWidth() / 10;
        for (int i = 0; i < num.length(); i++) {
            int n = num.charAt(i) - 48;
            g.setClip(i * w + x, y, w, h);
            g.drawImage(img, (i - n) * w + x, y, 0);
            g.setClipOver();
        }
    }

    public void screenplay(int time, int amp) {
        if (!is_zheng) {
            is_zheng = true;
            screenx = x;
            screeny = y;
            screentime = time;
            screenamp = amp;
            screenplay = true;
        }
    }

    public void Inipaintnew() {
        try {
            img_new_back_menu_bj = null;
            img_new_menu_bj = null;
            img_new_palyer_sound1 = null;
            img_new_palyer_sound2 = null;
            img_new_palyer_sound3 = null;
            img_new_palyer_sound4 = null;
            img_new_back_menu_bj = Image.createImage("/new/back_menu_bj.png");
            img_new_menu_bj = Image.createImage("/new/menu_bj.png");
            img_new_palyer_sound1 = Image.createImage("/new/palyer_sound3.png");
            img_new_palyer_sound2 = Image.createImage("/new/palyer_sound4.png");
            img_new_palyer_sound3 = Image.createImage("/new/palyer_sound1.png");
            img_new_palyer_sound4 = Image.createImage("/new/palyer_sound2.png");
            img_new_TomPK_Log = null;
            img_new_TomPK_Log = Image.createImage("/new/TomPK_Log.png");
            img_new_rendabex_notify_icon = null;
            img_new_rendabex_notify_icon = Image.createImage("/new/rendabex_notify_icon.png");
            img_new_role0 = null;
            img_new_role0 = Image.createImage("/new/role0.png");
            img_new_cundangk = null;
            img_new_cundangk = Image.createImage("/new/cundangk.png");
            img_new_isback = null;
            img_new_isback = Image.createImage("/new/isback.png");

        } catch (Exception e) {
        }
    }

    public void Inishop() {
        try {
            img_shop_bj = Image.createImage("/shop/shopbj.png");
            img_shop_ygm = Image.createImage("/shop/sc_5.png");
            img_shop_x = Image.createImage("/shop/x.png");
            img_shop_shu = Image.createImage("/shop/shu.png");
            img_shop_sc_ = null;
            img_shop_sc_ = new Image[5];
            img_shop_sc_k = null;
            img_shop_sc_k = new Image[5];
            for (int i = 0; i < 5; i++) {
                img_shop_sc_[i] = Image.createImage("/shop/sc_" + i + ".png");
                img_shop_sc_k[i] = Image.createImage("/shop/sc_k" + i + ".png");
            }
            img_shop_sc_sc_t = null;
            img_shop_sc_sc_t = new Image[10];
            for (int i = 0; i < 10; i++) {
                img_shop_sc_sc_t[i] = Image.createImage("/shop/sc_t" + i + ".png");
            }
        } catch (Exception e) {
        }
    }

    public void draw_shop(Graphics g) {
        g.drawImage(img_shop_bj, 0, 0, 0);
        g.drawImage(img_shop_sc_sc_t[0], 36, 78, 0);
        g.drawImage(img_shop_sc_sc_t[2], 120, 78, 0);
        g.drawImage(img_shop_sc_sc_t[4], 204, 78, 0);
        g.drawImage(img_shop_sc_sc_t[6], 285, 78, 0);
        g.drawImage(img_shop_sc_sc_t[8], 368, 78, 0);
        switch (shop_choose) {
            case 1:
                g.drawImage(img_shop_sc_sc_t[1], 36, 78, 0);
                g.drawImage(img_shop_sc_k[0], 240, 175, 17);
                g.drawImage(img_shop_sc_[0], 240, 245, 17);
                break;
            case 2:
                g.drawImage(img_shop_sc_sc_t[3], 120, 78, 0);
                g.drawImage(img_shop_sc_k[1], 240, 175, 17);
                g.drawImage(img_shop_sc_[1], 240, 245, 17);
                break;
            case 3:
                g.drawImage(img_shop_sc_sc_t[5], 204, 78, 0);
                g.drawImage(img_shop_sc_k[2], 240, 175, 17);
                g.drawImage(img_shop_sc_[2], 240, 245, 17);
                break;
            case 4:
                g.drawImage(img_shop_sc_sc_t[7], 285, 78, 0);
                g.drawImage(img_shop_sc_k[3], 240, 175, 17);
                g.drawImage(img_shop_sc_[3], 240, 245, 17);
                break;
            case 5:
                g.drawImage(img_shop_sc_sc_t[9], 368, 78, 0);
                g.drawImage(img_shop_sc_k[4], 240, 175, 17);
                if (is_save) {
                    g.drawImage(img_shop_ygm, 240, 245, 17);
                } else {
                    g.drawImage(img_shop_sc_[4], 240, 245, 17);
                }
                break;
        }
        zhangda_num = Integer.toString(saveData[3]);
        file_num = Integer.toString(saveData[4]);
        g.drawImage(img_shop_x, 66, 135, 0);
        drawNumber(g, "" + zhangda_num, img_shop_shu, img_shop_x.getWidth() + 66, 135);

        g.drawImage(img_shop_x, 150, 135, 0);
        drawNumber(g, "" + file_num, img_shop_shu, img_shop_x.getWidth() + 150, 135);

        g.drawImage(img_shop_x, 235, 135, 0);
        drawNumber(g, "" + dazhao, img_shop_shu, img_shop_x.getWidth() + 235, 135);

        g.drawImage(img_shop_x, 320, 135, 0);
        drawNumber(g, "" + life, img_shop_shu, img_shop_x.getWidth() + 320, 135);

    }

    public void pointer_shop_Pressed(int x, int y) {
        if (setPointer(x, y, 0, 220, 100, 100)) {
            if (menkg) {
                menkg = false;
                gameState = 2;
            } else {
                keyPress[7] = true;
            }
        }
        if (setPointer(x, y, 380, 220, 100, 100)) {
            switch (shop_choose) {
                case 1:
                    DmgMIDlet.instance.sms(1, "红色蘑菇", Red_mushroom);
                    break;
                case 2:
                    DmgMIDlet.instance.sms(2, "花朵", flowers);
                    break;
                case 3:
                    DmgMIDlet.instance.sms(3, "巨人之怒", slay);
                    break;
                case 4:
                    DmgMIDlet.instance.sms(4, "绿色蘑菇", green_mushroom);
                    break;
                case 5:
                    if (saveData[5] != 1) {
                        DmgMIDlet.instance.sms(5, "自动存档", file);
                    }
                    break;
            }
        }
        if (setPointer(x, y, 40, 90, 60, 60)) {
            if (shop_choose == 1) {
                DmgMIDlet.instance.sms(1, "红色蘑菇", Red_mushroom);
            }
            shop_choose = 1;
        } else if (setPointer(x, y, 130, 90, 60, 60)) {
            if (shop_choose == 2) {
                DmgMIDlet.instance.sms(2, "花朵", flowers);
            }
            shop_choose = 2;
        } else if (setPointer(x, y, 210, 90, 60, 60)) {
            if (shop_choose == 3) {
                DmgMIDlet.instance.sms(3, "巨人之怒", slay);
            }
            shop_choose = 3;
        } else if (setPointer(x, y, 295, 90, 60, 60)) {
            if (shop_choose == 4) {
                DmgMIDlet.instance.sms(4, "绿色蘑菇", green_mushroom);
            }
            shop_choose = 4;
        } else if (setPointer(x, y, 375, 90, 60, 60)) {
            if (shop_choose == 5) {
                if (saveData[5] != 1) {
                    DmgMIDlet.instance.sms(5, "自动存档", file);
                }
            }
            shop_choose = 5;
        }
    }

    public void drawISSave(Graphics g) {
        g.drawImage(img_bg, 0, 0, 0);
        Tools.drawAlphaRect(g, argb, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, false);
        g.setColor(0xffffff);
        g.drawString("是否保存？", 240, 145, 17);
        g.drawString("是", 0, SCREEN_HEIGHT, 36);
        g.drawString("否", SCREEN_WIDTH, SCREEN_HEIGHT, 40);
    }

    public void drawSaveOK(Graphics g) {
        g.drawImage(img_bg, 0, 0, 0);
        Tools.drawAlphaRect(g, argb, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, false);
        g.setColor(0xffffff);
        g.drawString("保存成功", 240, 145, 17);
        g.drawString("确定", 0, SCREEN_HEIGHT, 36);
        if (keyPress[SOFTLEFT]) {
            gameState = STATE_GAME;
            is_showGuan = true;
            clearKey();
        }
    }

    public void drawPause(Graphics g) {
        g.drawImage(img_pause, 240, 160, 3);
        drawButton(g, false, true);
        if (keyPress[SOFTRIGHT]) {
            gameState = oldState;
            if (sound_k != 0) {
                music.playMusic();
            }
            clearKey();
        }
    }

    public void drawLevel(Graphics g, int n) {
        if (n % 5 == 0) {
            g.setColor(0x01);
            g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            g.drawImage(img_findboss, 240, 160, 3);
        } else {
            g.setColor(0x01);
            g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            tempX = SCREEN_WIDTH - img_guan.getWidth() / 6 * 3 >> 1;
            tempY = SCREEN_HEIGHT - img_guan.getHeight() >> 1;
            g.setClip(tempX, tempY, 26, 43);
            g.drawImage(img_guan, tempX - n / 5 * 26, tempY, 20);
            g.setClipOver();
            g.setClip(tempX + 26, tempY, 26, 43);
            g.drawImage(img_guan, tempX + 26 - 130, tempY, 0);
            g.setClipOver();
            g.setClip(tempX + 52, tempY, 26, 43);
            g.drawImage(img_guan, tempX + 52 - (n - 1) % 5 * 26, tempY, 20);
            g.setClipOver();
        }
    }

    public void Move(int line, int clip_w) {
        if (keyPress[UP]) {
            if (MoveY < 0) {
                MoveY += 3;
            }
        }
        if (keyPress[DOWN]) {
            if (MoveY > -(smallFont.getHeight() * line - clip_w)) {
                MoveY -= 3;
            }
        }
    }

    public void drawAbout(Graphics g) {
        g.drawImage(img_bg, 0, 0, 0);
        g.setClip(0, 0, SCREEN_WIDTH, 290);
        for (int i = 0; i < str_about.length; i++) {
            g.drawString(str_about[i], 240, 5 + MoveY + smallFont.getHeight() * i, 17);
        }
        g.setClipOver();
        drawButton(g, false, true);
        Move(str_about.length, 290);
        if (keyPress[SOFTRIGHT]) {
            gameState = STATE_MAINMENU;
            clearKey();
        }
    }

    public void drawISExit(Graphics g) {
        g.drawImage(img_bg, 0, 0, 0);
        Tools.drawAlphaRect(g, argb, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, false);
        g.setColor(0xffffff);
        g.drawString("是否退出？", 240, 145, 17);
        g.drawString("是", 0, SCREEN_HEIGHT, 36);
        g.drawString("否", SCREEN_WIDTH, SCREEN_HEIGHT, 40);
        if (keyPress[SOFTLEFT]) {
            storeSaveData();
            DmgMIDlet.instance.notifyDestroyed();
            clearKey();
        } else if (keyPress[SOFTRIGHT]) {
            gameState = STATE_MAINMENU;
            clearKey();
        }
    }

    public void drawISMainMenu(Graphics g) {
        g.drawImage(img_bg, 0, 0, 0);
        Tools.drawAlphaRect(g, argb, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, false);
        g.setColor(0xffffff);
        g.drawString("是否返回主菜单？", 240, 145, 17);
        g.drawString("是", 0, SCREEN_HEIGHT, 36);
        g.drawString("否", SCREEN_WIDTH, SCREEN_HEIGHT, 40);
        if (keyPress[SOFTLEFT]) {
            goLoading(STATE_GAME, STATE_MAINMENU);
            clearKey();
            is_sc = true;
        } else if (keyPress[SOFTRIGHT]) {
            gameState = STATE_SUBMENU;
            clearKey();
        }
    }

    public final void rms_player_read() {
        RecordStore record_sore = null;
        try {
            record_sore = RecordStore.openRecordStore(str_jilu, false);
            if (record_sore == null) {
                throw new Exception();
            }
            if (record_sore.getNumRecords() != 1) {
                throw new Exception();
            }
            rms_player_readData(record_sore.getRecord(1));
            record_sore.closeRecordStore();
        } catch (Exception e) {
            try {
                if (record_sore != null) {
                    record_sore.closeRecordStore();
                }
            } catch (Exception e1) {
            }
            rms_player_new();
        }
    }

    public final void rms_player_write() {
        RecordStore record_sore = null;
        try {
            record_sore = RecordStore.openRecordStore(str_jilu, true);
            if (record_sore.getNumRecords() != 1) {
                byte[] data = rms_player_getData();
                record_sore.addRecord(data, 0, data.length);
            } else {
                byte[] data = rms_player_getData();
                record_sore.setRecord(1, data, 0, data.length);
            }
            record_sore.closeRecordStore();
        } catch (Exception e) {
            try {
                if (record_sore != null) {
                    record_sore.closeRecordStore();
                }
            } catch (Exception ie) {
            }
        }
    }

    public final void rms_player_readData(byte[] data) throws Exception {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bis);

        jinbi = dis.readInt();
        fenshu = dis.readInt();
        level = dis.readInt();
        life = dis.readInt();
        roleXT = dis.readInt();
        dazhao = dis.readInt();
    }

    public final byte[] rms_player_getData() throws Exception {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(os);

        dos.writeInt(jinbi);
        dos.writeInt(fenshu);
        dos.writeInt(level);
        dos.writeInt(life);
        dos.writeInt(roleXT);
        dos.writeInt(dazhao);
        return os.toByteArray();
    }

    public final void rms_player_new() {
        try {
            RecordStore.deleteRecordStore(str_jilu);
        } catch (Exception e) {
        }
        level = 1;
        jinbi = 0;
        fenshu = 0;
        dazhao = saveData[1];
        life = saveData[2];
        if (life <= 0) {
            life = 1;
            saveData[2] = life;
            storeSaveData();
        }
        roleXT = 0;

        rms_player_write();
    }

    @Override
    public void paint(Graphics g) {
        if (!is_demo) {
            if (shop_props != 0) {
                Buy_Success();
                shop_props = 0;
            }

            if (backmenu) {
                goLoading(0, 2);
                if (TomPK_fen != 0) {
                    is_sc = true;
                }
                backmenu = false;
            }

            // 退出到menu

            if (player_aim_b == 1 && gameState != 2) {
                if (is_shiwank) {
                    player_aim_b = 0;
                    goLoading(0, 2);
                    clearKey();
                    is_sc = true;
                }
            }
        }
        if (!is_gbfx) {
            is_gbfx = true;
        }

        tempg = g;
        // 震屏效果
        if (is_zheng) {
            if (screenplay) {
                x = screenx;
                y = screeny;
                x += (god.nextInt() % screenamp);
                y += (god.nextInt() % screenamp);
                g.translate(x, y);
                screentime--;
            }
            if (screentime < 0) {
                screentime = 0;
                screenplay = false;
                x = screenx;
                y = screeny;
                is_zheng = false;
            }
        }
        g.setFont(smallFont);
        System.out.println("gameState="+gameState);
        switch (gameState) {
        case STATE_GAME:
            if (daojuzanti) {
                g.drawImage(goumai, 240, 160, Graphics.VCENTER | Graphics.HCENTER);
                break;
            }
            if (is_showGuan) {
                if (guanadd == 0) {
                    initGame();
                }
                if (is_save) {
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
                drawLevel(g, level);
                guanadd++;
                if (guanadd > 15) {
                    guanadd = 0;
                    is_showGuan = false;
                }
                break;
            }
            if (iswuliao) {
                drawwuliao(g);
                break;
            }
            // 计时到期后检查正版激活
            if (beginTime2 != 0L && is_shiwank && System.currentTimeMillis() - beginTime2 >= endTime2) {
                loadRMS_K();
                if (player_aim_k == 0) {
                    player_aim_a = 1;
                    gameState = 10;
                    clearKey();
                    DmgMIDlet.instance.sms(0, "正版激活", str_Start);
                    return;
                }
            }
            if (level == 2 && is_shiwank && !is_demo) {
                loadRMS_K();
                if (player_aim_k == 0) {
                    player_aim_a = 1;
                    gameState = 10;
                    clearKey();
                    DmgMIDlet.instance.sms(0, "正版激活", str_Start);
                    return;
                }
            }
            drawGame(g);
            if (tsadd < 120) {
                if (keyPress[FIRE]) {
                    tsadd = 1000;
                    clearKey();
                }
                tsadd++;
                g.drawImage(img_ts, 240, 110, Graphics.VCENTER | Graphics.HCENTER);
                if (tsadd % 8 <= 3) {
                    drawStrokeString(g, "触摸任意位置继续", 240, 190, 1, -1, Graphics.HCENTER | Graphics.TOP);
                }
            }
            break;
        case STATE_LOGO:
            if (!is_demo)
                drawlogo(g);
            else {
                initImage(STATE_STARTSET);
                gameState = STATE_STARTSET;
                releaserImage(STATE_LOGO);
            }
            break;
        case STATE_STARTSET:
            if (!is_demo) {
                if (oldMenu == -1) {
                    if (img_new_TomPK_Log_time < 50) {
                        img_new_TomPK_Log_time++;
                        g.drawImage(img_new_TomPK_Log, 0, 0, 0);
                    }
                    if (img_new_TomPK_Log_time >= 50) {
                        goLoading(STATE_STARTSET, STATE_MAINMENU);
                    }
                } else {
                    drawStartSet(g);
                }
            } else {
                goLoading(STATE_STARTSET, STATE_MAINMENU);
            }
            break;
        case STATE_MAINMENU:
            drawMainMenu(g);
            if (!is_demo) {
                if (is_sc) {
                    is_sc = false;
                    if (TomPK_fen != 0) {
                        if (!MeteoroidActivity.IsHaveInternet()) {
                            DmgMIDlet.instance.showSB();
                        } else {
                            if (TomPK_fen != 0) {
                                DmgMIDlet.instance.submitScore(TomPK_fen);
                            }
                        }
                    }
                }
            }

            break;
        case STATE_HELP:
            g.drawImage(help_img_bg, 0, 0, Graphics.TOP | Graphics.LEFT);

            qyhelp.drawHelp(g);
            break;
        case STATE_ABOUT:

            drawAbout(g);
            break;
        case STATE_ISEXIT:

            drawISExit(g);
            break;
        case STATE_LOADING:

            drawLoading(i_load, 50, g);
            loading();
            break;

        case STATE_PAUSE:
            drawPause(g);

            break;

        case STATE_SUBMENU: // pause
            drawGame(g);
            drawSubMenu(g);
            break;
        case STATE_ISMENU:

            drawGame(g);

            drawSubMenu(g);
            g.drawImage(img_new_isback, (SCREEN_WIDTH - img_new_isback.getWidth()) / 2, (SCREEN_HEIGHT - img_new_isback.getHeight()) / 2 + 20, 0);

            if (keyPress[SOFTLEFT]) {
                goLoading(STATE_GAME, STATE_MAINMENU);
                clearKey();
                is_sc = true;
            } else if (keyPress[SOFTRIGHT]) {
                gameState = STATE_SUBMENU;
                clearKey();
            }

            break;
        case STATE_ISSAVE:

            drawISSave(g);
            break;
        case STATE_SAVEOK:
            drawSaveOK(g);
            break;
        case STATE_OPEN: // 打开购买
            drawopen(g);
            break;
        case STATE_ISWAP:
            drawISWAP(g);
            break;
        case STATE_DAOJU: // 道具购买
            drawdaoju(g);
            break;
        case STATE_MARKET:
            drawMarket(g);
            break;
        default:
            break;

        }
        if (ispuse)
            g.drawImage(img_pause, 240, 160, Graphics.VCENTER | Graphics.HCENTER);

    }

    /**
     * 显示转换形态提示
     */
    private void drawwuliao(Graphics g) {
        g.drawImage(wuliao, 240, 160, Graphics.VCENTER | Graphics.HCENTER);
        g.setColor(0xffffffff);
        String[] tishi = parseTxt("如果未在角色能发射子弹的情形下，选择攻击将逐步转换角色形态（此转换过程需要消耗相应道具）直到角色为攻击形态才能进行攻击。", 335, smallFont, 'n');
        for (int i = 0; i < tishi.length; i++) {
            g.drawString(tishi[i], 285, smallFont.getHeight() * i + 160 - 10, Graphics.HCENTER | Graphics.TOP);
        }
    }

    public void drawtips(Graphics g, int gameWidth, int gameHeight, int an, String[] str) {
        g.setColor(0xffffffff);

        g.setClip(0, 0, gameWidth, gameHeight - smallFont.getHeight() - 5);
        for (int i = 0; i < str.length; i++) {
            g.drawString(str[i], gameWidth >> 1, smsMoveY + 5 + (smallFont.getHeight() + 2) * i, an);
        }
        g.setClipOver();
    }

    private void drawISWAP(Graphics g) {
        g.drawImage(img_bg, 0, 0, 0);
        Tools.drawAlphaRect(g, argb, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, false);
        g.setColor(0xffffffff);

        drawtips(g, SCREEN_WIDTH, SCREEN_HEIGHT, Graphics.HCENTER | Graphics.TOP, str_url);
        g.drawString("访问", 0, SCREEN_HEIGHT, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("退出", SCREEN_WIDTH, SCREEN_HEIGHT, Graphics.BOTTOM | Graphics.RIGHT);
        if (keyPress[SOFTLEFT]) {
            try {
                DmgMIDlet.instance.platformRequest(strUrl);
            } catch (Exception e) {

                e.printStackTrace();
            }
            DmgMIDlet.instance.notifyDestroyed();
            clearKey();
        } else if (keyPress[SOFTRIGHT]) {
            DmgMIDlet.instance.notifyDestroyed();
            clearKey();
        }
    }

    private void drawISCundang(Graphics g) {
        g.drawImage(img_bg, 0, 0, 0);
        Tools.drawAlphaRect(g, argb, 0, 0, 480, 320, false);

        g.setColor(0xffffffff);

        g.drawString("没有存档功能，", 240, 130, Graphics.HCENTER | Graphics.TOP);
        g.drawString("是否去商城购买存档？", 240, 160, Graphics.HCENTER | Graphics.TOP);

        g.drawString("是", 0, 320, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("否", 480, 320, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * 这个是道具 的
     * 
     */
    private void drawdaoju(Graphics g) {
        switch (open_state) {
        case 0:
            switch (daoju_index) {
            case 0:
                daoju_str = parseTxt(zhangda_str, 460, smallFont, 'n');
                break;
            case 1:
                daoju_str = parseTxt(zidan_str, 460, smallFont, 'n');
                break;
            case 2:
                daoju_str = parseTxt(dazhao_str, 460, smallFont, 'n');
                break;
            case 3:
                daoju_str = parseTxt(life_str, 460, smallFont, 'n');
                break;
            case 4:
                daoju_str = parseTxt(baocun_str, 460, smallFont, 'n');
                break;
            }

            if (is_save && daoju_index == 4) {
                String[] tishi = parseTxt("已经购买存档功能无需再购买", 460, smallFont, 'n');
                g.drawImage(img_bg, 0, 0, 0);
                Tools.drawAlphaRect(g, argb, 0, 0, 480, 320, false);
                g.setColor(0xffffffff);
                for (int i = 0; i < tishi.length; i++) {
                    g.drawString(tishi[i], 240, 200, Graphics.HCENTER | Graphics.TOP);
                }
                g.drawString("返回", 478, 318, Graphics.BOTTOM | Graphics.RIGHT);

                break;
            }

            switch (daoju_index) {
            case 0:
                drawDJSMS(g, 0, 0, 480, 320, null, 480, 320, daoju_str, zhangda_sms.hasSendNum,
                        zhangda_sms.needSendNum);
                break;
            case 1:
                drawDJSMS(g, 0, 0, 480, 320, null, 480, 320, daoju_str, zidan_sms.hasSendNum,
                        zidan_sms.needSendNum);
                break;
            case 2:
                drawDJSMS(g, 0, 0, 480, 320, null, 480, 320, daoju_str, dazhao_sms.hasSendNum,
                        dazhao_sms.needSendNum);
                break;
            case 3:
                drawDJSMS(g, 0, 0, 480, 320, null, 480, 320, daoju_str, life_sms.hasSendNum, life_sms.needSendNum);
                break;
            case 4:
                drawDJSMS(g, 0, 0, 480, 320, null, 480, 320, daoju_str, baocun_sms.hasSendNum,
                        baocun_sms.needSendNum);
                break;
            }

            break;
        case 1:

            g.setColor(0);
            g.fillRect(0, 0, 480, 320);
            g.setColor(0xffffffff);
            g.drawString("发送成功", 240, 160, Graphics.HCENTER | Graphics.TOP);
            g.drawString("确定", 2, 318, Graphics.LEFT | Graphics.BOTTOM);

            break;
        case 2:

            g.setColor(0);
            g.fillRect(0, 0, 480, 320);
            g.setColor(0xffffffff);
            g.drawString("发送失败", 240, 160, Graphics.HCENTER | Graphics.TOP);
            g.drawString("重发", 2, 318, Graphics.LEFT | Graphics.BOTTOM);
            g.drawString("返回", 478, 318, Graphics.RIGHT | Graphics.BOTTOM);

            break;
        case 3:

            g.setColor(0);
            g.fillRect(0, 0, 480, 320);
            g.setColor(0xffffffff);

            g.drawString("短信发送中", 240, 160, Graphics.HCENTER | Graphics.TOP);

            break;
        }

    }

    private void drawopen(Graphics g) {
        switch (open_state) {
        case 0:
            drawSMS(g, 0, 0, 480, 320, null, 480, 320, open_sms.strDes, open_sms.hasSendNum, open_sms.needSendNum);

            break;
        case 1:

            g.setColor(0);
            g.fillRect(0, 0, 480, 320);
            g.setColor(0xffffffff);
            g.drawString("发送成功", 240, 160, Graphics.HCENTER | Graphics.TOP);
            g.drawString("确定", 2, 318, Graphics.LEFT | Graphics.BOTTOM);

            break;
        case 2:

            g.setColor(0);
            g.fillRect(0, 0, 480, 320);
            g.setColor(0xffffffff);
            g.drawString("发送失败", 240, 160, Graphics.HCENTER | Graphics.TOP);
            g.drawString("重发", 2, 318, Graphics.LEFT | Graphics.BOTTOM);
            g.drawString("返回", 478, 318, Graphics.RIGHT | Graphics.BOTTOM);

            break;
        case 3:

            g.setColor(0);
            g.fillRect(0, 0, 480, 320);
            g.setColor(0xffffffff);
            g.drawString("短信发送中", 240, 160, Graphics.HCENTER | Graphics.TOP);

            break;

        }

    }

    private void drawMarket(Graphics g) {
        g.drawImage(res_getImage(0), 240, 160, Graphics.VCENTER | Graphics.HCENTER);
        draw_shop(g);
    }

    /**
     * 画游戏中的子菜单
     * 
     */
    public void drawSubMenu(Graphics g) {
        g.drawImage(img_new_back_menu_bj, 240, (SCREEN_HEIGHT - img_new_back_menu_bj.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
        
        if(sound_k==0){
        	g.drawImage(img_new_palyer_sound3, (SCREEN_WIDTH - img_new_back_menu_bj.getWidth()) / 2+50, (SCREEN_HEIGHT - img_new_back_menu_bj.getHeight()) / 2+25, 0);
        }else{
        	g.drawImage(img_new_palyer_sound4, (SCREEN_WIDTH - img_new_back_menu_bj.getWidth()) / 2+50, (SCREEN_HEIGHT - img_new_back_menu_bj.getHeight()) / 2+25, 0);
        }
        
    }

    /**
     * 带边框的字符串输出
     * 
     * @param g
     * @param str
     * @param x
     * @param y
     * @param colourOut
     * @param colourIn
     * @param arg
     */
    public void drawStrokeString(Graphics g, String str, int x, int y, int colourOut, int colourIn, int arg) {

        g.setColor(colourOut);
        g.drawString(str, x + 1, y, arg);
        g.drawString(str, x - 1, y, arg);
        g.drawString(str, x, y + 1, arg);
        g.drawString(str, x, y - 1, arg);
        g.setColor(colourIn);
        g.drawString(str, x, y, arg);
    }

    public void drawRString(Graphics g, String info, int x, int y, int c1, int c2, int anchor) {
        g.setColor(c2);
        g.drawString(info, x, y, anchor);
        g.drawString(info, x + 1, y + 1, anchor);
        g.drawString(info, x - 1, y - 1, anchor);
        g.drawString(info, x + 1, y - 1, anchor);
        g.drawString(info, x - 1, y + 1, anchor);
        g.drawString(info, x, y - 1, anchor);
        g.drawString(info, x, y + 1, anchor);
        g.drawString(info, x - 1, y, anchor);
        g.drawString(info, x + 1, y, anchor);

        g.setColor(c1);
        g.drawString(info, x, y, anchor);
    }

    public void drawMainMenu(Graphics g) {
    	g.drawImage(img_new_menu_bj, 0, 0, 0);
    	if(sound_k==0){
        	g.drawImage(img_new_palyer_sound1, 424, 68, 0);
        }else{
        	g.drawImage(img_new_palyer_sound2, 424, 68, 0);
        }

        if (!is_demo) {

            Tools.drawAlphaRect(g, argb, 0, 270, SCREEN_WIDTH, 50, false);
            g.setColor(0xffffffff);
            g.drawImage(img_new_rendabex_notify_icon, 5, 272, Graphics.TOP | Graphics.LEFT);
            drawRString(g, DmgMIDlet.instance.jjcString, 60, 285, 0xffffffff, 0x00, 0);
        }

        if (is_tc2) {
            Tools.drawAlphaRect(g, argb, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, false);
            g.setColor(0xffffffff);
            drawRString(g, "已有存档，是否覆盖", 240, 140, 0xF5F805, 0x00, Graphics.HCENTER
                    | Graphics.TOP);
            drawRString(g, "并开始新的游戏？", 240, 165, 0xF5F805, 0x00, Graphics.HCENTER
                    | Graphics.TOP);
            drawRString(g, "是", 0, SCREEN_HEIGHT, 0xF5F805, 0x00, Graphics.BOTTOM | Graphics.LEFT);
            drawRString(g, "否", SCREEN_WIDTH, SCREEN_HEIGHT, 0xF5F805, 0x00, Graphics.BOTTOM | Graphics.RIGHT);
            if (keyPress[SOFTLEFT]) {
                is_tc2 = false;
                rms_player_new();
                goLoading(STATE_MAINMENU, STATE_GAME);
                clearKey();

            } else if (keyPress[SOFTRIGHT]) {
                is_tc2 = false;

                goLoading(STATE_MAINMENU, STATE_GAME);
                clearKey();
            }

        } else if (is_tc) {
            cundang_time++;
            g.drawImage(img_new_cundangk, 240, (SCREEN_HEIGHT - img_new_cundangk.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
            if (cundang_time > 30) {
                is_tc = false;
                cundang_time = 0;
            }
        } else {
            tempX = 24;
            tempY = 160;
            if (keyPress[LEFT]) { // 上
                menuIndex--;
                if (menuIndex < 0) menuIndex = img_menu.length - 1;
                if (!moregame && menuIndex == 2) menuIndex = 1;
                if (!is_save && menuIndex == 1) menuIndex = 0;
                clearKey();
            } else if (keyPress[RIGHT]) { // 下

                menuIndex++;
                if (menuIndex >= img_menu.length) menuIndex = 0;

                if (!is_save && menuIndex == 1) menuIndex = 2;
                if (!moregame && menuIndex == 2) menuIndex = 3;
                clearKey();

            } else if (keyPress[SOFTLEFT] || keyPress[FIRE]) { // 选择
                switch (menuIndex) {
                case 0: // 开始
                    if (shiwan || isCJ || open_sms.isComplete()) {
                        if (!is_save) {
                            goLoading(2, 0);
                            return;
                        } else {
                            rms_player_read();
                            
                                if (level == 1) {
                                    rms_player_new();
                                    goLoading(2, 0);
                                } else {
                                    is_tc2 = true;
                                }
                            
                        }
                    } else {
                        smsMoveY = 0;
                        changestate((byte) 21);
                    }

                    break;
                case 1: // load

                    rms_player_read();
                    if (level == 1) {
                        is_tc = true;
                    } else {
                        goLoading(STATE_MAINMENU, STATE_GAME);
                    }
                    break;
                case 2: // more game
                    try {
                        DmgMIDlet.instance.platformRequest(strUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DmgMIDlet.instance.notifyDestroyed();
                    break;
                case 3: // 设置
                    oldMenu = 1;
                    gameState = STATE_STARTSET;
                    break;
                case 4: // help
                    oldMenu = 1;
                    gameState = STATE_HELP;
                    strSZ = parseTxt(strHelp, 475, smallFont, '\n');
                    break;
                case 5: // about
                    str_about = parseTxt(strAbout, 460, smallFont, '\n');
                    gameState = STATE_ABOUT;
                    break;
                case 6: // exit

                    if (isUrl) {
                        str_url = parseTxt(strExit, 460, smallFont, 'n');
                        gameState = STATE_ISWAP;
                    } else gameState = STATE_ISEXIT;
                    break;
                }
                clearKey();
            }
        }
    }

	/**
	 * 画菜单
	 */
	public void drawmenu(Graphics g,Image imgbj,Image imgtite,int x,int y)
	{
		g.drawImage(imgbj, x, y, 20);
    	//画标题图片到菜单背景图
    	g.drawImage(imgtite, (imgbj.getWidth()-imgtite.getWidth())/2+x,
    			(imgbj.getHeight()-imgtite.getHeight())/2+y, 20);
	}

	/**
	 * 切换画面
	 */
	public void loading() {

		if (nextState == STATE_GAME)// 进入关卡的加载方式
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
				sprRole = sprRole0;
				if (level >= 21 && level <= 24 || level == 8) {
					sprRole.setXY(16, 196);
				} else {
					sprRole.setXY(16, 228);
				}
				if (is_save) {// 恢复存档中的角色形态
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
					img_mapBG = Image.createImage("/map" + (level - 1) / 5 + "_bg.png");
					sprZhuang = new Sprite(1);
					map = new Map();
					map.LoadMap("/map" + (level - 1) / 5 + "_" + (level - 1) % 5 + "-RLE.map");
					is_xsddt = true;
					mapXSD = new Map();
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
					music = new Music("/music/game"+((level%5)-1) + ".mid", 0);
				}
				if (sound_k != 0)
					music.playMusic();
				break;
			}
			case 4: {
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
			if (img_load0 == null) {
				img_load0 = Image.createImage("/loading0.png");
				img_load1 = Image.createImage("/loading1.png");
				img_load2 = Image.createImage("/loading2.png");
			}

		} catch (Exception e) {
		}

		g.drawImage(img_load0, 0, 0, 20);

		g.drawImage(img_load1, 240, 250, Graphics.TOP | Graphics.HCENTER);

		g.setClip(0, 0, (SCREEN_WIDTH / maxCount) * nowCount, SCREEN_HEIGHT);

		g.drawImage(img_load2, 240, 250, Graphics.TOP | Graphics.HCENTER);

		g.setClipOver();
		game_Action(g, (SCREEN_WIDTH - img_load2.getWidth()) / 2 - 30 + SCREEN_WIDTH / maxCount
				* nowCount, 248);
	}

	/**
	 * 画按钮
	 */
	public void drawButton(Graphics g, boolean ok, boolean retrun) {
		// 画确认按钮
		if (ok) {
			g.drawImage(img_ok, 0, SCREEN_HEIGHT, 36);
		}
		if (retrun) {
			// 画返回
			g.drawImage(img_return, SCREEN_WIDTH, SCREEN_HEIGHT, 40);
		}
	}

	public void drawStartSet(Graphics g) {
		
		g.drawImage(img_bg, 0, 0, 0);

		tempJG = 30;// 每个菜单项 之间的距离
		tempY = (SCREEN_HEIGHT - img_music0.getHeight() * 2 - tempJG) >> 1;// 音乐 顶部 y轴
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
		g.drawRegion(imgjiantou, 0, 0, imgjiantou.getWidth(), imgjiantou
				.getHeight(), 3, 160, 100, 20);

		g.setColor(0xffffff);
		g.drawString("请触摸左右箭头调节声音大小", 320, 190, 1 | 16);
		g.drawString("关闭音效会使游戏更流畅", 320, 220, 1 | 16);
		drawButton(g, true, false);

		if (keyPress[UP] || keyPress[DOWN])
		// 切换 音乐/音效
		{
			musicIndex = (musicIndex == 0 ? 1 : 0);// 取反
			clearKey();
		} else if (keyPress[RIGHT])// 增加音量
		{
			if (musicIndex == 0) {
				if (music.music_vol != 6) {
					music.music_vol++;
					if (music.music_vol == 1) {
						music.playMusic();
					}else {
						music.bass_volumControl();
					}
				}
			} else if (musicIndex == 1) {
				if (music_jinBi.music_vol != 6) {
					music_jinBi.music_vol++;
					music_jinBi.bass_volumControl();
					if (oldMenu==2) {//修改音效音量
						setYinXiao();
					}
					
				}
			}
			clearKey();
		} else if (keyPress[LEFT])// 减少音量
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
		} else if (keyPress[SOFTLEFT])// 离开设置
		{
			if (oldMenu==-1) {
				goLoading(STATE_STARTSET, STATE_MAINMENU);
			}else if (oldMenu==1) {
				gameState = STATE_MAINMENU;
			}else{
				gameState = STATE_SUBMENU;
			}
			clearKey();
		}
	}

	public void goLoading(int lastS, int nextS) {
		if (lastS == STATE_GAME && nextS == STATE_MAINMENU)// 切换到菜单音乐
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
		gameState = STATE_LOADING;// 加载页
	}

    /**
     * 隐藏对应瓦片位置的敌人
     */
    public void dieDingJinBi(int id, int tempA, int tempB) {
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
		g.drawRegion(img, 0, 0, img.getWidth(),
		             img.getHeight(), 2,
		             x, y, anchor);
	}

	public void drawGame(Graphics g) {
		if (is_zhangda) {
			is_zhangda = false;
			if (music_zhangda.music_vol != 0) {
				music_zhangda.playMusic();
			}
		}
		g.drawImage(img_mapBG, bgx, BEIJ_Y, 20);
		g.drawImage(img_mapBG, bgx - 240, BEIJ_Y, 20);
		g.drawImage(img_mapBG, bgx + 240, BEIJ_Y, 20);
		g.drawImage(img_mapBG, bgx + 480, BEIJ_Y, 20);
		g.drawImage(img_mapBG, bgx + 720, BEIJ_Y, 20);
		g.drawImage(img_mapBG, bgx + 960, BEIJ_Y, 20);
		map.drawMap0(g, mapX, mapY, 0);
		int j;
		for (j = 0; j < map.vEnemy.size(); j++) {
			spr = (Sprite) map.vEnemy.elementAt(j);
			if (spr.roleID != 15)
				continue;
			{
				if (!spr.isDie)
					switch (spr.roleID) {
					case 15:
						if (spr.mapx2 >= -mapX - spr.shiye && spr.mapx2 <= -mapX + SCREEN_WIDTH + spr.shiye) {
							spr.isdraw = true;
						} else {
							spr.isdraw = false;
						}
						break;
					default:
						break;
					}
				else
					spr.isdraw = false;
				if (spr.isShow) {
					spr.draw(g);
				}
				if (spr.showfenshu) {
					spr.fenshuadd++;
					drawNumber(g, spr.fenshu + "", img_tishifs, spr.fen_x + spr.fenX, (spr.fen_y - spr.fenshuadd * 2)
							+ spr.fenY);
					if (spr.fenshuadd > 8) {
						spr.showfenshu = false;
						spr.fenshuadd = 0;
					}
				}
			}
		}
		if ((is_jinle || is_chule || is_chule2) && (!(is_chule && sprRole.x >= 215)))
			drawRolea(g);
		map.drawMap1(g, mapX, mapY, 0);
		int i;
		for (i = 0; i < sprZD.length; i++) {
			if (sprZD[i].isShow) {
				sprZD[i].draw(g);
			}
		}
		for (j = 0; j < map.vEnemy.size(); j++) {
			spr = (Sprite) map.vEnemy.elementAt(j);
			if (spr.roleID != 7)
				continue;
			{
				if (!spr.isDie)
					switch (spr.roleID) {
					case 7:
						if (spr.mapx2 >= -mapX - spr.shiye && spr.mapx2 <= -mapX + SCREEN_WIDTH + spr.shiye) {
							spr.isdraw = true;
						} else {
							spr.isdraw = false;
						}
						break;
					default:
						break;
					}
				else
					spr.isdraw = false;
				if (spr.isShow) {
					spr.draw(g);
				}
				if (spr.showfenshu) {
					spr.fenshuadd++;
					TomPK_fen++;
					drawNumber(g, spr.fenshu + "", img_tishifs, spr.fen_x + spr.fenX, (spr.fen_y - spr.fenshuadd * 2)
							+ spr.fenY);
					if (spr.fenshuadd > 8) {
						spr.showfenshu = false;
						spr.fenshuadd = 0;
					}
				}
			}
		}

		for (j = 0; j < map.vEnemy.size(); j++) {
			spr = (Sprite) map.vEnemy.elementAt(j);
			if (spr.roleID == 15 || spr.roleID == 7)
				continue;

			if (!spr.isDie)
				switch (spr.roleID) {
				case 10:
					if (spr.mapx2 >= -mapX - spr.shiye && spr.mapx2 <= -mapX + SCREEN_WIDTH + spr.shiye)
						spr.isdraw = true;
					else
						spr.isdraw = false;
					break;
				case 16:
				case 17:
				case 9:
					if (spr.mapx2 >= -mapX - spr.shiye && spr.mapx2 <= -mapX + SCREEN_WIDTH + spr.shiye)
						spr.isdraw = true;
					else
						spr.isdraw = false;
					break;
				case 20:
					if (spr.mapx2 >= -mapX - spr.shiye && spr.mapx2 <= -mapX + SCREEN_WIDTH + spr.shiye)
						spr.isdraw = true;
					else
						spr.isdraw = false;
					break;
				case 19:
				case 8:
					if (spr.mapx2 >= -mapX - spr.shiye && spr.mapx2 <= -mapX + SCREEN_WIDTH + spr.shiye)
						spr.isdraw = true;
					else
						spr.isdraw = false;
					break;
				case 18:
					spr.isdraw = true;
					break;
				default:
					break;
				}
			else
				spr.isdraw = false;
			if (spr.isShow) {
				spr.draw(g);
			}
			if (spr.showfenshu) {
				spr.fenshuadd++;
				if (spr.roleID == 2 && spr.actID == 3)
					g.drawImage(img_cpu, spr.fen_x + spr.fenX - 15, spr.fen_y - spr.fenshuadd * 2 + spr.fenY, 20);
				else
					drawNumber(g, spr.fenshu + "", img_tishifs, spr.fen_x + spr.fenX, (spr.fen_y - spr.fenshuadd * 2)
							+ spr.fenY);
				if (spr.fenshuadd > 8) {
					spr.showfenshu = false;
					spr.fenshuadd = 0;
				}
			}

		}
		if (isdaoju) {
			g.drawImage(img_tou, lifex, 0, 20);
			g.drawImage(img_x, lifex + 23 + 2, 6, 20);
			drawNumber(g, life + "", img_lifenum, lifex + 23 + 11 + 4, 4);
			drawNumber(g, fenshu + "", img_fenshu, 88, 6);

			g.drawImage(img_jinbiicon, 220, 2, 24);
			drawNumber(g, jinbi + "", img_lifenum, 220, 8);

			g.drawImage(img_dazhao, 130, 30, 24);
			drawNumber(g, dazhao + "", img_lifenum, 130, 40);

			zhangda_num = Integer.toString(saveData[3]);

			file_num = Integer.toString(saveData[4]);
			g.drawImage(img_zhangda, 230, 30, 24);
			drawNumber(g, zhangda_num, img_lifenum, 230, 40);

			g.drawImage(img_file, 360, 30, 24);
			drawNumber(g, file_num, img_lifenum, 360, 40);

		} else {
			g.drawImage(img_tou, lifex, 0, 20);
			g.drawImage(img_x, lifex + 23 + 2, 6, 20);
			drawNumber(g, life + "", img_lifenum, lifex + 23 + 11 + 4, 4);
			drawNumber(g, fenshu + "", img_fenshu, 88, 6);

			g.drawImage(img_jinbiicon, 172, 2, 24);
			drawNumber(g, jinbi + "", img_lifenum, 172, 8);

			g.drawImage(img_dazhao, 260, 2, 24);
			drawNumber(g, dazhao + "", img_lifenum, 260, 26);
		}
		if (is_boss) {
			sprBoss.draw(g);
			for (i = 0; i < sprBoss.life; i++) {
				g.drawImage(img_life, 460 - i * 15, 60, 20);
			}
			for (i = 0; i < sprHuoQiu.length; i++) {
				if (sprHuoQiu[i].isShow)
					sprHuoQiu[i].draw(g);
			}
		}
		if (showfen) {
			drawNumber(g, fen + "", img_tishifs, fenx, feny);
			if (feny > 100)
				feny -= 6;
			else
				showfen = false;
		}
		if (is_teng) {
			if (!is_tiankong) {
				// the vine grows upward until it reaches the sky
				g.setClip(0, tiankongY - tengadd, SCREEN_WIDTH, SCREEN_HEIGHT);
				g.drawImage(img_teng, tiankongX + mapX, tiankongY - 320, 20);
				g.setClipOver();
				if (tengadd < tiankongY + 50)
					tengadd += 4;
				if (is_baozhu)
					sprRole.move(0, -4);

				if (!is_baozhu
						&& col(tiankongX + mapX, tiankongY - 320, img_teng.getWidth(), img_teng.getHeight(), sprRole))
					is_baozhu = true;

			} else {
				g.drawImage(img_teng, tengX + mapX, yunY - 20, 20);
				g.drawImage(img_yun, yunX, yunY, 20);
				if (sprRole.mapy >= yunY && is_baozhu)
					sprRole.move(0, -4);
				if (is_teng2) {
					if (is_wsm) {
						yunX += 2;
						tiankongmove -= 2;
						is_gbfx = false;
						move(4, 2);
						is_gbfx = true;
					} else if (yunX == (SCREEN_WIDTH - img_yun.getWidth()) / 2 && !is_wsm) {
						if (mapX > -(map.MAP_WIDTH - SCREEN_WIDTH)) {
							mapMove(-2, 0);
							tiankongmove -= 2;
						} else {
							is_wsm = true;
							yunX += 2;
							tiankongmove -= 2;
							is_gbfx = false;
							move(4, 2);
							is_gbfx = true;
						}
					} else {
						yunX += 2;
						tiankongmove -= 2;
						is_gbfx = false;
						move(4, 2);
						is_gbfx = true;
						if (yunX >= (SCREEN_WIDTH - img_yun.getWidth()) / 2)
							yunX = (SCREEN_WIDTH - img_yun.getWidth()) / 2;
					}
				}
			}
			// climbed out of the top: switch to the sky map
			if (sprRole.mapy <= -50) {
				is_up = false;
				is_uping = false;
				is_tiankong = true;
				yunX = 5;
				yunY = 210;

				if (sprRole.face) {
					sprRole.setXY(tengX + 20, 260);
				} else {
					sprRole.setXY(tengX - 5, 260);
				}
				oldx = mapX;
				mapX = 0;
				mapDT = map;
				map = mapTK;
				tiankongmove = 0;

			}
			// fell off the sky: back to the ground map
			if (sprRole.mapy > 270 && is_tiankong) {
				is_teng = false;
				map = mapDT;
				mapX = oldx;
				mapMove(tiankongmove, 0);
				addd = 0;
				bgx = 0;
				sprRole.changeState2(0);
				sprRole.setXY(230, 0);

			}
		}
		if (!is_jinle && !is_chule && !is_chule2)
			drawRolea(g);
		if (is_gameOver) {
			if (life == 0)
				g.drawImage(img_shibai, 240, 130, 3);
			gameStartAdd++;
			if (gameStartAdd > 50 && sprRole.mapy > 300) {
				gameStartAdd = 0;
				if (life == 0) {
					is_sc = true;
					goLoading(STATE_GAME, STATE_MAINMENU);
				} else {
					is_showGuan = true;
					guanadd = 0;
				}
				clearKey();
			}
			if (sprRole.actID == 4) {
				dieAdd++;
				if (dieAdd > 10) {
					if (dieAdd > 16) {
						sprRole.y += tiaoSleep;
					} else
						sprRole.y -= 6;
				} else {
					sprRole.zhenID = 0;
				}
			}
		}
		if (is_guoGuan) {
			if (level == 26) {
				g.drawImage(img_tongguan, 240, 130, 3);
			} else {
				g.drawImage(img_guoguan, 240, 130, 3);
			}
			gameStartAdd++;
			int tempP = 100;
			if (music_jinBi.music_vol == 0) {
				tempP = 30;
			}
			if (gameStartAdd > tempP) {
				gameStartAdd = 0;
				guanadd = 0;
				if (level == 2) {
					shiwanover = true;
				}
				if (level == 26) {
					rms_player_new();
					goLoading(STATE_GAME, STATE_MAINMENU);
				} else {
					if (is_save) {
						roleXT = sprRole.roleID;
						rms_player_write();
						is_showGuan = true;
					} else
						is_showGuan = true;
				}
				clearKey();
			}
		}
		if (is_lihua) {

			if (drawLiHua(g)) {

				is_lihua = false;
				if (music_laqi.music_vol > 0) {
					is_guoguanMusic = true;
				}
				is_guoGuan = true;
				level++;
			}
		}
		if (jinbi >= jinBiNum) {
			is_jiaren = true;
			life++;
			saveData[2]++;
			storeSaveData();
			jinbi -= jinBiNum;
		}
		if (fenshu >= jiaMingFen) {
			is_jiaren = true;
			life++;
			saveData[2]++;
			storeSaveData();
			fenshu -= jiaMingFen;
		}
		drawkey(g, this.point);
	}

	private void drawkey(Graphics g, int point) {
		g.drawImage(imgkey[0], 0, 0, 20);
		if (!DmgCanvas.is_demo)
			g.drawImage(shop, 478, 2, 24);
		g.drawImage(caidan, 2, 2, 20);
		switch (point) {
		case 0:
			g.drawImage(imgkey[5], 193, 267, 0);
			break;
		case 1:
			g.drawImage(imgkey[4], 15, 268, 0);
			break;
		case 2:
			g.drawImage(imgkey[5], 193, 267, 0);
			break;
		case 3:
			g.drawImage(imgkey[7], 110, 267, 0);
			break;
		case 4:
			g.drawImage(imgkey[1],  293,263, 0);
			break;
		case 5:
			g.drawImage(imgkey[2], 422, 264, 0);
			break;
		case 6:
			g.drawImage(imgkey[3], 358, 264, 0);
			break;
		default:
			break;
		}

	}

	public void drawRolea(Graphics g) {
		if (is_xingxing) {
			xingxing_add++;
			int tempX;
			int tempY;
			if (sprRole.role_satge == 0) {
				tempX = sprRole.mapx - 28;
				tempY = sprRole.mapy - img_wudi.getHeight() + 15;
			} else {
				tempX = sprRole.mapx - 28;
				tempY = sprRole.mapy - img_wudi.getHeight() + 10;
			}
			g.setClip(tempX, tempY, 56, 56);
			if (xingxing_add % 2 == 0)
				xingxing_add2++;
			// alternate between the two frames of the star strip
			if (xingxing_add2 % 2 == 0) {
				g.drawImage(img_wudi, tempX - 56, tempY, 20);
			} else
				g.drawImage(img_wudi, tempX, tempY, 20);
			g.setClipOver();
			if (xingxing_add > xingxing_end) {
				is_xingxing = false;

				if (this.music != null && sound_k != 0)
					music.playMusic();
			}
		}
		if (is_dazhao) {
			is_wudi = true;
			is_bao = true;
			sprRole3.draw(g);
			if (sprRole3.zhenID == 8 || sprRole3.zhenID == 13 || sprRole3.zhenID == 18)
				screenplay(10, 5);
			if (sprRole3.zhenID == 18 && dazhaotimes) {
				is_ding = true;
				is_dazhaoMusic = true;
				dazhaotimes = false;
				dingsui();
			} else
				is_ding = false;
			if (sprRole3.drawFinish) {
				baoadd = 0;
				is_dazhao = false;
				is_bao = false;
				is_wudi = false;
				dazhaotimes = true;
			}
		} else if ((is_bao && !is_bao2) || is_baozhu) {
			baoadd1++;
			if (baoadd1 % 2 == 0) {
				if (sprRole.mapy < yunY)
					baoadd0 = 1;
				else
					baoadd0++;
			}

			if (is_baozhu) {
				if (sprRole.face) {
					switch (sprRole.role_satge) {
					case 0:
						if (baoadd0 % 2 == 0) {
							DmgCanvas.drawMirrorImage(g, img_bao0_1, sprRole.x - 16, sprRole.y
									- sprRole.height - 24, 20);
						} else
							DmgCanvas.drawMirrorImage(g, img_bao0, sprRole.x - 16, sprRole.y
									- sprRole.height - 24, 20);
						break;
					case 1:
						if (baoadd0 % 2 == 0) {
							DmgCanvas.drawMirrorImage(g, img_bao1_1, sprRole.x - 16, sprRole.y
									- sprRole.height - 24, 20);
						} else
							DmgCanvas.drawMirrorImage(g, img_bao1, sprRole.x - 16, sprRole.y
									- sprRole.height - 24, 20);
						break;
					case 2:
						if (baoadd0 % 2 == 0) {
							DmgCanvas.drawMirrorImage(g, img_bao2_1, sprRole.x - 16, sprRole.y
									- sprRole.height - 24, 20);
						} else
							DmgCanvas.drawMirrorImage(g, img_bao2, sprRole.x - 16, sprRole.y
									- sprRole.height - 24, 20);
						break;
					default:
						break;
					}
				} else {
					switch (sprRole.role_satge) {
					case 0:
						if (baoadd0 % 2 == 0)
							g.drawImage(img_bao0_1, sprRole.x + sprRole.width, sprRole.y - sprRole.height
									- 24, 20);
						else
							g.drawImage(img_bao0, sprRole.x + sprRole.width, sprRole.y - sprRole.height
									- 24, 20);
						break;
					case 1:
						if (baoadd0 % 2 == 0) {
							g.drawImage(img_bao1_1, sprRole.x + sprRole.width, sprRole.y - sprRole.height
									- 24, 20);
						} else
							g.drawImage(img_bao1, sprRole.x + sprRole.width, sprRole.y - sprRole.height
									- 24, 20);
						break;
					case 2:
						if (baoadd0 % 2 == 0) {
							g.drawImage(img_bao2_1, sprRole.x + sprRole.width, sprRole.y - sprRole.height
									- 24, 20);
						} else
							g.drawImage(img_bao2, sprRole.x + sprRole.width, sprRole.y - sprRole.height
									- 24, 20);
						break;
					default:
						break;
					}
				}
			} else {
				switch (sprRole.role_satge) {
				case 0:
					g.drawImage(img_bao0, sprRole.x + sprRole.width, sprRole.y - sprRole.height - 24,
							20);
					break;
				case 1:
					g.drawImage(img_bao1, sprRole.x + sprRole.width, sprRole.y - sprRole.height - 24,
							20);
					break;
				case 2:
					g.drawImage(img_bao2, sprRole.x + sprRole.width, sprRole.y - sprRole.height - 24,
							20);
					break;
				default:
					break;
				}
			}
		} else {
			if (is_teng || is_xsd || is_boss || sprRole.mapx < SCREEN_WIDTH - img_tongzi.getWidth() + 10) {
				if (sprRole.isWuDi && !is_timezt) {
					// blink while invincible
					sprRole.wudiAdd++;
					if (sprRole.wudiAdd > 50) {
						sprRole.isWuDi = false;
					}
					if (sprRole.wudiAdd % 3 != 0) {
						sprRole.draw(g);
					}
				} else
					sprRole.draw(g);
			}
			if (!is_teng && !is_xsd && !is_boss && mapX <= -(map.MAP_WIDTH - SCREEN_WIDTH) + 10 && sprRole.x > 130) {
				g.drawImage(img_tongzi, SCREEN_WIDTH - img_tongzi.getWidth(), 228 - img_tongzi.getHeight(), 20);
			}
		}
	}

public void createLiHua()
{
    if(zu == 0)
        zu = getRandom(zu_min, zu_max);
    ge = getRandom(ge_min, ge_max);
    for(int i = 0; i < sprLiHua.length; i++)
    {
        sprLiHua[i].jsq = 0;
    }
    for(int i = 0; i < ge; i++)
    {
        sprLiHua[i].x = getRandom(lihuaminX,lihuamaxX);
        sprLiHua[i].y = getRandom(lihuaminY,lihuamaxY);
        if(i == 0)
        {
            sprLiHua[i].isShow = true;
            sprLiHua[i].jsq = 0;
        }
        else
            sprLiHua[i].jsq = getRandom(sleep_min,sleep_max);
        sprLiHua[i].changeState2(0);
    }
    jsq = 0;
    zu--;
}
public boolean drawLiHua(Graphics g)
{
    if(!(sprLiHua[0].isShow | sprLiHua[1].isShow | sprLiHua[2].isShow | sprLiHua[3].isShow | sprLiHua[4].isShow))
    {
        if(zu == 0 && ge != 0)
        {
            ge = 0;
            return true;
        }
        else
        {
            createLiHua();
        }
    }

    jsq++;
    for(int i = 0; i < 5; i++)
    {
        if(sprLiHua[i].jsq == jsq)
            sprLiHua[i].isShow = true;
        if(sprLiHua[i].isShow)
        {
            sprLiHua[i].draw(g);
            if(sprLiHua[i].drawFinish)
            {
                sprLiHua[i].isShow = false;
            }
        }
    }
    return false;
}
    public void mapMove(int x, int y)
    {
        if(is_teng && !is_baozhu && is_tiankong)
        {
            if(!col(yunX, yunY + 10, 58, 5,sprRole))
            {
                is_gbfx = false;
                move(3, Math.abs(x));
                is_gbfx = true;
            }
        }
        if(mapX + x > 0)//屏边界
        {
            int tempX = x;
            x = -mapX;

            mapX +=x;

            move(3, tempX - x);
        }
        else if(mapX + x < -map.MAP_WIDTH + SCREEN_WIDTH)
        {
            int tempX = x;
            if(is_teng && !is_baozhu && is_tiankong)
            {
                if(!col(yunX, yunY + 10, 58, 5,sprRole))
                {
                    x = -map.MAP_WIDTH + SCREEN_WIDTH - mapX;
                    mapX +=x;
                }
                else
                {
                    x = -map.MAP_WIDTH + SCREEN_WIDTH - mapX;
                    mapX +=x;
                    move(4, Math.abs(tempX) - Math.abs(x));
                }
            }
            else
            {
                x = -map.MAP_WIDTH + SCREEN_WIDTH - mapX;
                mapX +=x;
                move(4, Math.abs(tempX) - Math.abs(x));
            }
        }
        else
        {
            mapX +=x;
        }
        mapY +=y;
        if(mapY + y > 0)
        {
            y =-mapY;
        }
        if(mapY + y < -map.MAP_HEIGHT + 260)
        {
            y = -map.MAP_HEIGHT + 480 - mapY;
        }
        bgx +=x >> 1;
        if(bgx >= 240)
            bgx -=240;
        if(bgx <= -240)
            bgx +=240;
        for(int i = 0; i < map.vEnemy.size(); i++)
        {
            spr = (Sprite)map.vEnemy.elementAt(i);
            spr.move(x, y);
            if(spr.showfenshu)
            {
                spr.moveFen(x, y);
            }
        }
        for(int i = 0; i < sprZD.length; i++)
        {
            if(sprZD[i].isShow)
                sprZD[i].move(x,y);
        }
        if(showfen)
        {
                fenx +=x;
    }

    }
    public boolean col(int x, int y, int w, int h,Sprite col)
    {
    return bolTouch(x, y, w, h, col.mapx + col.getColBox(0), col.mapy + col.getColBox(1), col.getColBox(2) - col.getColBox(0), col.getColBox(3) - col.getColBox(1));
    }
    public boolean att(int x, int y, int w, int h,Sprite col)
    {
         return bolTouch(x, y, w, h, col.mapx + col.getAttBox(0), col.mapy + col.getAttBox(1), col.getAttBox(2) - col.getAttBox(0), col.getAttBox(3) - col.getAttBox(1));
    }
    public boolean col_col(Sprite col,Sprite col2)
    {
         return bolTouch(col2.mapx + col2.getColBox(0),col2.mapy + col2.getColBox(1),col2.getColBox(2) - col2.getColBox(0),col2.getColBox(3) - col2.getColBox(1),col.mapx + col.getColBox(0), col.mapy + col.getColBox(1), col.getColBox(2) - col.getColBox(0), col.getColBox(3) - col.getColBox(1));
    }
    public boolean col_att(Sprite col,Sprite att)
    {
         return bolTouch(att.mapx + att.getAttBox(0),att.mapy + att.getAttBox(1),att.getAttBox(2) - att.getAttBox(0),att.getAttBox(3) - att.getAttBox(1),col.mapx + col.getColBox(0), col.mapy + col.getColBox(1), col.getColBox(2) - col.getColBox(0), col.getColBox(3) - col.getColBox(1));
    }
    public boolean moveEnemy(Sprite spr,int id,int sleep)
    {
        boolean is_cg = false;
        switch(id)//走动控制
        {
                case 2:
                spr.move(0,sleep);
                if(isPZ(spr,3, 4))
                {
                    spr.move(4, 0);
                }
                else if(moveDS != 0)
                    spr.move(moveDS, 0);
                if(isPZ(spr, 4, 4))
                {
                    spr.move(-4, 0);
                }
                else if(moveDS != 0)
                    spr.move(-moveDS, 0);
                break;
              case 3:
                  spr.trunAround(true);
                spr.move(-sleep, 0);
                //是接触边界
                if(!(isPZ(spr,3, sleep)))
                {
                    spr.move(sleep, 0);

                    spr.move(-(moveDS != 0 ? moveDS : sleep), 0);
                    //是否出去了
                    if((spr.mapx - spr.width2 - mapX) > 0)
                        is_cg = true;
                    if(moveDS != 0)
                        is_cg = false;
                }
                else
                {
                    spr.move(sleep, 0);
                }

                break;
              case 4:
                  spr.trunAround(false);
                spr.move(sleep, 0);
                if(!isPZ(spr,4, sleep))
                {
                    spr.move(-sleep, 0);

                    spr.move((moveDS != 0 ? moveDS : sleep), 0);

                    if(mapX > - (map.MAP_WIDTH - SCREEN_WIDTH))//地图原因
                        is_cg = true;
                    else if(spr.mapx + spr.width2 < SCREEN_WIDTH)//地图原因
                        is_cg = true;
                    if(moveDS != 0)
                        is_cg = false;
                }
                else
                    spr.move(-sleep, 0);

                break;
        }
        return is_cg;
    }
    public void move(int id,int sleep)
    {
        is_move = false;
        switch(id)//走动控制
        {
                case 1:
                    sleep = (moveDS != 0 ? moveDS : sleep);
                sprRole.move(0,-sleep);
                sprRole.changeState(2);
                break;
              case 2:
                  sleep = (moveDS != 0 ? moveDS : sleep);
                sprRole.move(0,sleep);
                sprRole.changeState(3);
                break;
              case 3:
                  if(is_gbfx)
                  {
                      sprRole.trunAround(true);
                      sprRole.changeState(1);
                  }
                  else
                      is_move = true;
                sprRole.move(-sleep, 0);
                //是接触边界
                if(!(isPZ(sprRole,3, sleep)))
                {
                    sprRole.move(sleep, 0);
                    if(moveDS != 0)
                        sleep = moveDS;
                        if(is_boss || mapX >= 0)
                        {
                            if(sprRole.mapx - sprRole.width2 > 0)
                                sprRole.move(-sleep, 0);
                        }
                        else
                        {

                    if(is_teng && !is_baozhu && is_tiankong)
                    {
                            sprRole.move(-sleep, 0);
                    }

                    else
                    {
                                if(sprRole.mapx > 240)
                                sprRole.move(-sleep, 0);
                            else
                                mapMove(sleep, 0);
                    }
                        }
                }
                else
                {
                    sprRole.move(sleep, 0);
                }
                if(is_uping)
                {
                    if(isPZ(sprRole, 3, ydds))
                    {
                        sprRole.move(ydds, 0);
                    }
                    else if(moveDS != 0)
                        sprRole.move(moveDS, 0);
                    if(isPZ(sprRole, 4, ydds))
                    {
                        sprRole.move(-ydds, 0);
                    }
                    else if(moveDS != 0)
                        sprRole.move(-moveDS, 0);
                }
                else
                    {
                        if(isPZ(sprRole, 3, ydds))
                        {
                            sprRole.move(ydds, 0);
                        }
                        else if(moveDS != 0)
                            sprRole.move(moveDS, 0);
                        if(isPZ(sprRole, 4, ydds))
                        {
                            sprRole.move(-ydds, 0);
                        }
                        else if(moveDS != 0)
                            sprRole.move(-moveDS, 0);
                     }
                break;
              case 4:
                  if(is_gbfx)
                  {
                      sprRole.trunAround(false);
                      sprRole.changeState(1);
                  }
                  else
                      is_move = true;
                sprRole.move(sleep, 0);
                if(!isPZ(sprRole,4, sleep))
                {
                    sprRole.move(-sleep, 0);
                    if(moveDS != 0)
                        sleep = moveDS;
                                    if(mapX <= - (map.MAP_WIDTH - SCREEN_WIDTH))
                                    {
                                        if(sprRole.mapx + sprRole.width2 < SCREEN_WIDTH)
                                            sprRole.move(sleep, 0);
                                    }
                                    else
                                    {
                                    if(is_teng && !is_baozhu && is_tiankong)
                                    {
                                          sprRole.move(sleep, 0);
                                    }
                                    //如果人物离屏幕的距离不够
                                    else
                                    {
                                            if(sprRole.mapx < 240)
                                        sprRole.move(sleep, 0);
                                    else
                                        mapMove(-sleep, 0);
                                    }
                                    }
                }
                else{
                    sprRole.move(-sleep, 0);

                }
                break;

        }
    }
    public int getTileID(int type, int x, int y)
    {
        return map.getTileID(type, (y + (-mapY)) / 16, (x +(-mapX)) / 16);
    }
    public int getTitlePassage(int type, int x, int y)
    {
        return map.getTilePassage(type, (y + (-mapY)) / 16, (x +(-mapX)) / 16);
    }

    public void dingsui()
    {
            x2 = SCREEN_WIDTH;
            x1 = 0;
            y1 = sprRole.mapy + sprRole.getColBox(1) - 1- sleep;
            for(int i = 0; i < 31; i++)
            {
                for(int j = 0; j < 16; j++)
                {
                    tempI = (j * 16 + (-mapY)) / 16;
                    tempJ = (x1 + i * 16 +(-mapX)) / 16;
                    for(int k = 0; k < map.PZ_tileLayerSize; k++)
                    {
                        if(map.getTilePassage(k, tempI, tempJ) == 1)
                        {
                            if(k == 1 && map.getTileID(k, tempI, tempJ) == 2)
                            {
                                if(map.item[tempI][tempJ] == 2)
                                {
                                    deleteEnemy(7,tempI,tempJ);
                                    if(sprRole.role_satge == 0)
                                     {
                                        map.item[tempI][tempJ] = -2;
                                        showEnemy(2,tempJ * 16 + mapX,tempI * 16 + mapY,0,tempI,tempJ);
                                     }
                                    else
                                      {
                                        map.item[tempI][tempJ] = -2;
                                        showEnemy(4,tempJ * 16 + mapX,tempI * 16 + mapY,0,tempI,tempJ);
                                      }
                                    dieDingJinBi(7,tempI,tempJ);
                                }
                                else if(map.item[tempI][tempJ] == 15)
                                {
                                    deleteEnemy(7,tempI,tempJ);
                                        map.item[tempI][tempJ] = -5;
                                        showEnemy(2,tempJ * 16 + mapX,tempI * 16 + mapY,1,tempI,tempJ);
                                    dieDingJinBi(7,tempI,tempJ);
                                }
                                else if(map.item[tempI][tempJ] == 16)
                                {
                                    deleteEnemy(7,tempI,tempJ);
                                    map.item[tempI][tempJ] = -2;
                                    showEnemy(14,tempJ * 16 + mapX,tempI * 16 + mapY,0,tempI,tempJ);
                                    dieDingJinBi(7,tempI,tempJ);
                                }
                            }
                            if(k == 1 && map.getTileID(k, tempI, tempJ) == 2)
                                {
                                if(map.item[tempI][tempJ] == 3)
                                {
                                    deleteEnemy(7,tempI,tempJ);
                                        map.item[tempI][tempJ] = -2;
                                        showEnemy(12,tempJ * 16 + mapX,tempI * 16 + mapY,0,tempI,tempJ);
                                    dieDingJinBi(7,tempI,tempJ);
                                }
                                }
                            if(k == 1 && map.getTileID(k, tempI, tempJ) == 2)
                            {
                                if(map.item[tempI][tempJ] == 19)
                                {
                                    is_teng = true;
                                    is_upd = true;
                                    is_jinbi = true;
                                    savePZI = tempI;
                                    savePZJ = tempJ;
                                    map.item[tempI][tempJ] = -2;
                                    showDingJinBi(7,3,tempI,tempJ);
                                }
                                else if(map.item[tempI][tempJ] == 5)
                                {
                                    map.item[tempI][tempJ] = -2;
                                    showDingJinBi(7,1,tempI,tempJ);
                                }
                                else if(map.item[tempI][tempJ] == 4)
                                {
                                    map.item[tempI][tempJ] = -4;
                                    showDingJinBi(7,1,tempI,tempJ);
                                }
                            }
                        }
                    }
                    
                }
            }
    }
    public boolean is_right(Sprite sprRole)
    {
        x1 = sprRole.mapx +  sprRole.getColBox(2) ;
        y2 = sprRole.mapy + sprRole.getColBox(3) - 1 +10 - mapY;
        tempI = y2/ 16;
        tempJ = (x1 + (-mapX)) / 16;
        for(int t = 0; t < map.PZ_tileLayerSize; t++)
        {
            if(map.getTilePassage(t,tempI, tempJ) == 1)
                return true;
        }
        return false;
    }

    /*
     * Probes the tiles next to the sprite in direction fx (1 up, 2 down, 3 left, 4 right).
     * Returns true when the sprite is flush against a blocking tile; otherwise moveDS holds
     * the remaining gap. Hitting special tiles from below applies their effects.
     */
    public boolean isPZ(Sprite sprRole, int fx, int sleep) {
        x1 = 0;
        y1 = 0;
        x2 = 0;
        y2 = 0;
        is_pz = false;
        is_pz2 = false;
        moveDS = 0;
        moveTemp = 0;
        boolean z;
        l1: switch (fx) {
            case 1: {
                x1 = sprRole.mapx + sprRole.getAttBox(0) + sprRole.upAdd;
                x2 = sprRole.mapx + sprRole.getAttBox(2) - sprRole.upAdd - 1;
                y1 = sprRole.mapy + sprRole.getColBox(1) - 1 - sleep;
                int i;
                for (i = 0; i < (x2 + -mapX) / 16 - (x1 + -mapX) / 16 + 1; i++) {
                    this.tempI = (y1 + -mapY) / 16;
                    this.tempJ = (x1 + (i * 16) + -mapX) / 16;
                    int j = 0;
                    while (j < map.PZ_tileLayerSize) {
                        if (map.getTilePassage(j, this.tempI, this.tempJ) == 1 || (j == 1 && this.tempI > 0 && this.tempJ > 0 && map.item[this.tempI][this.tempJ] != -1 && map.item[this.tempI][this.tempJ] != 6)) {
                            is_upd = false;
                            y1++;
                            y1 += sleep;
                            y1 += -mapY;
                            if ((sprRole.roleID != 3 && sprRole.roleID != 5 && sprRole.roleID != 0) || ((this.tempI + 1) * 16) - y1 != 0) {
                                moveDS = (byte) Math.abs(((this.tempI + 1) * 16) - y1);
                                z = false;
                                break l1;
                            }
                            is_upd = false;
                            if (j == 1 && map.getTileID(j, this.tempI, this.tempJ) == 5) {
                                if (map.grid[this.tempI][this.tempJ] == 5) {
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    if (sprRole.role_satge != 0) {
                                        map.grid[this.tempI][this.tempJ] = -2;
                                    } else {
                                        this.is_meidingsui = true;
                                        map.grid[this.tempI][this.tempJ] = -4;
                                    }
                                }
                            }
                            if (j == 1) {
                                if (map.item[this.tempI][this.tempJ] == 2) {
                                    is_upd = true;
                                    this.is_dingchumogu = true;
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    deleteEnemy(7, this.tempI, this.tempJ);
                                    if (sprRole.role_satge == 0) {
                                        map.item[this.tempI][this.tempJ] = -2;
                                        showEnemy(2, (this.tempJ * 16) + mapX, (this.tempI * 16) + mapY, 0, this.tempI, this.tempJ);
                                        dieDingJinBi(7, this.tempI, this.tempJ);
                                    } else {
                                        map.item[this.tempI][this.tempJ] = -2;
                                        showEnemy(4, (this.tempJ * 16) + mapX, (this.tempI * 16) + mapY, 0, this.tempI, this.tempJ);
                                        dieDingJinBi(7, this.tempI, this.tempJ);
                                    }
                                } else if (map.item[this.tempI][this.tempJ] == 15) {
                                    is_upd = true;
                                    this.is_dingchumogu = true;
                                    deleteEnemy(7, this.tempI, this.tempJ);
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    map.item[this.tempI][this.tempJ] = -5;
                                    showEnemy(2, (this.tempJ * 16) + mapX, (this.tempI * 16) + mapY, 1, this.tempI, this.tempJ);
                                    dieDingJinBi(7, this.tempI, this.tempJ);
                                } else if (map.item[this.tempI][this.tempJ] == 16) {
                                    is_upd = true;
                                    this.is_dingchumogu = true;
                                    deleteEnemy(7, this.tempI, this.tempJ);
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    map.item[this.tempI][this.tempJ] = -2;
                                    showEnemy(14, (this.tempJ * 16) + mapX, (this.tempI * 16) + mapY, 0, this.tempI, this.tempJ);
                                    dieDingJinBi(7, this.tempI, this.tempJ);
                                }
                            }
                            if (j == 1) {
                                if (map.item[this.tempI][this.tempJ] == 3) {
                                    is_upd = true;
                                    this.is_dingchumogu = true;
                                    deleteEnemy(7, this.tempI, this.tempJ);
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    map.item[this.tempI][this.tempJ] = -2;
                                    showEnemy(12, (this.tempJ * 16) + mapX, (this.tempI * 16) + mapY, 0, this.tempI, this.tempJ);
                                    dieDingJinBi(7, this.tempI, this.tempJ);
                                }
                            }
                            if (j == 1) {
                                if (map.item[this.tempI][this.tempJ] == 19) {
                                    this.is_teng = true;
                                    is_upd = true;
                                    this.is_jinbi = true;
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    map.item[this.tempI][this.tempJ] = -2;
                                    showDingJinBi(7, 3, this.tempI, this.tempJ);
                                } else if (map.item[this.tempI][this.tempJ] == 5) {
                                    is_upd = true;
                                    this.is_jinbi = true;
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    map.item[this.tempI][this.tempJ] = -2;
                                    showDingJinBi(7, 1, this.tempI, this.tempJ);
                                } else if (map.item[this.tempI][this.tempJ] == 4 || map.item[this.tempI][this.tempJ] == -4) {
                                    is_upd = true;
                                    this.is_jinbi = true;
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    map.item[this.tempI][this.tempJ] = -4;
                                    showDingJinBi(7, 1, this.tempI, this.tempJ);
                                }
                            }
                            if (!is_upd) {
                                this.is_meidingsui = true;
                            }
                            z = true;
                            break l1;
                        }
                        j++;
                    }
                }
                // The second pass runs only when the first found no block. It uses the collision
                // box instead of the attack box and tests tile passage only. Its effects also need
                // getTileID 2.
                x1 = sprRole.mapx + sprRole.getColBox(0) + sprRole.upAdd;
                x2 = sprRole.mapx + sprRole.getColBox(2) - sprRole.upAdd - 1;
                y1 = sprRole.mapy + sprRole.getColBox(1) - 1 - sleep;
                for (i = 0; i < (x2 + -mapX) / 16 - (x1 + -mapX) / 16 + 1; i++) {
                    this.tempI = (y1 + -mapY) / 16;
                    this.tempJ = (x1 + (i * 16) + -mapX) / 16;
                    for (int j2 = 0; j2 < map.PZ_tileLayerSize; j2++) {
                        if (map.getTilePassage(j2, this.tempI, this.tempJ) == 1) {
                            y1++;
                            y1 += sleep;
                            y1 += -mapY;
                            if ((sprRole.roleID != 3 && sprRole.roleID != 5 && sprRole.roleID != 0) || ((this.tempI + 1) * 16) - y1 != 0) {
                                moveDS = (byte) Math.abs(((this.tempI + 1) * 16) - y1);
                                z = false;
                                break l1;
                            }
                            if (j2 == 1 && map.getTileID(j2, this.tempI, this.tempJ) == 5) {
                                if (map.grid[this.tempI][this.tempJ] == 5) {
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    if (sprRole.role_satge != 0) {
                                        map.grid[this.tempI][this.tempJ] = -2;
                                    } else {
                                        map.grid[this.tempI][this.tempJ] = -4;
                                    }
                                }
                            }
                            if (j2 == 1 && map.getTileID(j2, this.tempI, this.tempJ) == 2) {
                                if (map.item[this.tempI][this.tempJ] == 2) {
                                    deleteEnemy(7, this.tempI, this.tempJ);
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    if (sprRole.role_satge == 0) {
                                        map.item[this.tempI][this.tempJ] = -2;
                                        showEnemy(2, (this.tempJ * 16) + mapX, (this.tempI * 16) + mapY, 0, this.tempI, this.tempJ);
                                        dieDingJinBi(7, this.tempI, this.tempJ);
                                    } else {
                                        map.item[this.tempI][this.tempJ] = -2;
                                        showEnemy(4, (this.tempJ * 16) + mapX, (this.tempI * 16) + mapY, 0, this.tempI, this.tempJ);
                                        dieDingJinBi(7, this.tempI, this.tempJ);
                                    }
                                } else if (map.item[this.tempI][this.tempJ] == 15) {
                                    deleteEnemy(7, this.tempI, this.tempJ);
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    map.item[this.tempI][this.tempJ] = -5;
                                    showEnemy(2, (this.tempJ * 16) + mapX, (this.tempI * 16) + mapY, 1, this.tempI, this.tempJ);
                                    dieDingJinBi(7, this.tempI, this.tempJ);
                                } else if (map.item[this.tempI][this.tempJ] == 16) {
                                    deleteEnemy(7, this.tempI, this.tempJ);
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    map.item[this.tempI][this.tempJ] = -2;
                                    showEnemy(14, (this.tempJ * 16) + mapX, (this.tempI * 16) + mapY, 0, this.tempI, this.tempJ);
                                    dieDingJinBi(7, this.tempI, this.tempJ);
                                }
                            }
                            if (j2 == 1 && map.getTileID(j2, this.tempI, this.tempJ) == 2 && map.item[this.tempI][this.tempJ] == 3) {
                                deleteEnemy(7, this.tempI, this.tempJ);
                                this.savePZI = this.tempI;
                                this.savePZJ = this.tempJ;
                                map.item[this.tempI][this.tempJ] = -2;
                                showEnemy(12, (this.tempJ * 16) + mapX, (this.tempI * 16) + mapY, 0, this.tempI, this.tempJ);
                                dieDingJinBi(7, this.tempI, this.tempJ);
                            }
                            if (j2 == 1 && map.getTileID(j2, this.tempI, this.tempJ) == 2) {
                                if (map.item[this.tempI][this.tempJ] == 19) {
                                    this.is_teng = true;
                                    is_upd = true;
                                    this.is_jinbi = true;
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    map.item[this.tempI][this.tempJ] = -2;
                                    showDingJinBi(7, 3, this.tempI, this.tempJ);
                                } else if (map.item[this.tempI][this.tempJ] == 5) {
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    map.item[this.tempI][this.tempJ] = -2;
                                    showDingJinBi(7, 1, this.tempI, this.tempJ);
                                } else if (map.item[this.tempI][this.tempJ] == 4 || map.item[this.tempI][this.tempJ] == -4) {
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    map.item[this.tempI][this.tempJ] = -4;
                                    showDingJinBi(7, 1, this.tempI, this.tempJ);
                                }
                            }
                            z = true;
                            break l1;
                        }
                    }
                }
                z = false;
                break;
            }
            case 2:
                if ((sprRole.roleID != 0 || sprRole.actID != 0) && ((sprRole.roleID != 3 || sprRole.actID != 0) && (sprRole.roleID != 5 || sprRole.actID != 0))) {
                    x1 = sprRole.mapx + sprRole.getColBox(0) + sprRole.downAdd;
                    x2 = sprRole.mapx + sprRole.getColBox(2) - sprRole.downAdd - 1;
                    y1 = sprRole.mapy + sprRole.getColBox(3) - 1 + sleep;
                } else {
                    x1 = sprRole.mapx + sprRole.getAttBox(0) + sprRole.downAdd;
                    x2 = sprRole.mapx + sprRole.getAttBox(2) - sprRole.downAdd - 1;
                    y1 = sprRole.mapy + sprRole.getAttBox(3) - 1 + sleep;
                }
                for (int i3 = 0; i3 < (x2 + -mapX) / 16 - (x1 + -mapX) / 16 + 1; i3++) {
                    this.tempI = (y1 + -mapY) / 16;
                    this.tempJ = (x1 + (i3 * 16) + -mapX) / 16;
                    for (int j3 = 0; j3 < map.PZ_tileLayerSize; j3++) {
                        if (this.tempI >= map.tileHSize) {
                            if (!this.is_bao2 && !this.is_bao && sprRole.roleID == 0 && sprRole.actID == 0) {
                                if (is_right(sprRole)) {
                                    sprRole.move(-4, 0);
                                } else {
                                    sprRole.move(4, 0);
                                }
                            }
                            z = false;
                            break l1;
                        }
                        if (map.getTilePassage(j3, this.tempI, this.tempJ) == 1) {
                            y1++;
                            y1 -= sleep;
                            y1 += -mapY;
                            if ((this.tempI * 16) - y1 == 0) {
                                z = true;
                                break l1;
                            }
                            moveDS = (byte) Math.abs((this.tempI * 16) - y1);
                            if (!this.is_bao2 && !this.is_bao && sprRole.roleID == 0 && sprRole.actID == 0) {
                                if (is_right(sprRole)) {
                                    sprRole.move(-4, 0);
                                } else {
                                    sprRole.move(4, 0);
                                }
                            }
                            z = false;
                            break l1;
                        }
                    }
                }
                if (!this.is_bao2 && !this.is_bao && ((sprRole.roleID == 0 || sprRole.roleID == 3 || sprRole.roleID == 5) && sprRole.actID == 0)) {
                    if (is_right(sprRole)) {
                        sprRole.move(-4, 0);
                    } else {
                        sprRole.move(4, 0);
                    }
                }
                z = false;
                break;
            case 3:
                x1 = sprRole.mapx + sprRole.getColBox(0);
                y1 = sprRole.mapy + sprRole.getColBox(1) - mapY;
                y2 = sprRole.mapy + sprRole.getColBox(3) - 1 - mapY;
                for (int i4 = 0; i4 < (y2 / 16) - (y1 / 16) + 1; i4++) {
                    this.tempI = (y1 + (i4 * 16)) / 16;
                    this.tempJ = (x1 + -mapX) / 16;
                    for (int j4 = 0; j4 < map.PZ_tileLayerSize; j4++) {
                        if (map.getTilePassage(j4, this.tempI, this.tempJ) == 1) {
                            x1 += sleep;
                            x1 += -mapX;
                            if (((this.tempJ + 1) * 16) - x1 == 0) {
                                z = true;
                                break l1;
                            }
                            moveDS = (byte) Math.abs(((this.tempJ + 1) * 16) - x1);
                            z = false;
                            break l1;
                        }
                    }
                }
                z = false;
                break;
            case 4:
                x1 = sprRole.mapx + sprRole.getColBox(2);
                y1 = sprRole.mapy + sprRole.getColBox(1) - mapY;
                y2 = sprRole.mapy + sprRole.getColBox(3) - 1 - mapY;
                for (int i5 = 0; i5 < (y2 / 16) - (y1 / 16) + 1; i5++) {
                    this.tempI = (y1 + (i5 * 16)) / 16;
                    this.tempJ = (x1 + -mapX) / 16;
                    for (int j5 = 0; j5 < map.PZ_tileLayerSize; j5++) {
                        if (map.getTilePassage(j5, this.tempI, this.tempJ) == 1) {
                            x1 -= sleep;
                            x1 += -mapX;
                            if ((this.tempJ * 16) - x1 == 0) {
                                z = true;
                                break l1;
                            }
                            moveDS = (byte) Math.abs((this.tempJ * 16) - x1);
                            z = false;
                            break l1;
                        }
                    }
                }
                z = false;
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    public void initjsd() {
        this.tjsq = 0;
        this.v0 = this.chushi;
        this.a = 1;
        this.t = 0;
        this.vt = this.v0 + (this.a * this.t);
    }
	
	public void keyGame() {
		if (is_jinbi) {
			is_jinbi = false;
			if (music_jinBi.music_vol != 0)
				music_jinBi.playMusic();
		}
		if (is_caiguai) {
			is_caiguai = false;
			if (music_caiguai.music_vol != 0)
				music_caiguai.playMusic();
		}
		if (is_dingchumogu) {
			is_dingchumogu = false;
			if (music_dingchumogu.music_vol != 0)
				music_dingchumogu.playMusic();
		}
		if (is_meidingsui) {
			is_meidingsui = false;
			if (music_meidingsui.music_vol != 0)
				music_meidingsui.playMusic();
		}
		if (is_bianxiao) {
			is_bianxiao = false;
			if (music_bianxiao.music_vol != 0)
				music_bianxiao.playMusic();
		}
		if (is_jiaren) {
			is_jiaren = false;
			if (music_jiaren.music_vol != 0)
				music_jiaren.playMusic();
		}
		if (is_dazhaoMusic) {
			is_dazhaoMusic = false;
			if (music_dazhao.music_vol != 0)
				music_dazhao.playMusic();
		}
		if (is_tiao) {
			is_tiao = false;
			if (music_tiao.music_vol != 0)
				music_tiao.playMusic();
		}
		if (is_eatxiezi) {
			is_eatxiezi = false;
			if (music_eatxiezi.music_vol != 0)
				music_eatxiezi.playMusic();
		}
		if (is_zd) {
			is_zd = false;
			if (music_zd.music_vol != 0)
				music_zd.playMusic();
		}
		if (is_zdover) {
			is_zdover = false;
			if (music_zdover.music_vol != 0)
				music_zdover.playMusic();
		}
		if (is_laqi) {
			is_laqi = false;
			if (music != null && music.music_vol != 0 && !music.is_pause)
				music.pauseMusic();
			if (music_laqi.music_vol != 0)
				music_laqi.playMusic();
		}
		if (is_lihuaMusic) {
			if (music != null && music.music_vol != 0 && !music.is_pause)
				music.music_vol = 0;
			if (music_lihua.music_vol != 0)
				music_lihua.playMusic();
		}
		if (is_guoguanMusic) {
			is_lihuaMusic = false;
			is_guoguanMusic = false;
			if (music != null && music.music_vol != 0 && !music.is_pause)
				music.pauseMusic();
			if (music_guoguan.music_vol != 0)
				music_guoguan.playMusic();
		}
		if (is_timezt) {
			Sprite.is_un = false;
			tempzt++;
			if (tempzt == 2) {
				tempzt = 0;
				timeztadd++;
			}
			if (chagezt == 0) {
				if (timeztadd % 2 == 1)
					sprRole = sprRole1;
				else
					sprRole = sprRole0;
				if (timeztadd > 5) {
					sprRole = sprRole1;
					is_timezt = false;
				}
			} else if (chagezt == 1) {
				if (timeztadd % 2 == 1)
					sprRole = sprRole2;
				else
					sprRole = sprRole1;
				if (timeztadd > 5) {
					sprRole = sprRole2;
					is_timezt = false;
				}
			} else if (chagezt == 2) {
				if (timeztadd % 2 == 1) {
					sprRole1.x = sprRole0.x;
					sprRole1.y = sprRole0.y;
					sprRole = sprRole1;
				} else
					sprRole = sprRole0;
				if (timeztadd > 5) {
					sprRole = sprRole0;
					is_timezt = false;
				}
			} else if (chagezt == 3) {
				if (timeztadd % 2 == 1) {
					sprRole2.x = sprRole0.x;
					sprRole2.y = sprRole0.y;
					sprRole = sprRole2;
				} else
					sprRole = sprRole0;
				if (timeztadd > 5) {
					sprRole = sprRole0;
					is_timezt = false;
				}
			}
		} else {
			Sprite.is_un = true;
			if (keyPress[SOFTLEFT]) {
				menuIndex = 0;
				gameState = STATE_SUBMENU;
				clearKey();
			} else {
				if (isdaoju && keyPress[SOFTRIGHT]) {
					gameState = STATE_MARKET;
					clearKey();
				}
				if (keyPress[NUM3]) {
					clearKey();
					is_upa = true;
					keyPress[UP] = true;
					keyPress[RIGHT] = true;
				}
				if (keyPress[NUM1]) {
					clearKey();
					is_upa = true;
					keyPress[UP] = true;
					keyPress[LEFT] = true;
				}
				if (keyPress[POUND]) {
					if (saveData[3] <= 0 && isdaoju) {
						shop_choose_k = 1;
						daojuzanti = true;
					}
					if (sprRole != sprRole1 && sprRole != sprRole2
							&& saveData[3] > 0) {
						changeRoleStage(1);
						saveData[3]--;
						storeSaveData();
					}
					clearKey();
				}
				if (keyPress[STAR]) {
					if (saveData[4] <= 0 && isdaoju) {
						shop_choose_k = 2;
						daojuzanti = true;
					}
					if (sprRole == sprRole1 && sprRole != sprRole2
							&& saveData[4] > 0) {
						changeRoleStage(2);
						saveData[4]--;
						storeSaveData();
					}
					clearKey();
				}
				if (keyPress[0]) {
					tsadd = 300;
					if (dazhao <= 0 && isdaoju) {
						shop_choose_k = 3;
						daojuzanti = true;
					}
					if (!is_bao2 && !is_bao && !is_gameOver && !is_dazhao
							&& dazhao > 0) {
						saveData[1] = saveData[1] - 1;
						dazhao--;
						storeSaveData();
						sprRole3.x = sprRole.x;
						sprRole3.y = sprRole.y;
						is_dazhao = true;
						dazhaotimes = true;
						sprRole3.face = sprRole.face;
						sprRole3.changeState2(0);
					}
					clearKey();
				}
				if (is_bao)
					vt = 6;
				if (!is_bao && !is_dazhao) {
					if (is_teng && !is_baozhu && is_tiankong) {
						if (col(yunX, yunY + 10, 58, 5, sprRole)
								&& (sprRole.mapy + sprRole.getColBox(3)) < (yunY + 30)) {
							is_teng2 = true;
							if (sprRole.y > 285)
								sprRole.setY(285);
							is_okUp = true;
							if (!is_uping)
								is_up = false;
						} else {
							is_okUp = false;
							if (!is_uping)
								move(2, vt);
						}
					} else {
						if (!isPZ(sprRole, 2, vt)) {
							is_okUp = false;
							if (!is_uping) {
								if (moveDS != 0)
									move(2, moveDS);
								else
									move(2, vt);
							}
						} else {
							is_okUp = true;
							if (!is_uping)
								is_up = false;
						}
					}
				}
				if (!is_bao) {
					if (keyPress[UP]) {
						keyPress[UP] = false;
						if (!is_up && is_okUp) {
							is_tiao = true;
							initjsd();
							is_up = true;
							is_uping = true;
							upAdd = 0;
						}
					}

				}

				if (!is_bao && !is_bao2 && keyPress[FIRE] && sprRole.role_satge == 2 && sprRole.actID != 5) {
					int i = 0;
					for (; i < sprZD.length; i++) {
						if (!sprZD[i].isShow) {
							is_zd = true;
							sprZD[i].isShow = true;
							sprRole.changeState(8);
							if (!sprRole.face)
								sprZD[i].setXY(sprRole.mapx + 4,
									sprRole.mapy - 20);
							else
								sprZD[i].setXY(sprRole.mapx - 12,
									sprRole.mapy - 20);
							sprZD[i].face = sprRole.face;
							sprZD[i].zd_face = 2;
							sprZD[i].i_add = 0;
							break;
						}
					}
					keyPress[FIRE] = false;
				}
				if (is_move) {
					if (sprRole.actID == 8) {
						if (sprRole.drawFinish)
							sprRole.changeState(0);
					} else
						sprRole.changeState(0);
				}
				if (keyPress[DOWN] && !is_dazhao && !keyPress[LEFT]
						&& !keyPress[RIGHT]) {
					sprRole.changeState(5);
					if (!is_jinxsd) {
						if (att(jinX + mapX + 6, jinY, 4, 16, sprRole)) {
							is_jinxsd = true;
							is_jinle = true;
							is_zhangda = true;
							addd = 0;
						}
					}

				}
				is_move = true;
				savePZI = 0;
				savePZJ = 0;

				if (is_up) {
					if (upAdd < upHeight && is_uping) {
						vt = v0 - a * t; // 根据时间t，计算向上跳的速度vt:v=v0-a*t
						if (vt <= 6)
							vt = 6; // 如果速度到达最小值，就维持最小值
						upAdd += vt; // 所跳高度累加
						tjsq++; // 跳跃刻度累加
						if (tjsq % 2 == 0)
							t++; // 每两个刻度t加一
						if (isPZ(sprRole, 1, vt)) {
							v0 = vt; // 验证是否碰到障碍,碰到的话将初速度置为当前速度
							t = 0; // 将临时时间置为0
							is_uping = false; // 关闭跳跃动作
						} else {
							if (moveDS != 0) {
								move(1, moveDS);
							} else {
								move(1, vt); // 否则向上移动vt
							}
						}
						sprRole.changeState(2);
					} else {
						if (is_uping) {
							v0 = vt;
							t = 0;
							is_uping = false;
						}
						vt = v0 + a * t;// 根据时间t，计算向下跳的速度vt:v=v0+a*t
						t++;
						if (vt >= chushi)
							vt = chushi; // 到达最大值就维持
						upAdd -= vt;
						if (upAdd == 0) {
							is_up = false; // 关闭跳跃
						}
					}
				} else {
					liancai = 1;
					if (is_upa) {
						if (key_jump_k == 0 && key_jump_I == 0) {
							for (int iq = 0; iq < 12; iq++)
								keyPress[iq] = false;
						}
						key_jumpk = 0;
						is_upa = false;
						if (!is_jinwoa)
							keyPress[RIGHT] = false;
						if (!is_jinwoaL)
							keyPress[LEFT] = false;
					}
					upHeight = 80;
					vt = chushi;// 重设速度
				}

				if (!is_bao && sprRole.mapy <= 260) {
					if (keyPress[LEFT]) {
						jsq1++;
						if (jsq1 % jsd == 0) {
							if (sleep + leftAdd < 6)
								leftAdd++;
						}
						move(3, sleep + leftAdd);
					} else if (keyPress[RIGHT]) {
						jsq0++;
						if (jsq0 % jsd == 0) {
							if (sleep + rightAdd < 6)
								rightAdd++;
						}
						move(4, sleep + rightAdd);
					} else {
						rightAdd = 0;
						jsq0 = 0;
						leftAdd = 0;
						jsq1 = 0;
					}
				}

				ai_enemy();// 敌人AI
				if (is_boss) {
					ai_boss1();
					ai_huoQiu();
				}
				ai_zd();

				if (!is_gameOver) {
					if (sprRole.mapy - 88 > 260) {
						roleDie();
					}
				}

				if (is_xsd) {
					if ((sprRole.mapy + sprRole.getColBox(3)) >= 196
							&& sprRole.mapx > 440) {
						is_chule = true;
						is_zhangda = true;
						addd = 0;
					}
				}
			}
		}
	}
	public void ai_huoQiu() {
		for (int i = 0; i < sprHuoQiu.length; i++) {
			if (!is_dazhao && !is_gameOver && col_col(sprHuoQiu[i], sprRole)) {
				roleDie2();
			} else {
				if (!sprHuoQiu[i].face) {
					ZD_SDX = 4;
					if (sprHuoQiu[i].zd_face == 2) {
						if (!isPZ(sprHuoQiu[i], 2, ZD_SDY))
						{
							if (moveDS != 0)
								sprHuoQiu[i].move(ZD_SDX, moveDS);
							else
								sprHuoQiu[i].move(ZD_SDX, ZD_SDY);
							if (isPZ(sprHuoQiu[i], 4, ZD_SDX))
								sprHuoQiu[i].isShow = false;
							else
							{
								if (moveDS != 0)
									sprHuoQiu[i].isShow = false;
							}
						} else {
							sprHuoQiu[i].i_add = 0;
							sprHuoQiu[i].zd_face = 1;
							sprHuoQiu[i].move(ZD_SDX, -ZD_SDY);
						}
					} else if (sprHuoQiu[i].zd_face == 1) {
						sprHuoQiu[i].i_add += ZD_SDY;
						if (sprHuoQiu[i].i_add < ZD_HEIGHT) {
							sprHuoQiu[i].move(ZD_SDX, -ZD_SDY);
							if (isPZ(sprHuoQiu[i], 4, ZD_SDX))
								sprHuoQiu[i].isShow = false;
							else {
								if (moveDS != 0)
									sprHuoQiu[i].isShow = false;
							}
						} else {
							sprHuoQiu[i].i_add = 0;
							sprHuoQiu[i].zd_face = 2;
							sprHuoQiu[i].move(ZD_SDX, ZD_SDY);
						}
					}
					if (sprHuoQiu[i].mapx < -4 || sprHuoQiu[i].mapx > 484
							|| sprHuoQiu[i].mapy < -4 || sprHuoQiu[i].mapy > 264) {
						sprHuoQiu[i].isShow = false;
					}
				} else {
					ZD_SDX = -4;
					if (sprHuoQiu[i].zd_face == 2) {
						if (!isPZ(sprHuoQiu[i], 2, ZD_SDY))
						{
							if (moveDS != 0)
								sprHuoQiu[i].move(ZD_SDX, moveDS);
							else
								sprHuoQiu[i].move(ZD_SDX, ZD_SDY);
							if (isPZ(sprHuoQiu[i], 3, ZD_SDX))
								sprHuoQiu[i].isShow = false;
							else {
								if (moveDS != 0)
									sprHuoQiu[i].isShow = false;
							}
						} else {
							sprHuoQiu[i].i_add = 0;
							sprHuoQiu[i].zd_face = 1;
							sprHuoQiu[i].move(ZD_SDX, -ZD_SDY);
						}
					} else if (sprHuoQiu[i].zd_face == 1) {
						sprHuoQiu[i].i_add += ZD_SDY;
						if (sprHuoQiu[i].i_add < ZD_HEIGHT) {
							sprHuoQiu[i].move(ZD_SDX, -ZD_SDY);
							if (isPZ(sprHuoQiu[i], 3, ZD_SDX))
								sprHuoQiu[i].isShow = false;
							else {
								if (moveDS != 0)
									sprHuoQiu[i].isShow = false;
							}
						} else {
							sprHuoQiu[i].i_add = 0;
							sprHuoQiu[i].zd_face = 2;
							sprHuoQiu[i].move(ZD_SDX, ZD_SDY);
						}
					}
					if (sprHuoQiu[i].mapx < -4 || sprHuoQiu[i].mapx > 484
							|| sprHuoQiu[i].mapy < -4 || sprHuoQiu[i].mapy > 264) {
						sprHuoQiu[i].isShow = false;
					}
				}
			}
		}
	}

	public void ai_boss1() {
		if(sprBoss.ai_id==10) {//消失过关
			sprBoss.jsq++;
			if(sprBoss.jsq>20) {
				if(!is_guoGuan) {
					level++;
					if(music_laqi.music_vol>0){
						is_guoguanMusic=true;
					}
				}
				is_guoGuan=true;
			}
		}
		else if(is_ding) {
			sprBoss.changeAI(5);
			sprBoss.changeState(3);
			sprBoss.life-=2;
			if(sprBoss.life<=0){
				sprBoss.jsq=0;
				sprBoss.changeAI(10);
				sprBoss.changeState2(10);
			}
		}
		else {
		if(is_dazhao&&sprBoss.ai_id!=5&&sprBoss.ai_id!=9) {
			sprBoss.changeAI(0);
			sprBoss.changeState(0);
			sprBoss.i_add=0;
		}
		if(sprBoss.ai_id==0||sprBoss.ai_id==1||sprBoss.ai_id==4||sprBoss.ai_id==11||sprBoss.ai_id==8) {
			if(is_gameOver)return;
			//角色从上方落下时可踩boss
			if(!is_uping&&sprRole.mapy+sprRole.getColBox(3)<=sprBoss.mapy+sprBoss.getAttBox(1)+28) {
			if(col_att(sprRole,sprBoss)) {
				sprBoss.life--;
				beiTan();
				sprBoss.changeAI(5);
				sprBoss.changeState2(3);
				if(sprBoss.life<=0) {
					sprBoss.jsq=0;
					sprBoss.changeAI(10);
					sprBoss.changeState2(10);
				}
				return;
			}
			}else {
			if(!is_uping&&col_col(sprBoss,sprRole)&&!is_wudi) {
				roleDie2();
			}
			}
		}
		if(sprBoss.ai_id==12) {
			if(col_col(sprBoss,sprRole)&&!is_wudi) {
				roleDie2();
			}
		}
		
		if(sprBoss.ai_id==0||sprBoss.ai_id==1||sprBoss.ai_id==4||sprBoss.ai_id==11) {
			int i;
			for( i=0; i <sprZD.length &&sprBoss.actID!=3&&sprBoss.actID!=4; i++) {
				if(sprZD[i].isShow) {
					sprBoss.changeAI(5);
					sprBoss.changeState2(3);
					break;
				}
			}
		}
		if(sprBoss.ai_id!=10){
		for (int i = 0; i < sprZD.length; i++) {
			if(sprZD[i].isShow) {
				if(col_col(sprBoss,sprZD[i])) {
					is_zdover=true;
					sprZD[i].isShow=false;
					break;
				}
			}
		}
		}
		
		switch (sprBoss.ai_id) {
		case 0:
			sprBoss.jsq ++ ;
			if(sprBoss.jsq>20) {
				sprBoss.jsq=0;
				sprBoss.changeAI(1);
				sprBoss.changeState2(1);
			}
			if(is_dazhao) {
				sprBoss.changeAI(0);
				sprBoss.changeState(0);
				sprBoss.i_add=0;
			}
			break;
		case 1:
			if(!is_dazhao) {
			if(sprBoss.face) {
				if(sprBoss.mapx<=25) {
					sprBoss.trunAround(false);
				}else {
				sprBoss.move(-bossSleep, 0);
				}
			}else {
				if(sprBoss.mapx>=boss0_initX) {
					sprBoss.trunAround(true);
				}else {
				sprBoss.move(bossSleep, 0);
				}
			}
			}
			if(boos_live>=2) {
				if(Math.abs(sprBoss.mapx-sprRole.mapx)<60) {
					sprBoss.changeAI(4);
					sprBoss.changeState2(8);
				}else if(boos_live>=4&&getBFB(5)){
					sprBoss.changeAI(8);
					sprBoss.changeState2(7);
				}
			}
			if(getBFB(1)) {
				sprBoss.changeAI(5);
				sprBoss.changeState2(3);
			}
			if(is_dazhao) {
				sprBoss.changeAI(0);
				sprBoss.changeState(0);
				sprBoss.i_add=0;
			}
			break;
			case 4:
				 
				if(sprBoss.drawFinish) {
					sprBoss.changeAI(0);
					sprBoss.changeState2(0);
					sprBoss.i_add=0;//进入下一阶段前重新定时
					
				}
				
				break;
				
			case 5:
				if(!is_uping&&col_col(sprBoss,sprRole)&&!is_wudi) {
					roleDie2();
				}
				 
				if(sprBoss.drawFinish) {
					sprBoss.changeAI(9);
					sprBoss.changeState2(4);
				}
				
				break;
				
			case 8:
				if(sprBoss.drawFinish) {
					sprBoss.changeAI(12);
					sprBoss.changeState2(9);
				}
				break;
				
			case 9:
				if(!is_gameOver) {
				if(!is_uping&&col_col(sprBoss,sprRole)&&!is_wudi) {
					roleDie2();
				}
				sprBoss.i_add++;
				if(sprBoss.i_add>40) {
					int i;
					for( i=0; i <sprZD.length; i++) {
						if(sprZD[i].isShow) {

							break;
						}
					}
					if(i==sprZD.length){
						sprBoss.i_add=0;
						if(sprBoss.mapx<sprRole.mapx) {
							sprBoss.trunAround(false);
						}else {
							sprBoss.trunAround(true);
						}
						boolean is_jin=getBFB(50);
						if((boos_live==3||boos_live==5)&&is_jin) {							
							if(boos_live==3) {
								sprBoss.time=(byte)getRandom(1, 2);
							}else {
								sprBoss.time=(byte)getRandom(2, 3);
							}
							sprBoss.changeAI(11);
							sprBoss.changeState2(5);
							
						}else {
							sprBoss.changeAI(1);
							sprBoss.changeState2(1);
						}
					}
					
				}
				}
				
				break;
				
			case 10:
				sprBoss.jsq ++ ;
				if(sprBoss.jsq>20) {
					if(!is_guoGuan) {
						level++;
						if(music_laqi.music_vol>0){
							is_guoguanMusic=true;
						}
					}
					is_guoGuan=true;
				}
				
			break;
			case 11:
					
					if(sprBoss.zhenID==9&&sprBoss.t2==0) {
						for (int i = 0; i < sprHuoQiu.length; i++) {
							if(!sprHuoQiu[i].isShow) {
								sprBoss.time--;
								sprHuoQiu[i].isShow=true;
								if(sprBoss.face) {
									sprHuoQiu[i].setXY(sprBoss.mapx-35, sprBoss.mapy-20);
									sprHuoQiu[i].face=true;
								}else {
									sprHuoQiu[i].setXY(sprBoss.mapx+20, sprBoss.mapy-20);
									sprHuoQiu[i].face=false;
								}
								break;
							}
							
						}
					}
						
					if(sprBoss.drawFinish&&sprBoss.time==0) {
						sprBoss.changeAI(1);
						sprBoss.changeState2(1);
					}
					if(is_dazhao) {
						for (int i = 0; i < sprHuoQiu.length; i++) {
								sprHuoQiu[i].isShow=false;
							}
						sprBoss.changeAI(0);
						sprBoss.changeState(0);
						sprBoss.i_add=0;
						
					}

				break;
				
			case 12:
				sprBoss.i_add2++;
				if(sprBoss.i_add2>40) {
					sprBoss.changeAI(0);
					sprBoss.changeState2(0);
					sprBoss.i_add2=0;
				}else {
				if(!is_dazhao) {
				if(sprBoss.face) {
					if(sprBoss.mapx<=25) {
						sprBoss.trunAround(false);
					}else {
					sprBoss.move(-bossSleep*2-2, 0);
					}
				}else {
					if(sprBoss.mapx>=boss0_initX) {
						sprBoss.trunAround(true);
					}else {
					sprBoss.move(bossSleep*2+2, 0);
					}
				}
				}
				}
				
				break;
		default:
			break;
		}
	}
	
	}

	public void roleDie() {
		if(is_teng||is_gameOver||is_test||sprRole.isWuDi) return;
		is_diejin = true;
		music.pauseMusic();
		is_die = true;
		life--;
		saveData[2]--;
		storeSaveData();
		is_gameOver = true;
		for (int i = 0; i < sprZD.length; i++) {
			sprZD[i].isShow = false;
		}
		sprRole.changeState2(4);
	}
	
	public void roleDie2() {
		if(is_teng||is_gameOver||is_test) return;
		if(sprRole.roleID==3||sprRole.roleID==5){
			if(sprRole.roleID==3){
				initZt(2);
			}else{
				initZt(3);
			}
			sprRole0.face = sprRole.face;
			sprRole0.x = sprRole.x;
			sprRole0.y = sprRole.y;
			sprRole0.zhenID=sprRole.zhenID;
			sprRole0.actID=sprRole.actID;
			sprRole = sprRole0;
			sprRole.isWuDi=true;
			sprRole.wudiAdd=0;
			is_bianxiao=true;
		}else{
			roleDie();
		}
	}
	
	public void ai_zd() {
		for (int i = 0; i < sprZD.length; i++) {
			if(sprZD[i].isShow) {
				if (sprZD[i].face==false) {
					ZD_SDX = 8;
					if (sprZD[i].zd_face == 2) {//向右下
						if (!isPZ(sprZD[i], 2,ZD_SDY)) {
							if(moveDS!=0){
								sprZD[i].move(ZD_SDX, moveDS);
							}else{
								sprZD[i].move(ZD_SDX, ZD_SDY);
							}
							if (isPZ(sprZD[i], 4,ZD_SDX)) {
								sprZD[i].isShow = false;
								is_zdover=true;
							}else	if(moveDS!=0){
								sprZD[i].isShow = false;
								is_zdover=true;
							}
						} else {
							sprZD[i].i_add=0;
							sprZD[i].zd_face = 1;
							
							sprZD[i].move(ZD_SDX,- ZD_SDY);
						}
					} else if (sprZD[i].zd_face == 1) {// 右上
						sprZD[i].i_add+=ZD_SDY;
						if (sprZD[i].i_add<ZD_HEIGHT) {
							sprZD[i].move(ZD_SDX, -ZD_SDY);
							
							if (isPZ(sprZD[i], 4,ZD_SDX)) {
								sprZD[i].isShow = false;
								is_zdover=true;
							}	else	if(moveDS!=0){
								sprZD[i].isShow = false;
								is_zdover=true;
							}
						} else {
							sprZD[i].i_add=0;
							sprZD[i].zd_face = 2;
							sprZD[i].move(ZD_SDX, ZD_SDY);
						}
					}
					if (sprZD[i].mapx < -4 || sprZD[i].mapx > 484 || sprZD[i].mapy < -4 || sprZD[i].mapy > 264) {
						sprZD[i].isShow = false;
					}
				} else {// 向左
					ZD_SDX = -8;
					if (sprZD[i].zd_face == 2) {// 左下
						if (!isPZ(sprZD[i], 2,ZD_SDY)) {
							if(moveDS!=0){
								sprZD[i].move(ZD_SDX, moveDS);
							}else{
								sprZD[i].move(ZD_SDX, ZD_SDY);
							}
							if (isPZ(sprZD[i], 3,ZD_SDX)) {
								sprZD[i].isShow = false;
								is_zdover=true;
							}	else	if(moveDS!=0){
								sprZD[i].isShow = false;
								is_zdover=true;
							}
						} else {
							sprZD[i].i_add=0;
							sprZD[i].zd_face = 1;
							sprZD[i].move(ZD_SDX, -ZD_SDY);
						}
					} else if (sprZD[i].zd_face == 1) {// 左上
						sprZD[i].i_add+=ZD_SDY;
						if (sprZD[i].i_add<ZD_HEIGHT) {
							sprZD[i].move(ZD_SDX, -ZD_SDY);
							if (isPZ(sprZD[i], 3,ZD_SDX)) {
								sprZD[i].isShow = false;
								is_zdover=true;
							}	else	if(moveDS!=0){
								sprZD[i].isShow = false;
								is_zdover=true;
							}
						} else {
							sprZD[i].i_add=0;
							sprZD[i].zd_face = 2;
							sprZD[i].move(ZD_SDX,ZD_SDY);
						}
					}
					if (sprZD[i].mapx < -4 || sprZD[i].mapx > 484 || sprZD[i].mapy < -4 || sprZD[i].mapy > 264) {
						sprZD[i].isShow = false;
					}
				}	
			}
		}
	}

	public void beiTan(){
		is_caiguai=true;
		// liancai doubles with each stomp in a row: 1, 2, 4 … It multiplies the score of the next
		// stomped enemy.
		liancai*=2;
		is_up=true;
		is_uping=true;
		upAdd=0;
		upHeight=32;
		initjsd();
	}
	
	public void ai_yunguai(Sprite spr) {
		if(is_gameOver) {
			spr.changeState(0);
			return;
		}
		if(spr.actID==2) {
			spr.jsq++;
			if(spr.jsq>4) {
				spr.move(0, 8);	
			}else {
				spr.move(0, -4);
			}
			if(spr.mapy>285) {
				spr.isDie=true;
				spr.isShow=false;
			}   
		}else {
		if(is_ding&&(spr.mapx>=-40)&&(spr.mapx<=490)) {
			showFen(spr);
			spr.changeState2(2);
			return;
		}
		if(is_uping||spr.mapy+spr.getColBox(3)-10<sprRole.mapy+sprRole.getColBox(3)-8) {
			if(col_col(spr,sprRole)&&!is_wudi) {
				if(is_xingxing){
					showFen(spr);
					spr.changeState2(2);
					return;
				}
				roleDie2();
			}
		}else {
		if(col_col(spr,sprRole)) {
			spr.fenshu*=liancai;
			showFen(spr);
			spr.changeState2(2);
			beiTan();
			return;
		}
		}
		for (int i = 0; i < sprZD.length; i++) {
			if(sprZD[i].isShow&&!spr.showfenshu) {
				if(col_col(spr,sprZD[i])) {
					is_zdover=true;
					sprZD[i].isShow=false;
					showFen(spr);
					spr.changeState2(2);
					return;
				}
			}
		}
		switch (spr.ai_id) {
		case 1:
			if(mapX<-1200) {
				spr.isWuDiA=true;
			}
			if(mapX>=-1200) {
				spr.isWuDiA=false;
				spr.i_add=0;
			}
			if(spr.isWuDiA) {
				if(spr.mapx2>1000) {
					spr.x=spr.mapx2+mapX;
					spr.move(-4, 0);
					spr.trunAround(true);
					spr.mapx2=spr.x-mapX;
				}
				return;
			}
			spr.x=spr.mapx2+mapX;
			if(spr.face) {
				if(spr.mapx<sprRole.mapx-100) {
					spr.move(4, 0);
					spr.trunAround(false);
				}else {
					spr.move(-4, 0);
				}
			}else {
				if( spr.mapx>sprRole.mapx+100) {
					spr.move(-4, 0);
					spr.trunAround(true);
				}else {
					spr.move(4, 0);
				}
			}
			spr.mapx2=spr.x-mapX;
			if(spr.jsq==0&&spr.face&&sprRole.mapx>=spr.mapx-85) {
				spr.jsq=1;
				spr.changeAI(4);
				spr.changeState(1);
			}else if(spr.jsq==1&&!spr.face&&spr.mapx+85>=sprRole.mapx) {
				spr.jsq=0;
				spr.changeAI(4);
				spr.changeState(1);
			}
			break;
		case 4:
			if(spr.zhenID==5){
				if(spr.face){
					showEnemy3(18, spr.mapx-40, spr.mapy-40,spr.face);
				}else{
					showEnemy3(18, spr.mapx+5, spr.mapy-40,spr.face);
				}
			}
			if(spr.drawFinish) {
				spr.changeAI(1);
				spr.changeState(0);
			}
			break;
		default:
			break;
		}
		}
	}
	
	public void ai_yunguaigj(Sprite spr) {
		if(col_col(spr, sprRole)&&!is_wudi) {
			spr.isDie=true;
			if(!is_xingxing){
				roleDie2();
			}
		}else {
		if(spr.face) {
			spr.move(-2, 0);
		}else {
			spr.move(2, 0);
		}
		if(!isPZ(spr,2, tiaoSleep)){
			if(moveDS==0){
				moveEnemy(spr, 2,8);
			}else{
				moveEnemy(spr, 2, moveDS);
			}
		}else {
			spr.isDie=true;
		}
		if(spr.mapy>=260) {
			spr.isDie=true;
		}
		}
	}

	//飞舞鬼
	public void ai_feiwugui(Sprite spr) {
		if(is_gameOver) return;
		if(is_ding&&(spr.mapx>=-40)&&(spr.mapx<=490)) {
			showFen(spr);
			showEnemy2(9,spr.mapx-10,spr.mapy+20,5,tempI, tempJ,spr.mapx2+2);
			spr.isDie=true;
			return;
		}
		if(is_uping||spr.mapy+spr.getColBox(1)+15<sprRole.mapy+sprRole.getColBox(3)) {
			if(col_col(spr,sprRole)&&!is_wudi) {
				if(is_xingxing){
					showFen(spr);
					showEnemy2(9,spr.mapx-10,spr.mapy+20,5,tempI, tempJ,spr.mapx2+2);
					spr.isDie=true;
					return;
				}
				roleDie2();
			}
		}else {
		if(col_col(spr,sprRole)) {
			spr.fenshu*=liancai;
			showFen(spr);
			spr.move(0, wguiy);
			showEnemy2(9,spr.mapx,spr.mapy,1,tempI, tempJ,spr.mapx2+2);
			spr.isDie=true;
			beiTan();
			return;
		}
		}
		for (int i = 0; i < sprZD.length; i++) {
			if(sprZD[i].isShow&&!spr.showfenshu) {
				if(col_col(spr,sprZD[i])) {
					is_zdover=true;
					sprZD[i].isShow=false;
					showFen(spr);
					showEnemy2(9,spr.mapx-10,spr.mapy+20,5,tempI, tempJ,spr.mapx2+2);
					spr.isDie=true;
					break;
				}
			}
		}
		spr.x=spr.mapx2+mapX;
		if(spr.zd_face ==1) {
			spr.i_add ++;
			if(spr.i_add*wguiy>=wguiyl) {
				spr.i_add =0;
				spr.zd_face=2;
				spr.move(0, wguiy);
			}else {
				spr.move(0, -wguiy);
			}
		}else if(spr.zd_face ==2) {
			spr.i_add ++;
			if( isPZ(spr ,2,wguiy)||spr.i_add*wguiy>wguiyl) {
				spr.i_add =0;
				spr.zd_face=1;
				spr.move(0, -8);
			}else {
				if(moveDS!=0){
					spr.move(0, moveDS);
				}else{
					spr.move(0, wguiy);
				}
			}
		}
		spr.mapx2=spr.x-mapX;
		
	}

  public void ai_wugui(Sprite spr)
  {
    if (spr.mapx2 < -50)
      return;
    if (is_gameOver)
    {
      if ((spr.actID != 4) || (!spr.drawFinish)) return;
      spr.isDie = true;
      spr.isShow = false;
      return;
    }
    if ((spr.ai_id == 3) || (spr.ai_id == 2) || (spr.ai_id == 13))
    {
      for (int i = 0; i < map.vEnemy.size(); i++)
      {
        spr2 = ((Sprite)map.vEnemy.elementAt(i));
        if ((spr2.actID != 6) && (spr2.mapx != spr.mapx) && (spr2.isShow) && (spr2.roleID == 9) && (spr2.ai_id == 3) && (col_col(spr, spr2))) {
          showFen(spr);
          spr.changeState2(6);
          showFen(spr2);
          spr2.changeState2(6);
          return;
        }
      }
    }

    switch (spr.ai_id) {
    case 1:
      if (spr.actID == 5) {
        spr.jsq += 1;
        if (spr.jsq > 4)
          spr.move(0, 8);
        else {
          spr.move(0, -4);
        }
        if (spr.mapy > 295) {
          spr.isDie = true;
          spr.isShow = false;
        }
      }
      else if (spr.actID == 4) {
        if (spr.drawFinish) {
          spr.isDie = true;
          spr.isShow = false;
        }
      }
      else if ((is_ding) && (spr.mapx >= -40) && (spr.mapx <= 490)) {
        showFen(spr);
        spr.changeState2(5);
      }
      else {
        for (int i = 0; i < map.vEnemy.size(); i++) {
          spr2 = ((Sprite)map.vEnemy.elementAt(i));
          if ((spr2.isShow) && (spr2.roleID == 9) && (spr2.ai_id == 3) && (col_col(spr, spr2))) {
            showFen(spr);
            spr.changeState2(4);
            break;
          }
        }
        if (spr.actID == 4)
          return;
        else if ((!is_uping) && (spr.mapy + spr.getColBox(3) - 10 >= sprRole.mapy + sprRole.getColBox(3) - 8))
        {
          if (col_col(spr, sprRole))
          {
            // liancai multiplies the award before it is shown.
            spr.fenshu *= liancai;
            showFen(spr);
            spr.changeState2(2);
            spr.changeAI(2);
            beiTan();
            return;
          }
        }
        else if ((!is_uping) && (col_col(spr, sprRole)) && (!is_wudi)) {
          if (is_xingxing) {
            showFen(spr);
            spr.changeState2(5);
            return;
          }
          roleDie2();
        }
        for (int i = 0; (i < sprZD.length) && (!spr.showfenshu); i++) {
          if (!sprZD[i].isShow) continue; if (!col_col(spr, sprZD[i])) continue;
          is_zdover = true;
          sprZD[i].isShow = false;
          showFen(spr);
          spr.changeState2(4);
          break;
        }
        if (spr.actID != 4)
        {
          if ((savePZI != 0) || 
            (savePZJ != 0)) {
            int xx = mapX + savePZJ * 16;
            int yy = mapY + savePZI * 16 - 16;
            if (col(xx, yy, 16, 16, spr)) {
              showFen(spr);
              spr.changeState2(5);
              return;
            }
          }

          spr.x = (spr.mapx2 + mapX);

          if (isPZ(spr, 2, tiaoSleep)) {
            if (!spr.face) {
              if (!moveEnemy(spr, 4, 2)) {
                spr.trunAround(true);
              } else {
                spr.move(12, 0);
                if (!isPZ(spr, 2, tiaoSleep)) {
                  spr.trunAround(true);
                  if (!moveEnemy(spr, 3, 2))
                    spr.trunAround(false);
                }
                spr.move(-12, 0);
              }
            } else if (!moveEnemy(spr, 3, 2)) {
              spr.trunAround(false);
            } else {
              spr.move(-12, 0);
              if (!isPZ(spr, 2, tiaoSleep)) {
                spr.trunAround(false);
                if (!moveEnemy(spr, 4, 2))
                  spr.trunAround(true);
              }
              spr.move(12, 0);
            }
          }
          else {
            if (moveDS == 0) moveEnemy(spr, 2, tiaoSleep);
            else {
              moveEnemy(spr, 2, moveDS);
            }

          }

          spr.mapx2 = (spr.x - mapX);
        }
      }
      break;
    case 2:
      if (spr.actID == 6) {
        spr.jsq += 1;
        if (spr.jsq > 4)
          spr.move(0, 8);
        else {
          spr.move(0, -4);
        }
        if (spr.mapy > 295) {
          spr.isDie = true;
          spr.isShow = false;
        }
      }
      else if ((is_ding) && (spr.mapx >= -40) && (spr.mapx <= 490)) {
        showFen(spr);
        spr.changeState2(6);
      }
      else {
        if (col_col(spr, sprRole)) {
          if (!is_wudi) {
            if (is_xingxing) {
              showFen(spr);
              spr.changeState2(6);
            } else {
              spr.jsq = 0;
              spr.changeState2(3);
              spr.changeAI(3);
              if (sprRole.mapx + sprRole.getColBox(0) + 6 > spr.mapx + spr.getColBox(0) + 10)
                spr.trunAround(true);
              else
                spr.trunAround(false);
            }
            return;
          }
        }
        spr.i_add2 += 1;
        if (spr.i_add2 > 60) {
          spr.i_add2 = 0;
          spr.changeState2(3);
          spr.changeAI(13);
          return;
        }
        for (int i = 0; (i < sprZD.length) && (!spr.showfenshu); i++) {
          if (!sprZD[i].isShow) continue; if (!col_col(spr, sprZD[i])) continue;
          is_zdover = true;
          sprZD[i].isShow = false;
          showFen(spr);
          spr.changeState2(6);
          break;
        }

        if ((savePZI != 0) || 
          (savePZJ != 0)) {
          int xx = mapX + savePZJ * 16;
          int yy = mapY + savePZI * 16 - 16;
          if (col(xx, yy, 16, 16, spr)) {
            showFen(spr);
            spr.changeState2(6);
            return;
          }
        }
      }
      break;
    case 3:
      if (spr.actID == 6) {
        spr.jsq += 1;
        if (spr.jsq > 4)
          spr.move(0, 8);
        else {
          spr.move(0, -4);
        }
        if (spr.mapy > 295) {
          spr.isDie = true;
          spr.isShow = false;
        }
      }
      else if (spr.actID == 4) {
        if (spr.drawFinish) {
          spr.isDie = true;
          spr.isShow = false;
        }
      }
      else if ((is_ding) && (spr.mapx >= -40) && (spr.mapx <= 490)) {
        showFen(spr);
        spr.changeState2(6);
      }
      else {
        if ((!is_uping) && (spr.mapy + spr.getColBox(1) >= sprRole.mapy + sprRole.getColBox(3) - 8))
        {
          if (col_col(spr, sprRole)) {
            beiTan();
            spr.ai_id = 2;
            spr.changeState2(2);
            return;
          }
        }
        else if ((spr.jsq++ > 5) && (col_col(spr, sprRole)) && (!is_wudi)) {
          if (is_xingxing) {
            showFen(spr);
            spr.changeState2(6);
            return;
          }
          roleDie2();
        }
        for (int i = 0; (i < sprZD.length) && (!spr.showfenshu); i++) {
          if (!sprZD[i].isShow) continue; if (!col_col(spr, sprZD[i])) continue;
          is_zdover = true;
          sprZD[i].isShow = false;
          showFen(spr);
          spr.changeState2(6);
          break;
        }

        if (savePZI != 0 || 
          savePZJ != 0) {
          int xx = mapX + savePZJ * 16;
          int yy = mapY + savePZI * 16 - 16;
          if (col(xx, yy, 16, 16, spr)) {
            showFen(spr);
            spr.changeState2(6);
            return;
          }
        }

        spr.x = (spr.mapx2 + mapX);

        if (!isPZ(spr, 2, tiaoSleep)) {
          if (moveDS == 0) moveEnemy(spr, 2, tiaoSleep);
          else {
            moveEnemy(spr, 2, moveDS);
          }
        }
        if (!spr.face) {
          if (!moveEnemy(spr, 4, 10)) spr.trunAround(true);
        }
        else if (!moveEnemy(spr, 3, 10)) { spr.trunAround(false);
        }
        spr.mapx2 = (spr.x - mapX);

        if (spr.mapx - mapX <= 10) spr.trunAround(true); 
      }
      break;
    case 13:
      if (spr.actID == 6) {
        spr.jsq += 1;
        if (spr.jsq > 4)
          spr.move(0, 8);
        else {
          spr.move(0, -4);
        }
        if (spr.mapy > 295) {
          spr.isDie = true;
          spr.isShow = false;
        }
      }
      else if (spr.actID == 4) {
        if (spr.drawFinish) {
          spr.isDie = true;
          spr.isShow = false;
        }
      }
      else {
        spr.i_add2 += 1;
        if (spr.i_add2 > 10) {
          spr.i_add2 = 0;
          spr.changeState2(1);
          spr.changeAI(1);
          return;
        }

        if ((is_ding) && (spr.mapx >= -40) && (spr.mapx <= 490)) {
          showFen(spr);
          spr.changeState2(6);
        }
        else {
          if ((!is_uping) && (spr.mapy + spr.getColBox(1) >= sprRole.mapy + sprRole.getColBox(3) - 8))
          {
            if (col_col(spr, sprRole)) {
              beiTan();
              spr.ai_id = 2;
              spr.changeState2(2);
              return;
            }
          }
          else if ((spr.jsq++ > 5) && (col_col(spr, sprRole)) && (!is_wudi)) {
            if (is_xingxing) {
              showFen(spr);
              spr.changeState2(6);
              return;
            }
            roleDie2();
          }
          for (int i = 0; (i < sprZD.length) && (!spr.showfenshu); i++) {
            if (!sprZD[i].isShow) continue; if (!col_col(spr, sprZD[i])) continue;
            is_zdover = true;
            sprZD[i].isShow = false;
            showFen(spr);
            spr.changeState2(6);
            break;
          }

          if (savePZI != 0 || 
            savePZJ != 0) {
            int xx = mapX + savePZJ * 16;
            int yy = mapY + savePZI * 16 - 16;
            if (col(xx, yy, 16, 16, spr)) {
              showFen(spr);
              spr.changeState2(6);
              return;
            }

          }

          spr.x = (spr.mapx2 + mapX);
          spr.mapx2 = (spr.x - mapX);

          if (spr.mapx - mapX <= 10) spr.trunAround(true);
        }
      }
      break;
    }
  }

  public void ai_spr_mogu(Sprite spr)
  {
    if (spr.actID == 1) {
      if (spr.drawFinish) {
        spr.isDie = true;
        spr.isShow = false;
      }
    }
    else if (!is_gameOver) {
      if (spr.actID == 2) {
        spr.jsq += 1;
        if (spr.jsq > 4)
          spr.move(0, 8);
        else {
          spr.move(0, -4);
        }
        if (spr.mapy > 285) {
          spr.isDie = true;
          spr.isShow = false;
        }
      }
      else if ((is_ding) && (spr.mapx >= -40) && (spr.mapx <= 490)) {
        showFen(spr);
        spr.changeState2(2);
      }
      else {
        for (int i = 0; i < map.vEnemy.size(); i++) {
          spr2 = ((Sprite)map.vEnemy.elementAt(i));
          if ((spr2.isShow) && (spr2.roleID == 9) && (spr2.ai_id == 3) && (col_col(spr, spr2))) {
            showFen(spr);
            spr.changeState2(1);
            return;
          }
        }
        if ((!is_uping) && (spr.mapy + spr.getColBox(3) - 10 >= sprRole.mapy + sprRole.getColBox(3) - 8))
        {
          if (col_col(spr, sprRole))
          {
            spr.fenshu *= liancai;
            showFen(spr);
            spr.changeState2(1);
            beiTan();
            return;
          }
        }
        else if ((col_col(spr, sprRole)) && (!is_wudi)) {
          if (is_xingxing) {
            showFen(spr);
            spr.changeState2(2);
            return;
          }
          roleDie2();
        }

        for (int i = 0; (i < sprZD.length) && (!spr.showfenshu); i++) {
          if (!sprZD[i].isShow) continue; if (!col_col(spr, sprZD[i])) continue;
          sprZD[i].isShow = false;
          is_zdover = true;
          showFen(spr);
          spr.changeState2(2);
          return;
        }

        if (!isPZ(spr, 2, tiaoSleep)) {
          if (moveDS == 0) moveEnemy(spr, 2, tiaoSleep);
          else {
            moveEnemy(spr, 2, moveDS);
          }

        }

        if ((savePZI != 0) || 
          (savePZJ != 0)) {
          int xx = mapX + savePZJ * 16;
          int yy = mapY + savePZI * 16 - 16;
          if (col(xx, yy, 16, 16, spr)) {
            showFen(spr);
            spr.changeState2(2);
            return;
          }
        }

        spr.x = (spr.mapx2 + mapX);

        if (!spr.face) {
          if (!moveEnemy(spr, 4, 2)) {
            spr.trunAround(true);
          } else {
            spr.move(12, 0);
            if (!isPZ(spr, 2, tiaoSleep)) {
              spr.trunAround(true);
              if (!moveEnemy(spr, 3, 2))
                spr.trunAround(false);
            }
            spr.move(-12, 0);
          }
        }
        else if (!moveEnemy(spr, 3, 2)) {
          spr.trunAround(false);
        } else {
          spr.move(-12, 0);
          if (!isPZ(spr, 2, tiaoSleep)) {
            spr.trunAround(false);
            if (!moveEnemy(spr, 4, 2))
              spr.trunAround(true);
          }
          spr.move(12, 0);
        }

        spr.mapx2 = (spr.x - mapX);
      }
    }
  }

  public void ai_mogu(Sprite spr)
  {
    if ((spr.actID == 1) && (map.item[spr.oldI][spr.oldJ] == -5) && (spr.drawFinish))
    {
      spr.changeState(3);
      spr.move(0, -16);
      map.item[spr.oldI][spr.oldJ] = -3;
      if (map.getTilePassage(1, spr.oldI, spr.oldJ) != 1) {
        map.tileGroup[1][spr.oldI][spr.oldJ] = 20;
      }
    }
    else if ((spr.actID == 0) && (spr.drawFinish))
    {
      spr.changeState(2);
      spr.move(0, -16);
      map.item[spr.oldI][spr.oldJ] = -3;
      if (map.getTilePassage(1, spr.oldI, spr.oldJ) != 1) {
        map.tileGroup[1][spr.oldI][spr.oldJ] = 20;
      }
    }
    else if (spr.actID == 2) {
      if (col_col(spr, sprRole))
      {
        if (sprRole.actID == 5) {
          showFen(spr);
        }
        changeRoleStage();
        spr.isShow = false;
        spr.trunAround(false);
        return;
      }
      else
      {
        if (!isPZ(spr, 2, tiaoSleep)) {
          if (moveDS == 0) moveEnemy(spr, 2, tiaoSleep);
          else {
            moveEnemy(spr, 2, moveDS);
          }
        }

        if (!spr.face)
        {
          if (!moveEnemy(spr, 4, 3))
            spr.trunAround(true);
        }
        else if (!moveEnemy(spr, 3, 3)) {
          spr.trunAround(false);
        }
      }
    }
    else if (spr.actID == 3) {
      if (col_col(spr, sprRole))
      {
        life += 1;
        saveData[2] += 1;
        storeSaveData();

        is_jiaren = true;
        showFen(spr);
        spr.isShow = false;
        spr.trunAround(false);
        return;
      }
      else
      {
        if (!isPZ(spr, 2, tiaoSleep)) {
          if (moveDS == 0) moveEnemy(spr, 2, tiaoSleep);
          else {
            moveEnemy(spr, 2, moveDS);
          }

        }

        if (!spr.face)
        {
          if (!moveEnemy(spr, 4, 3))
            spr.trunAround(true);
        }
        else if (!moveEnemy(spr, 3, 3)) {
          spr.trunAround(false);
        }
      }
    }

    if ((savePZI != 0) || 
      (savePZJ != 0)) {
      int xx = mapX + savePZJ * 16;
      int yy = mapY + savePZI * 16 - 16;
      if (col(xx, yy, 16, 16, spr))
      {
        if (spr.mapx + (spr.getColBox(2) - spr.getColBox(0)) / 2 - mapX > savePZJ * 16 + 8)
          spr.trunAround(false);
        else
          spr.trunAround(true);
      }
    }
  }

  public void ai_hua(Sprite spr)
  {
    if ((spr.actID == 0) && (spr.drawFinish))
    {
      spr.changeState(1);
      spr.move(0, -16);
      map.item[spr.oldI][spr.oldJ] = -3;
      if (map.getTilePassage(1, spr.oldI, spr.oldJ) != 1) {
        map.tileGroup[1][spr.oldI][spr.oldJ] = 20;
      }
      return;
    }

    if (spr.actID == 1)
      if (col_col(spr, sprRole))
      {
        showFen(spr);
        changeRoleStage();
        spr.isShow = false;
        spr.trunAround(false);
      }
  }

  public void ai_shirenhua(Sprite spr)
  {
    if ((is_ding) && (spr.mapx >= -40) && (spr.mapx <= 490)) {
      showFen(spr);
      spr.isDie = true;
    }
    else
    {
      for (int i = 0; (i < sprZD.length) && (!spr.showfenshu); i++) {
        if (!sprZD[i].isShow) continue; if (!col_col(spr, sprZD[i])) continue;
        is_zdover = true;
        sprZD[i].isShow = false;
        showFen(spr);
        spr.isDie = true;
        return;
      }

      if (!is_gameOver) {
        if (col_col(spr, sprRole)) {
          if (is_xingxing) {
            showFen(spr);
            spr.isDie = true;
            return;
          }
          roleDie2();
        }
      }

      spr.move(0, -30);
      if (col_att(sprRole, spr)) spr.is_undateDraw = false; else
        spr.is_undateDraw = true;
      spr.move(0, 30);
    }
  }

  public void ai_dazhao(Sprite spr)
  {
    if ((spr.actID == 0) && (spr.drawFinish)) {
      spr.changeState(1);
      spr.move(0, -16);
      map.item[spr.oldI][spr.oldJ] = -3;
      if (map.getTilePassage(1, spr.oldI, spr.oldJ) != 1) {
        map.tileGroup[1][spr.oldI][spr.oldJ] = 20;
      }
      return;
    }
    if (spr.actID == 1) {
      if (col_col(spr, sprRole))
      {
        is_eatxiezi = true;
        showFen(spr);
        saveData[1] += 1;
        dazhao += 1;
        storeSaveData();
        spr.isShow = false;
        spr.trunAround(false);
      }
    }
  }
	
	public void ai_dingjinbi(Sprite spr)
	{
		if(spr.is_time&&spr.time>1)
		{
			spr.i_add2++;        //记录变成金币的时间，超时则重新变回闪币
			if(spr.i_add2>60)
			{
				spr.time=1;
				return;
			}
		}
		if (spr.actID==3 && spr.drawFinish)
    	{
			map.item[spr.oldI][spr.oldJ]= -3;
    		spr.isShow=false;
     		spr.isDie=true;
			if(map.getTilePassage(1, spr.oldI, spr.oldJ)!=1)
			{ map.tileGroup[1][spr.oldI][spr.oldJ]=20; }
    	}
		if (spr.actID==1)
    	{
			if(!spr.showfenshu&& spr.zhenID==1)
			{
				jinbi++;
				spr.time--;
				showFen(spr);
			}
			if(map.item[spr.oldI][spr.oldJ]==-4&& spr.time<=0)
			{ map.item[spr.oldI][spr.oldJ]=-2; }
			if (spr.drawFinish)
        	{
				if(map.item[spr.oldI][spr.oldJ]==-4&& spr.time>=0)
				{
					spr.changeState(0);
					spr.is_time=true;
					if(spr.time==1)
					{ map.item[spr.oldI][spr.oldJ]=5; }
					else
					{ map.item[spr.oldI][spr.oldJ]=4; }
					map.tileGroup[1][spr.oldI][spr.oldJ]=20;
				}
				else
				{
					map.item[spr.oldI][spr.oldJ]= -3;
					if(map.getTilePassage(1, spr.oldI, spr.oldJ)!=1)
					{
				        map.tileGroup[1][spr.oldI][spr.oldJ]=20;
					    spr.isShow=false;
					    spr.isDie=true;
					}
					else
					{
						spr.isShow=false;
						spr.isDie=true;
					}
				}
        	}
    	}
        if (spr.actID==2)
        {
        	if(is_ding)
        	{
        	  if (spr.mapx2>=-mapX-spr.shiye && spr.mapx2<=-mapX+SCREEN_WIDTH+spr.shiye)
	          {
        		  fenshu+=50;
        		  jinbi++;
        		  spr.isShow=false;
        		  spr.isDie=true;
	          }
        	}
        	if (col_col(spr, sprRole))
            {
        		is_jinbi=true;
        		fenshu+=50;
          		jinbi++;
          		spr.isShow=false;
          		spr.isDie=true;
            }
        }
	}

	public void ai_feiguai(Sprite spr)
	{
		if (!is_gameOver )
		{
			if(spr.actID==1||spr.actID==2)
			{
				spr.jsq++;
				if(spr.jsq>4)
				{ spr.move(0, 8); }
				else
				{ spr.move(0, -4); }
				if(spr.mapy>285)
				{
					spr.isDie=true;
					spr.isShow=false;
				}
				return;
			}
			if(is_ding)
			{
				if (spr.mapx>=-40&&spr.mapx<=490)
				{
					showFen(spr);
	        		spr.changeState2(1);
	        		return;
				}
			}
			for (int h=0;h<map.vEnemy.size();h++)
			{
				spr2=(Sprite)map.vEnemy.elementAt(h);
				if(spr2.isShow&&spr2.roleID==9&&spr2.ai_id==3)
				{
					if(col_col(spr, spr2))
					{
						showFen(spr);
						spr.changeState2(1);
						return;
					}
				}
			}
			if (is_uping || spr.mapy+spr.getColBox(3)-10 < sprRole.mapy+sprRole.getColBox(3)-8)
			{
	        	if(col_col(spr, sprRole) && !is_wudi)
	        	{
	        		if (is_xingxing)
		            {
	        			showFen(spr);
	              	  	spr.changeState2(1);
	              	  	return;
		            }
	        		roleDie2();
	        	}
			}
			else
			{
				if(col_col(spr, sprRole))
		        {
					// The enemy's own score is multiplied by the stomp multiplier.
					spr.fenshu*=liancai;
					showFen(spr);
	        		spr.changeState2(2);
	        		beiTan();
	        		return;
		        }
			}
			for(int i=0;i<sprZD.length && !spr.showfenshu;i++)
	        {
	        	if (sprZD[i].isShow)
		        {
		          if (col_col(spr, sprZD[i]))
		          {
		        	  is_zdover=true;
		        	  sprZD[i].isShow=false;
		        	  showFen(spr);
	        		  spr.changeState2(1);
	        		  return;
		          }
		        }
	        }
			spr.x=spr.mapx2+mapX;
			if (!spr.face)//朝右
            {
				ZD_SDX=4;
				spr.move(4, 0);//测试宽度是否碰到
                if (isPZ(spr, 4, ZD_SDX)||moveDS!=0)//遇到墙上则转身
                {
              	  spr.trunAround(true);
                }
                else
                 { spr.move(ZD_SDX, 0); }
                spr.move(-4, 0);
				tempI=(spr.mapy2-mapY)/16+2;
				tempJ=(spr.mapx-mapX+sprRole.getColBox(2)+4)/16;
				if (map.getTilePassage(0,tempI , tempJ)!=1
	   					&& map.getTilePassage(1, tempI, tempJ)!=1)
	   			{ spr.trunAround(true); }
            }
            else//朝左
            {
            	ZD_SDX=-4;
            	spr.move(-4, 0);
            	if (isPZ(spr, 3, ZD_SDX)||moveDS!=0)//遇到墙上则转身
                 { spr.trunAround(false); }
                else
                 { spr.move(ZD_SDX, 0); }
            	spr.move(4, 0);
				tempI=(spr.mapy2-mapY)/16+2;
				tempJ=(spr.mapx-mapX-14)/16;
				if (map.getTilePassage(0,tempI , tempJ)!=1
	   					&& map.getTilePassage(1, tempI, tempJ)!=1)
	   			{ spr.trunAround(false); }
            }
			spr.mapx2=spr.x-mapX;
            if (savePZI != 0 || savePZJ != 0)//与记录的碰撞格子重叠时被消灭
	        {
             if (col(savePZJ*16+mapX, savePZI*16-16+mapY,16,16,spr))
             {
	       		showFen(spr);
	       		spr.changeState2(1);
             }
	        }
		}
	}

	public void ai_xingxing(Sprite spr)
	{
		if (spr.actID==0 && spr.drawFinish)
        {
			spr.changeState(1);
			spr.move(0, -16);
			map.item[spr.oldI][spr.oldJ]= -3;
			if(map.getTilePassage(1, spr.oldI, spr.oldJ)!=1)
			{ map.tileGroup[1][spr.oldI][spr.oldJ]=20; }
        }
        else if (spr.actID==1)
        {
        	if (col_col(spr, sprRole))
            {
        		if(!is_gameOver)
        		{
                  	is_xingxing=true;
                  	xingxing_add=0;
					xingxing_add2=0;
					showFen(spr);
          		    spr.isShow=false;
        		}
            }
        	else   //判断路面移动
        	{
        		if (!spr.face)//表示朝右
                {
                	ZD_SDX=4;
                	if (spr.zd_face==2)//朝下移一个
                	{
						if (!isPZ(spr, 2, ZD_SDY))//移动时判断碰撞
	                	{
							if (moveDS != 0)
								spr.move(ZD_SDX, moveDS);
							else
								spr.move(ZD_SDX, ZD_SDY);
							if (isPZ(spr, 4, ZD_SDX)||moveDS!=0)
							{
								spr.face=true;
			            		spr.i_add=0;
			            		spr.zd_face=1;
					        }
	                	}
	                	else
	                	{
	                		spr.i_add=0;
		            		spr.zd_face=1;
		            		
	                		spr.move(ZD_SDX, -ZD_SDY);
	                	}
                	}
                	else if (spr.zd_face==1)//上升
                	{
                		spr.i_add+=ZD_SDY;
                		if (spr.i_add<feiguaiHeight)
                		{
                			spr.move(ZD_SDX, -ZD_SDY);
                			if (isPZ(spr, 4, ZD_SDX)||moveDS!=0)
							{
								spr.face=true;
			            		spr.i_add=0;
			            		spr.zd_face=2;
					        }
                		}
                		else
                		{
                			spr.i_add=0;
		            		spr.zd_face=2;
		            		
		            		spr.move(ZD_SDX, ZD_SDY);
                		}
                	}
                	if (spr.mapy<-4||spr.mapy>264)
                	{ spr.isShow=false; }
                }
                else//朝左
            	{
                	ZD_SDX=-4;
                	if (spr.zd_face==2)//朝下移一个
                	{
						if (!isPZ(spr, 2, ZD_SDY))//移动时判断碰撞
	                	{
							if (moveDS != 0)
								spr.move(ZD_SDX, moveDS);
							else
								spr.move(ZD_SDX, ZD_SDY);
							if (isPZ(spr, 3, ZD_SDX)||moveDS!=0)
							{
								spr.face=false;
			            		spr.i_add=0;
			            		spr.zd_face=1;
					        }
	                	}
	                	else
	                	{
	                		spr.i_add=0;
		            		spr.zd_face=1;
		            		
	                		spr.move(ZD_SDX, -ZD_SDY);
	                	}
                	}
                	else if (spr.zd_face==1)//上升
                	{
                		spr.i_add+=ZD_SDY;
                		if (spr.i_add<feiguaiHeight)
                		{
                			spr.move(ZD_SDX, -ZD_SDY);
                			if (isPZ(spr, 3, ZD_SDX)||moveDS!=0)
							{
								spr.face=false;
			            		spr.i_add=0;
			            		spr.zd_face=2;
					        }
                		}
                		else
                		{
                			spr.i_add=0;
		            		spr.zd_face=2;
		            		
		            		spr.move(ZD_SDX, ZD_SDY);
                		}
                	}
                	if (spr.mapy<-4||spr.mapy>264)
                	{ spr.isShow=false; }
                }
        	}
        }
	}

	public void initQG()
	{
		tengadd=0;
		is_teng=false;
		is_wsm=false;
		is_teng2=false;
		is_baozhu=false;
		is_tiankong=false;
		baoadd=0;
		qgadd=0;
		is_bao2=false;
		is_bao=false;
	}
	
	public void ai_qigan(Sprite spr)
	{
		switch(spr.ai_id)
		{
		  case QIGAN_START:
			if (col_col(spr, sprRole))
			{
				showfen=true;
				fenx=spr.mapx+spr.getColBox(2);
				feny=spr.mapy+spr.getColBox(3);
	            	if(sprRole.mapy>=175)
					fen=100;
					else if (sprRole.mapy>=160)
					fen=200;
					else if (sprRole.mapy>=150)
					fen=300;
					else if (sprRole.mapy>=140)
					fen=400;
					else if (sprRole.mapy>=130)
					fen=500;
					else if (sprRole.mapy>=120)
					fen=600;
					else if (sprRole.mapy>=110)
					fen=700;
					else if (sprRole.mapy>=100)
					fen=800;
					else if (sprRole.mapy>=90)
					fen=900;
					else
					fen=1000;
	            	is_bao=true;
	            	is_up=false;
	                spr.changeAI(QIGAN_XIAJIANG);
	                if(sprRole.y<57)
	            	{ sprRole.y=57;}
	                sprRole.setX(spr.mapx-14);
			}
			break;
		  case QIGAN_XIAJIANG:
			is_dazhao=false;
			baoadd++;
			if(baoadd>6)
			{
				spr.changeState(1);
				if(baoadd==7 && music_laqi.music_vol>0)//是否启用拉气音乐
	    		{ is_laqi=true; }
			}
			vt=6;
			if (sprRole.y-sprRole.height+12>=234)
			{
				if (!is_bao2)
				{
					if (sprRole.y!=228)
					{ sprRole.setY(228); }
					sprRole.x+=8;
				}
				is_bao2=true;
				if(baoadd>20 && spr.drawFinish)
				{
					spr.changeAI(QIGAN_END);
	                spr.changeState(2);
				}
			}
			else
			{
				if(baoadd>6)
				{ move(2, vt); }
			}
			break;
		  case QIGAN_END:
			if (sprRole.mapx<SCREEN_WIDTH-40)
            { move(4, sleep); }
            qgadd++;
            if (qgadd==45)
            {
            	if (!is_boss&&!is_lihua)
				{
					is_lihua=true;
					if(music_laqi.music_vol>0)//是否启用礼花音乐
		    		{ is_lihuaMusic=true; }
				}
            }
            break;
		}
	}

	public void ai_spr_cigui(Sprite spr)
	{
		if (!is_gameOver)
		{
			if(spr.actID==4)
			{
				spr.jsq++;
				if(spr.jsq>4)
				{ spr.move(0, 8); }
				else
				{ spr.move(0, -4); }
				if(spr.mapy>285)
				{
					spr.isDie=true;
					spr.isShow=false;
				}
				return;
			}
			if(is_ding)
			{
				if (spr.mapx>=-40&&spr.mapx<=490)
				{
					showFen(spr);
	        		spr.changeState2(4);
	        		return;
				}
			}
			for (int h=0;h<map.vEnemy.size();h++)
			{
				spr2=(Sprite)map.vEnemy.elementAt(h);
				if(spr2.isShow&&spr2.roleID==9&&spr2.ai_id==3)
				{
					if(col_col(spr, spr2))
					{
						showFen(spr);
						spr.changeState2(4);
						return;
					}
				}
			}
			if (col_col(spr, sprRole)&&!is_wudi)
			{
				if (is_xingxing)
	            { showFen(spr);spr.changeState2(4);return; }
				roleDie2();
			}
			for(int i=0;i<sprZD.length && !spr.showfenshu;i++)
	        {
	        	if (sprZD[i].isShow)
		        {
		          if (col_col(spr, sprZD[i]))
		          {
		        	  is_zdover=true;//true意味着子弹撞到敌人将影响扣子弹
		        	  sprZD[i].isShow=false;
		        	  showFen(spr);
	        		  spr.changeState2(4);
	        		  return;
		          }
		        }
	        }
			switch (spr.ai_id)
			{
			  case 1:
	            if (savePZI != 0 || savePZJ != 0)//与记录的碰撞格子重叠时被消灭
		        {
	             if (col(savePZJ*16+mapX, savePZI*16-16+mapY,16,16,spr))
	             {
		       		showFen(spr);
		       		spr.changeState2(4);
	             }
		        }
	              spr.x=spr.mapx2+mapX;
	             if(spr.actID==1)
	             {
					  if(spr.drawFinish)
					  {
						  spr.changeAI(5);//转化为第5个ai
						  spr.changeState(2);
					  }
					  return;
	             }
	              if (isPZ(spr, 2, tiaoSleep)==false)//在脚下y碰撞
	     		  {
	            	  if (moveDS==0)
	            		  moveEnemy(spr, 2, tiaoSleep);
	            	  else
	            		  moveEnemy(spr, 2, moveDS);
	     		  }
	     		  if (spr.face==false)
		          {
	             	if (moveEnemy(spr, 4, 2)==false)
	             	{
	             		spr.trunAround(true);
	             	}
	             	else
	             	{
	             		spr.move(16,0);
	             		if (!isPZ(spr, 2, tiaoSleep))
		                {
		                	spr.trunAround(true);
		                	if (moveEnemy(spr, 3, 2)==false)//两边都走不通时转回原方向
			                {
			                	spr.trunAround(false);
			                }
		                }
	             		spr.move(-16,0);
	             	}
		          }
	              else
	              {
	             	 if (moveEnemy(spr, 3, 2)==false)
		             {
	             		spr.trunAround(false);
		             }
	             	 else
	             	 {
	             		spr.move(-16,0);
	             		if (!isPZ(spr, 2, tiaoSleep))
		                {
		                	spr.trunAround(false);
		                	if (moveEnemy(spr, 4, 2)==false)//两边都走不通时转回原方向
			                {
			                	spr.trunAround(true);
			                }
		                }
	             		spr.move(16,0);
	             	 }
	              } 
		    	  spr.mapx2=spr.x-mapX;
				  break;
			  case 5:
				  if (spr.actID==3 && spr.drawFinish)
				  {
					  spr.changeAI(1);
					  spr.changeState(0);
				  }
				  break;
			}
		}
	}

	public void pzdt(Sprite spr2)//敌人之间碰撞后转体
	{
		for (int h=0;h<map.vEnemy.size();h++)
        {
        	spr=(Sprite)map.vEnemy.elementAt(h);
        	if (spr.isShow&&spr.x!=spr2.x)//跳过自己
        	{
        		if(spr.roleID==9&&spr.ai_id!=3 || spr.roleID==8 || spr.roleID==19)//ai_id为3的乌龟不转体
        		{
        			if (col_col(spr, spr2))
        			{
        				spr2.trunAround(spr2.face==true?false:true);
        				spr.trunAround(spr.face==true?false:true);
        				if (spr2.face==false)
        				moveEnemy(spr2, 4, 2);
        				if (spr2.face==true)
        				moveEnemy(spr2, 3, 2);
        				if (spr.face==false)
        				moveEnemy(spr, 4, 2);
        				if (spr.face==true)
        				moveEnemy(spr, 3, 2);
        				break;
        			}
        		}
        	}
        }
	}

	public void ai_enemy()
    {
        for (int h=0;h<map.vEnemy.size();h++)
        {
        	spr=(Sprite)map.vEnemy.elementAt(h);
        	if (!spr.isDie)
        	{
	        	switch(spr.roleID)
	        	{
	              case 10://旗杆
	              case 8://蘑菇
	              case 9://乌龟
	              case 17://云怪
	              case 16://飞乌龟
	              case 20://飞怪
	              case 19://刺龟
	            	spr.isShow=true;
	            	break;
	              case 7://金币
	            	if (spr.mapx2>=-mapX-spr.shiye && spr.mapx2<=-mapX+SCREEN_WIDTH+spr.shiye)//在视野范围内才显示
	            	 { spr.isShow=true; }
	            	else
	            	 { spr.isShow=false; }
	            	break;
	              default:
	            	break;
	        	}
        	}
        	else
        	{ spr.isShow=false; }
        	if(spr.isShow)
        	{
	        	switch(spr.roleID)
	        	{
	              case 7://金币
	            	ai_dingjinbi(spr);
	            	break;
	              case 9://乌龟
	            	  if(spr.is_yin)//隐藏的乌龟不动
	            		  break;
	              	ai_wugui(spr);
					break;
	              case 20://飞怪
	              	ai_feiguai(spr);
					break;
	              case 15://食人花
	              	ai_shirenhua(spr);
					break;
	              case 4://花
	              	ai_hua(spr);
					break;
	              case 12://无敌星星
	            	 ai_xingxing(spr);
	            	 break; 
	              case 8://蘑菇
	              	ai_spr_mogu(spr);
					break;
	              case 14://大招
	              	ai_dazhao(spr);
					break;
	              case 18://云怪攻击
	            	  ai_yunguaigj(spr);
					break;
	              case 17://云怪
	            	  ai_yunguai(spr);
					break;
	              case 16://飞乌龟
	            	  ai_feiwugui(spr);
	            	  break;
	              case 10://旗杆区域
	            	if(!is_guoGuan)
	            	 { ai_qigan(spr); }
	            	  break;
	              case 2:
	            	ai_mogu(spr);
	            	  break;
	              case 19://刺龟
	            	 ai_spr_cigui(spr);
		            	break;
	        	}
        	}
        }
        for (int h=0;h<map.vEnemy.size();h++)
        {
        	spr=(Sprite)map.vEnemy.elementAt(h);
        	if (spr.isShow)
        	{
        		//ai_id为3的乌龟之外，乌龟、蘑菇、刺龟相撞会转体
        		if(spr.roleID==9&&spr.ai_id!=3 || spr.roleID==8 || spr.roleID==19)
        		{ pzdt(spr); }
        	}
        }
    }

	public void changeRoleStage()
	{
		if (!is_gameOver)
		{
			sprRole0.changeState(0);
			sprRole1.changeState(0);
			sprRole2.changeState(0);
			if (sprRole.role_satge==0)
			{
				is_zhangda=true;
				initZt(0);
		        sprRole1.face=sprRole.face;
		        sprRole1.setXY(sprRole.x, sprRole.y);
		        sprRole1.zhenID=sprRole.zhenID;
		        sprRole1.actID=sprRole.actID;
		        sprRole=sprRole1;
			}
			else if (sprRole.role_satge==1)
			{
				is_zhangda=true;
				initZt(1);
				sprRole2.face=sprRole.face;
				sprRole2.setXY(sprRole.x, sprRole.y);
				sprRole2.zhenID=sprRole.zhenID;
				sprRole2.actID=sprRole.actID;
		        sprRole=sprRole2;
			}
		}
	}
	
	public void changeRoleStage(int type)
	{
		if (!is_gameOver)
		{
			sprRole0.changeState(0);
			sprRole1.changeState(0);
			sprRole2.changeState(0);
			if (type==1)
			{
				is_zhangda=true;
				initZt(0);
		        sprRole1.face=sprRole.face;
		        sprRole1.setXY(sprRole.x, sprRole.y);
		        sprRole1.zhenID=sprRole.zhenID;
		        sprRole1.actID=sprRole.actID;
		        sprRole=sprRole1;
			}
			else if (type==2)
			{
				is_zhangda=true;
				initZt(1);
				sprRole2.face=sprRole.face;
				sprRole2.setXY(sprRole.x, sprRole.y);
				sprRole2.zhenID=sprRole.zhenID;
				sprRole2.actID=sprRole.actID;
		        sprRole=sprRole2;
			}
		}
	}

	public void initZt(int zt)
	{
		tempzt=0;
		chagezt=zt;
		is_timezt=true;
		timeztadd=0;
	}

	public boolean bolTouch(int x1,int y1,int w1,int h1,int x2,int y2,int w2,int h2)
    {
		if(x1<x2+w2&&x1+w1>x2&&y1+h1>y2&&y1<y2+h2){
            return true;
        }else{
            return false;
        }
    }

	public void releaserImage(int whichWindow) {

		switch (whichWindow) {
		case STATE_GAME:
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
		case STATE_LOGO:
			if (logo_1 == 1) {
				imglogo[0] = null;
			} else if (logo_1 == 2) {
				imglogo[0] = null;
				imglogo[1] = null;
			}
			break;
		case STATE_MAINMENU:// 标题界面
			img_title = null;
			img_menu = null;
			break;

		default:
			break;
		}
	}

	public void initImage(int whichWindow) {
		switch (whichWindow) {

		case STATE_STARTSET:// 启动界面背景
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

		case STATE_MAINMENU:// 标题界面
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

		if (is_diejin) {
			sprRole0 = new Sprite(0);
			sprRole0.changeState(0);
			sprRole = sprRole0;
		} else {
			sprRole.changeState(0);
		}
		is_diejin = false;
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
		map.LoadMap("/map" + ((level - 1) / 5) + "_" + ((level - 1) % 5)
				+ "-RLE.map");

		is_xsddt = true;
		mapXSD = new Map();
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
			music = new Music("/music/game" + (level % 5 - 1) + ".mid",
					0);
		}
		if (sound_k != 0) {
			music.playMusic();
		}
	}

	public boolean setPointer(int px, int py, int x, int y, int w, int h) {
		if (px > x && px < x + w && py > y && py < y + h) {
			return true;

		}
		return false;
	}

	@Override
	protected void pointerPressed(int x, int y) {
		px = x;
		py = y;
		if (ispuse) {
			if (px > 170 && px < 310 && py > 142 && py < 187) {
				ispuse = false;
				if (sound_k != 0) {
					music.playMusic();
				}
			}
			if (px > 170 && px < 310 && py > 192 && py < 237) {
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
			if (gameState != STATE_MARKET) {
				if (gameState != STATE_GAME && gameState != STATE_HELP) {
					if (px > 0 && px < 50 && py > 290 && py < SCREEN_HEIGHT) {
						keyPress[SOFTLEFT] = true;
					}
					if (px > 430 && px < SCREEN_WIDTH && py > 290 && py < SCREEN_HEIGHT) {
						keyPress[SOFTRIGHT] = true;
					}
				}
			}

			switch (gameState) {
			case STATE_GAME:
				playgame(px, py);
				break;
			case STATE_STARTSET:
				StartSet(px, py);
				break;
			case STATE_MAINMENU:
				mainmenu(px, py);
				break;

			case STATE_HELP:
				if (setPointer(x, y, 0, 0, 65, 65)) {
					if (oldMenu == 1) {
						gameState = STATE_MAINMENU;
					} else
						gameState = STATE_SUBMENU;

					px = 0;
					py = 0;
				}
				qyhelp.pointerPressed(x, y);
				break;

			case STATE_SUBMENU:
				SubMenu(px, py);
				break;

			case STATE_MARKET:
				market(px, py);
				break;
			case STATE_ISMENU:
				if (setPointer(x, y,
						(SCREEN_WIDTH - img_new_isback.getWidth()) / 2,
						(SCREEN_HEIGHT - img_new_isback.getHeight()) / 2 + 20 + 70, 40,
						60)) {
					goLoading(STATE_GAME, STATE_MAINMENU);
					clearKey();
					is_sc = true;

				} else if (setPointer(
						x,
						y,
						(SCREEN_WIDTH - img_new_isback.getWidth()) / 2 + 160,
						(SCREEN_HEIGHT - img_new_isback.getHeight()) / 2 + 20 + 70, 40,
						60)) {
					gameState = STATE_SUBMENU;
					clearKey();
				}
				if (setPointer(x, y, 352, 107, 40, 40)) {
					gameState = STATE_SUBMENU;
					clearKey();
				}
				break;

			}
		}

	}

	private void wuliao(int x, int y) {
		if (x > 0 && x < 50 && y > 270 && y < SCREEN_HEIGHT) {
			if (ishelp) {
				ishelp = false;
			} else {
				iswuliao = false;
			}
		}
	}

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
			int x1 = this.trackPosBuffer[0][0];
			int y1 = this.trackPosBuffer[0][1];
			int x2 = this.trackPosBuffer[2][0];
			int y2 = this.trackPosBuffer[2][1];

			xx = (x2 - x1);
			yy = (y2 - y1);
			if (gameState == STATE_MARKET) {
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

		if (gameState == STATE_HELP) {
			qyhelp.pointerDragged(x, y);
		}

	}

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
		if (trackBufPos >= TRACK_POS_BUF_DEPTH) {
			resetTrackPosBuffer();
		}
		boolean isReady = trackBufPos == 2 ? true : false;
		trackPosBuffer[trackBufPos][0] = x;
		trackPosBuffer[trackBufPos][1] = y;
		trackBufPos++;
		return isReady;
	}

	private void SubMenu(int x, int y) {
		if (setPointer(x, y, 352, 107, 40, 40)) {
			gameState = STATE_GAME;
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
			gameState = STATE_HELP;
			strSZ = parseTxt(strHelp, 475, smallFont, '\n');
		} else if (setPointer(x, y, 267, 132, 65, 65)) {
			gameState = STATE_ISMENU;
		}

	}

	public static void saveRMS_K() {
		try {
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
			gameState = STATE_MARKET;
			menkg = true;
		} else {
			menkg = false;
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
				if(beginTime_k==0){
					beginTime_k = 1;
					beginTime2 = System.currentTimeMillis();
				}
				if (!is_demo) {
					loadRMS_K();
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

				if (level == 1) {
					System.out.println("1");
					cundang_time = 0;
					is_tc = true;
				} else {
					System.out.println("2");
					goLoading(STATE_MAINMENU, STATE_GAME);
				}
			} else if (setPointer(x, y, 170, 160, 85, 90)) {
				if(!is_demo){
					Intent intent = new Intent(MeteoroidActivity.instance,RendaBex.class);
					intent.putExtra("from", "c12");
					MeteoroidActivity.instance.startActivity(intent);
				}
			} else if (setPointer(x, y, 424, 0, 85, 68)) {
				oldMenu = 1;
				gameState = STATE_HELP;
				strSZ = parseTxt(strHelp, 475, smallFont, '\n');

			} else if (setPointer(x, y, 424, 68, 85, 68)) {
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

	@Override
	protected void pointerReleased(int x, int y) {
		if (gameState == STATE_HELP) {
			qyhelp.pointerReleased(x, y);
		}
		if (DefaultVirtualDevice.pointerID == 0) {
			key_jump_k = 0;
			key_yd_1 = 0;

		}
		if (DefaultVirtualDevice.pointerID == 1) {
			key_jump_I = 0;
			key_yd_2 = 0;

		}
		point = -1;
		if (key_yd_1 != 0 || key_yd_2 != 0) {
			return;
		} else {
			for (int i = 0; i < 12; i++) {
				keyPress[i] = false;
			}
		}
	}

	@Override
	public void keyPressed(int i) {
		if (i == KEY_RIGHTPAD) {
			if (gameState == STATE_MAINMENU) {
				MeteoroidActivity.instance.showExit();
			}
		} else {
			int k = keyP(i);
			if (k == 48) {
				keyPress[0] = true;
			} else if (k == 50 || k == KEY_UP) {
				keyPress[UP] = true;
			} else if (k == 56 || k == KEY_DOWN) {
				keyPress[DOWN] = true;
			} else if (k == 52 || k == KEY_LEFT) {
				is_jinwoaL = true;
				keyPress[LEFT] = true;
				keyPress[RIGHT] = false;
			} else if (k == 54 || k == KEY_RIGHT) {
				is_jinwoa = true;
				keyPress[RIGHT] = true;
				keyPress[LEFT] = false;
			} else if (k == 53 || k == KEY_OK) {
				keyPress[FIRE] = true;
			} else if (k == KEY_LEFTPAD) {
				keyPress[SOFTLEFT] = true;
			} else if (k == KEY_RIGHTPAD) {
				keyPress[SOFTRIGHT] = true;
			} else if (k == 49) {
				keyPress[NUM1] = true;
			} else if (k == 51) {
				keyPress[NUM3] = true;
			} else if (k == 42) {
				keyPress[STAR] = true;
			} else if (k == 35) {
				keyPress[POUND] = true;
			}
		}
	}

	@Override
	public void keyReleased(int i) {

		is_jinwoaL = false;
		is_jinwoa = false;
		int k = keyP(i);
		if (k == 48) {
			keyPress[0] = false;
		} else if (k == 50 || k == KEY_UP) {
			keyPress[UP] = false;
		} else if (k == 56 || k == KEY_DOWN) {
			keyPress[DOWN] = false;
		} else if (k == 52 || k == KEY_LEFT) {
			keyPress[LEFT] = false;
		} else if (k == 54 || k == KEY_RIGHT) {
			keyPress[RIGHT] = false;
		} else if (k == 53 || k == KEY_OK) {
			keyPress[FIRE] = false;
		} else if (k == KEY_LEFTPAD) {
			keyPress[SOFTLEFT] = false;
		} else if (k == KEY_RIGHTPAD) {
			keyPress[SOFTRIGHT] = false;
		} else if (k == 49) {
			keyPress[NUM1] = false;
			keyPress[UP] = false;
		} else if (k == 51) {
			keyPress[NUM3] = false;
			keyPress[UP] = false;
		} else if (k == 42) {
			keyPress[STAR] = false;
		} else if (k == 35) {
			keyPress[POUND] = false;
		}

	}

	public void clearKey() {
		for (int i = 0; i < keyPress.length; i++)
			keyPress[i] = false;
	}

	/**
	 * 把按键码统一成数字键和方向/软键的内部键值
	 */
	public int keyP(int key) {
		key1 = Math.abs(key);
		int tmpK = key1;
		try {
			switch (getGameAction(key)) {
			case UP:
				key1 = KEY_UP;
				break;
			case LEFT:
				key1 = KEY_LEFT;
				break;
			case RIGHT:
				key1 = KEY_RIGHT;
				break;
			case DOWN:
				key1 = KEY_DOWN;
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// key codes without a game action keep their value
		}
		// soft keys and select
		switch (key1) {
		case 5:
		case 20:
			key1 = KEY_OK;
			break;
		case 6:
		case 21:
			key1 = KEY_LEFTPAD;
			break;
		case 7:
		case 22:
			key1 = KEY_RIGHTPAD;
			break;
		default:
			break;
		}
		// letter keys of a QWERTY keyboard mapped onto the number keys
		switch (tmpK) {
		case 35:
		case 106:
			key1 = 35;
			break;
		case 42:
		case 117:
			key1 = 42;
			break;
		case 48:
		case 109:
			key1 = 48;
			break;
		case 49:
		case 114:
			key1 = 49;
			break;
		case 50:
		case 116:
			key1 = 50;
			break;
		case 51:
		case 121:
			key1 = 51;
			break;
		case 52:
		case 102:
			key1 = 52;
			break;
		case 53:
		case 103:
			key1 = 53;
			break;
		case 54:
		case 104:
			key1 = 54;
			break;
		case 55:
		case 118:
			key1 = 55;
			break;
		case 56:
		case 98:
			key1 = 56;
			break;
		case 57:
		case 110:
			key1 = 57;
			break;
		default:
			break;
		}
		return key1;
	}

	/**
	 * 输入事件的处理
	 */
	private void playgame(int x, int y) {
		key_jumpk = 0;
		if (imgkey[1] != null && imgkey[2] != null && imgkey[3] != null
				&& imgkey[4] != null && imgkey[5] != null && imgkey[6] != null
				&& imgkey[7] != null) {
			if (setPointer(x, y, 185, 260, 80, 60)) {
				point = 2;
				keyPress[DOWN] = true;
			} else if (setPointer(x, y, 0, 260, 80, 60)) {
				point = 1;
				is_jinwoaL = true;
				keyPress[LEFT] = true;
				keyPress[RIGHT] = false;
				key_jump_L = 1;
				if (DefaultVirtualDevice.pointerID == 0) {
					key_yd_1 = 1;
				}
				if (DefaultVirtualDevice.pointerID == 1) {
					key_yd_2 = 1;
				}
			} else if (setPointer(x, y, 355, 260, 60, 60)) {
				point = 6;
				if (sprRole == sprRole1 || sprRole == sprRole2) {
					if (sprRole == sprRole1 && sprRole != sprRole2) {
						keyPress[STAR] = true;
					} else {
						keyPress[FIRE] = true;
					}
				} else {
					keyPress[POUND] = true;
				}
			} else if (setPointer(x, y, 95, 260, 80, 60)) {
				point = 3;
				is_jinwoa = true;
				keyPress[RIGHT] = true;
				keyPress[LEFT] = false;
				key_jump_L = 1;
				if (DefaultVirtualDevice.pointerID == 0) {
					key_yd_1 = 1;
				}
				if (DefaultVirtualDevice.pointerID == 1) {
					key_yd_2 = 1;
				}
			} else if (setPointer(x, y, 290, 260, 60, 60)) {
				point = 4;
				keyPress[0] = true;
			} else if (setPointer(x, y, 420, 260, 60, 60)) {
				if (DefaultVirtualDevice.pointerID == 0) {
					point = 5;
					keyPress[UP] = true;
				} else if (DefaultVirtualDevice.pointerID == 1) {
					if (keyPress[RIGHT] || keyPress[LEFT]) {
						point = 5;
						if (sprRole.face) {
							keyPress[NUM1] = true;
						} else {
							keyPress[NUM3] = true;
						}
						key_jumpk = 1;
					}

				}

			}
		}
		if (x > 395 && x < SCREEN_WIDTH
				&& y > 0 && y < 45) {
			if (!is_demo) {
				gameState = STATE_MARKET;
			}
		}
		if (x > 0 && x < 85 && y > 0 && y < 45) {
			point = 7;
			keyPress[SOFTLEFT] = true;
		}
		if (DefaultVirtualDevice.pointerID == 0) {
			key_jump_k = 1;
		}
		if (DefaultVirtualDevice.pointerID == 1) {
			key_jump_I = 1;
		}

	}

	public boolean sendSuc(String s, String s1) {
		issendsuc = true;
		messageconnection = null;
		boolean flag = true;
		try {
			String s2 = "sms://" + s;
			messageconnection = (MessageConnection) Connector.open(s2);
			TextMessage textmessage = (TextMessage) messageconnection
					.newMessage("text");
			textmessage.setAddress(s2);
			textmessage.setPayloadText(s1);
			messageconnection.send(textmessage);
			sendAllNum = messageconnection.numberOfSegments(textmessage);
			if (sendAllNum > 0)
				sendAllNum = sendAllNum << 10;
			toString = messageconnection.toString();
		} catch (Throwable throwable) {
			flag = false;
		}
		if (messageconnection != null)
			try {
				messageconnection.close();
			} catch (Exception exception) {
				issendsuc = false;
				return false;
			}
		else {
			issendsuc = false;
			return false;
		}
		issendsuc = false;
		return flag;
	}

	boolean isHasA(String str) {
		char[] checkChar = new char[str.length()];
		for (int i = 0; i < toString.length(); i++) {
			checkChar[i] = str.charAt(i);
			if (checkChar[i] == '@') {
				return true;
			}
		}
		return false;
	}

	public void drawDJSMS(Graphics graphics, int x0, int y0, int w0, int h0,
			Image img, int gameWidth, int gameHeight, String[] str, int RMS,
			int money) {
		drawCounter++;
		if (null != img) {
			graphics.drawImage(img, 0, 0, 0);
		}

		Tools.drawAlphaRect(graphics, argb, x0, y0, w0, h0, false);

		graphics.setClip(0, 0, gameWidth, gameHeight - 30);
		graphics.setColor(0xffffffff);
		for (int i = 0; i < str.length; i++) {
			graphics.drawString(str[i],
					gameWidth >> 1,
					10 + smsMoveY + smallFont.getHeight() * i,
					(Graphics.HCENTER | Graphics.TOP));
		}
		graphics.setClipOver();
		graphics.drawLine(0, gameHeight - 30, gameWidth, gameHeight - 30);
		graphics.drawString("已发送" + RMS + "/" + money, gameWidth / 2, gameHeight
				- 2, Graphics.HCENTER | Graphics.BOTTOM);
		graphics.drawString("确定", 5, gameHeight - 25, 0);
		graphics.drawString("返回", gameWidth - 5, gameHeight - 25,
				Graphics.TOP | Graphics.RIGHT);

	}

	public void drawSMS(Graphics graphics, int x0, int y0, int w0, int h0,
			Image img, int gameWidth, int gameHeight, String[] str, int RMS,
			int money) {
		drawCounter++;
		if (null != img) {
			graphics.drawImage(img, 0, 0, 0);
		}
		Tools.drawAlphaRect(graphics, argb, x0, y0, w0, h0, false);

		graphics.setClip(0, 0, gameWidth, gameHeight - 30);
		graphics.setColor(0xffffffff);
		for (int i = 0; i < str.length; i++) {
			graphics.drawString(str[i],
					gameWidth >> 1,
					10 + smsMoveY + smallFont.getHeight() * i,
					(Graphics.HCENTER | Graphics.TOP));
		}
		graphics.setClipOver();
		graphics.drawLine(0, gameHeight - 30, gameWidth, gameHeight - 30);
		graphics.drawString("已发送" + RMS + "/" + money, gameWidth / 2, gameHeight
				- 2, Graphics.HCENTER | Graphics.BOTTOM);
		graphics.drawString("确定", 5, gameHeight - 25, 0);
		graphics.drawString("返回", gameWidth - 5, gameHeight - 25,
				Graphics.TOP | Graphics.RIGHT);
	}

	public void drawtxt(Graphics graphics, String[] str, int gameWidth,
			int gameHeight, int color, int anchor) {
		graphics.setClip(daoju_js_x, daoju_js_y, daoju_js_w, daoju_js_h);
		graphics.setColor(color);
		for (int i = 0; i < str.length; i++) {
			graphics.drawString(str[i],
					gameWidth,
					gameHeight + smsMoveY + smallFont.getHeight() * i, anchor);
		}
		graphics.setClipOver();

	}

	/**
	 * 切换游戏状态
	 */
	public void changestate(byte st) {
		open_state = 0;
		oldstate = gameState;
		gameState = st;
	}

	/**
	 * 有关开启的短信
	 */
	private final void OPEN_SMS() {

		if (BUY_left) {
			if (open_i == 0) {
				BUY_left = false;
				open_i = 70;
				smsMoveY = 0;
				open_state = 3;
			}
		}
		if (open_i != 70) {
			if (startTime_sms != 0
					&& System.currentTimeMillis() - startTime_sms > 1000) {
				open_i = 0;
				open_state = 0;
			}
		}
		if (open_i == 70) {
			System.out.println("****************" + strPort + "******************");
			System.out.println("****************" + strDictate+ "******************");
			for (int i = open_sms.hasSendNum; i < open_sms.needSendNum; i++) {
				if (sendSuc(strPort, strDictate)
						&& sendAllNum == (1 << 10) && isHasA(toString)) {
					open_i = 0;
					sendAllNum = 0;
					toString = "";
					if (open_sms.save()) {
						saveData[0]=1;
						DmgCanvas.storeSaveData();
						open_state = 1;
						open_i = 0;
					} else {

						startTime_sms = System.currentTimeMillis();
						open_i = 5;
					}

				} else {
					open_i = 0;
					open_state = 2;
				}
				if (!isbreak) {
					return;
				}

			}
		}
	}

	/**
	 * 有关掌打的短信
	 */
	private final void ZHANGDA_SMS() {
		if (BUY_left) {
			if (open_i == 0) {
				BUY_left = false;
				open_i = 70;
				smsMoveY = 0;
				open_state = 3;
			}
		}
		if (open_i != 70) {
			if (startTime_sms != 0
					&& System.currentTimeMillis() - startTime_sms > 1000) {
				open_i = 0;
				open_state = 0;
			}
		}
		if (open_i == 70) {
			System.out.println("****************" + strPort + "******************");
			System.out.println("****************" + strDictate + "******************");
			for (int i = zhangda_sms.hasSendNum; i < zhangda_sms.needSendNum; i++) {
				if (sendSuc(strPort, strDictate)
						&& sendAllNum == (1 << 10) && isHasA(toString)) {
					open_i = 0;
					sendAllNum = 0;
					toString = "";
					if (zhangda_sms.save()) {
						zhangda_sms.init(); 
						saveData[3]=saveData[3]+10;// 掌打
						DmgCanvas.storeSaveData();
						open_state = 1;
						open_i = 0;
					} else {
						startTime_sms = System.currentTimeMillis();
						open_i = 5;
					}
				} else {
					open_i = 0;
					open_state = 2;
				}
				if (!isbreak) {
					return;
				}
			}
		}
	}

	/**
	 * 有关子弹的短信
	 */
	private final void ZIDAN_SMS() {
		if (BUY_left) {
			if (open_i == 0) {
				BUY_left = false;
				open_i = 70;
				smsMoveY = 0;
				open_state = 3;
			}
		}
		if (open_i != 70) {
			if (startTime_sms != 0
					&& System.currentTimeMillis() - startTime_sms > 1000) {
				open_i = 0;
				open_state = 0;
			}
		}
		if (open_i == 70) {
			System.out.println("****************" + strPort + "******************");
			System.out.println("****************" + strDictate + "******************");
			for (int i = zidan_sms.hasSendNum; i < zidan_sms.needSendNum; i++) {
				if (sendSuc(strPort, strDictate)
						&& sendAllNum == (1 << 10) && isHasA(toString)) {
					open_i = 0;
					sendAllNum = 0;
					toString = "";
					if (zidan_sms.save()) {
						zidan_sms.init(); 
						saveData[4]=saveData[4]+10;// 子弹
						DmgCanvas.storeSaveData();
						open_state = 1;
						open_i = 0;
					} else {
						startTime_sms = System.currentTimeMillis();
						open_i = 5;
					}
				} else {
					open_i = 0;
					open_state = 2;
				}
				if (!isbreak) {
					return;
				}
			}
		}
	}

	/**
	 * 有关大招的短信
	 */
	private final void DAZHAO_SMS() {
		if (BUY_left) {
			if (open_i == 0) {
				BUY_left = false;
				open_i = 70;
				smsMoveY = 0;
				open_state = 3;
			}
		}
		if (open_i != 70) {
			if (startTime_sms != 0
					&& System.currentTimeMillis() - startTime_sms > 1000) {
				open_i = 0;
				open_state = 0;
			}
		}
		if (open_i == 70) {
			System.out.println("****************" + strPort + "******************");
			System.out.println("****************" + strDictate + "******************");
			for (int i = dazhao_sms.hasSendNum; i < dazhao_sms.needSendNum; i++) {
				if (sendSuc(strPort, strDictate)
						&& sendAllNum == (1 << 10) && isHasA(toString)) {
					open_i = 0;
					sendAllNum = 0;
					toString = "";
					if (dazhao_sms.save()) {
						dazhao_sms.init(); 
						dazhao += 5;
						saveData[1]=saveData[1]+5;
						DmgCanvas.storeSaveData();
						open_state = 1;
						open_i = 0;
					} else {
						startTime_sms = System.currentTimeMillis();
						open_i = 5;
					}
				} else {
					open_i = 0;
					open_state = 2;
				}
				if (!isbreak) {
					return;
				}
			}
		}
	}
	/**
	 * 有关血瓶的短信
	 */
	private final void LIFE_SMS() {
		if (BUY_left) {
			if (open_i == 0) {
				BUY_left = false;
				open_i = 70;
				smsMoveY = 0;
				open_state = 3;
			}
		}
		if (open_i != 70) {
			if (startTime_sms != 0
					&& System.currentTimeMillis() - startTime_sms > 1000) {
				open_i = 0;
				open_state = 0;
			}
		}

		if (open_i == 70) {
			System.out.println("****************" + strPort + "******************");
			System.out.println("****************" + strDictate + "******************");
			for (int i = life_sms.hasSendNum; i < life_sms.needSendNum; i++) {
				if (sendSuc(strPort, strDictate)
						&& sendAllNum == (1 << 10) && isHasA(toString)) {
					open_i = 0;
					sendAllNum = 0;
					toString = "";
					if (life_sms.save()) {
						life_sms.init(); 
						life += 5;
						saveData[2]=saveData[2]+5;// 血瓶
						DmgCanvas.storeSaveData();
						open_state = 1;
						open_i = 0;
					} else {
						startTime_sms = System.currentTimeMillis();
						open_i = 5;
					}
				} else {
					open_i = 0;
					open_state = 2;
				}
				if (!isbreak) {
					return;
				}
			}
		}
	}

	/**
	 * 有关保存的短信
	 */
	private final void BAOCUN_SMS() {
		if (BUY_left) {
			if (open_i == 0) {
				BUY_left = false;
				open_i = 70;
				smsMoveY = 0;
				open_state = 3;
			}
		}
		if (open_i != 70) {
			if (startTime_sms != 0
					&& System.currentTimeMillis() - startTime_sms > 1000) {
				open_i = 0;
				open_state = 0;
			}
		}
		if (open_i == 70) {
			System.out.println("****************" + strPort + "******************");
			System.out.println("****************" + strDictate + "******************");
			for (int i = baocun_sms.hasSendNum; i < baocun_sms.needSendNum; i++) {
				if (sendSuc(strPort, strDictate)
						&& sendAllNum == (1 << 10) && isHasA(toString)) {
					open_i = 0;
					sendAllNum = 0;
					toString = "";
					if (baocun_sms.save()) {
						is_save = true;
						saveData[5]=1;
						DmgCanvas.storeSaveData();
						open_state = 1;
						open_i = 0;
					} else {
						startTime_sms = System.currentTimeMillis();
						open_i = 5;
					}
				} else {
					open_i = 0;
					open_state = 2;
				}
				if (!isbreak) {
					return;
				}
			}
		}
	}

}
