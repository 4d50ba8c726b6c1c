package com.cylazo.tom.pkdmg4;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;

public class DmgCanvas extends Canvas implements Runnable {

    public boolean is_run = true;
    private int fps = 45;
    /**
     * This is static, so every DmgCanvas instance shares one array; the SAVEDATA_* constants name
     * its slots.
     */
    public static int[] saveData;

    public static final int PLAYER_MOVE_SPEED = 8;

    public final static byte SPR_ZIDAN0 = 0;

    public static final int TRACK_POS_BUF_DEPTH = 3;

    // 方向
    public static final boolean FX_RIGHT = false;
    /**
     * Facing is stored as a boolean where true means left, so turning around is a plain negation.
     */
    public static final boolean FX_LEFT = true;

    public static final int SCREEN_WIDTH = 480;
    public static final int SCREEN_HEIGHT = 320;
    /**
     * WIDTH equals SCREEN_WIDTH, but HEIGHT is 60 pixels shorter than SCREEN_HEIGHT (320 - 260 =
     * 60), which matches the magnitude of BEIJ_Y.
     */
    public static final int WIDTH = 480;
    public static final int HEIGHT = 260;
    public static final int HEIGHT_CH = 160;
    public static final int BEIJ_Y = -60;
    /**
     * Together with NUM1, NUM3 and UP through POUND below, these fill the key numbers 1 to 11 with
     * no repeats. A new key needs an unused value, or two keys would match the same case.
     */
    static final int SOFTLEFT = 6;
    static final int SOFTRIGHT = 7;

    public static final byte QIGAN_START = 0;
    public static final byte QIGAN_XIAJIANG = 1;
    public static final byte QIGAN_END = 2;

    public static final byte FLAG_NEW = 0;
    public static final byte FLAG_APPEND = 1;

    private int gameState = 0;
    /**
     * These are slot indices 0 to 5 into saveData. SAVEDATA_MAX is one past the last slot, so a
     * new slot takes the value 6 and SAVEDATA_MAX moves to 7.
     */
    public static final int SAVEDATA_OPEN = 0;
    public static final int SAVEDATA_DAZHAO = 1;
    public static final int SAVEDATA_LIFE = 2;
    public static final int SAVEDATA_ZHANGDA = 3;
    public static final int SAVEDATA_ZIDAN = 4;
    public static final int SAVEDATA_BAOCUN = 5;
    public static final int SAVEDATA_MAX = 6;
    public final static String SAVEDATA_STRING = "SAVE_DAOJU";
    /**
     * This is a static final with no initializer, so a static initializer must assign it exactly
     * once before the class is first used.
     */
    public final static int[] SAVEDATA_INITIAL;
    public static final String rs_name = "SIM";
    /**
     * Each constant is the index of its image in resMarket; for example, REDMOGU 1 maps to
     * "/redmogu.png" and WEIZI 6 maps to "/weizi.png". Reordering either list breaks the match.
     */
    public static final short MARKET = 0;
    public static final short REDMOGU = 1;
    public static final short FLOR = 2;
    public static final short WUDELE = 3;
    public static final short GREMOGU = 4;
    public static final short BAOCUN = 5;
    public static final short WEIZI = 6;
    public static String[] resMarket = new String[] { "/market.png",
            "/redmogu.png", "/flor.png", "/wudele.png", "/gremogu.png",
            "/baocun.png", "/weizi.png" };

    public static String file;

    public static String slay;

    public static String Red_mushroom;

    public static String flowers;

    public static String green_mushroom;

    public static String str_Start;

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
    /**
     * These reuse values already held by the walk and death constants above: DMG1 and ZOULU are 0,
     * DMG2 and DIE are 1, and SPR_MOGU1 and DIE2 are 2. SPR_MOGU_DHUA1 and 2 below repeat 0 and 1.
     * A value alone cannot tell these groups apart.
     */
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
     * RW1_* has no initializer and is final, so every constructor must assign each of these
     * exactly once before it returns. The same holds for RWQM, ZD_HEIGHT, WIDTH_CW, delayTime,
     * ALPHW, smallFont, the STATE_* bytes and the KEY_* ints below.
     */
    public final byte RW1_ZHANLI;
    public final byte RW1_ZOULU;
    public final byte RW1_TIAO;
    public final byte RW1_DOWN;
    public final byte RW1_XIADUN;
    public final byte RW1_DIE;
    public final byte RW1_BAI;
    public final byte RW1_BIG;
    public final byte RW1_ZIDAN;

