package com.cylazo.tom.pkdmg4;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sprite's animation, loaded from its .bin file, and the drawing of one of its frames.
 * <p>
 * Layout of the .bin (big-endian, as DataInputStream reads it):
 * <pre>
 * short nFrames
 * repeat nFrames:
 *   short aBoxL[4], aBoxR[4], cBoxL[4], cBoxR[4]   left, top, right, bottom from the anchor
 *   byte  nParts
 *   repeat nParts: byte image, short sx, sy, w, h, dx, dy
 *                  (a region of imgs[image], drawn with its top left at anchor + dx, dy
 *                  when facing right)
 * byte  nActions
 * repeat nActions:
 *   byte  nFra (pages)
 *   repeat nFra: byte frame id, byte duration
 * </pre>
 */
public class Animation {

	/** act[action][2*page] is the frame id, act[action][2*page+1] its duration. */
	public byte[][] act;
	/** Number of pages of each action. */
	public byte[] nFra;
	/** Attack and collision boxes per frame id, facing left (L) and right (R). */
	public short[][] aBoxL;
	public short[][] aBoxR;
	public short[][] cBoxL;
	public short[][] cBoxR;
	/** parts[frame][part] = {image, sx, sy, w, h, dx, dy}. */
	short[][][] parts;

	public void loadAnimation(DataInputStream in) throws IOException {
		try {
			int n = in.readShort();
			aBoxL = new short[n][];
			aBoxR = new short[n][];
			cBoxL = new short[n][];
			cBoxR = new short[n][];
			parts = new short[n][][];
			for (int f = 0; f < n; f++) {
				aBoxL[f] = readShorts(in, new short[4], 0);
				aBoxR[f] = readShorts(in, new short[4], 0);
				cBoxL[f] = readShorts(in, new short[4], 0);
				cBoxR[f] = readShorts(in, new short[4], 0);
				parts[f] = new short[in.readByte()][];
				for (int p = 0; p < parts[f].length; p++) {
					short[] part = new short[7];
					part[0] = in.readByte();
					parts[f][p] = readShorts(in, part, 1);
				}
			}
			int na = in.readByte();
			act = new byte[na][];
			nFra = new byte[na];
			for (int a = 0; a < na; a++) {
				nFra[a] = in.readByte();
				act[a] = new byte[nFra[a] * 2];
				in.readFully(act[a]);
			}
		} finally {
			in.close();
		}
	}

	/** Fills s from index from on. */
	private static short[] readShorts(DataInputStream in, short[] s, int from) throws IOException {
		for (int i = from; i < s.length; i++) {
			s[i] = in.readShort();
		}
		return s;
	}

	/**
	 * Draws frame frameId with its anchor at x, y. flipH mirrors it about the anchor's x (facing
	 * left), flipV about the anchor's y.
	 */
	public void draw(Graphics g, Image[] imgs, int x, int y, int frameId, boolean flipH, boolean flipV) {
		short[][] fr = parts[frameId & 0xFF];
		for (int p = 0; p < fr.length; p++) {
			short[] s = fr[p];
			Image img = imgs[s[0]];
			if (img == null) {
				continue;
			}
			int dx = flipH ? x - s[5] - s[3] : x + s[5];
			int dy = flipV ? y - s[6] - s[4] : y + s[6];
			// MIDP transforms: 2 mirror, 1 mirror rotated 180 (upside down), 3 rotated 180.
			int trans = (flipH ? 2 : 0) ^ (flipV ? 1 : 0);
			g.drawRegion(img, s[1], s[2], s[3], s[4], trans, dx, dy, Graphics.TOP | Graphics.LEFT);
		}
	}
}
