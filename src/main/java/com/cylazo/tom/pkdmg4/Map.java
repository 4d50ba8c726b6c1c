/*
 * Loads a layered tile map from a binary resource, keeps each cell as a packed word, draws the
 * visible part of a layer, and spawns the map's sprites. LoadMap reads the header and tileset
 * names, decodes each layer's run-length data through LoadTileRLEValue, then calls initGrid.
 * initGrid copies the tile IDs of layer 1 into grid and of layer 2 into item, then walks item to
 * append Sprites to vEnemy and hand some to DmgCanvas.showEnemy. Each frame, drawTile reads grid,
 * item and zhen to replace some layer-1 tiles with block animations, and getTilePassage also reads
 * grid, so a block in a start or end state stops being passable. LoadMap must succeed before any
 * drawing or passage query, and initGrid needs at least three layers.
 */
package com.cylazo.tom.pkdmg4;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.meteoroid.core.DeviceManager;

public class Map {
	/**
	 * Pixel width of one tile, read as a signed byte from the map header; tileH is the height.
	 */
	public byte tileW = 0;
	public byte tileH = 0;
	/**
	 * Map size in tiles, as columns (tileWSize) and rows (tileHSize); every layer array is
	 * tileHSize rows by tileWSize columns.
	 */
	public short tileWSize = 0;
	public short tileHSize = 0;
	public byte tileLayerSize = 0;
	/**
	 * Indexed [layer][row][column]; each cell holds tileID << 3 | passable << 2 | horizontal flip
	 * << 1 | vertical flip, or -1 for an empty cell.
	 */
	public short[][][] tileGroup = null;
	public String imgPath[] = null;
	public String mapName = "";
	/**
	 * Tile columns in each layer's tileset image, computed as image width / tileW; a 128-pixel
	 * sheet with 16-pixel tiles gives 8.
	 */
	public short imageWSize[] = null;
	/**
	 * One less than the layer count; drawMap draws only the layers below this index, so it never
	 * draws the last layer.
	 */
	public byte PZ_tileLayerSize;// 普遍（正面）“层值”。
	public static final byte ID_DJMOGU = 2;
	public static final byte ID_WEN = 2;
	public static final byte ID_XZ = 5;
	public static final byte ITEM_MOGU_ID_CHU = -2;
	public static final byte ITEM_MOGU_ID_OVER = -3;
	public static final byte ITEM_MOGU_ID = 2;
	public static final byte ITEM_CIGUI_ID = 10;
	public static final byte ITEM_ZHUANG_ID = 5;
	public static final byte ITEM_SPRWUGUI_ID = 14;
	public static final byte ITEM_SPRMOGU_ID = 13;
	public static final byte ITEM_QIGAN_ID = 8; // 旗杆id
	public static final byte ITEM_YUNGUAI_ID = 1; // 云怪id
	public static final byte ITEM_XINGXING_ID = 3; // 星星id
	public static final byte ITEM_JINBI_ID = 6;
	public static final byte ITEM_SHIRENHUA_ID = 7;
	public static final byte ITEM_FEIWUGUI_ID = 0;
	public static final byte ITEM_FEIWUGUI2_ID = 12;
	public static final byte ITEM_FEIGUAI = 11;//飞怪
	public static final byte ITEM_TIMEJINBI = 4; // 时间货币
	public static final byte ITEM_MOGU_ID_CHU2 = -4;
	public static final byte ITEM_DAZHAO=16;
	public static final byte ITEM_LIFE = 15;
	public static final byte ITEM_JIN=17;//金
	public static final byte ITEM_CHU=18;//楚
	public static final byte ITEM_TIANKONG=19; //天空
	public static final byte ITEM_MOGU_ID_CHU3=-5;
	/**
	 * One tileset per layer: drawTile cuts layer i's tiles from images[i].
	 */
	public Image[] images = null;
	/**
	 * Per-cell state for layer 1: it starts as the layer-1 tile ID (-1 when empty), and drawTile
	 * overwrites it with the STATE_ZHUANG values while a block animates.
	 */
	int[][] grid;
	/**
	 * Per-cell tile ID of layer 2; initGrid switches on it to spawn sprites, and drawTile checks
	 * it for the ITEM_MOGU_ID states.
	 */
	int[][] item;
	boolean is_yici = true;
	/**
	 * These values match the MIDP transform codes: 1 mirrors and rotates 180 degrees, which
	 * amounts to a vertical flip, and 3 rotates 180 degrees, which flips both ways.
	 */
	public final byte TRANS_NONE = 0;// 正常
	public final byte TRANS_MIRROR = 2;// 仅水平翻转
	public final byte TRANS_MIRROR_ROT180 = 1;// 仅垂直翻转
	public final byte TRANS_ROT180 = 3;// 水平，垂直翻转
	public static final byte STATE_ZHUANG_START = -2; // 挞的时候
	public static final byte STATE_ZHUANG_END = -3; // 没东西了
	public static final byte STATE_ZHUANG_UP = -4; // 上顶的时候
	/**
	 * Holds the Sprites appended by every addItem overload, in initGrid's scan order;
	 * removeItemAll empties it.
	 */
	Vector vEnemy = new Vector();// 动物
	int tempJSQ;// 动物计数器
	/**
	 * Per-cell frame counter for the block animations in drawTile; it is reset to zero when the
	 * up-bump animation finishes.
	 */
	int[][] zhen;// 动画帧计数器
	/**
	 * Map size in pixels, set by LoadMap as tile count times tile size.
	 */
	public int MAP_HEIGHT;
	public int MAP_WIDTH;
	public Map() {
	}