    static final int NUM1 = 8;
    static int tiankongX;
    static int tiankongY;
    static final int NUM3 = 9;
    /**
     * These static fields hide Canvas.UP, DOWN, LEFT, RIGHT and FIRE inside this class, and the
     * values differ. Canvas uses DOWN 6, LEFT 2, RIGHT 5 and FIRE 8, so compare against
     * getGameAction() only through the Canvas-qualified names.
     */
    static final int UP = 1;
    static final int DOWN = 2;
    static final int LEFT = 3;
    static final int RIGHT = 4;
    static final int FIRE = 5;
    static final int POUND = 11;
    static final int STAR = 10;
    public static int[][] Action_block;
    public static int[][][] Action_frame;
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
    Image[] img_menu;
    Image[] imgAdiver;

    public Image[] imgkey;
    public Image[] imglogo;
    public Image[] Market;
    public Image caidan;
    // =================人物图片以及动画===================
    Sprite sprRole;
    Sprite sprRole0;
    Sprite sprRole1;
    Sprite sprRole2;
    Sprite sprRole3;
    Sprite spr2;

    Sprite[] sprLiHua;
    Sprite sprQiGan;
    Sprite[] sprZD;
    Sprite[] sprHuoQiu;
    Sprite sprBoss;

    public static Map map;
    Graphics tempg;
    static int lineNum;
    static boolean is_tiankonga;

    private long endTime;

    private long startTime;

    static boolean is_xsddt;
    static int mapX;
    static int mapY;

    Map mapTK;
    Map mapDT;
    Map mapXSD;
    int tempJG;
    int tempX;
    int tempY;
    int tempI;
    int tempJ;
    int leftAdd;
    int rightAdd;
    int gameStartAdd;
    public static boolean is_demo = false;
    public static boolean is_shiwank = false;
    public boolean issendsuc;
    public static boolean is_pb = false;
    public static boolean is_sc = false;

    private long startTime_sms;

    public static int TomPK_fen = 0;

    int fen;
    int dazhao;
    int life;
    byte liancai;
    public byte money;
    int fenshu;
    int fenx;
    int feny;
    static int chuX;
    static int chuY;

    // ================画面大小==================

    final int RWQM;
    int ramtime;

    public final byte ZD_HEIGHT;
    public byte ZD_SDX;
    public byte ZD_SDY;

    public final int WIDTH_CW;
    int WIDTH_K;
    int HEIGHT_K;
    // =================游戏重要的参数===================

    public int px, py;
    public int xx, yy;
    int x1, x2, y1, y2, upAdd;
    int jsq;
    int jsq0;
    int jsq1;
    int upHeight;
    int t;
    int v0;
    int vt;
    int a;
    int bossSleep;
    int boos_live;
    int roleXT;
    byte wguiadd;
    int xingxing_add;
    int xingxing_add2;
    int xingxing_end;
    int feiguaiY;
    int feiguaiHeight;
    int boss0_initX;
    int jtadd, jtadd2;
    int x;
    int y;
    int tempx;
    int tempy;
    int tempy1;
    int tempzt;

    byte wguiy;
    byte wguiyl;
    byte moveDS;

