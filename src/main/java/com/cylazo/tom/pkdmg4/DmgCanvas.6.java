package com.cylazo.tom.pkdmg4;

import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * DmgCanvas class 
 * DmgCanvas类,是整个游戏的主面板.所有的数据就在这里面跑啊跑..哈哈
 */
public class DmgCanvas extends Canvas implements Runnable {
    public static int sound_k = 0;
    public static Image img_new_TomPK_Log;
    public static Image img_new_menu_bj;
    public static Image img_new_back_menu_bj;
    public static Image img_new_isback;
    public static Image img_new_cundangk;
    public static Image img_new_palyer_sound1;
    public static Image img_new_palyer_sound2;
    public static Image img_new_palyer_sound3;
    public static Image img_new_palyer_sound4;
    public static Image img_new_rendabex_notify_icon;
    public static Image help_img_bg;
    public static int img_new_TomPK_Log_time = 0;
    public static boolean backmenu = false;
    static int smsMoveY = 0;

    public static int argb;
    public static QYHelp qyhelp;
    public static boolean is_demo = false;
    static int level;
    /**
     * 道具
     */
    public static int shop_props;


    public static boolean is_shiwank = false;
    public static String str_Start;
    public static int player_aim_k = 0;
    public static int player_aim_a = 0;
    public static int player_aim_b = 0;
    public static int TomPK_fen = 0;
    public static boolean is_sc = false;

    
    public String[] daoju_str;
    public Image goumai;

    boolean is_gbfx ;

    int tsadd ;// 提示显示计数

    Sprite sprRole0;
    Sprite sprRole1;
    Sprite sprRole2;

    int roleXT; // 形态类型：3 对应 sprRole1，5 对应 sprRole2

    Sprite sprRole; 

    String[] strSZ; // 帮助文本行

    String[] str_about;
    String[] str_url;
    int tempX;
    int tempY;
    Image img_bg;
    Image img_ts;
    Image img_pause; // 暂停
    Image[] img_menu; // 菜单

    int menuIndex; // 菜单索引

    boolean is_tc; // 是否弹窗
    boolean is_tc2; // 存档,是否弹窗
    boolean is_showGuan; // 是否显示哪一关
    int guanadd; // 关卡显示计数
    boolean is_save; // 是否购买存档功能
    Graphics tempg;
    private int gameState = 0; 
    String strHelp;
    public int open_state;
    private final Font smallFont;
 
    public boolean is_zheng;
    public boolean screenplay;
    public int screenx;
    public int screeny;
    public int screenamp;
    public int screentime;
    int x;
    int y;
    Random god;
    public boolean daojuzanti;

    public int daoju_index;

    public boolean moregame;

    long beginTime2, endTime2;

  
    public boolean iswuliao, ispuse;

    public int cundang_time; // 弹窗时间
    int i_load;
    private boolean[] keyPress;
    public boolean shiwan;
    public boolean isCJ;
    public boolean isUrl;
    public String zhangda_str, zidan_str, dazhao_str, life_str, baocun_str, strUrl, strExit, strAbout;
    public SMS open_sms, dazhao_sms, life_sms, zhangda_sms, zidan_sms, baocun_sms;
    public Image wuliao;
    int oldMenu;

