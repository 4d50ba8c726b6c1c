package com.cylazo.tom.pkdmg4;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DmgCanvas extends Canvas implements Runnable {

	public static int saveData[];
	int feny;
	public static boolean is_demo = false;
	static int level;
	public static boolean is_sc = false;
	int lifex;
	public static int TomPK_fen = 0;
	int addd;
	public boolean shiwanover;
	boolean is_save;
	int fenshu;
	public boolean screenplay;
	public static int sound_k;
	int tempY, tempX;
	int fenx;
	int x;
	int y;
	public String zhangda_num;
	public String file_num;
	int bgx;
	static int mapX, mapY;
	int roleXT;
	public static Map map;
	static Sprite spr;
	public int point;
	Image shop;
	public Image caidan;
	static int tiankongX;
	static int tiankongY;
	static boolean is_dazhao;
	int baoadd0;
	int baoadd1;
	boolean dazhaotimes;
	int dieAdd;
	int fen;
	int gameStartAdd;
	int guanadd;
	Image img_mapBG;
	public Image[] imgkey;
	boolean is_bao;
	boolean is_bao2;
	boolean is_baozhu;
	boolean is_dazhaoMusic;
	boolean is_gameOver;
	boolean is_guoGuan;
	boolean is_guoguanMusic;
	boolean is_jiaren;
	boolean is_showGuan;
	boolean is_teng;
	boolean is_teng2;
	boolean is_tiankong;
	boolean is_up;
	boolean is_uping;
	boolean is_wsm;
	boolean is_wudi;
	boolean is_xingxing;
	boolean is_xsd;
	boolean is_zhangda;
	int jinbi;
	Music music_laqi;
	Music music_zhangda;
	boolean showfen;
	Sprite sprBoss;
	Sprite[] sprHuoQiu;
	Sprite[] sprZD;
	int tengadd;
	int xingxing_add;
	int xingxing_add2;
	int yunX;
	int yunY;
	int dazhao;
	int jiaMingFen;
	int jinBiNum;
	boolean is_jinle;
	boolean is_chule;
	boolean is_chule2;
	public int tiankongmove;
	boolean is_lihua;
	boolean is_gbfx;
	int tiaoSleep;
	boolean is_ding;
	int baoadd;
	int life;
	int xingxing_end;
	boolean is_boss;
	boolean is_timezt;
	int tengX;
	public boolean isdaoju;
	Music music;
	Music music_jinBi;

	public void drawGame(Graphics g) {
		if (is_zhangda) {
			is_zhangda = false;
			if (music_zhangda.music_vol != 0) {
				music_zhangda.playMusic();
			}
		}
		// The background is tiled every 240 px from bgx-240 to bgx+960. Anchor 20 is TOP|LEFT.
		g.drawImage(img_mapBG, bgx, -60, 20);
		g.drawImage(img_mapBG, bgx - 240, -60, 20);
		g.drawImage(img_mapBG, bgx + 240, -60, 20);
		g.drawImage(img_mapBG, bgx + 480, -60, 20);
		g.drawImage(img_mapBG, bgx + 720, -60, 20);
		g.drawImage(img_mapBG, bgx + 960, -60, 20);
		map.drawMap0(g, mapX, mapY, 0);
		int j;
		// First pass: only roleID 15 is drawn here, before the role and the front map layer, so
		// those cover it.
		for (j = 0; j < map.vEnemy.size(); j++) {
			spr = (Sprite) map.vEnemy.elementAt(j);
			if (spr.roleID != 15)
				continue;
			{
				if (!spr.isDie)
					switch (spr.roleID) {
					case 15:
						// A sprite counts as visible while mapx2 is inside the 480-px screen
						// widened by shiye on both sides. For example, mapX=-1000 and shiye=40
						// give 960..1520.
						if (spr.mapx2 >= -mapX - spr.shiye && spr.mapx2 <= -mapX + 480 + spr.shiye) {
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
					// The score popup rises 2 px per frame and is cleared once fenshuadd passes 8,
					// so it lasts 9 frames and climbs at most 18 px.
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
		// While entering or leaving, the role is drawn before drawMap1 so the front layer covers
		// it. The exception is when is_chule is set and x is at least 215, where it is not drawn
		// at all here.
		if ((is_jinle || is_chule || is_chule2) && (!(is_chule && sprRole.x >= 215)))
			drawRolea(g);
		map.drawMap1(g, mapX, mapY, 0);
		int i;
		for (i = 0; i < sprZD.length; i++) {
			if (sprZD[i].isShow) {
				sprZD[i].draw(g);
			}
		}
		// Second pass: roleID 7 is drawn after the front map layer and sprZD.
		for (j = 0; j < map.vEnemy.size(); j++) {
			spr = (Sprite) map.vEnemy.elementAt(j);
			if (spr.roleID != 7)
				continue;
			{
				if (!spr.isDie)
					switch (spr.roleID) {
					case 7:
						if (spr.mapx2 >= -mapX - spr.shiye && spr.mapx2 <= -mapX + 480 + spr.shiye) {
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
					// TomPK_fen grows by one for every frame a type-7 score popup is showing, not
					// once per kill.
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

		// The remaining enemies are drawn last. Types 15 and 7 were already handled above.
		for (j = 0; j < map.vEnemy.size(); j++) {
			spr = (Sprite) map.vEnemy.elementAt(j);
			if (spr.roleID == 15 || spr.roleID == 7)
				continue;

			if (!spr.isDie)
				switch (spr.roleID) {
				case 10:
					if (spr.mapx2 >= -mapX - spr.shiye && spr.mapx2 <= -mapX + 480 + spr.shiye)
						spr.isdraw = true;
					else
						spr.isdraw = false;
					break;
				case 16:
				case 17:
				case 9:
					if (spr.mapx2 >= -mapX - spr.shiye && spr.mapx2 <= -mapX + 480 + spr.shiye)
						spr.isdraw = true;
					else
						spr.isdraw = false;
					break;
				case 20:
					if (spr.mapx2 >= -mapX - spr.shiye && spr.mapx2 <= -mapX + 480 + spr.shiye)
						spr.isdraw = true;
					else
						spr.isdraw = false;
					break;
				case 19:
				case 8:
					if (spr.mapx2 >= -mapX - spr.shiye && spr.mapx2 <= -mapX + 480 + spr.shiye)
						spr.isdraw = true;
					else
						spr.isdraw = false;
					break;
				case 18:
					// Type 18 is drawn whatever its position.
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
				// Type 2 in act 3 shows the img_cpu picture instead of a number, shifted 15 px
				// left.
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

			// These labels are rebuilt from saveData[3] and [4] on every frame.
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
			// Boss life icons run right to left from x=460, 15 px apart.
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
			// The bonus number rises 6 px per frame until feny reaches 100 or less.
			if (feny > 100)
				feny -= 6;
			else
				showfen = false;
		}
		if (is_teng) {
			if (!is_tiankong) {
				// the vine grows upward until it reaches the sky
				g.setClip(0, tiankongY - tengadd, 480, 320);
				g.drawImage(img_teng, tiankongX + mapX, tiankongY - 320, 20);
				g.setClipOver();
				if (tengadd < tiankongY + 50)
					tengadd += 4;
				if (is_baozhu)
					sprRole.move(0, -4);

				// Collision is tested only until the role grabs the vine.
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
						// is_gbfx is false only for this move call and is set back to true right
						// after.
						move(4, 2);
						is_gbfx = true;
					} else if (yunX == (480 - img_yun.getWidth()) / 2 && !is_wsm) {
						if (mapX > -(map.MAP_WIDTH - 480)) {
							mapMove(-2, 0);
							// tiankongmove adds up the sky scroll, and the ground map is shifted
							// by the same amount on return.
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
						// Clamping makes the equality test above hit exactly. yunX starts at 5 and
						// steps by 2, so without the clamp it could skip the centre.
						if (yunX >= (480 - img_yun.getWidth()) / 2)
							yunX = (480 - img_yun.getWidth()) / 2;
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
				// The ground map and its offset are kept in mapDT and oldx and restored when the
				// role falls back.
				oldx = mapX;
				mapX = 0;
				mapDT = map;
				map = mapTK;
				tiankongmove = 0;

			}
			// fell off the sky: back to the ground map
			if (sprRole.mapy > 270 && is_tiankong) {
				is_teng = false;
				int temp = tiankongmove;
				map = mapDT;
				mapX = oldx;
				mapMove(temp, 0);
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
			// Game over resolves only after 50 frames and once the role has dropped below y=300.
			if (gameStartAdd > 50 && sprRole.mapy > 300) {
				gameStartAdd = 0;
				if (life == 0) {
					is_sc = true;
					goLoading(0, 2);
				} else {
					is_showGuan = true;
					guanadd = 0;
				}
				clearKey();
			}
			if (sprRole.actID == 4) {
				dieAdd++;
				// Death animation: for 10 frames the first frame is held. For frames 11 to 16 the
				// role rises 6 px each, 36 px in all. After that it falls by tiaoSleep per frame.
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
			// level has already been incremented when the fireworks finished, so 26 here is the
			// level after the last one.
			if (level == 26) {
				g.drawImage(img_tongguan, 240, 130, 3);
			} else {
				g.drawImage(img_guoguan, 240, 130, 3);
			}
			gameStartAdd++;
			// The stage-clear screen waits 100 frames, or 30 if the coin sound is muted.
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
					goLoading(0, 2);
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
				// level advances only after drawLiHua reports it has finished.
				level++;
			}
		}
		// Only the excess is subtracted, so it carries over. For example, jinBiNum=100 and
		// jinbi=130 give one life and leave 30. At most one life per counter is granted each
		// frame.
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
		// The shop icon is hidden in demo mode. Anchor 24 is TOP|RIGHT.
		if (!DmgCanvas.is_demo)
			g.drawImage(shop, 478, 2, 24);
		g.drawImage(caidan, 2, 2, 20);
		switch (point) {
		// Points 0 and 2 draw the same highlight.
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

	Image img_tongguan;
	public Image img_bao0;
	Image img_yun;
	Image img_x;
	public Image img_guoguan;
	Image img_jinbiicon;
	Image img_dazhao;
	Image img_fenshu;
	Image img_bao0_1;
	public Image img_tongzi;
	Image img_shibai;
	Image img_lifenum;
	Image img_bao1_1;
	Image img_zhangda;
	Image img_tishifs;
	Image img_cpu;
	public Image img_bao2;
	Image img_tou;
	Image img_file;
	Image img_life;
	Image img_teng;
	Image img_bao2_1;
	public Image img_bao1;
	public Image img_wudi;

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
			// A 56x56 clip shows one frame of the star strip. Drawing 56 px further left shows the
			// other frame, and the frame changes every second frame.
			g.setClip(tempX, tempY, 56, 56);
			if (xingxing_add % 2 == 0)
				xingxing_add2++;
			// alternate between the two frames of the star strip
			if (xingxing_add2 % 2 == 0) {
				g.drawImage(img_wudi, tempX - 56, tempY, 20);
			} else
				g.drawImage(img_wudi, tempX, tempY, 20);
			g.setClipOver();
			// When the star effect ends, music is played only if one is set and sound is on.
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
			// The screen shakes on super-move frames 8, 13 and 18.
			if (sprRole3.zhenID == 8 || sprRole3.zhenID == 13 || sprRole3.zhenID == 18)
				screenplay(10, 5);
			// dazhaotimes lets dingsui run once per super move. It is set again only when the
			// animation finishes.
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
				// Above the cloud the bubble frame is held at 1. Otherwise it flips every second
				// frame.
				if (sprRole.mapy < yunY)
					baoadd0 = 1;
				else
					baoadd0++;
			}

			if (is_baozhu) {
				// When facing, the bubble is mirrored and placed 16 px left of x instead of to the
				// right of the sprite.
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
			// On normal levels the role stops being drawn once mapx passes 480 minus the exit
			// width plus 10.
			if (is_teng || is_xsd || is_boss || sprRole.mapx < 480 - img_tongzi.getWidth() + 10) {
				// While is_timezt is set, the blink counter stops and the role is drawn steadily.
				if (sprRole.isWuDi && !is_timezt) {
					// blink while invincible
					sprRole.wudiAdd++;
					if (sprRole.wudiAdd > 50) {
						sprRole.isWuDi = false;
					}
					// During invincibility the role is drawn on 2 of every 3 frames, and this ends
					// after 50 frames.
					if (sprRole.wudiAdd % 3 != 0) {
						sprRole.draw(g);
					}
				} else
					sprRole.draw(g);
			}
			// The exit is drawn at the right screen edge only when the map is within 10 px of its
			// end.
			if (!is_teng && !is_xsd && !is_boss && mapX <= -(map.MAP_WIDTH - 480) + 10 && sprRole.x > 130) {
				g.drawImage(img_tongzi, 480 - img_tongzi.getWidth(), 228 - img_tongzi.getHeight(), 20);
			}
		}
	}

	Sprite sprRole;
	Sprite sprRole3;
	int oldx;

	String toString;
	Map mapTK;
	Map mapDT;

}
