package com.cylazo.tom.pkdmg4;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The help screen: a row of tabs named by menu, and below it the page of the chosen tab, which
 * a drag scrolls. Tab 0 shows the pictures imgs; tab i > 0 shows the text help[i-1].
 */
public class QYHelp {

	static final int TAB_Y = 10;
	static final int TAB_H = 40;
	static final int TAB_X = 80;

	int width, height;
	String[] menu;
	Image[] tabImg;
	String[][] lines;
	Image[] imgs;
	int[][] xy;
	int[] sizes;
	int lineH;
	Font font = Font.getFont(0, 0, 8);

	/** The tab shown. */
	int index;
	/** How far the page is scrolled up. */
	int scrollY;
	int lastY = -1;

	/**
	 * @param tabImg tabImg[0] is drawn behind the chosen tab
	 * @param xy per picture of tab 0: its x, and the gap above it in hundredths of a pixel,
	 *            negated
	 * @param sizes sizes[0] is the number of pictures on tab 0
	 * @param lineH height of a text line
	 */
	public QYHelp(boolean heng, int width, int height, String[] menu, Image[] tabImg, String[] help,
			Image[] imgs, int[][] xy, int[] sizes, int lineH) {
		this.width = width;
		this.height = height;
		this.menu = menu;
		this.tabImg = tabImg;
		this.imgs = imgs;
		this.xy = xy;
		this.sizes = sizes;
		this.lineH = lineH;
		lines = new String[help.length][];
		for (int i = 0; i < help.length; i++) {
			lines[i] = DmgCanvas.parseTxt(help[i], width - 40, font, '\n');
		}
	}

	int tabWidth() {
		return (width - TAB_X) / menu.length;
	}

	/** Height of the chosen tab's page. */
	int pageHeight() {
		if (index > 0) {
			return lines[index - 1].length * lineH;
		}
		int y = 0;
		for (int i = 0; i < sizes[0] && i < imgs.length; i++) {
			y += -xy[i][1] / 100 + (imgs[i] == null ? 0 : imgs[i].getHeight());
		}
		return y;
	}

	public void drawHelp(Graphics g) {
		g.setFont(font);
		for (int i = 0; i < menu.length; i++) {
			int x = TAB_X + i * tabWidth();
			if (i == index && tabImg[0] != null) {
				g.drawRegion(tabImg[0], 0, 0, Math.min(tabWidth(), tabImg[0].getWidth()),
						Math.min(TAB_H, tabImg[0].getHeight()), 0, x, TAB_Y, Graphics.TOP | Graphics.LEFT);
			}
			g.setColor(i == index ? 0xffff00 : 0xffffff);
			g.drawString(menu[i], x + tabWidth() / 2, TAB_Y + (TAB_H - font.getHeight()) / 2,
					Graphics.TOP | Graphics.HCENTER);
		}
		int top = TAB_Y + TAB_H + 10;
		g.setClip(0, top, width, height - top - 10);
		if (index > 0) {
			g.setColor(0xffffff);
			String[] page = lines[index - 1];
			for (int i = 0; i < page.length; i++) {
				g.drawString(page[i], 20, top - scrollY + i * lineH, Graphics.TOP | Graphics.LEFT);
			}
		} else {
			int y = top - scrollY;
			for (int i = 0; i < sizes[0] && i < imgs.length; i++) {
				y += -xy[i][1] / 100;
				if (imgs[i] != null) {
					g.drawImage(imgs[i], xy[i][0], y, Graphics.TOP | Graphics.LEFT);
					y += imgs[i].getHeight();
				}
			}
		}
		g.setClip(0, 0, width, height);
	}

	/** A tap on a tab shows it from its top; elsewhere it starts a drag. */
	public void pointerPressed(int x, int y) {
		if (y >= TAB_Y && y < TAB_Y + TAB_H && x >= TAB_X) {
			int i = (x - TAB_X) / tabWidth();
			if (i < menu.length) {
				index = i;
				scrollY = 0;
			}
			lastY = -1;
		} else {
			lastY = y;
		}
	}

	/** Dragging up scrolls the page up, as far as its end. */
	public void pointerDragged(int x, int y) {
		if (lastY < 0) {
			return;
		}
		int max = Math.max(0, pageHeight() - (height - TAB_Y - TAB_H - 20));
		scrollY = Math.max(0, Math.min(max, scrollY + lastY - y));
		lastY = y;
	}

	public void pointerReleased(int x, int y) {
		lastY = -1;
	}
}