    @Override
    public void paint(Graphics g) {
        if (!is_demo) {
            // A pending purchase is handled once and cleared, so Buy_Success does not repeat on
            // later frames.
            if (shop_props != 0) {
                Buy_Success();
                shop_props = 0;
            }

            if (backmenu) {
                goLoading(0, 2);
                // is_sc asks the main menu to submit the score once; only a nonzero score sets it.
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
                // nextInt() can be negative, so each offset lies strictly between -screenamp and
                // +screenamp, e.g. amplitude 5 gives -4..4; screenamp must not be zero or the
                // remainder throws.
                x += (god.nextInt() % screenamp);
                y += (god.nextInt() % screenamp);
                // The translation is applied before any drawing, so every state drawn in this
                // frame shakes by the same offset.
                g.translate(x, y);
                // The shake lasts screentime + 1 frames, because the reset below only fires once
                // the counter has gone below zero.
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
        case 0:
            // While the purchase image is up, nothing else of the game is drawn.
            if (daojuzanti) {
                g.drawImage(goumai, 240, 160, Graphics.VCENTER | Graphics.HCENTER);
                break;
            }
            if (is_showGuan) {
                // guanadd is zero only on the first frame of the level banner, so initGame runs
                // once per banner.
                if (guanadd == 0) {
                    initGame();
                }
                if (is_save) {
                    // With a save, the saved form swaps in the matching sprite and carries over
                    // face, position and animation frame, so the role resumes where it was.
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
                // guanadd counts 1..16 before the reset, so the banner is drawn for 16 frames.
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
                // The activation flag is re-read from the record store first, so an activation
                // completed elsewhere stops the prompt.
                loadRMS_K();
                if (player_aim_k == 0) {
                    player_aim_a = 1;
                    gameState = 10;
                    clearKey();
                    DmgMIDlet.instance.sms(0, "正版激活", str_Start);
                    // Returning here skips drawGame and the pause overlay for this frame, since
                    // the state has already moved to 10.
                    return;
                }
            }
            // Reaching level 2 during the trial forces the same activation check as the timer,
            // except in demo builds.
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
            // The hint shows for the first 120 frames of play; key 5 jumps the counter to 1000 to
            // dismiss it at once.
            if (tsadd < 120) {
                if (keyPress[5]) {
                    tsadd = 1000;
                    clearKey();
                }
                tsadd++;
                g.drawImage(img_ts, 240, 110, Graphics.VCENTER | Graphics.HCENTER);
                // tsadd % 8 <= 3 shows the prompt for 4 frames out of every 8, making it blink.
                if (tsadd % 8 <= 3) {
                    drawStrokeString(g, "触摸任意位置继续", 240, 190, 1, -1, Graphics.HCENTER | Graphics.TOP);
                }
            }
            break;
        case 19:
            if (!is_demo)
                drawlogo(g);
            else {
                initImage(1);
                gameState = 1;
                releaserImage(19);
            }
            break;
        case 1:
            if (!is_demo) {
                // oldMenu of -1 means the splash logo is shown for 50 frames before loading the
                // menu; other values, set by the settings and help items, show the settings
                // screen.
                if (oldMenu == -1) {
                    if (img_new_TomPK_Log_time < 50) {
                        img_new_TomPK_Log_time++;
                        g.drawImage(img_new_TomPK_Log, 0, 0, 0);
                    }
                    if (img_new_TomPK_Log_time >= 50) {
                        goLoading(1, 2);
                    }
                } else {
                    drawStartSet(g);
                }
            } else {
                goLoading(1, 2);
            }
            break;
        case 2:
            drawMainMenu(g);
            if (!is_demo) {
                if (is_sc) {
                    // The flag is cleared before submitting, so each request sends at most one
                    // score, and without a network connection the fallback shown by showSB runs
                    // instead.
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
        case 5:
            g.drawImage(help_img_bg, 0, 0, Graphics.TOP | Graphics.LEFT);

            qyhelp.drawHelp(g);
            break;
        case 6:

            drawAbout(g);
            break;
        case 15:

            drawISExit(g);
            break;
        case 8:

            drawLoading(i_load, 50, g);
            loading();
            break;

        case 9:
            drawPause(g);

            break;

        case 10: // pause
            drawGame(g);
            drawSubMenu(g);
            break;
        case 16:

            drawGame(g);

            drawSubMenu(g);
            g.drawImage(img_new_isback, (480 - img_new_isback.getWidth()) / 2, (320 - img_new_isback.getHeight()) / 2 + 20, 0);

            // Key 6 confirms going back to the menu and requests a score upload; key 7 returns to
            // the pause menu.
            if (keyPress[6]) {
                goLoading(0, 2);
                clearKey();
                is_sc = true;
            } else if (keyPress[7]) {
                gameState = 10;
                clearKey();
            }

            break;
        case 13:

            drawISSave(g);
            break;
        case 14:
            drawSaveOK(g);
            break;
        case 21: // 打开购买
            drawopen(g);
            break;
        case 18:
            drawISWAP(g);
            break;
        case 22: // 道具购买
            drawdaoju(g);
            break;
        case 20:
            drawMarket(g);
            break;
        default:
            break;

        }
        // The pause icon is drawn after every state, so it sits on top of whatever screen is
        // current.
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

        // The clip keeps the scrolling text out of a bottom strip one font height plus 5 pixels
        // tall, where the soft-key labels go.
        g.setClip(0, 0, gameWidth, gameHeight - smallFont.getHeight() - 5);
        for (int i = 0; i < str.length; i++) {
            // smsMoveY scrolls the block; lines are spaced font height plus 2 pixels apart.
            g.drawString(str[i], gameWidth >> 1, smsMoveY + 5 + (smallFont.getHeight() + 2) * i, an);
        }
        g.setClipOver();
    }

    private void drawISWAP(Graphics g) {
        g.drawImage(img_bg, 0, 0, 0);
        Tools.drawAlphaRect(g, argb, 0, 0, 480, 320, false);
        g.setColor(0xffffffff);

        drawtips(g, 480, 320, Graphics.HCENTER | Graphics.TOP, str_url);
        g.drawString("访问", 0, 320, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("退出", 480, 320, Graphics.BOTTOM | Graphics.RIGHT);
        if (keyPress[6]) {
            // A failed platformRequest is only logged, so the MIDlet still exits either way.
            try {
                DmgMIDlet.instance.platformRequest(strUrl);
            } catch (Exception e) {

                e.printStackTrace();
            }
            DmgMIDlet.instance.notifyDestroyed();
            clearKey();
        } else if (keyPress[7]) {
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
        // open_state 0 shows the item text, 1 success, 2 failure with resend, 3 sending.
        switch (open_state) {
        case 0:
            // An index outside 0..4 keeps the previous text and draws no SMS screen.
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

            // Once saving is bought, the save item shows a notice in place of its purchase screen.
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
        g.drawImage(img_new_back_menu_bj, 240, (320 - img_new_back_menu_bj.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
        
        // sound_k of 0 selects the first sound icon; the icon sits 50 and 25 pixels inside the
        // centred panel.
        if(sound_k==0){
        	g.drawImage(img_new_palyer_sound3, (480 - img_new_back_menu_bj.getWidth()) / 2+50, (320 - img_new_back_menu_bj.getHeight()) / 2+25, 0);
        }else{
        	g.drawImage(img_new_palyer_sound4, (480 - img_new_back_menu_bj.getWidth()) / 2+50, (320 - img_new_back_menu_bj.getHeight()) / 2+25, 0);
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

        // Four one-pixel offsets in the outer colour form the outline, and the inner colour is
        // drawn over them; setColor ignores the top byte, so -1 gives white.
        g.setColor(colourOut);
        g.drawString(str, x + 1, y, arg);
        g.drawString(str, x - 1, y, arg);
        g.drawString(str, x, y + 1, arg);
        g.drawString(str, x, y - 1, arg);
        g.setColor(colourIn);
        g.drawString(str, x, y, arg);
    }

    public void drawRString(Graphics g, String info, int x, int y, int c1, int c2, int anchor) {
        // The text is drawn at the centre and its eight neighbours in c2, then once more in c1 on
        // top, giving a one-pixel border.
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

            Tools.drawAlphaRect(g, argb, 0, 270, 480, 50, false);
            g.setColor(0xffffffff);
            g.drawImage(img_new_rendabex_notify_icon, 5, 272, Graphics.TOP | Graphics.LEFT);
            drawRString(g, DmgMIDlet.instance.jjcString, 60, 285, 0xffffffff, 0x00, 0);
        }

        if (is_tc2) {
            Tools.drawAlphaRect(g, argb, 0, 0, 480, 320, false);
            g.setColor(0xffffffff);
            drawRString(g, "已有存档，是否覆盖", 240, 140, 0xF5F805, 0x00, Graphics.HCENTER
                    | Graphics.TOP);
            drawRString(g, "并开始新的游戏？", 240, 165, 0xF5F805, 0x00, Graphics.HCENTER
                    | Graphics.TOP);
            drawRString(g, "是", 0, 320, 0xF5F805, 0x00, Graphics.BOTTOM | Graphics.LEFT);
            drawRString(g, "否", 480, 320, 0xF5F805, 0x00, Graphics.BOTTOM | Graphics.RIGHT);
            // Key 6 pairs with the left label and key 7 with the right. Yes resets the saved
            // player before loading; no loads level data without resetting it.
            if (keyPress[6]) {
                is_tc2 = false;
                rms_player_new();
                goLoading(2, 0);
                clearKey();

            } else if (keyPress[7]) {
                is_tc2 = false;

                goLoading(2, 0);
                clearKey();
            }

        } else if (is_tc) {
            cundang_time++;
            g.drawImage(img_new_cundangk, 240, (320 - img_new_cundangk.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
            // The no-save popup stays up for 31 frames and then returns to the menu.
            if (cundang_time > 30) {
                is_tc = false;
                cundang_time = 0;
            }
        } else {
            tempX = 24;
            tempY = 160;
            if (keyPress[3]) { // 上
                menuIndex--;
                // Moving up, the skips run from index 2 down to 1, so they chain, e.g. with
                // neither option, up from 3 lands on 0.
                if (menuIndex < 0) menuIndex = img_menu.length - 1;
                if (!moregame && menuIndex == 2) menuIndex = 1;
                if (!is_save && menuIndex == 1) menuIndex = 0;
                clearKey();
            } else if (keyPress[4]) { // 下

                menuIndex++;
                if (menuIndex >= img_menu.length) menuIndex = 0;

                // Moving down, the skips run from index 1 up to 2, so with neither option, down
                // from 0 lands on 3.
                if (!is_save && menuIndex == 1) menuIndex = 2;
                if (!moregame && menuIndex == 2) menuIndex = 3;
                clearKey();

            } else if (keyPress[6] || keyPress[5]) { // 选择
                switch (menuIndex) {
                case 0: // 开始
                    // Play is allowed in trial or CJ mode or once the open SMS has completed;
                    // otherwise the purchase screen opens with its text scrolled to the top.
                    if (shiwan || isCJ || open_sms.isComplete()) {
                        if (!is_save) {
                            goLoading(2, 0);
                            return;
                        } else {
                            rms_player_read();
                            
                                // After reading the record, level 1 means no progress is stored,
                                // so a new game starts without asking to overwrite.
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
                    // Level 1 after the read means there is nothing to load, so the no-save popup
                    // is shown instead.
                    if (level == 1) {
                        is_tc = true;
                    } else {
                        goLoading(2, 0);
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
                    gameState = 1;
                    break;
                case 4: // help
                    oldMenu = 1;
                    gameState = 5;
                    strSZ = parseTxt(strHelp, 475, smallFont, '\n');
                    break;
                case 5: // about
                    str_about = parseTxt(strAbout, 460, smallFont, '\n');
                    gameState = 6;
                    break;
                case 6: // exit

                    // With a link configured, exit shows the link screen, whose two choices both
                    // end the MIDlet; otherwise the plain exit confirmation is shown.
                    if (isUrl) {
                        str_url = parseTxt(strExit, 460, smallFont, 'n');
                        gameState = 18;
                    } else gameState = 15;
                    break;
                }
                clearKey();
            }
        }
    }

}