	//读取地图信息，加载图片
	public boolean LoadMap(String path) {
		// Returns true only when the header and tilesets were read and initGrid finished; any
		// other exception gives false. IOExceptions inside LoadTileRLEValue are caught there and
		// never reach this handler.
		boolean ret = false;
		try {
			DataInputStream is = new DataInputStream(DeviceManager.device
					.getResourceAsStream(path));
			// Header order: tile width and height as bytes, column and row counts as shorts, the
			// map name, then a byte count of tileset names, each stored as UTF.
			tileW = is.readByte();
			tileH = is.readByte();
			tileWSize = is.readShort();
			tileHSize = is.readShort();
			mapName = is.readUTF();
			imgPath = new String[is.readByte()];
			for (int ii = 0; ii < imgPath.length; ii++) {
				imgPath[ii] = is.readUTF();
			}
			
			imageWSize = new short[imgPath.length];
			// Tilesets load only while images is null, so later loads on the same instance keep
			// the first images until dispose clears them; each name becomes the resource
			// /name.png.
			if (images == null) {
				//加载图片
				imageWSize = new short[imgPath.length];
				images = new Image[imgPath.length];
				for (int ii = 0; ii < imgPath.length; ii++) {
					Image tempImage = Image.createImage("/"
							+ imgPath[ii] + ".png");
					images[ii] = tempImage;
					imageWSize[ii] = (short) (tempImage.getWidth() / tileW);
				}
			}
			// The layer count follows the tileset names, and each layer is one run-length block
			// read in index order.
			tileLayerSize = is.readByte();
			PZ_tileLayerSize = (byte) (tileLayerSize - 1);
			tileGroup = new short[tileLayerSize][][];
			for (int ii = 0; ii < tileLayerSize; ii++) {
				tileGroup[ii] = new short[tileHSize][tileWSize];	
				LoadTileRLEValue(ii, is);
				
			}
			is.close();
			// Must run after every layer is decoded, because it reads tileGroup[1] and
			// tileGroup[2].
			initGrid();
		
			MAP_WIDTH = tileWSize * tileW;
			MAP_HEIGHT = tileHSize * tileH;
			// Set after initGrid, so the y offsets that initGrid applied through addItem and
			// showEnemy used the mapY value held before this assignment.
			DmgCanvas.mapY = -108;
			DmgCanvas.mapX =0;
			
			ret = true;
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}

	/**
	 * Drops the tiles and tilesets; because images becomes null, the next LoadMap loads the
	 * tileset images again.
	 */
	public void dispose() {
		for (int ii = 0; ii < tileGroup.length; ii++) {
			tileGroup[ii] = null;
		}
		tileGroup = null;
		for (int ii = 0; ii < imgPath.length; ii++) {
			images[ii] = null;
			imageWSize[ii] = 0;
		}
		images = null;
		imageWSize = null;
	}

	public void drawMap(Graphics g, int x, int y, int anchr) {
		// With three layers this draws layers 0 and 1 and leaves out layer 2, which initGrid reads
		// for spawns.
		for (int jj = 0; jj < PZ_tileLayerSize; jj++) {
			drawTile(g, jj, x, y, anchr);
		}
	}
	public void drawMap0(Graphics g, int x, int y, int anchr) {
		drawTile(g, 0, x, y, anchr);
	}
	public void drawMap1(Graphics g, int x, int y, int anchr) {
		drawTile(g, 1, x, y, anchr);
	}
	/**
	 * Decodes one layer: a short token count, then that many 16-bit tokens, each filling a run of
	 * cells left to right and wrapping to the next row once a row's tileWSize columns are full.
	 */
	public void LoadTileRLEValue(int layer, DataInputStream is) {
		// decode RLE
		try {
			int runTokenSize = is.readShort();
			// init
			int tempTileHScrIndex = 0;
			int tempTileWScrIndex = 0;
			for (int jj = 0; jj < runTokenSize; jj++) {
				// 低3位：垂直翻转、水平翻转、可通过；第3-10位：tileID；第11位起：重复次数
				short runToken = is.readShort();
				// Example: token 0x1816 is run 3 (bits 11 up), tileID 2 (bits 3 to 10), passable
				// and horizontally flipped (bits 2 and 1). The shifts below move each flag bit
				// into the sign bit to test it, so content becomes 22, written into three cells.
				short tileID = (short) (runToken >> 3 & 0xff);
				short tileYfz = (short) (runToken << 15);
				short tileXfz = (short) (runToken << 14);
				short tilePassage = (short) (runToken << 13);
				// Arithmetic shift: a token with bit 15 set gives a negative run length, and the
				// while loop below writes nothing for it.
				short tileRunLength = (short) (runToken >> 11);
				tilePassage = (tilePassage < 0 ? (short) 1 : 0);
				tileXfz = (tileXfz < 0 ? (short) 1 : 0);
				tileYfz = (tileYfz < 0 ? (short) 1 : 0);
				tilePassage = (short) (tilePassage << 2);
				tileXfz = (short) (tileXfz << 1);
				tileYfz = (short) (tileYfz << 0);
				short content = (short) (tileID << 3 | tilePassage | tileXfz | tileYfz);
				// Tile ID 0xff marks an empty cell; -1 stays -1 under the >> 3 in drawTile and
				// getTileID, and getTilePassage returns 0 for it.
				content = (tileID == 0xff ? -1 : content);
				while (tileRunLength > 0) {
					// The wrap happens only when the next cell is needed, so a run that ends
					// exactly at a row's end leaves the column index at tileWSize for the next
					// token.
					if (tempTileWScrIndex < tileWSize) {
						tileGroup[layer][tempTileHScrIndex][tempTileWScrIndex] = content;
						tempTileWScrIndex++;
					} else if (tempTileWScrIndex == tileWSize) {
						tempTileHScrIndex++;
						tempTileWScrIndex = 0;
						tileGroup[layer][tempTileHScrIndex][tempTileWScrIndex] = content;
						tempTileWScrIndex++;
					}
					tileRunLength--;
				}
				// 天空图
				if (jj == runTokenSize - 1 && !DmgCanvas.is_tiankonga) {
					if (DmgCanvas.is_xsddt) {
						tileGroup[0][tileHSize - 1][tileWSize - 1] = 54;
					} else {
						if (DmgCanvas.level >= 1 && DmgCanvas.level <= 5) {
							tileGroup[0][tileHSize - 1][tileWSize - 1] = 132;
						} else if (DmgCanvas.level >= 6 && DmgCanvas.level <= 10) {
							tileGroup[0][tileHSize - 1][tileWSize - 1] = 46;
						} else if (DmgCanvas.level >= 11 && DmgCanvas.level <= 15) {
							tileGroup[0][tileHSize - 1][tileWSize - 1] = 62;
						} else if (DmgCanvas.level >= 16 && DmgCanvas.level <= 20) {
							tileGroup[0][tileHSize - 1][tileWSize - 1] = 54;
						} else if (DmgCanvas.level >= 21 && DmgCanvas.level <= 25) {
							tileGroup[0][tileHSize - 1][tileWSize - 1] = 236;
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void drawTile(Graphics g, int layer, int x, int y, int anchr) {
		// 行上下限
		int min_hIndex = Math.abs(y) / tileH;
		int max_hIndex = (DmgCanvas.HEIGHT / tileH) + 1 + min_hIndex;// 屏幕总tile行数
		// 列左右限
		int min_wIndex = Math.abs(x) / tileW;
		int max_wIndex = (DmgCanvas.WIDTH / tileW) + 1 + min_wIndex;// 屏幕总tile列数
		if (max_hIndex > tileHSize) {
			max_hIndex = tileHSize;
		}
		if (max_wIndex > tileWSize) {
			max_wIndex = tileWSize;
		}
		int tileID;
		for (int tempTileHScrIndex_ii = min_hIndex; tempTileHScrIndex_ii < max_hIndex; tempTileHScrIndex_ii++) {
			for (int tempTileWScrIndex_ii = min_wIndex; tempTileWScrIndex_ii < max_wIndex; tempTileWScrIndex_ii++) {
				// The arithmetic shift keeps the empty marker -1 as -1, which the test below
				// skips.
				tileID = tileGroup[layer][tempTileHScrIndex_ii][tempTileWScrIndex_ii] >> 3;
				int drawX = x + tempTileWScrIndex_ii * tileW;
				int drawY = y + tempTileHScrIndex_ii * tileH;
				if (tileID == -1 || images[layer] == null) {
				} else {
					short tilePassage = (short) (tileGroup[layer][tempTileHScrIndex_ii][tempTileWScrIndex_ii] << 13);
					short tileXfz = (short) (tileGroup[layer][tempTileHScrIndex_ii][tempTileWScrIndex_ii] << 14);
					short tileYfz = (short) (tileGroup[layer][tempTileHScrIndex_ii][tempTileWScrIndex_ii] << 15);
					tileXfz = (tileXfz < 0 ? (short) 1 : 0);
					tileYfz = (tileYfz < 0 ? (short) 1 : 0);
					int imgX, imgY;
					// Tiles are numbered row by row across the sheet; with imageWSize 8, tileID 13
					// is column 5, row 1, so the source is (5 * tileW, tileH).
					imgX = (tileID % imageWSize[layer]) * tileW;
					imgY = (tileID / imageWSize[layer]) * tileH;
					try {
						// A layer-1 mushroom block whose item cell is in one of the four
						// ITEM_MOGU_ID states is not drawn from the tileset, and only the over
						// state draws img_noDing in its place. These special draws are positioned
						// by DmgCanvas.mapX and mapY, not by x and y.
						if ((layer == 1)
								&& (tileID == ID_DJMOGU)
								&& ((item[tempTileHScrIndex_ii][tempTileWScrIndex_ii] == ITEM_MOGU_ID_CHU3) || (item[tempTileHScrIndex_ii][tempTileWScrIndex_ii] == ITEM_MOGU_ID_CHU2)
										|| (item[tempTileHScrIndex_ii][tempTileWScrIndex_ii] == ITEM_MOGU_ID_CHU) || (item[tempTileHScrIndex_ii][tempTileWScrIndex_ii] == ITEM_MOGU_ID_OVER))) {
							if (item[tempTileHScrIndex_ii][tempTileWScrIndex_ii] == ITEM_MOGU_ID_OVER) {
								g.drawImage(DmgCanvas.img_noDing, tileW
										* tempTileWScrIndex_ii
										+ DmgCanvas.mapX, 
										tileH
												* tempTileHScrIndex_ii
												+ DmgCanvas.mapY, Graphics.TOP
												| Graphics.LEFT);
							}
						} else if ((layer == 1)
								&& (tileID == ID_XZ)
								&& ((grid[tempTileHScrIndex_ii][tempTileWScrIndex_ii] == STATE_ZHUANG_START)
										|| (grid[tempTileHScrIndex_ii][tempTileWScrIndex_ii] == STATE_ZHUANG_END) || (grid[tempTileHScrIndex_ii][tempTileWScrIndex_ii] == STATE_ZHUANG_UP))) {
							// Up-bump: zhen steps 0 to 1 to 2, and on the third frame it resets to
							// 0 and grid returns to ID_XZ. The sprite is drawn at the tile on the
							// first frame and 5 pixels higher on the next two.
							if (grid[tempTileHScrIndex_ii][tempTileWScrIndex_ii] == STATE_ZHUANG_UP) {
								if (zhen[tempTileHScrIndex_ii][tempTileWScrIndex_ii] == 0
										|| zhen[tempTileHScrIndex_ii][tempTileWScrIndex_ii] == 1) {
									zhen[tempTileHScrIndex_ii][tempTileWScrIndex_ii]++;
								} else {
									zhen[tempTileHScrIndex_ii][tempTileWScrIndex_ii] = 0;
									grid[tempTileHScrIndex_ii][tempTileWScrIndex_ii] = ID_XZ;
								}
								if (zhen[tempTileHScrIndex_ii][tempTileWScrIndex_ii] == 1) {
									DmgCanvas.sprZhuang.x = tileW * tempTileWScrIndex_ii + DmgCanvas.mapX;
									DmgCanvas.sprZhuang.y = tileH * tempTileHScrIndex_ii + DmgCanvas.mapY;
								} else {
									DmgCanvas.sprZhuang.x = tileW * tempTileWScrIndex_ii + DmgCanvas.mapX;
									DmgCanvas.sprZhuang.y = tileH * tempTileHScrIndex_ii + DmgCanvas.mapY - 5;
								}
								DmgCanvas.sprZhuang.drawFrame(g, 0);
							}
							// Hit animation: draws frame zhen, then advances it. Once zhen reaches
							// the frame count of the sprite's first animation, the cell turns to
							// STATE_ZHUANG_END, for which later frames draw nothing and
							// getTilePassage reports not passable.
							if (grid[tempTileHScrIndex_ii][tempTileWScrIndex_ii] == STATE_ZHUANG_START) {// 挞的时候
								// 启动动画
								DmgCanvas.sprZhuang.x = tileW
										* tempTileWScrIndex_ii
										+ DmgCanvas.mapX;
								DmgCanvas.sprZhuang.y = tileH
										* tempTileHScrIndex_ii
										+ DmgCanvas.mapY;
								DmgCanvas.sprZhuang
										.drawFrame(
												g,
												zhen[tempTileHScrIndex_ii][tempTileWScrIndex_ii]);
								zhen[tempTileHScrIndex_ii][tempTileWScrIndex_ii]++;
								if (zhen[tempTileHScrIndex_ii][tempTileWScrIndex_ii] >= DmgCanvas.sprZhuang.animRole.nFra[0]) {
									// 动画播完，改成“没东西了”的状态
									grid[tempTileHScrIndex_ii][tempTileWScrIndex_ii] = STATE_ZHUANG_END;
								}
							}
						} else if (tileXfz == 0 && tileYfz == 0) {// 没翻转
							g.drawRegion(images[layer], imgX, imgY, tileW,
									tileH, TRANS_NONE, drawX, drawY, anchr);
						} else if (tileXfz == 1 && tileYfz == 0) {// 水平翻转
							g.drawRegion(images[layer], imgX, imgY, tileW,
									tileH, TRANS_MIRROR, drawX, drawY,
									anchr);
						} else if (tileXfz == 0 && tileYfz == 1) {// 垂直翻转
							g.drawRegion(images[layer], imgX, imgY, tileW,
									tileH, TRANS_MIRROR_ROT180, drawX,
									drawY, anchr);
						} else if (tileXfz == 1 && tileYfz == 1) {// 两方向都翻
							g.drawRegion(images[layer], imgX, imgY, tileW,
									tileH, TRANS_ROT180, drawX, drawY,
									anchr);
						}
					} catch (Exception e) {
					}
				}
			}
		}
		is_yici = false;
	}

	/**
	 * Returns 1 when bit 2 of the cell is set and 0 otherwise; i is the row and j the column.
	 * Empty cells, blocks in the start or end state, and indices outside the arrays also give 0.
	 * It reads grid, so initGrid must have run.
	 */
	public short getTilePassage(int layer, int i, int j) {
		short tileprop = 0;
		try {
			tileprop = (short) (tileGroup[layer][i][j] << 13);
			if (tileGroup[layer][i][j] == -1
					|| grid[i][j] == STATE_ZHUANG_START
					|| grid[i][j] == STATE_ZHUANG_END) {
				return 0;
			} else {
				tileprop = (tileprop < 0 ? (short) 1 : 0);// 判断可否通过
				return tileprop;
			}
		} catch (Exception e) {
		}
		return 0;
	}

	public short getTileID(int layer, int i, int j) {
		// Row i, column j; unlike getTilePassage, this has no bounds handling.
		return (short) (tileGroup[layer][i][j] >> 3);
	}

	// 创建信息表格，装饰物添加。
	public void initGrid() {
		// grid and item keep tile IDs rather than packed cells, so they compare directly with tile
		// and item IDs.
		grid = new int[tileHSize][tileWSize];
		zhen = new int[tileHSize][tileWSize];
		item = new int[tileHSize][tileWSize];
		int pailie, hangshu;
		for (hangshu = 0; hangshu < tileHSize; hangshu++) {
			for (pailie = 0; pailie < tileWSize; pailie++) {
				// Filled before the switch so that the getTilePassage calls below see this cell's
				// grid value.
				grid[hangshu][pailie] = tileGroup[1][hangshu][pailie] >> 3;
				item[hangshu][pailie] = tileGroup[2][hangshu][pailie] >> 3;
				// Each case appends sprites in a fixed order. Many cases also pass showEnemy the
				// cell's row and column together with 0 when the layer-1 cell is passable and 6
				// otherwise, while case 6 passes 2. Item values are matched against both literals
				// and constants, so a constant here stands only for its numeric value.
				switch (item[hangshu][pailie]) {
				case 13: // 增加旗杆
					addItem(
							ITEM_QIGAN_ID,
							tileW * pailie,
							tileH * hangshu);
					break;
				case 16:
					addItem(ITEM_SPRWUGUI_ID);
					addItem(ITEM_SHIRENHUA_ID);
					if (this.getTilePassage(1, hangshu, pailie) == 1) {
						DmgCanvas.showEnemy(
								this,
								ITEM_SHIRENHUA_ID,
								tileW * pailie + DmgCanvas.mapX, tileH
										* hangshu + DmgCanvas.mapY,
								0, hangshu, pailie);

					} else {
						DmgCanvas.showEnemy(
								this,
								ITEM_SHIRENHUA_ID,
								tileW * pailie + DmgCanvas.mapX,
								tileH * hangshu + DmgCanvas.mapY, 6,
								hangshu, pailie);
					}
					break;
				case 7:
					addItem(
							ITEM_LIFE,
							tileW * pailie,
							tileH * hangshu);
					DmgCanvas
							.showEnemy(
									this,
									ITEM_LIFE,
									tileW * pailie + DmgCanvas.mapX + 8,
									tileH * hangshu + DmgCanvas.mapY + 20,
									0, hangshu, pailie);
					break;
				case 3:
					addItem(ITEM_FEIWUGUI2_ID);
					addItem(ITEM_SHIRENHUA_ID);
					if (this.getTilePassage(1, hangshu, pailie) == 1) {
						DmgCanvas.showEnemy(
								this,
								ITEM_SHIRENHUA_ID,
								tileW * pailie + DmgCanvas.mapX, tileH
										* hangshu + DmgCanvas.mapY,
								0, hangshu, pailie);

					} else
						DmgCanvas.showEnemy(
								this,
								ITEM_SHIRENHUA_ID,
								tileW * pailie + DmgCanvas.mapX,
								tileH * hangshu + DmgCanvas.mapY, 6,
								hangshu, pailie);
					break;
				case ITEM_YUNGUAI_ID:
					addItem(
							ITEM_JIN,
							tileW * pailie,
							tileH * hangshu);
					addItem(
							ITEM_CHU,
							tileW * pailie,
							tileH * hangshu);
					break;
				case 10:
					addItem(
							ITEM_TIANKONG,
							tileW * pailie,
							tileH * hangshu);
					break;

				case ITEM_MOGU_ID:// 蘑菇
					addItem(ID_DJMOGU);
					addItem(ITEM_TIMEJINBI);
					addItem(ITEM_SHIRENHUA_ID);
					if (this.getTilePassage(1, hangshu, pailie) == 1) {
						DmgCanvas.showEnemy(
								this,
								ITEM_SHIRENHUA_ID,
								tileW * pailie + DmgCanvas.mapX, tileH
										* hangshu + DmgCanvas.mapY,
								0, hangshu, pailie);

					} else
						DmgCanvas.showEnemy(
								this,
								ITEM_SHIRENHUA_ID,
								tileW * pailie + DmgCanvas.mapX,
								tileH * hangshu + DmgCanvas.mapY, 6,
								hangshu, pailie);
					break;
				case 4:
					addItem(ITEM_SHIRENHUA_ID);
					if (this.getTilePassage(1, hangshu, pailie) == 1) {
						DmgCanvas.showEnemy(
								this,
								ITEM_SHIRENHUA_ID,
								tileW * pailie + DmgCanvas.mapX, tileH
										* hangshu + DmgCanvas.mapY,
								0, hangshu, pailie);

					} else
						DmgCanvas.showEnemy(
								this,
								ITEM_SHIRENHUA_ID,
								tileW * pailie + DmgCanvas.mapX,
								tileH * hangshu + DmgCanvas.mapY, 6,
								hangshu, pailie);
					break;
				case 5:
					addItem(ITEM_SHIRENHUA_ID);
					if (this.getTilePassage(1, hangshu, pailie) == 1) {
						DmgCanvas.showEnemy(
								this,
								ITEM_SHIRENHUA_ID,
								tileW * pailie + DmgCanvas.mapX, tileH
										* hangshu + DmgCanvas.mapY,
								0, hangshu, pailie);

					} else
						DmgCanvas.showEnemy(
								this,
								ITEM_SHIRENHUA_ID,
								tileW * pailie + DmgCanvas.mapX,
								tileH * hangshu + DmgCanvas.mapY, 6,
								hangshu, pailie);
					break;
				case 6:
					addItem(ITEM_SHIRENHUA_ID);
					DmgCanvas.showEnemy(
							this,
							ITEM_SHIRENHUA_ID,
							tileW * pailie + DmgCanvas.mapX, tileH
									* hangshu + DmgCanvas.mapY, 2,
							hangshu, pailie);
					break;
				case 8: // 次鬼出现
					addItem(
							ITEM_CIGUI_ID,
							tileW * pailie,
							tileH * hangshu);
					DmgCanvas
							.showEnemy(
									this,
									ITEM_CIGUI_ID,
									tileW * (pailie + 1)
											+ DmgCanvas.mapX,
									tileH * (hangshu + 1)
											+ DmgCanvas.mapY, 0, hangshu,
									pailie);
					break;
				case ITEM_FEIGUAI:
					// Placed one tile row above its cell.
					addItem(
							Sprite.SPR_FEIGUAI,
							tileW * pailie,
							tileH * (hangshu - 1));
					break;
				case ITEM_FEIWUGUI_ID:
					addItem(
							Sprite.SPR_SPR_WUGUI,
							tileW * pailie,
							tileH * hangshu, true,0);
					break;
				case 14:
					addItem(
							Sprite.SPR_SPR_WUGUI,
							tileW * pailie,
							tileH * hangshu, true,0);
					break;
				case 15:
					addItem(ITEM_MOGU_ID);
					addItem(ITEM_SHIRENHUA_ID);
					if (this.getTilePassage(1, hangshu, pailie) == 1) {
						DmgCanvas.showEnemy(
								this,
								ITEM_SHIRENHUA_ID,
								tileW * pailie + DmgCanvas.mapX, tileH
										* hangshu + DmgCanvas.mapY,
								0, hangshu, pailie);

					} else
						DmgCanvas.showEnemy(
								this,
								ITEM_SHIRENHUA_ID,
								tileW * pailie + DmgCanvas.mapX,
								tileH * hangshu + DmgCanvas.mapY, 6,
								hangshu, pailie);
					break;
				case 12:
					addItem(
							ITEM_DAZHAO,
							tileW * pailie,
							tileH * hangshu);
					// Placed at x -10000, far off the map, and started hidden by the four-argument
					// overload.
					addItem(Sprite.SPR_SPR_WUGUI, -10000, 0, true);
					break;
				// These cases only record positions in DmgCanvas: jin's x is the cell x + 8, and
				// chu's is the cell x + 128.
				case ITEM_JIN:// 金
					DmgCanvas.jinX = tileW * pailie + 8;
					DmgCanvas.jinY = tileH * hangshu
							+ DmgCanvas.mapY;
					break;
				case ITEM_CHU:// 楚
					DmgCanvas.chuX = tileW * pailie + 8
							+ 120;
					DmgCanvas.chuY = tileH * hangshu
							+ DmgCanvas.mapY;
					break;
				case ITEM_TIANKONG:// 天空
					// Records the position, then spawns like the other flower cases.
					DmgCanvas.tiankongX = tileW * pailie;
					DmgCanvas.tiankongY = tileH * hangshu
							+ DmgCanvas.mapY;

					addItem(ITEM_SHIRENHUA_ID);
					if (this.getTilePassage(1, hangshu, pailie) == 1) {
						DmgCanvas.showEnemy(
								this,
								ITEM_SHIRENHUA_ID,
								tileW * pailie + DmgCanvas.mapX, tileH
										* hangshu + DmgCanvas.mapY,
								0, hangshu, pailie);
					} else
						DmgCanvas.showEnemy(
								this,
								ITEM_SHIRENHUA_ID,
								tileW * pailie + DmgCanvas.mapX,
								tileH * hangshu + DmgCanvas.mapY, 6,
								hangshu, pailie);
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * 增加一个角色
	 * 
	 * @param id
	 */
	public void addItem(int id) {
		Sprite spr = new Sprite(id);
		vEnemy.addElement(spr);
	}

	/**
	 * 增加一个角色 sprite修改id,x,y的值，分别为动物id，地图上x坐标，地图上y坐标。
	 */
	public void addItem(int id, int x, int y) {
		// Map y is shifted by the current DmgCanvas.mapY, so the sprite's y and mapy2 are in the
		// scrolled frame at load time, while x stays in map pixels.
		y += DmgCanvas.mapY;
		Sprite spr = new Sprite(id);
		spr.mapx2 = x;
		spr.mapy2 = y;
		spr.y = y;
		vEnemy.addElement(spr);
	}

	/**
	 * Same placement as the three-argument form, and also sets the sprite's is_bian flag to true.
	 */
	public void addItem(int id, int x, int y, boolean is_bian, int num) {
		y += DmgCanvas.mapY;
		Sprite spr = new Sprite(id);
		spr.mapx2 = x;
		spr.mapy2 = y;
		spr.y = y;
		spr.is_bian = true;
		vEnemy.addElement(spr);
	}

	/**
	 * Unlike the other placed forms, this stores x in mapx as well as mapx2, does not set mapy2,
	 * and starts the sprite hidden with isShow false.
	 */
	public void addItem(int id, int x, int y, boolean is_yin) {
		y += DmgCanvas.mapY;
		Sprite spr = new Sprite(id);
		spr.mapx2 = x;
		spr.mapx = x;
		spr.y = y;
		spr.is_yin = is_yin;
		spr.isShow = false;
		vEnemy.addElement(spr);
	}

	/**
	 * 去除所有信息装饰物
	 */
	public void removeItemAll() {
		// Only clears the sprite list; the tile arrays, grid and item keep their contents.
		vEnemy.removeAllElements();
	}
}
