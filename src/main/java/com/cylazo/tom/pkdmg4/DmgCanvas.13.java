package com.cylazo.tom.pkdmg4;
import javax.microedition.lcdui.Canvas;

public class DmgCanvas extends Canvas
  implements Runnable
{
  public static int[] saveData;
  static int mapX;
  static int mapY;
  public static Map map;
  boolean is_eatxiezi;
  boolean is_gameOver;
  boolean is_jiaren;
  boolean is_uping;
  boolean is_wudi;
  boolean is_xingxing;
  boolean is_zdover;
  int savePZI;
  int savePZJ;
  Sprite spr2;
  Sprite sprRole;
  Sprite[] sprZD;
  int dazhao;
  int tiaoSleep;
  byte moveDS;
  boolean is_ding;
  int life;
  byte liancai;

  public void ai_wugui(Sprite spr)
  {
    // Sprites left of -50 are not updated at all, not even their death animation.
    if (spr.mapx2 < -50)
      return;
    if (is_gameOver)
    {
      // During game over, only a finished state 4 animation is cleared. Every other state stays
      // frozen.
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
        // Another visible roleID 9 sprite in AI 3 hits this one, and both die. The two are told
        // apart by mapx, not identity, so two at the same mapx never collide.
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
        // Death fall. The ticks where jsq reaches 1 to 4 rise 4 px each, later ticks fall 8 px.
        // The sprite is removed once mapy passes 295.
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
        // Already knocked out this tick by a shell, so skip role contact and movement.
        if (spr.actID == 4)
          return;
        else if ((!is_uping) && (spr.mapy + spr.getColBox(3) - 10 >= sprRole.mapy + sprRole.getColBox(3) - 8))
        {
          if (col_col(spr, sprRole))
          {
            // liancai multiplies the award before it is shown. At 0 the stomp scores nothing.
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
        // Only the first visible shot that touches is used up. The loop also stops as soon as
        // showfenshu is set, so one sprite never eats two shots.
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
            // Bumped tile in screen space: column savePZJ and row savePZI of 16 px tiles, then one
            // tile higher, where a sprite stands on it. With mapX -100, mapY 0, savePZJ 3 and
            // savePZI 5, the 16x16 box is at (-52, 64). A value of (0, 0) means no bump, so tile
            // (0, 0) can never be signalled.
            int xx = mapX + savePZJ * 16;
            int yy = mapY + savePZI * 16 - 16;
            if (col(xx, yy, 16, 16, spr)) {
              showFen(spr);
              spr.changeState2(5);
              return;
            }
          }

          // Movement works on spr.x, so mapx2 is turned into x here and read back from x below.
          // Any move made between these two lines must go through x.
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
            // A nonzero moveDS replaces tiaoSleep as the step passed for direction 2.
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
              // Turn the kicked sprite to face away from the role. This compares the role's box
              // index 0 plus 6 with the enemy's plus 10.
              if (sprRole.mapx + sprRole.getColBox(0) + 6 > spr.mapx + spr.getColBox(0) + 10)
                spr.trunAround(true);
              else
                spr.trunAround(false);
            }
            return;
          }
        }
        // An idle AI 2 sprite switches to AI 13 after 61 ticks. AI 13 then switches to AI 1 after
        // 11 more, so the chain is 2 to 13 to 1.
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
        // Kicked shells move 10 per step, walkers 2.
        if (!spr.face) {
          if (!moveEnemy(spr, 4, 10)) spr.trunAround(true);
        }
        else if (!moveEnemy(spr, 3, 10)) { spr.trunAround(false);
        }
        spr.mapx2 = (spr.x - mapX);

        // Sprites at or within 10 of mapX are forced to turn with trunAround(true).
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
            break;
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
          // return, not break: a shot kill skips the bump test and movement for this tick.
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
    // After the emerge animation, the sprite rises one 16 px tile and leaves block marker -3. Tile
    // 20 goes on layer 1 unless that cell's passage is already 1. Marker -5 with state 1 gives
    // state 3; state 0 gives state 2.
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
        // The extra life is added both to life and to saveData[2], and stored at once.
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
        // A bump turns the item away from the tile's centre. The item's mapx plus half its box
        // width is compared with savePZJ*16+8 in tile space. For example, mapx 100, box 0..16 and
        // mapX -20 give 128, which is more than 120 for column 7, so it turns with false.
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

      // Test the attack box 30 px higher, then restore. The two moves must stay paired. The result
      // only sets is_undateDraw.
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
        // saveData[1] and dazhao rise together and are stored immediately.
        saveData[1] += 1;
        dazhao += 1;
        storeSaveData();
        spr.isShow = false;
        spr.trunAround(false);
      }
    }
  }
}