    boolean is_tc;
    public boolean is_zheng;
    public boolean screenplay;
    boolean is_tc2;
    boolean is_uping;
    boolean is_up;
    boolean is_upa;
    boolean is_upd;
    boolean is_okUp;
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
    boolean is_eatxiezi;
    boolean is_bianxiao;
    boolean is_caiguai;
    boolean is_jinbi;
    boolean is_wudi;
    boolean is_zhangda;
    boolean is_tiankong;
    boolean is_dingchumogu;
    boolean is_guoGuan;
    boolean is_showGuan;
    boolean is_gameOver;
    boolean is_baozhu;
    boolean is_zd;
    boolean is_laqi;
    boolean is_dazhaoMusic;
    boolean is_guoguanMusic;
    boolean is_die;
    boolean is_meidingsui;
    boolean is_xsd;
    boolean is_boss;
    boolean is_diejin;
    boolean is_timezt;
    boolean is_jinwoa;
    boolean is_jinwoaL;
    boolean is_test;
    int chushi;
    static int smsMoveY;

    // =================游戏一般性的参数===================
    int state_k;
    int lastState;
    int oldState;
    int nextState;
    int menuIndex;
    public int time;
    public byte RMSS;

    boolean is_lihuaMusic;
    boolean is_abcd;
    boolean is_abc;

    // ====================动画参数========================

    int zu;
    int ge;
    int baoadd;
    int tsadd;
    int tengadd;
    int guanadd;
    int timeztadd;
    int chagezt;

    // ====================摄像机===========================
    public int screenx;
    public int screeny;

    public int screentime;
    public int screenamp;

    // ==================参数定义=========================
    private boolean[] keyPress;
    int yunX;
    int yunY;

    public int key1;
    int jinbi;
    byte moveTemp;

    boolean is_lihua;
    int xiex;
    int lihuaminX;
    int lihuamaxX;
    int lihuaminY;
    int lihuamaxY;

    int zu_min;
    int zu_max;
    int ge_min;
    int ge_max;
    int sleep_min;
    int sleep_max;
    int sleep;

    int bgx;

    int jinbiX;
    public int point;
    public int pointx;
    public int pointy;
    int lifex;

    int upID;
    int jsd;
    int tjsq;

    boolean is_zdover;
    int ydds;
    boolean is_gbfx;
    int tiaoSleep;

    int upds;
    boolean is_move;
    boolean is_ding;
    static boolean is_dazhao;

    int baoadd0;
    int baoadd1;
    boolean dazhaotimes;
    int dieAdd;
    int qgadd;
    int jsqqq;
    int drawCounter;

    int drawCounter1;
    public String life_num;
    public String zhangda_num;
    public String file_num;
    // ====================开关参数==========================
    public static boolean is_heng;
    boolean showfen;

    static Random rdm;
    Random god;

    // =====================音量===========================
    public static int sound_k;
    int musicIndex;
    Music music;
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
    public static int img_new_TomPK_Log_time;
    public static boolean backmenu;
    // =====================动画线路坐标==============================
    static int initMay;
    static int jinX;
    static int jinY;
    static Sprite spr;
    static Sprite sprZhuang;
    public static int key_yd_1;
    public static int key_yd_2;

    // =====================游戏小融合变量==============================
    public static int logo_1;
    static int level;
    public static String[] strMenu;
    static Image img_noDing;

    // =====================游戏使用变量==============================
    public static QYHelp qyhelp;
    public static String[] str_help;

    public static int player_aim_k;
    public static int player_aim_a;
    public static int player_aim_b;

    public static boolean menkg;
    public static int key_jumpk;
    public static int key_jump_k;
    public static int key_jump_I;
    public static int key_jump_L;
    public static int daoju_js_x;
    public static int daoju_js_y;
    public static int daoju_js_w;
    public static int daoju_js_h;
    boolean is_jinxsd;
    boolean is_chule;
    boolean is_chule2;
    int addd;

    boolean is_jinle;

    boolean is_onlyJH;
    public final int delayTime;
    public int totalPrice;

    public boolean moregame;
    public int timeover;
    public final byte STATE_OPEN;
    public final byte STATE_MARKET;
    public final byte STATE_DAOJU;

