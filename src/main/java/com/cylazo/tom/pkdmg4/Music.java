/*
 * Wraps one MIDP Player loaded from a resource through the device. The id chooses the format: 0 is
 * MIDI looping forever, 2 is MP3, and any other value is WAV. The player is realized and its
 * VolumeControl fetched at construction. If loading fails, player stays null and the other methods
 * do nothing.
 */
package com.cylazo.tom.pkdmg4;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.meteoroid.core.DeviceManager;

public class Music{
private InputStream in;
private Player player;
public int music_vol=0;
boolean is_pause;
public Music(String name,int id){
	try{
		//获取Jar包中的音乐文件
		in=DeviceManager.device.getResourceAsStream(name);
		if(id==0)
			player=Manager.createPlayer(in,MIDI);
		else if(id==2)
			player=Manager.createPlayer(in,MP3);
		else
			player=Manager.createPlayer(in,WAV);// WAV音乐格式的音频文件。
		if(player!=null){
			// A loop count of -1 repeats playback indefinitely; only MIDI gets it.
			if(id==0)
				player.setLoopCount(-1);
			player.realize();
			
			 		bass_vc=(VolumeControl)player.getControl("VolumeControl"); 
		}
		// The stream is closed after realize; on failure the catch closes it too.
		in.close();
	}catch(Exception err){
		try{in.close();}catch(Exception e){}
	}
}
	//bass
	public VolumeControl bass_vc;
	public void bass_volumControl(){
 }
	/**
	 * 暂停音乐播放
	 */
	public void pauseMusic(){
		if(player!=null){
			try{
				is_pause=true;
				System.out.println("**********pause");
				player.stop();
			}catch (Exception e){
			e.printStackTrace();
			}
		}
	}	
	/**
	 * 重新播放音乐
	 */
	public void playMusic(){
		if(player!=null){
			try{
				is_pause=false;
			player.start();
			}catch (MediaException e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 关闭并释放播放器
	 */
	public void destroyMusic()
	{
		if(player!=null)
		{
			// Clearing player after close makes later pause, play and destroy calls do nothing.
			player.close();
			player=null;
		}
		if (in!=null)
		{
			try {				
				in=null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	System.gc();
	}
	
	/**
	 * 支持播放的音频格式常量： 
	 */
            private static final String MIDI="audio/midi"; //midi音乐格式的音频文件。
            private static final String WAV="audio/wav"; //wav音乐格式的音频文件。
            private static final String MP3="audio/mpeg"; //mp3音乐格式的音频文件。
}
