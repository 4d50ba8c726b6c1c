package com.cylazo.tom.pkdmg4;
import javax.microedition.lcdui.Canvas;

public class DmgCanvas extends Canvas implements Runnable
{
	static Sprite spr;//此精灵代表地图上所有敌人并不单指这个精灵
	Sprite spr2;//仅在有需要比较两个敌人之间关系时才用
	static int mapX;
	static int mapY;
	public static Map map;//地图对象
	int sleep;
	int tiaoSleep;
	public byte ZD_SDX;//子弹的运动速度
	public byte ZD_SDY;
	boolean is_gameOver;
	int feiguaiHeight;
	int chagezt;//变成什么状态，数字代表变成的状态
	boolean is_zhangda;
	static boolean is_dazhao;
	boolean is_bao;
	boolean is_bao2;
	int baoadd;//旗杆处人物停留的计数
	int fenshu;
	int fenx;
	int feny;
	int fen;
	boolean showfen;
	int qgadd;
	boolean is_boss;
	boolean is_lihua;
	byte liancai;//连踩次数
	boolean is_uping;//是否在上升
	int xingxing_add;
	int xingxing_add2;
	boolean is_xingxing;//是否在星星无敌
	boolean is_wudi;//是否无敌
	boolean is_zdover;//子弹打中了敌人
	boolean is_teng;
	int tengadd;
	boolean is_wsm;
	boolean is_baozhu;
	boolean is_tiankong;
	boolean is_teng2;
	int savePZI;//记录与之碰撞的格子，表格
	int savePZJ;
	Sprite sprRole;//人物的角色精灵
	Sprite sprRole0;//小状态
	Sprite sprRole1;//张大后
	Sprite sprRole2;//张大超级
	int jinbi;
	boolean is_jinbi;
	Sprite[] sprZD;
	Music music_laqi;
	boolean is_lihuaMusic;
	boolean is_laqi;
	int vt;//旗杆处人物下滑速度
	boolean is_up;
	int tempzt;
	int tempI;//临时变量，表示精灵所在的行列
	int tempJ;
	byte moveDS;
	boolean is_ding;//为真时屏幕范围内的敌人被消灭
	
