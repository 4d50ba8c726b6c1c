package com.cylazo.tom.pkdmg4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class DmgCanvas extends Canvas implements Runnable {

    private int gameState = 0;

    int dazhao;
    public Image wuliao;

    public String str_jilu;
    private final Font smallFont;
    private boolean[] keyPress;
    boolean is_showGuan;

    //save data
    public static int[] saveData;
    public static boolean is_sc = false;
    public static int sound_k, argb;
    public int MoveY;
    String[] str_about;
    boolean is_save;
    public int shop_choose;
    public static boolean menkg;
    public static String Red_mushroom, flowers, slay, green_mushroom, file;
    public Image[] img_shop_sc_k;
    public Image img_shop_shu;
    public Image img_shop_ygm;
    public Image img_shop_bj;
    public Image[] img_shop_sc_;
    public Image[] img_shop_sc_sc_t;
    public Image img_shop_x;

    //new image
    public static Image img_new_back_menu_bj;
    public static Image img_new_menu_bj;
    public static Image img_new_palyer_sound1;
    public static Image img_new_palyer_sound2;
    public static Image img_new_palyer_sound3;
    public static Image img_new_palyer_sound4;
    public static Image img_new_TomPK_Log;
    public static Image img_new_rendabex_notify_icon;
    public static Image img_new_role0;
    public static Image img_new_cundangk;
    public static Image img_new_isback;

    public static int logo_1;
    static Random rdm;
    static int level;
    int fenshu;
    int jinbi;
    int life;
    int roleXT;
    int oldState;
    int oldMenu;
    Image img_bg, img_guan, img_findboss;
    public Image[] imglogo;
    public int logotime;
    public String zhangda_num;
    public String file_num;
    public int screenamp;
    public int screentime;
    public int screenx;
    public int screeny;
    public boolean is_zheng;
    public boolean screenplay;
    int x;
    int y;
    int tempX;
    int tempY;
    Music music;
    Image img_pause;

    private void drawlogo(Graphics g) {
        logotime++;

        // logo_1 is the number of logos to show, 20 frames each. 0 skips straight to state 1.
        if (logo_1 == 0) {
            oldMenu = -1;
            // Images for state 1 are loaded before group 19 is released.
            initImage(1);
            gameState = 1;
            releaserImage(19);
        }
        if (logo_1 == 1) {
            if (logotime < 20) {
                g.setColor(0xffffff);
                g.fillRect(0, 0, 480, 320);
                g.drawImage(imglogo[0], 240, 160, 3);
            } else {
                oldMenu = -1;
                initImage(1);
                gameState = 1;
                releaserImage(19);
            }
        }
        if (logo_1 == 2) {
            if (logotime < 20) {
                g.setColor(0xffffff);
                g.fillRect(0, 0, 480, 320);
                g.drawImage(imglogo[0], 240, 160, 3);
            } else if (logotime < 40) {
                g.setColor(0xffffff);
                g.fillRect(0, 0, 480, 320);
                g.drawImage(imglogo[1], 240, 160, 3);
            } else {
                oldMenu = -1;
                initImage(1);
                gameState = 1;
                releaserImage(19);
            }
        }
    }

    public void drawHelp(Graphics g) {
        g.drawImage(wuliao, 240, 160, 3);
        g.setColor(0xffffff);
        // Text wraps at 335 px; the block starts 10 px above the screen centre.
        String[] tishi = parseTxt("如果未在角色能发射子弹的情形下，选择攻击将逐步转换角色形态（此转换过程需要消耗相应道具）直到角色为攻击形态才能进行攻击。", 335, smallFont, 'n');
        for (int i = 0; i < tishi.length; i++) {
            g.drawString(tishi[i], 285, this.smallFont.getHeight() * i + 160 - 10, 17);
        }
    }

    public static int getRandom(int min, int max) {
        rdm = new Random();
        // The >>> 1 clears the sign bit so the modulo is never negative, giving min..max
        // inclusive; e.g. min 3, max 5 gives 3 + (0..2). max must be at least min, or the modulo
        // divides by zero or goes negative. Math.abs folds a negative min into a positive result.
        int temp = (rdm.nextInt() >>> 1) % (max - min + 1);
        rdm = null;
        return Math.abs(min + temp);
    }

    public static boolean getBFB(int bfs) {
        int min = 0;
        rdm = new Random();
        // temp spans 0..100, which is 101 values, so the chance of true is bfs/101. bfs 0 never
        // succeeds and bfs 101 or more always does.
        int temp = (rdm.nextInt() >>> 1) % (100 - min + 1);
        rdm = null;
        return (min + temp) < bfs;
    }

    public void showFen(Sprite spr) {
        spr.fen_x = spr.mapx + spr.getColBox(0) - spr.width;
        spr.fen_y = spr.mapy + spr.getColBox(1);
        // Points are added at the moment the popup is placed, not when it finishes showing.
        fenshu += spr.fenshu;
        spr.showfenshu = true;
    }

    public static void drawNumber(Graphics g, String num, Image img, int x, int y) {
        int h = img.getHeight();
        int w = img.getWidth() / 10;
        for (int i = 0; i < num.length(); i++) {
            // The image is a strip of ten equal glyphs for '0' to '9'. Shifting it left by n cells
            // under a one-cell clip shows digit n in slot i; e.g. w 8, "27": slot 1 draws at
            // (1-7)*8 = -48, so the glyph at 56..63 lands in 8..15. Only digit characters map to a
            // glyph.
            int n = num.charAt(i) - 48;
            g.setClip(i * w + x, y, w, h);
            g.drawImage(img, (i - n) * w + x, y, 0);
            g.setClipOver();
        }
    }

    public void screenplay(int time, int amp) {
        // A shake already running is not restarted. The current x and y are kept as the point it
        // returns to.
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
        // Any failed load abandons the rest, leaving later images null.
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
        // Arrays are made before the loops, so a failed load leaves null entries rather than a
        // null array.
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
        // Tab images come in pairs: even index plain, odd index highlighted, so choice k uses
        // index 2k-1. A shop_choose outside 1..5 highlights nothing.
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
                // Once is_save is set, the fifth item shows the other image in place of its price.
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
        // Bottom-left area: if menkg is set it returns straight to state 2, otherwise it acts as
        // the right soft key.
        if (setPointer(x, y, 0, 220, 100, 100)) {
            if (menkg) {
                menkg = false;
                gameState = 2;
            } else {
                keyPress[7] = true;
            }
        }
        // Bottom-right area buys whatever is selected.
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
                    // Item 5 is offered only while saveData[5] is not 1.
                    if (saveData[5] != 1) {
                        DmgMIDlet.instance.sms(5, "自动存档", file);
                    }
                    break;
            }
        }
        // The first tap on an icon only selects it; tapping the already selected icon sends the
        // purchase for it.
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
        Tools.drawAlphaRect(g, argb, 0, 0, 480, 320, false);
        g.setColor(0xffffff);
        g.drawString("是否保存？", 240, 145, 17);
        g.drawString("是", 0, 320, 36);
        g.drawString("否", 480, 320, 40);
    }

    public void drawSaveOK(Graphics g) {
        g.drawImage(img_bg, 0, 0, 0);
        Tools.drawAlphaRect(g, argb, 0, 0, 480, 320, false);
        g.setColor(0xffffff);
        g.drawString("保存成功", 240, 145, 17);
        g.drawString("确定", 0, 320, 36);
        if (keyPress[6]) {
            gameState = 0;
            is_showGuan = true;
            clearKey();
        }
    }

    public void drawPause(Graphics g) {
        g.drawImage(img_pause, 240, 160, 3);
        drawButton(g, false, true);
        if (keyPress[7]) {
            // Resumes whichever state was paused and restarts music only when sound is on.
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
            g.fillRect(0, 0, 480, 320);
            g.drawImage(img_findboss, 240, 160, 3);
        } else {
            g.setColor(0x01);
            g.fillRect(0, 0, 480, 320);
            // Shift binds looser than minus, so this is (480 - width/6*3) / 2. It centres half the
            // strip's width, which is three 26 px cells when the strip holds six.
            tempX = 480 - img_guan.getWidth() / 6 * 3 >> 1;
            tempY = 320 - img_guan.getHeight() >> 1;
            g.setClip(tempX, tempY, 26, 43);
            // Left cell shows glyph n/5, middle cell always glyph 5, right cell glyph (n-1)%5;
            // e.g. n 7 gives glyphs 1, 5, 1. Every fifth level shows the boss image instead.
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
        if (keyPress[1]) {
            // Up scrolls back only until the first line is at the top again, MoveY 0.
            if (MoveY < 0) {
                MoveY += 3;
            }
        }
        if (keyPress[2]) {
            // Scrolling stops once the text bottom reaches the visible height. In 3 px steps it
            // can overshoot by up to 2 px. When the text is shorter than the area, the bound is
            // positive and down does nothing.
            if (MoveY > -(smallFont.getHeight() * line - clip_w)) {
                MoveY -= 3;
            }
        }
    }

    public void drawAbout(Graphics g) {
        g.drawImage(img_bg, 0, 0, 0);
        g.setClip(0, 0, 480, 290);
        for (int i = 0; i < str_about.length; i++) {
            g.drawString(str_about[i], 240, 5 + MoveY + smallFont.getHeight() * i, 17);
        }
        g.setClipOver();
        drawButton(g, false, true);
        Move(str_about.length, 290);
        if (keyPress[7]) {
            gameState = 2;
            clearKey();
        }
    }

    public void drawISExit(Graphics g) {
        g.drawImage(img_bg, 0, 0, 0);
        Tools.drawAlphaRect(g, argb, 0, 0, 480, 320, false);
        g.setColor(0xffffff);
        g.drawString("是否退出？", 240, 145, 17);
        g.drawString("是", 0, 320, 36);
        g.drawString("否", 480, 320, 40);
        if (keyPress[6]) {
            // Data is stored before the MIDlet ends; nothing after notifyDestroyed can be relied
            // on to run.
            storeSaveData();
            DmgMIDlet.instance.notifyDestroyed();
            clearKey();
        } else if (keyPress[7]) {
            gameState = 2;
            clearKey();
        }
    }

    public void drawISMainMenu(Graphics g) {
        g.drawImage(img_bg, 0, 0, 0);
        Tools.drawAlphaRect(g, argb, 0, 0, 480, 320, false);
        g.setColor(0xffffff);
        g.drawString("是否返回主菜单？", 240, 145, 17);
        g.drawString("是", 0, 320, 36);
        g.drawString("否", 480, 320, 40);
        if (keyPress[6]) {
            goLoading(0, 2);
            clearKey();
            is_sc = true;
        } else if (keyPress[7]) {
            gameState = 10;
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
            // Exactly one record, id 1, is expected. A missing store, another count or too few
            // bytes all fall through to rms_player_new, which resets progress and rewrites it.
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
            // In an empty store the added record gets id 1, which both rms_player_read and
            // setRecord use.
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

    /**
     * Field order and count must match rms_player_getData: six ints, 24 bytes.
     */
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
            // Deleting first means the write below recreates the store, so its single record is id
            // 1.
            RecordStore.deleteRecordStore(str_jilu);
        } catch (Exception e) {
        }
        level = 1;
        jinbi = 0;
        fenshu = 0;
        // New games take their item counts from saveData. Life is forced to at least 1 and stored
        // back so later games start alive too.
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
}
