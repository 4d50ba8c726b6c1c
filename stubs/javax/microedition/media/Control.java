// Stand-in for the J2ME layer (MMAPI): a player control.
package javax.microedition.media;

public interface Control
{
}