	public void ai_dingjinbi(Sprite spr)
	{
		// A timed coin block counts frames; after 60 it forces time to 1 and skips the rest of
		// this frame, so the next refill marks the block with item 5.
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
			// A coin is counted only on frame 1 and only before its score shows, so each pop adds
			// one coin and uses up one charge.
			if(!spr.showfenshu&& spr.zhenID==1)
			{
				jinbi++;
				spr.time--;
				showFen(spr);
			}
			// Charges spent: the block's item changes from -4 to -2.
			if(map.item[spr.oldI][spr.oldJ]==-4&& spr.time<=0)
			{ map.item[spr.oldI][spr.oldJ]=-2; }
			if (spr.drawFinish)
        	{
				// Charges left: reset the animation and keep the block usable, item 5 on the last
				// charge, 4 otherwise.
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
					// Both branches remove the coin; tile 20 is written only when layer 1 is not
					// passage 1 at that cell.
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
        	  // Visible range is the 480 px screen widened by shiye on each side: mapX=-1000 and
        	  // shiye=32 give 968 to 1512.
        	  if (spr.mapx2>=-mapX-spr.shiye && spr.mapx2<=-mapX+480+spr.shiye)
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
				// Death hop: frames 1 to 4 rise 4 px each, later frames fall 8 px, and the sprite
				// is dropped once mapy passes 285.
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
						break;
					}
				}
			}
			// While the role is rising, or the enemy's box bottom (minus 10) is above the role's
			// (minus 8), contact hurts the role; otherwise it counts as a stomp.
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
					// The enemy's own score is multiplied by the stomp count, so a count of 0
					// leaves it at 0.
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
				// Steps 4 px ahead only to probe the wall, then steps back; the real step of
				// ZD_SDX happens only when nothing is hit.
				spr.move(4, 0);//测试宽度是否碰到
                // Before moving, x is rebuilt from the map-relative mapx2 plus the scroll offset,
                // and mapx2 is recomputed afterwards, so the enemy keeps its map position while
                // the screen scrolls.
                if (isPZ(spr, 4, ZD_SDX)||moveDS!=0)//遇到墙上则转身
                {
              	  spr.trunAround(true);
                }
                else
                 { spr.move(ZD_SDX, 0); }
                spr.move(-4, 0);
				// Cell below and ahead: row = (mapy2-mapY)/16+2, so a gap of 32 px gives row 4. If
				// neither tile layer reports passage 1 there, the enemy turns, which keeps it from
				// walking off a ledge.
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
            // Zero in both means no recorded cell, so cell (0,0) can never trigger this.
            if (savePZI != 0 || savePZJ != 0)//与记录的碰撞格子重叠时被消灭
	        {
             // The cell box sits one tile above its row: savePZI=5, savePZJ=10, mapX=-100, mapY=0
             // gives x=60, y=64, 16x16.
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
			// Lifts the star one tile, 16 px, out of the block as it appears.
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
                	// zd_face 2 falls and zd_face 1 rises; i_add adds up the rise until
                	// feiguaiHeight, then the star falls again. A wall hit reverses the face and
                	// restarts the rise.
                	if (spr.zd_face==2)//朝下移一个
                	{
						if (!isPZ(spr, 2, ZD_SDY))//移动时判断碰撞
	                	{
							// A non-zero moveDS replaces the normal vertical step.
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
                	// Hidden once it leaves the band from -4 to 264.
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
		  case 0:
			if (col_col(spr, sprRole))
			{
				showfen=true;
				fenx=spr.mapx+spr.getColBox(2);
				feny=spr.mapy+spr.getColBox(3);
	            	// Lower mapy gives a higher score: 175 or more gives 100, below 90 gives 1000.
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
	                spr.changeAI(1);
	                // Keeps the role no higher than y=57 and snaps it to the pole at mapx-14.
	                if(sprRole.y<57)
	            	{ sprRole.y=57;}
	                sprRole.setX(spr.mapx-14);
			}
			break;
		  case 1:
			is_dazhao=false;
			// baoadd counts frames on the pole; the slide and flag start after frame 6.
			baoadd++;
			if(baoadd>6)
			{
				spr.changeState(1);
				// Only exactly frame 7 starts the music, so it starts once, and only when the
				// volume is above 0.
				if(baoadd==7 && music_laqi.music_vol>0)//是否启用拉气音乐
	    		{ is_laqi=true; }
			}
			vt=6;
			// At the bottom the role is snapped to y=228 and pushed 8 px right once; is_bao2 stops
			// this from repeating.
			if (sprRole.y-sprRole.height+12>=234)
			{
				if (!is_bao2)
				{
					if (sprRole.y!=228)
					{ sprRole.setY(228); }
					sprRole.x+=8;
				}
				is_bao2=true;
				// The walk-off stage needs more than 20 frames and a finished animation.
				if(baoadd>20 && spr.drawFinish)
				{
					spr.changeAI(2);
	                spr.changeState(2);
				}
			}
			else
			{
				if(baoadd>6)
				{ move(2, vt); }
			}
			break;
		  case 2:
			// Walks right until mapx reaches 440, which is 480 minus 40.
			if (sprRole.mapx<480-40)
            { move(4, sleep); }
            qgadd++;
            // Only qgadd equal to 45 fires this, so fireworks start at most once, and never on a
            // boss stage.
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
			// No stomp check here: any touch hurts the role unless is_wudi is set, and star power
			// kills this enemy.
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
	             // ai 1 and ai 5 loop: when action 1 finishes the sprite changes to ai 5, and when
	             // action 3 finishes in ai 5 it returns to ai 1 with state 0.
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
	             		// Probes one tile ahead for ground; with none it turns, and if the other
	             		// side is blocked as well it turns back. The probe is always undone.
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
        	// Matching x is taken as this same sprite, so two enemies at the same x never turn
        	// each other.
        	if (spr.isShow&&spr.x!=spr2.x)//跳过自己
        	{
        		if(spr.roleID==9&&spr.ai_id!=3 || spr.roleID==8 || spr.roleID==19)//ai_id为3的乌龟不转体
        		{
        			if (col_col(spr, spr2))
        			{
        				// Both turn and each is stepped 2 px in its new direction to start pulling
        				// them apart.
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
        				// Stops after the first collision, so one call turns at most one pair.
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
	            	// These roles are shown whenever alive; coins only inside the view range;
	            	// other roles keep their current isShow.
	            	spr.isShow=true;
	            	break;
	              case 7://金币
	            	if (spr.mapx2>=-mapX-spr.shiye && spr.mapx2<=-mapX+480+spr.shiye)//在视野范围内才显示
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
	            	// Flagpole logic stops once the level-clear flag is set.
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
			// All three role sprites reset to state 0; stage 0 swaps to sprRole1, stage 1 to
			// sprRole2, and any other stage keeps the current sprite.
			sprRole0.changeState(0);
			sprRole1.changeState(0);
			sprRole2.changeState(0);
			if (sprRole.role_satge==0)
			{
				is_zhangda=true;
				initZt(0);
		        sprRole1.face=sprRole.face;
		        // Face, position, frame and action are copied so the swap doesn't jump on screen.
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
			// Type 1 grows to sprRole1, type 2 to sprRole2; other values only reset the states.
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
	boolean is_timezt;//设置时间间歇对象
	int timeztadd;
	boolean is_guoGuan;//过关状态时标记

	public boolean bolTouch(int x1,int y1,int w1,int h1,int x2,int y2,int w2,int h2)
    {
		// Strict comparisons: boxes that only share an edge don't touch. x1=0, w1=16 against x2=16
		// gives false.
		if(x1<x2+w2&&x1+w1>x2&&y1+h1>y2&&y1<y2+h2){
            return true;
        }else{
            return false;
        }
    }
}
