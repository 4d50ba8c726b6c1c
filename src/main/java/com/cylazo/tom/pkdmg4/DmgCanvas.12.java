package com.cylazo.tom.pkdmg4;
import javax.microedition.lcdui.Canvas;

public class DmgCanvas extends Canvas implements Runnable{
	public static int[] saveData;//角色分数+星星数+命数
	
	public byte ZD_SDX,ZD_SDY;
	Sprite sprRole0;
	Sprite[] sprZD;//子弹
	Sprite sprBoss;
	Sprite[] sprHuoQiu;
	Sprite sprRole;
	byte wguiyl,wguiy;
	int life;
	static int mapX;
	static boolean is_dazhao;
	boolean is_diejin;
	static int level;
	boolean is_up,is_uping;
	int upHeight,upAdd;
	Music music;
	int tempI,tempJ;
	boolean is_teng;
	boolean is_caiguai,is_xingxing;
	byte liancai;
	boolean is_die,is_bianxiao,is_test;
	boolean is_guoGuan,is_gameOver,is_guoguanMusic;
	boolean is_zdover,is_wudi;
	boolean is_ding;
	int boss0_initX;
	Music music_laqi;
	int bossSleep;
	int boos_live;
	int tiaoSleep;
	byte moveDS;

	/**
	 * Boss logic runs once per tick. State 10 counts 20 ticks before clearing the stage. The
	 * is_guoGuan check makes level rise only once, even though jsq stays above 20 on every later
	 * tick.
	 */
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
		// The big attack resets the boss to idle, except in states 5 and 9, so an ongoing hit or
		// recovery is not cut short.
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
			// Any visible bullet, not only one touching the boss, sends an idle or walking boss
			// into state 5. Action 3 or 4 means it is already there.
			for( i=0; i <sprZD.length &&sprBoss.actID!=3&&sprBoss.actID!=4; i++) {
				if(sprZD[i].isShow) {
					sprBoss.changeAI(5);
					sprBoss.changeState2(3);
					break;
				}
			}
		}
		if(sprBoss.ai_id!=10){
		// Only the first touching bullet is used up each tick.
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
			// boos_live gates the moves: 2 or more allows a charge within 60 px, and 4 or more
			// allows the getBFB(5) dash. The getBFB(1) roll and is_dazhao below still override
			// whatever was chosen.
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
					// The next move waits until no player bullet is on screen. At boos_live 3 a
					// volley is 1–2 fireballs, and at 5 it is 2–3.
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
					
					// One fireball is launched per zhenID 9 frame, and time counts down only when
					// a free slot exists. The volley ends once the animation is finished and time
					// is 0.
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
					// The dash runs at twice the walk speed plus 2, e.g. bossSleep 3 gives 8 px
					// per tick, for 40 ticks. It uses the same 25..boss0_initX bounds as walking.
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
		// Index 2 of saveData holds the lives. It is stored at once, so the loss persists even if
		// the game is left now.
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
		// Role 3 falls back to form 2 and role 5 to form 3, keeping position and frame, with
		// invulnerability restarted. roleDie2 skips the isWuDi check, but a further hit then
		// reaches roleDie, which does check it.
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
							// While moveDS is set, a falling bullet moves by it and is removed
							// after that single move.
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
						// A bounce rises ZD_SDY per tick until i_add reaches 12. With ZD_SDY 4,
						// that is the bounce step plus 2 more, 12 px up in all, then it falls
						// again.
						sprZD[i].i_add+=ZD_SDY;
						if (sprZD[i].i_add<12) {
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
					// Bullets outside x -4..484 or y -4..264 are hidden without setting is_zdover.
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
						if (sprZD[i].i_add<12) {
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
		// liancai is a byte: 1, 2, 4 … 64 doubles to -128. It multiplies the score of the next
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
			// In the dying fall the enemy rises 4 px for ticks 1–4, then drops 8 px per tick until
			// its mapy passes 285.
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
		// A stomp needs the role not rising and its box bottom at least 2 px above the enemy's
		// (bottom-10 against bottom-8). Any other touch counts as a hit from the side or below.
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
					break;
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
				// Once the map has scrolled past -1200, the enemy stops chasing. It only walks
				// left while its world x, mapx2, is above 1000.
				if(spr.mapx2>1000) {
					spr.x=spr.mapx2+mapX;
					spr.move(-4, 0);
					spr.trunAround(true);
					spr.mapx2=spr.x-mapX;
				}
				return;
			}
			// x is rebuilt from world x before moving and mapx2 from x afterwards, so movement
			// survives map scrolling.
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
			// jsq flips between 0 and 1, so the attack triggers once per facing, when the role
			// comes within 85 px.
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
		// The shot falls 8 px per tick, or moveDS if that is set, and dies on landing or at y 260.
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
		// A stomp needs the role's box bottom at most 15 px below the enemy's getColBox(1) edge.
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
			// Example: with wguiy 2 and wguiyl 40, it rises 19 ticks (38 px) and turns on the
			// 20th. The fall lasts until landing or 20 ticks (i_add*2>40). The turn back up is a
			// fixed 8 px.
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
	
	
}
