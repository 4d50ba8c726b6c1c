package com.cylazo.tom.pkdmg4;
import javax.microedition.lcdui.Canvas;

/**
 * A MIDP Canvas that is also a Runnable, so it can be handed to a Thread.
 */
public class DmgCanvas extends Canvas implements Runnable
{
	/**
	 * final fixes only the array reference, so any class can still overwrite its six elements.
	 */
	public static final int[] SAVEDATA_INITIAL = new int[] { 0, 0, 1, 0, 0, 0 };
	
	static int initMay = -0x6c;


	/* 游戏帮助界面对象  */
	public static QYHelp qyhelp = null;
	
	/* 是否以横屏方式显示		*/
	public static boolean is_heng = true;
		
	/* 游戏帮助界面 选项字符串 */
	public static String[] strMenu = {
		"操作方法", "游戏玩法", "游戏关于"
	};
	public static String[] str_help = {
		"[游戏玩法]\n" +
		"游戏中触摸方向图标不松开，点击跳跃技能图标，可以进行斜方向跳跃，或者点击跳跃图标，触摸方向可以控制角色在空中移动。\n" +
		"在游戏屏幕中子弹最多只有2颗,游戏中红色蘑菇可以使体型变大，收到花朵后可以发射子弹，绿色蘑菇可以增加生命。\n" + 
		"如果未在角色能发射子弹的情形下，选择攻击将逐步转换角色形态（此转换过程需要消耗相应道具）直到角色为攻击形态才能进行攻击。",
		"[游戏关于]\n" +
		"客服电话：000-00000000\n" +
		"客服邮箱：support@service.example"
	};
	
		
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
		

		public static int sound_k=0;

		/* 新TomPK 页面显示一共维持的时间								*/
		public static int img_new_TomPK_Log_time=0;
		public static boolean backmenu = false;
		
		
		/*短信发送动画辅助变量				*/	
		static int smsMoveY = 0;
	
		/*	游戏中所用透明度数值	*/
		public static  int A=117,  R=0, G=0, B=0;
		 /**
		  * Packed as 0xAARRGGBB: 117*0x1000000 = 0x75000000 with R, G and B at 0. It is worked out
		  * once when the class loads, so later changes to A, R, G or B leave argb as it was. Each
		  * channel must stay in 0..255 or it carries into the next byte.
		  */
		 public static int argb=A*0x1000000+R*0x10000+G*0x100+B;
		 //是否是普通模式透明
		 public static int oldNormalAlpha=0;//0不透明，255完全透明
		 
		 /* 地图XY块坐标 */
			static int mapX=0,mapY=0;
		
		/* 是否按过大招功能                       */
		static boolean is_dazhao=false;
			
		
		/*	游戏地图对象	*/
		public static Map map=null;
		/*	游戏当前关数	*/
		static int level=1;

		

		/*大招图片同步标志*/
		static boolean is_tiankonga=false;
		
		public static int shop_props=0;
		public static String str_Start="正版激活，资费6元",
							 Red_mushroom="购买5个红色蘑菇，资费2元",
							 flowers="购买5个花朵，资费2元",
							 slay="购买5个巨人之怒，资费2元",
							 green_mushroom="购买5个绿色蘑菇，资费2元",
							 file="购买自动存档，资费2元";
		
		
				
			/*下面为角色的功能代码   					*/
			public static  int player_aim_k=0,
									  player_aim_a=0, /* 玩家角色使用的瞄准角度  		*/
										player_aim_b=0; /* 玩家发射子弹的蓄力速度		*/	
			
			/* 下面为全屏按键控制专用变量                       */
			public static boolean menkg=false;
			/**
			 * daoju_js_x has to come before daoju_js_w in this declaration because the width reads
			 * it: 0x1e0 - 2*0x1e = 480 - 60 = 420. That leaves a 30-pixel margin on each side of a
			 * 480-wide span, with the box at y 244 and height 52.
			 */
			public static int key_jumpk=0, key_jump_k=0,
					key_jump_I=0,key_jump_L=0,
			/* 单独做控制跳跃的X，Y                                            */
					daoju_js_x=0x1e,daoju_js_y=0xf4,daoju_js_w=0x1e0-daoju_js_x*2,daoju_js_h=0x34;

}
