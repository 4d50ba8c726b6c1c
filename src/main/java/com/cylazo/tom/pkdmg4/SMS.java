package com.cylazo.tom.pkdmg4;

import javax.microedition.rms.RecordStore;

/**
 * One item bought by SMS: how many messages it needs, how many were sent, and the description
 * shown on its purchase screen. The sent count is kept in a record store under the item's name.
 */
public class SMS {

	public String name;
	public int needSendNum;
	public int hasSendNum;
	public String[] strDes;

	/**
	 * @param name record store name
	 * @param needSendNum messages the purchase takes
	 * @param hasSendNum messages counted as sent before load()
	 * @param strDes description lines
	 */
	public SMS(String name, byte needSendNum, byte hasSendNum, String[] strDes) {
		this.name = name;
		this.needSendNum = needSendNum;
		this.hasSendNum = hasSendNum;
		this.strDes = strDes;
	}

	/** Reads the sent count stored under name; with none stored the count stays as it is. */
	public void load() {
		try {
			RecordStore rs = RecordStore.openRecordStore(name, true);
			if (rs.getNumRecords() > 0) {
				hasSendNum = rs.getRecord(1)[0];
			}
			rs.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/**
	 * Counts one more message as sent and stores the count. True once the purchase is complete.
	 */
	public boolean save() {
		if (hasSendNum < needSendNum) {
			hasSendNum++;
		}
		store();
		return isComplete();
	}

	/** Starts the count again, for items that can be bought more than once. */
	public void init() {
		hasSendNum = 0;
		store();
	}

	public boolean isComplete() {
		return hasSendNum >= needSendNum;
	}

	private void store() {
		try {
			RecordStore rs = RecordStore.openRecordStore(name, true);
			byte[] data = { (byte) hasSendNum };
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, data, 0, 1);
			} else {
				rs.addRecord(data, 0, 1);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
		}
	}
}
