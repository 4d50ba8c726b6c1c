package com.cylazo.tom.pkdmg4;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.meteoroid.plugin.vd.DefaultVirtualDevice;

/**
 * Canvas that maps keys and two touch pointers onto the keyPress slots, draws the SMS purchase
 * screens and runs the send-and-save flow for each purchase.
 */
public class DmgCanvas extends Canvas implements Runnable {
	private int gameState = 0;

	int drawCounter;

	@Override
	protected void pointerReleased(int x, int y) {
		if (gameState == 5) {
			qyhelp.pointerReleased(x, y);
		}
		// Pointer 0 and pointer 1 each release only their own jump and move flags, so a second
		// finger can lift without cancelling the first.
		if (DefaultVirtualDevice.pointerID == 0) {
			key_jump_k = 0;
			key_yd_1 = 0;

		}
		if (DefaultVirtualDevice.pointerID == 1) {
			key_jump_I = 0;
			key_yd_2 = 0;

		}
		point = -1;
		// Keys are cleared only when neither pointer still holds a move button. Otherwise lifting
		// the other finger would stop walking.
		if (key_yd_1 != 0 || key_yd_2 != 0) {
			return;
		} else {
			for (int i = 0; i < 12; i++) {
				keyPress[i] = false;
			}
		}
	}

	public static int[] saveData;

	public boolean BUY_left;

	public boolean isbreak;

	@Override
	public void keyPressed(int i) {
		// A raw -7 never reaches keyPress[7]. It only shows the exit prompt in state 2. Slot 7 is
		// set only by codes that keyP turns into -7, such as 7 or 22.
		if (i == -7) {
			if (gameState == 2) {
				MeteoroidActivity.instance.showExit();
			}
		} else {
			int k = keyP(i);
			if (k == 48) {
				keyPress[0] = true;
			} else if (k == 50 || k == -1) {
				keyPress[1] = true;
			} else if (k == 56 || k == -2) {
				keyPress[2] = true;
			} else if (k == 52 || k == -3) {
				is_jinwoaL = true;
				keyPress[3] = true;
				keyPress[4] = false;
			} else if (k == 54 || k == -4) {
				is_jinwoa = true;
				keyPress[4] = true;
				keyPress[3] = false;
			} else if (k == 53 || k == -5) {
				keyPress[5] = true;
			} else if (k == -6) {
				keyPress[6] = true;
			} else if (k == -7) {
				keyPress[7] = true;
			} else if (k == 49) {
				keyPress[8] = true;
			} else if (k == 51) {
				keyPress[9] = true;
			} else if (k == 42) {
				keyPress[10] = true;
			} else if (k == 35) {
				keyPress[11] = true;
			}
		}
	}

	@Override
	public void keyReleased(int i) {

		is_jinwoaL = false;
		is_jinwoa = false;
		int k = keyP(i);
		if (k == 48) {
			keyPress[0] = false;
		} else if (k == 50 || k == -1) {
			keyPress[1] = false;
		} else if (k == 56 || k == -2) {
			keyPress[2] = false;
		} else if (k == 52 || k == -3) {
			keyPress[3] = false;
		} else if (k == 54 || k == -4) {
			keyPress[4] = false;
		} else if (k == 53 || k == -5) {
			keyPress[5] = false;
		} else if (k == -6) {
			keyPress[6] = false;
		} else if (k == -7) {
			keyPress[7] = false;
		} else if (k == 49) {
			keyPress[8] = false;
			keyPress[1] = false;
		} else if (k == 51) {
			keyPress[9] = false;
			keyPress[1] = false;
		} else if (k == 42) {
			keyPress[10] = false;
		} else if (k == 35) {
			keyPress[11] = false;
		}

	}

	public void clearKey() {
		for (int i = 0; i < keyPress.length; i++)
			keyPress[i] = false;
	}

