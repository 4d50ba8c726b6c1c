// Stand-in for the J2ME layer (MMAPI): the volume control of a player (the game sets no volume through it).
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VolumeControl extends Control
{
}
