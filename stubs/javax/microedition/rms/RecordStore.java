// Stand-in for the J2ME layer (MIDP rms): record stores kept as files in the app's private files.
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.microedition.midlet.MIDlet;

/**
 * Each store is one file: the next record id, the record count, then each record's id, length and
 * bytes. Every change is written through at once.
 */
public class RecordStore
{
	private static final Object lock = new Object();

	private final File file;
	private int nextId = 1;
	private final ArrayList<Integer> ids = new ArrayList<Integer>();
	private final ArrayList<byte[]> records = new ArrayList<byte[]>();

	private RecordStore(File file)
	{
		this.file = file;
	}

	private static File fileOf(String name) throws RecordStoreException
	{
		File dir = MIDlet.getHost().getRMSDirectory();
		if (dir == null)
			throw new RecordStoreException("RMS not initialized");
		try {
			return new File(dir, URLEncoder.encode(name, "UTF-8") + ".rms");
		} catch (IOException e) {
			throw new RecordStoreException(name);
		}
	}

	public static RecordStore openRecordStore(String name, boolean createIfNecessary)
			throws RecordStoreException
	{
		synchronized (lock) {
			// Each open reads a new object from the file, but MIDP returns the store already open,
			// so two opens of one name here overwrite each other's changes.
			RecordStore rs = new RecordStore(fileOf(name));
			if (rs.file.exists()) {
				try {
					DataInputStream in = new DataInputStream(new FileInputStream(rs.file));
					try {
						rs.nextId = in.readInt();
						for (int n = in.readInt(); n > 0; n--) {
							rs.ids.add(in.readInt());
							byte[] data = new byte[in.readInt()];
							in.readFully(data);
							rs.records.add(data);
						}
					} finally {
						in.close();
					}
				} catch (IOException e) {
					throw new RecordStoreException(name + ": " + e);
				}
			} else if (createIfNecessary) {
				rs.write();
			} else {
				// MIDP throws its subclass RecordStoreNotFoundException here.
				throw new RecordStoreException(name + " not found");
			}
			return rs;
		}
	}

	public static void deleteRecordStore(String name) throws RecordStoreException
	{
		synchronized (lock) {
			// A store that is still open is deleted too, but MIDP throws instead.
			if (!fileOf(name).delete())
				throw new RecordStoreException(name + " not found");
		}
	}

	private void write() throws RecordStoreException
	{
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
			try {
				out.writeInt(nextId);
				out.writeInt(ids.size());
				for (int i = 0; i < ids.size(); i++) {
					out.writeInt(ids.get(i));
					out.writeInt(records.get(i).length);
					out.write(records.get(i));
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException(file.getName() + ": " + e);
		}
	}

	private int indexOf(int recordId) throws RecordStoreException
	{
		int i = ids.indexOf(recordId);
		if (i < 0)
			throw new RecordStoreException("invalid record id " + recordId);
		return i;
	}

	public int getNumRecords()
	{
		return ids.size();
	}

	public byte[] getRecord(int recordId) throws RecordStoreException
	{
		// An empty record gives an empty array here, but MIDP gives null.
		return records.get(indexOf(recordId)).clone();
	}

	public int getRecord(int recordId, byte[] buffer, int offset) throws RecordStoreException
	{
		byte[] data = records.get(indexOf(recordId));
		System.arraycopy(data, 0, buffer, offset, data.length);
		return data.length;
	}

	public int getRecordSize(int recordId) throws RecordStoreException
	{
		return records.get(indexOf(recordId)).length;
	}

	public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException
	{
		synchronized (lock) {
			byte[] copy = new byte[numBytes];
			System.arraycopy(data, offset, copy, 0, numBytes);
			ids.add(nextId);
			records.add(copy);
			nextId++;
			write();
			return nextId - 1;
		}
	}

	public void setRecord(int recordId, byte[] data, int offset, int numBytes)
			throws RecordStoreException
	{
		synchronized (lock) {
			byte[] copy = new byte[numBytes];
			System.arraycopy(data, offset, copy, 0, numBytes);
			records.set(indexOf(recordId), copy);
			write();
		}
	}

	public int getSize()
	{
		return (int) file.length();
	}

	public int getSizeAvailable()
	{
		return (int) Math.min(Integer.MAX_VALUE, file.getParentFile().getUsableSpace());
	}

	/**
	 * Does nothing, so the store stays usable, but MIDP throws RecordStoreNotOpenException on use
	 * after close.
	 */
	public void closeRecordStore()
	{
	}
}