    public int daoju_index;
    public long begintime;
    public boolean shiwanover;
    public int open_state;
    int[] menuSize;
    int[][] indexXY;
    int[][] indexXY2;
    public int Actiont_X;
    public int Actiont_Y;
    public int Actiontime;
    public int shop_choose, shop_choose_k;
    public static int shop_props;
    public String str_jilu;
    String[] str_about;
    String[] str_url;
    String[] strSZ;
    String strHelp;
    public Image img_shop_x, img_shop_ygm, img_shop_bj, img_shop_shu;
    public Image[] img_shop_sc_, img_shop_sc_k, img_shop_sc_sc_t;

    public Image img_bao0, img_bao1, img_bao2;
    Image img_bao0_1, img_bao1_1, img_bao2_1;
    public Image img_guoguan;

    public Image img_wudi;

    private final Font smallFont;
    /**
     * Each state needs a value distinct from every other STATE_* byte, since a single state field
     * can hold only one of them at a time.
     */
    public final byte STATE_GAME;
    public final byte STATE_STARTSET;
    // 主菜单
    public final byte STATE_MAINMENU;
    // 继续游戏
    public final byte STATE_CONTINUE;
    // 设置
    public final byte STATE_SET;
    // 帮助
    public final byte STATE_HELP;
    // 关于
    public final byte STATE_ABOUT;
    // 退出游戏
    public final byte STATE_QUIT;
    // 读取游戏界面
    public final byte STATE_LOADING;
    // 游戏暂停
    public final byte STATE_PAUSE;
    public final byte STATE_SUBMENU;
    // ===========================
    // 选择是否保存
    public final byte STATE_ISSAVE;
    // 保存成功
    public final byte STATE_SAVEOK;
    // 选择是否退出游戏
    public final byte STATE_ISEXIT;
    // 选择是否退出菜单
    public final byte STATE_ISMENU;
    // 选择是否存档
    public final byte STATE_ISCUNDANG;
    // 选择是否设为桌面
    public final byte STATE_ISWAP;
    // 选择是否退出游戏返回主菜单
    public final byte STATE_ISMAINMENU;
    // 选择是否退出游戏到美工LOGO
    public final byte STATE_ISQUIT;
    // 美工LOGO
    public final byte STATE_LOGO;

    boolean is_save;

    public int MoveY;
    public boolean daojuzanti;
    public int zantitime;
    public int TishiTime;
    public int open_i;
    public boolean BUY_left;
    public String[] daoju_str;
    public String open_str1;
    public String dazhao_str1;
    public String zidan_str1;
    public String life_str1;
    public String zhangda_str1;
    public String baocun_str1;
    public int logotime;
    public int logtime;
    long beginTime2;
    long endTime2;
    int beginTime_k;
    public boolean ispuse;
    public boolean iswuliao;
    public int daoju_y;
    public final int ALPHW;
    public int cundang_time;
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
    int i_load;
    public boolean isdaoju;
    public int rgbAlpha, oldRgbAlpha;
    public static int oldNormalAlpha;
    public static int A, R, G, B, argb;
    public Image goumai, imgjiantou, wuliao;

    public boolean isCJ, isbreak;
    public boolean isUrl;
    public boolean isKE;
    public SMS open_sms;
    public SMS dazhao_sms;
    public SMS life_sms;
    public SMS zhangda_sms;
    public SMS zidan_sms;
    public SMS baocun_sms;

    public boolean ishelp;
    public int[][] trackPosBuffer;
    private short trackBufPos;
    int menuw;
    int menuh;
    int oldx;
    int savePZI;
    int savePZJ;
    int sendAllNum;
    int jiaMingFen;
    int jinBiNum;
    int aaa;
    public int tiankongmove;
    int tengX;

    /**
     * These are blank finals set in the constructor; they are separate from the static
     * UP/DOWN/LEFT/RIGHT numbers above.
     */
    final int KEY_UP; // 上
    final int KEY_DOWN; // 下
    final int KEY_LEFT; // 左
    final int KEY_RIGHT; // 右
    final int KEY_LEFTPAD;
    final int KEY_RIGHTPAD;
    final int KEY_OK; // 确定
    MessageConnection messageconnection;
    String toString;
    int oldMenu;
    public int oldstate;
    public int perPrice;
    public boolean shiwan;
}
