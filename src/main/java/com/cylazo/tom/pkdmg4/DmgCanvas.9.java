package com.cylazo.tom.pkdmg4;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class DmgCanvas extends Canvas implements Runnable
{

    public static Map map;
    static int mapX;
    static int mapY;
    Sprite sprRole;
    int savePZI;
    int savePZJ;
    boolean is_uping;
    boolean is_move;
    boolean is_teng;
    boolean is_tiankong;
    boolean is_jinbi;
    boolean is_baozhu = false;
    int tempI;
    int tempJ;
    int tempX;
    int x1, x2;
    int y1, y2;
    static Sprite spr;
    Sprite []sprZD;
    int bgx;
    int yunX,yunY;
    boolean showfen;
    Sprite []sprLiHua;
    int zu,ge,jsq;
    int lihuaminX,lihuamaxX,lihuaminY,lihuamaxY,zu_min,zu_max,
    ge_min,ge_max,sleep_min,sleep_max,sleep;
    int ydds;
    int fenx;
    int t;
    boolean is_gbfx;
    byte moveDS;
    boolean is_upd;
    boolean is_boss;

/**
 * Starts one group of ge sprites. zu counts the groups left and is redrawn from zu_min..zu_max
 * only when it is 0. ge must not exceed sprLiHua.length.
 */
public void createLiHua()
{
    if(zu == 0)
        zu = getRandom(zu_min, zu_max);
    ge = getRandom(ge_min, ge_max);
    for(int i = 0; i < sprLiHua.length; i++)
    {
        // Every delay is cleared first so that sprites beyond ge stay hidden. drawLiHua's frame
        // counter starts at 1, so a delay of 0 never matches.
        sprLiHua[i].jsq = 0;
    }
    for(int i = 0; i < ge; i++)
    {
        sprLiHua[i].x = getRandom(lihuaminX,lihuamaxX);
        sprLiHua[i].y = getRandom(lihuaminY,lihuamaxY);
        // The first sprite shows at once; the others appear when the frame counter reaches their
        // random delay.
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
    // Only sprites 0..4 are checked, so sprLiHua needs at least five entries. When all are hidden,
    // either the last group has ended or the next group starts. If it ended, this returns true
    // once and sets ge to 0, so the next call starts a new run.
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
        // A sprite appears on the frame whose count equals its delay and hides once its animation
        // finishes.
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
        // While on the cloud and not touching its 58x5 strip, the role is pushed left by the whole
        // scroll. is_gbfx is cleared so move(3) neither turns the role nor changes its state.
        if(is_teng && !is_baozhu && is_tiankong)
        {
            if(!col(yunX, yunY + 10, 58, 5,sprRole))
            {
                is_gbfx = false;
                move(3, Math.abs(x));
                is_gbfx = true;
            }
        }
        // mapX stays between -(MAP_WIDTH - 480) and 0. A scroll past 0 is cut to -mapX, and the
        // rest moves the role instead. With mapX -3 and x 8, x becomes 3, mapX becomes 0 and the
        // role moves left 5.
        if(mapX + x > 0)//屏边界
        {
            int tempX = x;
            x = -mapX;

            mapX +=x;

            move(3, tempX - x);
        }
        else if(mapX + x < -map.MAP_WIDTH + 480)
        {
            // At the right end the scroll is cut to land exactly on -(MAP_WIDTH - 480), and the
            // remainder walks the role right. With MAP_WIDTH 1000, mapX -516 and x -8, x becomes
            // -4 and the role moves 4.
            int tempX = x;
            if(is_teng && !is_baozhu && is_tiankong)
            {
                if(!col(yunX, yunY + 10, 58, 5,sprRole))
                {
                    x = -map.MAP_WIDTH + 480 - mapX;
                    mapX +=x;
                }
                else
                {
                    x = -map.MAP_WIDTH + 480 - mapX;
                    mapX +=x;
                    move(4, Math.abs(tempX) - Math.abs(x));
                }
            }
            else
            {
                x = -map.MAP_WIDTH + 480 - mapX;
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
        // The background scrolls at half speed and wraps inside -240..240. The shift rounds down:
        // x -5 gives -3 and x 5 gives 2.
        bgx +=x >> 1;
        if(bgx >= 240)
            bgx -=240;
        if(bgx <= -240)
            bgx +=240;
        // Enemies, their score text and visible bullets are shifted by the final, clamped x and y
        // so they keep their place on the map.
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
    /**
     * Tests the rectangle x, y, w, h against the sprite's collision box. Box values 0..3 are the
     * left, top, right and bottom offsets from mapx, mapy.
     */
    public boolean col(int x, int y, int w, int h,Sprite col)
    {
    return bolTouch(x, y, w, h, col.mapx + col.getColBox(0), col.mapy + col.getColBox(1), col.getColBox(2) - col.getColBox(0), col.getColBox(3) - col.getColBox(1));
    }
    /**
     * Same test against the sprite's attack box.
     */
    public boolean att(int x, int y, int w, int h,Sprite col)
    {
         return bolTouch(x, y, w, h, col.mapx + col.getAttBox(0), col.mapy + col.getAttBox(1), col.getAttBox(2) - col.getAttBox(0), col.getAttBox(3) - col.getAttBox(1));
    }
    public boolean col_col(Sprite col,Sprite col2)
    {
         return bolTouch(col2.mapx + col2.getColBox(0),col2.mapy + col2.getColBox(1),col2.getColBox(2) - col2.getColBox(0),col2.getColBox(3) - col2.getColBox(1),col.mapx + col.getColBox(0), col.mapy + col.getColBox(1), col.getColBox(2) - col.getColBox(0), col.getColBox(3) - col.getColBox(1));
    }
    /**
     * True when att's attack box overlaps col's collision box.
     */
    public boolean col_att(Sprite col,Sprite att)
    {
         return bolTouch(att.mapx + att.getAttBox(0),att.mapy + att.getAttBox(1),att.getAttBox(2) - att.getAttBox(0),att.getAttBox(3) - att.getAttBox(1),col.mapx + col.getColBox(0), col.mapy + col.getColBox(1), col.getColBox(2) - col.getColBox(0), col.getColBox(3) - col.getColBox(1));
    }
    /**
     * Moves an enemy by id: 2 down, 3 left, 4 right. A sideways step is tried, tested with isPZ,
     * undone, and then taken only when isPZ is false. A nonzero moveDS replaces the step actually
     * taken but not the one tested.
     */
    public boolean moveEnemy(Sprite spr,int id,int sleep)
    {
        boolean is_cg = false;
        switch(id)//走动控制
        {
                // After falling, the enemy is pushed 4 pixels away from a wall on either side.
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

                    if(mapX > - (map.MAP_WIDTH - 480))//地图原因
                        is_cg = true;
                    else if(spr.mapx + spr.width2 < 480)//地图原因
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
    /**
     * Moves the role by id: 1 up, 2 down, 3 left, 4 right. is_move ends true only for a sideways
     * move made with is_gbfx false, as mapMove does.
     */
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
                        // At the left end of the map or in a boss fight the map stays put and the
                        // role walks, but not past the screen's left edge.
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
                                // The role walks until its x reaches 240, the screen middle; past
                                // that the map scrolls instead.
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
                // After the step the role is pushed ydds pixels out of walls on both sides; both
                // branches do the same.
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
                                    // At the right end of the map the role walks until its right
                                    // edge reaches 480.
                                    if(mapX <= - (map.MAP_WIDTH - 480))
                                    {
                                        if(sprRole.mapx + sprRole.width2 < 480)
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
                                            // Left of 240 the role walks toward the middle; after
                                            // that the map scrolls by -sleep.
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
    /**
     * Converts a screen pixel to a tile: row (y - mapY)/16, column (x - mapX)/16. With mapX -40
     * and x 10 the column is 50/16 = 3. The map takes the row first.
     */
    public int getTitleID(int type, int x, int y)
    {
        return map.getTitleID(type, (y + (-mapY)) / 16, (x +(-mapX)) / 16);
    }
    public int getTitlePassage(int type, int x, int y)
    {
        return map.getTilePassage(type, (y + (-mapY)) / 16, (x +(-mapX)) / 16);
    }

    /**
     * Scans every on-screen tile, 31 columns by 16 rows, for layer 1 tiles with ID 2 and passage
     * 1. Each triggered item code is replaced by a negative value. The later checks in this pass,
     * and later scans, then no longer match it.
     */
    public void dingsui()
    {
            x2 = 480;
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
                            if(k == 1 && map.getTitleID(k, tempI, tempJ) == 2)
                            {
                                if(map.item[tempI][tempJ] == 2)
                                {
                                    deleteEnemy(7,tempI,tempJ);
                                    // role_satge picks which enemy type code 2 releases.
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
                            if(k == 1 && map.getTitleID(k, tempI, tempJ) == 2)
                                {
                                if(map.item[tempI][tempJ] == 3)
                                {
                                    deleteEnemy(7,tempI,tempJ);
                                        map.item[tempI][tempJ] = -2;
                                        showEnemy(12,tempJ * 16 + mapX,tempI * 16 + mapY,0,tempI,tempJ);
                                    dieDingJinBi(7,tempI,tempJ);
                                }
                                }
                            if(k == 1 && map.getTitleID(k, tempI, tempJ) == 2)
                            {
                                // Code 19 starts the cloud state and keeps its tile in savePZI,
                                // savePZJ.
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
    /**
     * Probes the tile under the role's right collision edge, about 10 pixels below its box.
     * Returns true if any tile layer there has passage 1. This overwrites the shared fields x1,
     * y2, tempI and tempJ, and the loop's t hides the field t.
     */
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

}
