package com.cylazo.tom.pkdmg4;
import javax.microedition.lcdui.Canvas;

public class DmgCanvas extends Canvas implements Runnable {
	private int gameState = 0;
	public static int[] saveData;
	private boolean[] keyPress;// 按键组
	boolean is_move, is_gameOver, is_up, is_uping, is_okUp, is_jinxsd,
			is_jinle, is_chule, is_zdover, is_tiankong, is_boss, is_zd, is_xsd,
			is_jiaren, is_zhangda, is_teng, is_teng2, is_baozhu,
			is_upa, is_jinwoa, is_jinwoaL,
			is_laqi, is_lihuaMusic, is_dazhaoMusic,
			is_guoguanMusic, is_bianxiao, is_jinbi, is_caiguai,
			is_tiao, dazhaotimes, is_eatxiezi, is_bao, is_bao2, is_dingchumogu,
			is_meidingsui;
	static boolean is_dazhao;
	public byte ZD_SDX;
	public byte ZD_SDY;
	static int jinX, jinY, mapX;
	int t, jsq1, jsq0, leftAdd, rightAdd, upAdd,
			addd, v0, vt, tjsq, dazhao, menuIndex, sleep;
	public int shop_choose_k;
	int jsd, upHeight, a, chagezt, tempzt, timeztadd, tsadd,
			yunX, yunY, savePZI, savePZJ;
	public static int key_jumpk, key_jump_k, key_jump_I;
	public boolean daojuzanti;
	byte moveDS, liancai;
	boolean is_timezt;
	public boolean isdaoju;
	int chushi;
	Music music, music_caiguai, music_bianxiao, music_jiaren, music_laqi,
			music_meidingsui, music_lihua, music_guoguan, music_tiao,
			music_zd, music_eatxiezi, music_zdover, music_dazhao, music_jinBi,
			music_dingchumogu;

	Sprite sprRole, sprRole0, sprRole1, sprRole2, sprRole3;
	Sprite[] sprZD, sprHuoQiu;
	
	public void keyGame() {
		// Each sound flag is a one-shot request: it is cleared before playing so the effect starts
		// once per request, and it is dropped without sound when that effect's volume is 0.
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
			// Stops the background track before the effect, unlike the other effects, which play
			// over it.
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
		// Transform blink: player input is ignored (Sprite.is_un false) while the two role sprites
		// alternate. timeztadd rises every 2 frames, so starting from 0 it passes 5 after 12
		// frames and the final sprite is fixed.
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
				// The alternate sprite takes sprRole0's position first, so the blink does not jump
				// to wherever that sprite was last left.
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
			if (keyPress[6]) {
				menuIndex = 0;
				gameState = 10;
				clearKey();
			} else {
				if (isdaoju && keyPress[7]) {
					gameState = 20;
					clearKey();
				}
				if (keyPress[9]) {
					clearKey();
					is_upa = true;
					keyPress[1] = true;
					keyPress[4] = true;
				}
				if (keyPress[8]) {
					clearKey();
					is_upa = true;
					keyPress[1] = true;
					keyPress[3] = true;
				}
				if (keyPress[11]) {
					// With no stock and isdaoju set, the shop opens on item 1 instead. The count
					// is only spent when the role actually changes stage, and it is saved at once.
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
				if (keyPress[10]) {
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
					// saveData[1] and dazhao are decremented together and must stay in step.
					// Nothing fires during an explosion, a game over or a running special.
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
						// Standing on the cloud: the box is 58 wide and 5 high at yunY+10, and the
						// role's feet must be above yunY+30. y is clamped to 285.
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
								// A nonzero moveDS replaces vt as the vertical step.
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
					if (keyPress[1]) {
						keyPress[1] = false;
						// A jump starts only when the role is grounded (is_okUp) and not already
						// airborne.
						if (!is_up && is_okUp) {
							is_tiao = true;
							initjsd();
							is_up = true;
							is_uping = true;
							upAdd = 0;
						}
					}

				}

				if (!is_bao && !is_bao2 && keyPress[5] && sprRole.role_satge == 2 && sprRole.actID != 5) {
					int i = 0;
					// The first hidden bullet is reused. If all are shown, nothing fires, but key
					// 5 is still cleared.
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
					keyPress[5] = false;
				}
				if (is_move) {
					if (sprRole.actID == 8) {
						if (sprRole.drawFinish)
							sprRole.changeState(0);
					} else
						sprRole.changeState(0);
				}
				if (keyPress[2] && !is_dazhao && !keyPress[3]
						&& !keyPress[4]) {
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
						// Rising: for example, with v0=20 and a=2 the speed goes 20, 20, 18, 18,
						// 16 and so on, because t advances every second tick. The floor is 6.
						vt = v0 - a * t; // 根据时间t，计算向上跳的速度vt:v=v0-a*t
						if (vt <= 6)
							vt = 6; // 如果速度到达最小值，就维持最小值
						upAdd += vt; // 所跳高度累加
						tjsq++; // 跳跃刻度累加
						if (tjsq % 2 == 0)
							t++; // 每两个刻度t加一
						// A ceiling hit ends the rise at once and falling starts from the current
						// speed.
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
						// is_up clears here only on an exact 0. Otherwise landing is caught by the
						// ground test, which clears is_up when not rising.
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
							keyPress[4] = false;
						if (!is_jinwoaL)
							keyPress[3] = false;
					}
					upHeight = 80;
					vt = chushi;// 重设速度
				}

				if (!is_bao && sprRole.mapy <= 260) {
					if (keyPress[3]) {
						jsq1++;
						// jsd must be nonzero (modulo). Speed grows by 1 every jsd frames, up to
						// sleep+add = 6, and resets when no direction is held.
						if (jsq1 % jsd == 0) {
							if (sleep + leftAdd < 6)
								leftAdd++;
						}
						move(3, sleep + leftAdd);
					} else if (keyPress[4]) {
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
					// The role dies once mapy exceeds 348.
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
		// Fireballs move 4 px sideways per frame in a bounce: they fall by ZD_SDY until they hit
		// the floor, then rise until i_add reaches 12. A wall hit, a nonzero moveDS or leaving
		// -4..484 / -4..264 hides them. They cannot harm the role during a special.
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
						if (sprHuoQiu[i].i_add < 12) {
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
						if (sprHuoQiu[i].i_add < 12) {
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
}
