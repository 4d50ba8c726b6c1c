package com.cylazo.tom.pkdmg4;

import javax.microedition.lcdui.Canvas;

public class DmgCanvas extends Canvas implements Runnable {
    /**
     * Scroll offsets are subtracted from sprite map coordinates before dividing by 16 to get tile
     * indices. Being static, all instances share them.
     */
    static int mapX;
    static int mapY;
    public static Map map;
    boolean is_bao;
    boolean is_bao2;
    boolean is_dingchumogu;
    boolean is_jinbi;
    boolean is_meidingsui;
    boolean is_pz;
    boolean is_pz2;
    boolean is_teng;
    byte moveTemp;
    /**
     * Row and column of the last tile whose bump effect fired. They are kept after isPZ returns.
     */
    int savePZI;
    int savePZJ;
    int t;
    int tempI;
    int tempJ;
    int v0;
    int vt;
    int x1;
    int x2;
    int y1;
    int y2;
    /**
     * Pixel gap from the last isPZ call that found a block but was not flush. It is 0 when no
     * block was found.
     */
    byte moveDS;
    boolean is_upd;
    int chushi;
    int a;
    int tjsq;

    /*
     * Probes the tiles next to the sprite in direction fx (1 up, 2 down, 3 left, 4 right).
     * Returns true when the sprite is flush against a blocking tile; otherwise moveDS holds
     * the remaining gap. Hitting special tiles from below applies their effects.
     */
    public boolean isPZ(Sprite sprRole, int fx, int sleep) {
        // Every probe coordinate, both collision flags and moveDS are cleared first, so a return
        // without a hit leaves moveDS at 0. is_upd is not cleared here; only an upward hit in the
        // first pass resets it.
        x1 = 0;
        y1 = 0;
        x2 = 0;
        y2 = 0;
        is_pz = false;
        is_pz2 = false;
        moveDS = 0;
        moveTemp = 0;
        boolean z;
        // Every path leaves through break l1 or a plain break with z assigned, so the single
        // return at the end always sees a value.
        l1: switch (fx) {
            case 1: {
                x1 = sprRole.mapx + sprRole.getAttBox(0) + sprRole.upAdd;
                x2 = sprRole.mapx + sprRole.getAttBox(2) - sprRole.upAdd - 1;
                y1 = sprRole.mapy + sprRole.getColBox(1) - 1 - sleep;
                int i;
                // Counts the 16-pixel tile columns the probe spans. For example, x1-mapX = 20 and
                // x2-mapX = 45 give 2 - 1 + 1 = 2 columns, tiles 1 and 2. Java division truncates
                // toward zero, so offsets from -15 to 15 all fall in column 0.
                for (i = 0; i < (x2 + -mapX) / 16 - (x1 + -mapX) / 16 + 1; i++) {
                    this.tempI = (y1 + -mapY) / 16;
                    this.tempJ = (x1 + (i * 16) + -mapX) / 16;
                    int j = 0;
                    while (j < map.PZ_tileLayerSize) {
                        // In the first pass a layer-1 item also blocks, unless it is -1 or 6.
                        // Spent markers -2, -4 and -5 therefore still stop the sprite. Row 0 and
                        // column 0 never block through an item.
                        if (map.getTilePassage(j, this.tempI, this.tempJ) == 1 || (j == 1 && this.tempI > 0 && this.tempJ > 0 && map.item[this.tempI][this.tempJ] != -1 && map.item[this.tempI][this.tempJ] != 6)) {
                            is_upd = false;
                            // Undoes the -1 and -sleep offsets and the map scroll, so y1 is again
                            // the sprite's top edge relative to the map.
                            y1++;
                            y1 += sleep;
                            y1 += -mapY;
                            // Bump effects fire only for roles 0, 3 and 5, and only when the top
                            // edge is flush with the tile's bottom edge, (tempI+1)*16. For
                            // example, tile row 4 is flush at y1 = 80. Any other case reports the
                            // gap and returns false.
                            if ((sprRole.roleID != 3 && sprRole.roleID != 5 && sprRole.roleID != 0) || ((this.tempI + 1) * 16) - y1 != 0) {
                                moveDS = (byte) Math.abs(((this.tempI + 1) * 16) - y1);
                                z = false;
                                break l1;
                            }
                            is_upd = false;
                            // A grid-5 tile reacts once. It becomes -2 when role_satge is nonzero.
                            // At stage 0 it becomes -4 and sets is_meidingsui.
                            if (j == 1 && map.getTitleID(j, this.tempI, this.tempJ) == 5) {
                                if (map.grid[this.tempI][this.tempJ] == 5) {
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    if (sprRole.role_satge != 0) {
                                        map.grid[this.tempI][this.tempJ] = -2;
                                    } else {
                                        this.is_meidingsui = true;
                                        map.grid[this.tempI][this.tempJ] = -4;
                                    }
                                }
                            }
                            if (j == 1) {
                                // Items 2, 15, 16 and 3 follow one order: remove the enemy in the
                                // cell, mark the cell spent, spawn the replacement with showEnemy,
                                // then call dieDingJinBi. Item 2 spawns a different type depending
                                // on role_satge.
                                if (map.item[this.tempI][this.tempJ] == 2) {
                                    is_upd = true;
                                    this.is_dingchumogu = true;
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    deleteEnemy(7, this.tempI, this.tempJ);
                                    if (sprRole.role_satge == 0) {
                                        map.item[this.tempI][this.tempJ] = -2;
                                        showEnemy(2, (this.tempJ * 16) + mapX, (this.tempI * 16) + mapY, 0, this.tempI, this.tempJ);
                                        dieDingJinBi(7, this.tempI, this.tempJ);
                                    } else {
                                        map.item[this.tempI][this.tempJ] = -2;
                                        showEnemy(4, (this.tempJ * 16) + mapX, (this.tempI * 16) + mapY, 0, this.tempI, this.tempJ);
                                        dieDingJinBi(7, this.tempI, this.tempJ);
                                    }
                                } else if (map.item[this.tempI][this.tempJ] == 15) {
                                    is_upd = true;
                                    this.is_dingchumogu = true;
                                    deleteEnemy(7, this.tempI, this.tempJ);
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    // Item 15 is marked -5 rather than -2 and spawns with the
                                    // fourth argument 1.
                                    map.item[this.tempI][this.tempJ] = -5;
                                    showEnemy(2, (this.tempJ * 16) + mapX, (this.tempI * 16) + mapY, 1, this.tempI, this.tempJ);
                                    dieDingJinBi(7, this.tempI, this.tempJ);
                                } else if (map.item[this.tempI][this.tempJ] == 16) {
                                    is_upd = true;
                                    this.is_dingchumogu = true;
                                    deleteEnemy(7, this.tempI, this.tempJ);
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    map.item[this.tempI][this.tempJ] = -2;
                                    showEnemy(14, (this.tempJ * 16) + mapX, (this.tempI * 16) + mapY, 0, this.tempI, this.tempJ);
                                    dieDingJinBi(7, this.tempI, this.tempJ);
                                }
                            }
                            if (j == 1) {
                                if (map.item[this.tempI][this.tempJ] == 3) {
                                    is_upd = true;
                                    this.is_dingchumogu = true;
                                    deleteEnemy(7, this.tempI, this.tempJ);
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    map.item[this.tempI][this.tempJ] = -2;
                                    showEnemy(12, (this.tempJ * 16) + mapX, (this.tempI * 16) + mapY, 0, this.tempI, this.tempJ);
                                    dieDingJinBi(7, this.tempI, this.tempJ);
                                }
                            }
                            if (j == 1) {
                                if (map.item[this.tempI][this.tempJ] == 19) {
                                    this.is_teng = true;
                                    is_upd = true;
                                    this.is_jinbi = true;
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    map.item[this.tempI][this.tempJ] = -2;
                                    showDingJinBi(7, 3, this.tempI, this.tempJ);
                                } else if (map.item[this.tempI][this.tempJ] == 5) {
                                    is_upd = true;
                                    this.is_jinbi = true;
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    map.item[this.tempI][this.tempJ] = -2;
                                    showDingJinBi(7, 1, this.tempI, this.tempJ);
                                } else if (map.item[this.tempI][this.tempJ] == 4 || map.item[this.tempI][this.tempJ] == -4) {
                                    is_upd = true;
                                    this.is_jinbi = true;
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    map.item[this.tempI][this.tempJ] = -4;
                                    showDingJinBi(7, 1, this.tempI, this.tempJ);
                                }
                            }
                            // The flush hit counts as one where nothing reacted, because no branch
                            // above set is_upd.
                            if (!is_upd) {
                                this.is_meidingsui = true;
                            }
                            z = true;
                            break l1;
                        }
                        j++;
                    }
                }
                // The second pass runs only when the first found no block. It uses the collision
                // box instead of the attack box and tests tile passage only. Its effects also need
                // getTitleID 2.
                x1 = sprRole.mapx + sprRole.getColBox(0) + sprRole.upAdd;
                x2 = sprRole.mapx + sprRole.getColBox(2) - sprRole.upAdd - 1;
                y1 = sprRole.mapy + sprRole.getColBox(1) - 1 - sleep;
                for (i = 0; i < (x2 + -mapX) / 16 - (x1 + -mapX) / 16 + 1; i++) {
                    this.tempI = (y1 + -mapY) / 16;
                    this.tempJ = (x1 + (i * 16) + -mapX) / 16;
                    for (int j2 = 0; j2 < map.PZ_tileLayerSize; j2++) {
                        if (map.getTilePassage(j2, this.tempI, this.tempJ) == 1) {
                            y1++;
                            y1 += sleep;
                            y1 += -mapY;
                            if ((sprRole.roleID != 3 && sprRole.roleID != 5 && sprRole.roleID != 0) || ((this.tempI + 1) * 16) - y1 != 0) {
                                moveDS = (byte) Math.abs(((this.tempI + 1) * 16) - y1);
                                z = false;
                                break l1;
                            }
                            if (j2 == 1 && map.getTitleID(j2, this.tempI, this.tempJ) == 5) {
                                if (map.grid[this.tempI][this.tempJ] == 5) {
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    if (sprRole.role_satge != 0) {
                                        map.grid[this.tempI][this.tempJ] = -2;
                                    } else {
                                        map.grid[this.tempI][this.tempJ] = -4;
                                    }
                                }
                            }
                            // Unlike the first pass, these effects set none of is_upd,
                            // is_dingchumogu or is_meidingsui, except for item 19.
                            if (j2 == 1 && map.getTitleID(j2, this.tempI, this.tempJ) == 2) {
                                if (map.item[this.tempI][this.tempJ] == 2) {
                                    deleteEnemy(7, this.tempI, this.tempJ);
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    if (sprRole.role_satge == 0) {
                                        map.item[this.tempI][this.tempJ] = -2;
                                        showEnemy(2, (this.tempJ * 16) + mapX, (this.tempI * 16) + mapY, 0, this.tempI, this.tempJ);
                                        dieDingJinBi(7, this.tempI, this.tempJ);
                                    } else {
                                        map.item[this.tempI][this.tempJ] = -2;
                                        showEnemy(4, (this.tempJ * 16) + mapX, (this.tempI * 16) + mapY, 0, this.tempI, this.tempJ);
                                        dieDingJinBi(7, this.tempI, this.tempJ);
                                    }
                                } else if (map.item[this.tempI][this.tempJ] == 15) {
                                    deleteEnemy(7, this.tempI, this.tempJ);
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    map.item[this.tempI][this.tempJ] = -5;
                                    showEnemy(2, (this.tempJ * 16) + mapX, (this.tempI * 16) + mapY, 1, this.tempI, this.tempJ);
                                    dieDingJinBi(7, this.tempI, this.tempJ);
                                } else if (map.item[this.tempI][this.tempJ] == 16) {
                                    deleteEnemy(7, this.tempI, this.tempJ);
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    map.item[this.tempI][this.tempJ] = -2;
                                    showEnemy(14, (this.tempJ * 16) + mapX, (this.tempI * 16) + mapY, 0, this.tempI, this.tempJ);
                                    dieDingJinBi(7, this.tempI, this.tempJ);
                                }
                            }
                            if (j2 == 1 && map.getTitleID(j2, this.tempI, this.tempJ) == 2 && map.item[this.tempI][this.tempJ] == 3) {
                                deleteEnemy(7, this.tempI, this.tempJ);
                                this.savePZI = this.tempI;
                                this.savePZJ = this.tempJ;
                                map.item[this.tempI][this.tempJ] = -2;
                                showEnemy(12, (this.tempJ * 16) + mapX, (this.tempI * 16) + mapY, 0, this.tempI, this.tempJ);
                                dieDingJinBi(7, this.tempI, this.tempJ);
                            }
                            if (j2 == 1 && map.getTitleID(j2, this.tempI, this.tempJ) == 2) {
                                if (map.item[this.tempI][this.tempJ] == 19) {
                                    this.is_teng = true;
                                    is_upd = true;
                                    this.is_jinbi = true;
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    map.item[this.tempI][this.tempJ] = -2;
                                    showDingJinBi(7, 3, this.tempI, this.tempJ);
                                } else if (map.item[this.tempI][this.tempJ] == 5) {
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    map.item[this.tempI][this.tempJ] = -2;
                                    showDingJinBi(7, 1, this.tempI, this.tempJ);
                                } else if (map.item[this.tempI][this.tempJ] == 4 || map.item[this.tempI][this.tempJ] == -4) {
                                    this.savePZI = this.tempI;
                                    this.savePZJ = this.tempJ;
                                    map.item[this.tempI][this.tempJ] = -4;
                                    showDingJinBi(7, 1, this.tempI, this.tempJ);
                                }
                            }
                            z = true;
                            break l1;
                        }
                    }
                }
                z = false;
                break;
            }
            case 2:
                // Roles 0, 3 and 5 in action 0 probe with the attack box. Every other role or
                // action uses the collision box.
                if ((sprRole.roleID != 0 || sprRole.actID != 0) && ((sprRole.roleID != 3 || sprRole.actID != 0) && (sprRole.roleID != 5 || sprRole.actID != 0))) {
                    x1 = sprRole.mapx + sprRole.getColBox(0) + sprRole.downAdd;
                    x2 = sprRole.mapx + sprRole.getColBox(2) - sprRole.downAdd - 1;
                    y1 = sprRole.mapy + sprRole.getColBox(3) - 1 + sleep;
                } else {
                    x1 = sprRole.mapx + sprRole.getAttBox(0) + sprRole.downAdd;
                    x2 = sprRole.mapx + sprRole.getAttBox(2) - sprRole.downAdd - 1;
                    y1 = sprRole.mapy + sprRole.getAttBox(3) - 1 + sleep;
                }
                for (int i3 = 0; i3 < (x2 + -mapX) / 16 - (x1 + -mapX) / 16 + 1; i3++) {
                    this.tempI = (y1 + -mapY) / 16;
                    this.tempJ = (x1 + (i3 * 16) + -mapX) / 16;
                    for (int j3 = 0; j3 < map.PZ_tileLayerSize; j3++) {
                        // A probe row at or past tileHSize is below the map. It returns false with
                        // moveDS 0 and never indexes the map.
                        if (this.tempI >= map.tileHSize) {
                            if (!this.is_bao2 && !this.is_bao && sprRole.roleID == 0 && sprRole.actID == 0) {
                                // The nudge is 4 pixels against is_right, and only for role 0 in
                                // action 0 while neither is_bao nor is_bao2 is set.
                                if (is_right(sprRole)) {
                                    sprRole.move(-4, 0);
                                } else {
                                    sprRole.move(4, 0);
                                }
                            }
                            z = false;
                            break l1;
                        }
                        if (map.getTilePassage(j3, this.tempI, this.tempJ) == 1) {
                            y1++;
                            y1 -= sleep;
                            y1 += -mapY;
                            // Flush means the bottom edge equals the blocking tile's top,
                            // tempI*16. For example, tile row 5 is flush at y1 = 80.
                            if ((this.tempI * 16) - y1 == 0) {
                                z = true;
                                break l1;
                            }
                            moveDS = (byte) Math.abs((this.tempI * 16) - y1);
                            if (!this.is_bao2 && !this.is_bao && sprRole.roleID == 0 && sprRole.actID == 0) {
                                if (is_right(sprRole)) {
                                    sprRole.move(-4, 0);
                                } else {
                                    sprRole.move(4, 0);
                                }
                            }
                            z = false;
                            break l1;
                        }
                    }
                }
                // With no block under the sprite, roles 3 and 5 get the same 4-pixel nudge as role
                // 0.
                if (!this.is_bao2 && !this.is_bao && ((sprRole.roleID == 0 || sprRole.roleID == 3 || sprRole.roleID == 5) && sprRole.actID == 0)) {
                    if (is_right(sprRole)) {
                        sprRole.move(-4, 0);
                    } else {
                        sprRole.move(4, 0);
                    }
                }
                z = false;
                break;
            case 3:
                x1 = sprRole.mapx + sprRole.getColBox(0);
                // y1 and y2 already have mapY removed. The row arithmetic below therefore has no
                // scroll term, while tempJ still subtracts mapX.
                y1 = sprRole.mapy + sprRole.getColBox(1) - mapY;
                y2 = sprRole.mapy + sprRole.getColBox(3) - 1 - mapY;
                // Counts the tile rows the box spans. For example, y1 = 30 and y2 = 61 give 3 - 1
                // + 1 = 3 rows, tiles 1 to 3.
                for (int i4 = 0; i4 < (y2 / 16) - (y1 / 16) + 1; i4++) {
                    this.tempI = (y1 + (i4 * 16)) / 16;
                    this.tempJ = (x1 + -mapX) / 16;
                    for (int j4 = 0; j4 < map.PZ_tileLayerSize; j4++) {
                        if (map.getTilePassage(j4, this.tempI, this.tempJ) == 1) {
                            // Flush means left edge plus sleep, relative to the map, equals the
                            // tile's right edge (tempJ+1)*16. For tile column 3 that is 64.
                            x1 += sleep;
                            x1 += -mapX;
                            if (((this.tempJ + 1) * 16) - x1 == 0) {
                                z = true;
                                break l1;
                            }
                            moveDS = (byte) Math.abs(((this.tempJ + 1) * 16) - x1);
                            z = false;
                            break l1;
                        }
                    }
                }
                z = false;
                break;
            case 4:
                // getColBox(2) is used above with -1 as the last inside pixel, so this probe
                // column is the first pixel to the right of the box.
                x1 = sprRole.mapx + sprRole.getColBox(2);
                y1 = sprRole.mapy + sprRole.getColBox(1) - mapY;
                y2 = sprRole.mapy + sprRole.getColBox(3) - 1 - mapY;
                for (int i5 = 0; i5 < (y2 / 16) - (y1 / 16) + 1; i5++) {
                    this.tempI = (y1 + (i5 * 16)) / 16;
                    this.tempJ = (x1 + -mapX) / 16;
                    for (int j5 = 0; j5 < map.PZ_tileLayerSize; j5++) {
                        if (map.getTilePassage(j5, this.tempI, this.tempJ) == 1) {
                            // Flush means right edge minus sleep equals the tile's left edge
                            // tempJ*16. For tile column 4 that is 64.
                            x1 -= sleep;
                            x1 += -mapX;
                            if ((this.tempJ * 16) - x1 == 0) {
                                z = true;
                                break l1;
                            }
                            moveDS = (byte) Math.abs((this.tempJ * 16) - x1);
                            z = false;
                            break l1;
                        }
                    }
                }
                z = false;
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    /**
     * Restarts the motion counters. v0 is taken from chushi, a is 1 and t is 0, so vt = v0 + a*t
     * equals v0. For example, chushi 8 gives vt 8. tjsq is zeroed too.
     */
    public void initjsd() {
        this.tjsq = 0;
        this.v0 = this.chushi;
        this.a = 1;
        this.t = 0;
        this.vt = this.v0 + (this.a * this.t);
    }
}