	/**
	 * 把按键码统一成数字键和方向/软键的内部键值
	 */
	public int keyP(int key) {
		// Math.abs lets negative device codes match the positive cases below. For example -6
		// becomes 6, which is mapped to -6, and -21 becomes 21, which is also mapped to -6.
		key1 = Math.abs(key);
		int tmpK = key1;
		try {
			switch (getGameAction(key)) {
			case UP:
				key1 = -1;
				break;
			case LEFT:
				key1 = -3;
				break;
			case RIGHT:
				key1 = -4;
				break;
			case DOWN:
				key1 = -2;
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// key codes without a game action keep their value
		}
		// soft keys and select
		switch (key1) {
		case 5:
		case 20:
			key1 = -5;
			break;
		case 6:
		case 21:
			key1 = -6;
			break;
		case 7:
		case 22:
			key1 = -7;
			break;
		default:
			break;
		}
		// letter keys of a QWERTY keyboard mapped onto the number keys
		switch (tmpK) {
		case 35:
		case 106:
			key1 = 35;
			break;
		case 42:
		case 117:
			key1 = 42;
			break;
		case 48:
		case 109:
			key1 = 48;
			break;
		case 49:
		case 114:
			key1 = 49;
			break;
		case 50:
		case 116:
			key1 = 50;
			break;
		case 51:
		case 121:
			key1 = 51;
			break;
		case 52:
		case 102:
			key1 = 52;
			break;
		case 53:
		case 103:
			key1 = 53;
			break;
		case 54:
		case 104:
			key1 = 54;
			break;
		case 55:
		case 118:
			key1 = 55;
			break;
		case 56:
		case 98:
			key1 = 56;
			break;
		case 57:
		case 110:
			key1 = 57;
			break;
		default:
			break;
		}
		return key1;
	}

	public static boolean is_demo = false;

	public static QYHelp qyhelp;

	// 触点砍
	public static int key_jumpk;

	public static int key_jump_k;

	public static int key_jump_I;

	public static int key_jump_L;

	public static int key_yd_1;

	public static int key_yd_2;

	public static int daoju_js_h;

	public static int daoju_js_w;

	public static int daoju_js_x;

	public static int daoju_js_y;

	public static int argb;

	public int point;

	private boolean[] keyPress;

	public Image[] imgkey;

	private long startTime_sms;

	public String strDictate,strPort;

	public int open_state;

	public int oldstate;

	public SMS open_sms,zhangda_sms,zidan_sms,dazhao_sms,life_sms,baocun_sms;

	static int smsMoveY;

	/**
	 * 输入事件的处理
	 */
	private void playgame(int x, int y) {
		key_jumpk = 0;
		// Button hit tests run only once all seven key images are loaded. The corner checks below
		// run regardless.
		if (imgkey[1] != null && imgkey[2] != null && imgkey[3] != null
				&& imgkey[4] != null && imgkey[5] != null && imgkey[6] != null
				&& imgkey[7] != null) {
			if (setPointer(x, y, 185, 260, 80, 60)) {
				point = 2;
				keyPress[2] = true;
			} else if (setPointer(x, y, 0, 260, 80, 60)) {
				point = 1;
				is_jinwoaL = true;
				keyPress[3] = true;
				keyPress[4] = false;
				key_jump_L = 1;
				if (DefaultVirtualDevice.pointerID == 0) {
					key_yd_1 = 1;
				}
				if (DefaultVirtualDevice.pointerID == 1) {
					key_yd_2 = 1;
				}
			} else if (setPointer(x, y, 355, 260, 60, 60)) {
				point = 6;
				// The first role gives slot 10 and the second gives slot 5. If both role fields
				// hold the same sprite, slot 5 wins. Any other role gives slot 11.
				if (sprRole == sprRole1 || sprRole == sprRole2) {
					if (sprRole == sprRole1 && sprRole != sprRole2) {
						keyPress[10] = true;
					} else {
						keyPress[5] = true;
					}
				} else {
					keyPress[11] = true;
				}
			} else if (setPointer(x, y, 95, 260, 80, 60)) {
				point = 3;
				is_jinwoa = true;
				keyPress[4] = true;
				keyPress[3] = false;
				key_jump_L = 1;
				if (DefaultVirtualDevice.pointerID == 0) {
					key_yd_1 = 1;
				}
				if (DefaultVirtualDevice.pointerID == 1) {
					key_yd_2 = 1;
				}
			} else if (setPointer(x, y, 290, 260, 60, 60)) {
				point = 4;
				keyPress[0] = true;
			} else if (setPointer(x, y, 420, 260, 60, 60)) {
				// On pointer 0 this button sets slot 1. On pointer 1 it acts only while left or
				// right is held, picking slot 8 or 9 by facing.
				if (DefaultVirtualDevice.pointerID == 0) {
					point = 5;
					keyPress[1] = true;
				} else if (DefaultVirtualDevice.pointerID == 1) {
					if (keyPress[4] || keyPress[3]) {
						point = 5;
						if (sprRole.face) {
							keyPress[8] = true;
						} else {
							keyPress[9] = true;
						}
						key_jumpk = 1;
					}

				}

			}
		}
		// Top-right corner leaves for state 20, except in demo mode.
		if (x > 395 && x < 480
				&& y > 0 && y < 45) {
			if (!is_demo) {
				gameState = 20;
			}
		}
		// Top-left corner uses slot 6, the same slot as the -6 soft key.
		if (x > 0 && x < 85 && y > 0 && y < 45) {
			point = 7;
			keyPress[6] = true;
		}
		if (DefaultVirtualDevice.pointerID == 0) {
			key_jump_k = 1;
		}
		if (DefaultVirtualDevice.pointerID == 1) {
			key_jump_I = 1;
		}

	}

	Sprite sprRole;

	Sprite sprRole1;

	Sprite sprRole2;

	int dazhao;

	int life;

	boolean is_save;

	public boolean issendsuc;

	MessageConnection messageconnection;

	String toString;

	public boolean sendSuc(String s, String s1) {
		// issendsuc is true only while this call runs; every return path resets it.
		issendsuc = true;
		messageconnection = null;
		boolean flag = true;
		try {
			String s2 = "sms://" + s;
			messageconnection = (MessageConnection) Connector.open(s2);
			TextMessage textmessage = (TextMessage) messageconnection
					.newMessage("text");
			textmessage.setAddress(s2);
			textmessage.setPayloadText(s1);
			messageconnection.send(textmessage);
			sendAllNum = messageconnection.numberOfSegments(textmessage);
			if (sendAllNum > 0)
				sendAllNum = sendAllNum << 10;
			toString = messageconnection.toString();
		} catch (Throwable throwable) {
			flag = false;
		}
		// If opening threw, the connection is null and the result is false. A failing close also
		// makes the result false even after a successful send.
		if (messageconnection != null)
			try {
				messageconnection.close();
			} catch (Exception exception) {
				issendsuc = false;
				return false;
			}
		else {
			issendsuc = false;
			return false;
		}
		issendsuc = false;
		return flag;
	}

	/**
	 * Returns true at the first '@' found.
	 */
	boolean isHasA(String str) {
		char[] checkChar = new char[str.length()];
		for (int i = 0; i < toString.length(); i++) {
			checkChar[i] = str.charAt(i);
			if (checkChar[i] == '@') {
				return true;
			}
		}
		return false;
	}

	int sendAllNum;

	boolean is_jinwoa;

	boolean is_jinwoaL;

	public int key1;

	public int open_i;

	public void drawDJSMS(Graphics graphics, int x0, int y0, int w0, int h0,
			Image img, int gameWidth, int gameHeight, String[] str, int RMS,
			int money) {
		drawCounter++;
		if (null != img) {
			graphics.drawImage(img, 0, 0, 0);
		}

		Tools.drawAlphaRect(graphics, argb, x0, y0, w0, h0, false);

		// Text is clipped above the 30-pixel footer. Lines start at 10 + smsMoveY and are spaced
		// by the small font height.
		graphics.setClip(0, 0, gameWidth, gameHeight - 30);
		graphics.setColor(0xffffffff);
		for (int i = 0; i < str.length; i++) {
			graphics.drawString(str[i],
					gameWidth >> 1,
					10 + smsMoveY + smallFont.getHeight() * i,
					(Graphics.HCENTER | Graphics.TOP));
		}
		graphics.setClipOver();
		graphics.drawLine(0, gameHeight - 30, gameWidth, gameHeight - 30);
		// The footer shows RMS/money, for example 已发送1/2.
		graphics.drawString("已发送" + RMS + "/" + money, gameWidth / 2, gameHeight
				- 2, Graphics.HCENTER | Graphics.BOTTOM);
		graphics.drawString("确定", 5, gameHeight - 25, 0);
		graphics.drawString("返回", gameWidth - 5, gameHeight - 25,
				Graphics.TOP | Graphics.RIGHT);

	}

	public void drawSMS(Graphics graphics, int x0, int y0, int w0, int h0,
			Image img, int gameWidth, int gameHeight, String[] str, int RMS,
			int money) {
		drawCounter++;
		if (null != img) {
			graphics.drawImage(img, 0, 0, 0);
		}
		Tools.drawAlphaRect(graphics, argb, x0, y0, w0, h0, false);

		graphics.setClip(0, 0, gameWidth, gameHeight - 30);
		graphics.setColor(0xffffffff);
		for (int i = 0; i < str.length; i++) {
			graphics.drawString(str[i],
					gameWidth >> 1,
					10 + smsMoveY + smallFont.getHeight() * i,
					(Graphics.HCENTER | Graphics.TOP));
		}
		graphics.setClipOver();
		graphics.drawLine(0, gameHeight - 30, gameWidth, gameHeight - 30);
		graphics.drawString("已发送" + RMS + "/" + money, gameWidth / 2, gameHeight
				- 2, Graphics.HCENTER | Graphics.BOTTOM);
		graphics.drawString("确定", 5, gameHeight - 25, 0);
		graphics.drawString("返回", gameWidth - 5, gameHeight - 25,
				Graphics.TOP | Graphics.RIGHT);
	}

	public void drawtxt(Graphics graphics, String[] str, int gameWidth,
			int gameHeight, int color, int anchor) {
		// Clipped to the daoju_js rectangle; gameWidth and gameHeight act as the x and start y of
		// the text.
		graphics.setClip(daoju_js_x, daoju_js_y, daoju_js_w, daoju_js_h);
		graphics.setColor(color);
		for (int i = 0; i < str.length; i++) {
			graphics.drawString(str[i],
					gameWidth,
					gameHeight + smsMoveY + smallFont.getHeight() * i, anchor);
		}
		graphics.setClipOver();

	}

	private final Font smallFont;

	/**
	 * 切换游戏状态
	 */
	public void changestate(byte st) {
		open_state = 0;
		// The previous state is kept in oldstate. open_state restarts at 0 for the new state.
		oldstate = gameState;
		gameState = st;
	}

	/**
	 * 有关开启的短信
	 */
	private final void OPEN_SMS() {

		// BUY_left starts a send only when idle, and it is consumed so one press starts one send.
		if (BUY_left) {
			if (open_i == 0) {
				BUY_left = false;
				open_i = 70;
				smsMoveY = 0;
				open_state = 3;
			}
		}
		// startTime_sms is set only after a failed save and never cleared here. Once set, any
		// later call that is not sending resets to idle after more than 1000 ms.
		if (open_i != 70) {
			if (startTime_sms != 0
					&& System.currentTimeMillis() - startTime_sms > 1000) {
				open_i = 0;
				open_state = 0;
			}
		}
		if (open_i == 70) {
			System.out.println("****************" + strPort + "******************");
			System.out.println("****************" + strDictate+ "******************");
			// The loop runs from hasSendNum to needSendNum. If hasSendNum is already at or above
			// needSendNum, nothing is sent and open_i stays 70.
			for (int i = open_sms.hasSendNum; i < open_sms.needSendNum; i++) {
				// Success needs a true send, exactly one segment and an '@' in the connection
				// string.
				if (sendSuc(strPort, strDictate)
						&& sendAllNum == (1 << 10) && isHasA(toString)) {
					open_i = 0;
					sendAllNum = 0;
					// Cleared so stale values cannot satisfy the next check.
					toString = "";
					if (open_sms.save()) {
						saveData[0]=1;
						DmgCanvas.storeSaveData();
						open_state = 1;
						open_i = 0;
					} else {

						startTime_sms = System.currentTimeMillis();
						open_i = 5;
					}

				} else {
					open_i = 0;
					open_state = 2;
				}
				// Unless isbreak is set, only one message is sent per call.
				if (!isbreak) {
					return;
				}

			}
		}
	}

	/**
	 * 有关掌打的短信
	 */
	private final void ZHANGDA_SMS() {
		if (BUY_left) {
			if (open_i == 0) {
				BUY_left = false;
				open_i = 70;
				smsMoveY = 0;
				open_state = 3;
			}
		}
		if (open_i != 70) {
			if (startTime_sms != 0
					&& System.currentTimeMillis() - startTime_sms > 1000) {
				open_i = 0;
				open_state = 0;
			}
		}
		if (open_i == 70) {
			System.out.println("****************" + strPort + "******************");
			System.out.println("****************" + strDictate + "******************");
			for (int i = zhangda_sms.hasSendNum; i < zhangda_sms.needSendNum; i++) {
				if (sendSuc(strPort, strDictate)
						&& sendAllNum == (1 << 10) && isHasA(toString)) {
					open_i = 0;
					sendAllNum = 0;
					toString = "";
					if (zhangda_sms.save()) {
						// Consumable purchases call init() after save. The open and save unlocks
						// do not.
						zhangda_sms.init(); 
						// Each bought pack adds 10 here; slot 4 also adds 10, while slots 1 and 2
						// add 5 and also raise the live counter.
						saveData[3]=saveData[3]+10;// 掌打
						DmgCanvas.storeSaveData();
						open_state = 1;
						open_i = 0;
					} else {
						startTime_sms = System.currentTimeMillis();
						open_i = 5;
					}
				} else {
					open_i = 0;
					open_state = 2;
				}
				if (!isbreak) {
					return;
				}
			}
		}
	}

	/**
	 * 有关子弹的短信
	 */
	private final void ZIDAN_SMS() {
		if (BUY_left) {
			if (open_i == 0) {
				BUY_left = false;
				open_i = 70;
				smsMoveY = 0;
				open_state = 3;
			}
		}
		if (open_i != 70) {
			if (startTime_sms != 0
					&& System.currentTimeMillis() - startTime_sms > 1000) {
				open_i = 0;
				open_state = 0;
			}
		}
		if (open_i == 70) {
			System.out.println("****************" + strPort + "******************");
			System.out.println("****************" + strDictate + "******************");
			for (int i = zidan_sms.hasSendNum; i < zidan_sms.needSendNum; i++) {
				if (sendSuc(strPort, strDictate)
						&& sendAllNum == (1 << 10) && isHasA(toString)) {
					open_i = 0;
					sendAllNum = 0;
					toString = "";
					if (zidan_sms.save()) {
						zidan_sms.init(); 
						saveData[4]=saveData[4]+10;// 子弹
						DmgCanvas.storeSaveData();
						open_state = 1;
						open_i = 0;
					} else {
						startTime_sms = System.currentTimeMillis();
						open_i = 5;
					}
				} else {
					open_i = 0;
					open_state = 2;
				}
				if (!isbreak) {
					return;
				}
			}
		}
	}

	/**
	 * 有关大招的短信
	 */
	private final void DAZHAO_SMS() {
		if (BUY_left) {
			if (open_i == 0) {
				BUY_left = false;
				open_i = 70;
				smsMoveY = 0;
				open_state = 3;
			}
		}
		if (open_i != 70) {
			if (startTime_sms != 0
					&& System.currentTimeMillis() - startTime_sms > 1000) {
				open_i = 0;
				open_state = 0;
			}
		}
		if (open_i == 70) {
			System.out.println("****************" + strPort + "******************");
			System.out.println("****************" + strDictate + "******************");
			for (int i = dazhao_sms.hasSendNum; i < dazhao_sms.needSendNum; i++) {
				if (sendSuc(strPort, strDictate)
						&& sendAllNum == (1 << 10) && isHasA(toString)) {
					open_i = 0;
					sendAllNum = 0;
					toString = "";
					if (dazhao_sms.save()) {
						dazhao_sms.init(); 
						dazhao += 5;
						saveData[1]=saveData[1]+5;
						DmgCanvas.storeSaveData();
						open_state = 1;
						open_i = 0;
					} else {
						startTime_sms = System.currentTimeMillis();
						open_i = 5;
					}
				} else {
					open_i = 0;
					open_state = 2;
				}
				if (!isbreak) {
					return;
				}
			}
		}
	}
	/**
	 * 有关血瓶的短信
	 */
	private final void LIFE_SMS() {
		if (BUY_left) {
			if (open_i == 0) {
				BUY_left = false;
				open_i = 70;
				smsMoveY = 0;
				open_state = 3;
			}
		}
		if (open_i != 70) {
			if (startTime_sms != 0
					&& System.currentTimeMillis() - startTime_sms > 1000) {
				open_i = 0;
				open_state = 0;
			}
		}

		if (open_i == 70) {
			System.out.println("****************" + strPort + "******************");
			System.out.println("****************" + strDictate + "******************");
			for (int i = life_sms.hasSendNum; i < life_sms.needSendNum; i++) {
				if (sendSuc(strPort, strDictate)
						&& sendAllNum == (1 << 10) && isHasA(toString)) {
					open_i = 0;
					sendAllNum = 0;
					toString = "";
					if (life_sms.save()) {
						life_sms.init(); 
						life += 5;
						saveData[2]=saveData[2]+5;// 血瓶
						DmgCanvas.storeSaveData();
						open_state = 1;
						open_i = 0;
					} else {
						startTime_sms = System.currentTimeMillis();
						open_i = 5;
					}
				} else {
					open_i = 0;
					open_state = 2;
				}
				if (!isbreak) {
					return;
				}
			}
		}
	}

	/**
	 * 有关保存的短信
	 */
	private final void BAOCUN_SMS() {
		if (BUY_left) {
			if (open_i == 0) {
				BUY_left = false;
				open_i = 70;
				smsMoveY = 0;
				open_state = 3;
			}
		}
		if (open_i != 70) {
			if (startTime_sms != 0
					&& System.currentTimeMillis() - startTime_sms > 1000) {
				open_i = 0;
				open_state = 0;
			}
		}
		if (open_i == 70) {
			System.out.println("****************" + strPort + "******************");
			System.out.println("****************" + strDictate + "******************");
			for (int i = baocun_sms.hasSendNum; i < baocun_sms.needSendNum; i++) {
				if (sendSuc(strPort, strDictate)
						&& sendAllNum == (1 << 10) && isHasA(toString)) {
					open_i = 0;
					sendAllNum = 0;
					toString = "";
					if (baocun_sms.save()) {
						is_save = true;
						saveData[5]=1;
						DmgCanvas.storeSaveData();
						open_state = 1;
						open_i = 0;
					} else {
						startTime_sms = System.currentTimeMillis();
						open_i = 5;
					}
				} else {
					open_i = 0;
					open_state = 2;
				}
				if (!isbreak) {
					return;
				}
			}
		}
	}
 
}
